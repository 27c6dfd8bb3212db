package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;

public class MsgUserInfo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
