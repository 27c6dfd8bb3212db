package com.nortalor.taiyuangas.pojo;

/**
 * A label shown to the user and the value sent for it.
 */
public class NameValueBean {
    private String name;
    private String value;

    public NameValueBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
