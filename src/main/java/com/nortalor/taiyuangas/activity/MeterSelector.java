/*
 * Filters the user's meters down to the meter types given at construction and opens the next
 * screen based on how many match. When none match, the business screen opens with no meter. When
 * exactly one matches, the business screen opens with that meter and the selector closes. When
 * several match, the list goes to the activity so the user can choose. The activity, the user info
 * and the types are fixed by the constructor, and every call reads them.
 */
package com.nortalor.taiyuangas.activity;

import com.nortalor.taiyuangas.enums.MeterTypeEnum;
import com.nortalor.taiyuangas.pojo.MeterInfoPojo;
import com.nortalor.taiyuangas.pojo.UserRelatedInfoPojo;

import java.util.ArrayList;
import java.util.List;

public class MeterSelector {
    SelectMeterActivity activity;
    UserRelatedInfoPojo userInfo;
    MeterTypeEnum[] meterTypes;



    public MeterSelector(SelectMeterActivity activity, UserRelatedInfoPojo userInfo, MeterTypeEnum[] meterTypes) {
        this.activity = activity;
        this.meterTypes = meterTypes;
        this.userInfo = userInfo;
    }

    /**按表类型过滤用户的表*/
    private List<MeterInfoPojo> filterMeters(MeterTypeEnum[] meterTypes) {
        List<MeterInfoPojo> list = new ArrayList<>();
        List<MeterInfoPojo> meters = getUserInfo().getMeterInfo();
        // A null or empty meter list gives an empty result, which selectMeter treats as zero
        // matches.
        if(meters==null||meters.size()==0) {
        } else {
            for(MeterInfoPojo meter:meters) {
                for (MeterTypeEnum type:meterTypes) {
                    // A meter is kept when its gasmeterType string equals the code() of an entry
                    // in meterTypes.
                    if(meter.getGasmeterType().equals(type.code())){
                        list.add(meter);
                    }
                }
            }
        }
        return list;
    }

    private UserRelatedInfoPojo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the position of the first meter equal to meterPojo in the user's full, unfiltered
     * meter list, using equals. It returns -1 when the list is null or no meter matches.
     */
    public int indexOfMeter(MeterInfoPojo meterPojo) {
        List<MeterInfoPojo> meters = getUserInfo().getMeterInfo();
        if(meters==null) {
            return -1;
        } else {
            int count = 0;
            for (MeterInfoPojo pojo:meters) {
                if(pojo.equals(meterPojo)) {
                    return count;
                } else {
                    count++;
                }
            }
            return -1;
        }
    }

    /**
     * 根据符合类型的表数量，进入业务页面或显示选表列表
     */
    public void selectMeter() {
        List<MeterInfoPojo> meters = filterMeters(meterTypes);
        if(meters.size()==0) {
            //0 . 跳转菜单，让用户选择
            activity.showBizActivity(null);
        } else if(meters.size()==1) {
            //1 . 有且仅有一个表
            activity.showBizActivity(meters.get(0));
            //关闭选表
            activity.finish();
        } else {
            //2 . 有多个表，让用户选择
            activity.showList(meters);
        }
    }
}
