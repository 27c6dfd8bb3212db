/*
 * Wraps a list of IOTLadderPriceInfoPojo entries so they can be serialized together. The getter
 * returns the stored list, which is null until it is set.
 */
package com.nortalor.taiyuangas.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 阶梯气价
 */

public class IOTLadderPriceListPojo implements Serializable {

    private List<IOTLadderPriceInfoPojo> ladderPriceInfoPojos;

    public List<IOTLadderPriceInfoPojo> getLadderPriceInfoPojos() {
        return ladderPriceInfoPojos;
    }

    public void setLadderPriceInfoPojos(List<IOTLadderPriceInfoPojo> ladderPriceInfoPojos) {
        this.ladderPriceInfoPojos = ladderPriceInfoPojos;
    }
}
