/*
 * Filters the user's meters to the given types and tells the view what to show: with none or one
 * match it opens the business screen directly, with several it shows a list to pick from.
 */
package com.nortalor.taiyuangas.activity;

import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;

import java.util.ArrayList;
import java.util.List;

public class SelectMeterPresenter {
    MeterTypeEnum[] meterTypeEnums;
    SelectMeterActivity view;
    UserRelatedInfoPojo user;

    public SelectMeterPresenter(SelectMeterActivity view, UserRelatedInfoPojo user, MeterTypeEnum[] meterTypeEnums) {
        this.view = view;
        this.meterTypeEnums = meterTypeEnums;
        this.user = user;
    }

    /**
     * Only the single-match case also finishes the view; with no match showBizActivity gets null
     * and the view is left open.
     */
    public void start() {
        List<MeterInfoPojo> meterList = getMeterList(meterTypeEnums);
        if (meterList.size() == 0) {
            view.showBizActivity(null);
        } else if (meterList.size() == 1) {
            view.showBizActivity(meterList.get(0));
            view.finish();
        } else {
            view.showList(meterList);
        }
    }

    /**
     * Position comes from the user's full, unfiltered meter list, matched with equals, so it can
     * differ from the index in the shown list; returns -1 when the list is null or holds no equal
     * meter.
     */
    public int getMeterIndex(MeterInfoPojo meterInfoPojo) {
        int i = 0;
        List<MeterInfoPojo> meters = getUser().getMeterInfo();
        if (meters != null) {
            for (MeterInfoPojo meter : getUser().getMeterInfo()) {
                if (!meter.equals(meterInfoPojo)) {
                    i++;
                } else {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    private List<MeterInfoPojo> getMeterList(MeterTypeEnum[] meterTypeEnums) {
        List<MeterInfoPojo> meterList = new ArrayList<MeterInfoPojo>();
        List<MeterInfoPojo> meters = getUser().getMeterInfo();
        if (meters != null && meters.size() != 0) {
            for (MeterInfoPojo meter : meters) {
                for (MeterTypeEnum meterTypeEnum : meterTypeEnums) {
                    // getGasmeterType must not return null here.
                    if (meter.getGasmeterType().equals(meterTypeEnum.code())) {
                        meterList.add(meter);
                    }
                }
            }
        }
        return meterList;
    }

    private UserRelatedInfoPojo getUser() {
        return user;
    }
}
