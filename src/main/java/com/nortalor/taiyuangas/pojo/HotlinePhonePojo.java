/*
 * Holds a contact name with a duty phone and a handling phone. It passes them between Android
 * components as a Parcelable of three strings, written and read in the same order.
 */
package com.nortalor.taiyuangas.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户寻呼返回实体
 */

public class HotlinePhonePojo implements Parcelable {

    private String name;
    private String dutyPhone;
    private String handlingPhone;

    /**
     * Reads name, dutyPhone and handlingPhone in the order writeToParcel writes them. A field
     * added to one method must be added at the same position in the other.
     */
    protected HotlinePhonePojo(Parcel in) {
        name = in.readString();
        dutyPhone = in.readString();
        handlingPhone = in.readString();
    }

    /**
     * Leaves all three fields null. Parcel writes and reads null strings, so such an instance
     * still survives a round trip through a parcel.
     */
    public HotlinePhonePojo(){

    }

    public static final Creator<HotlinePhonePojo> CREATOR = new Creator<HotlinePhonePojo>() {
        @Override
        public HotlinePhonePojo createFromParcel(Parcel in) {
            return new HotlinePhonePojo(in);
        }

        @Override
        public HotlinePhonePojo[] newArray(int size) {
            return new HotlinePhonePojo[size];
        }
    };

    public String getDutyPhone() {
        return dutyPhone;
    }

    public String getHandlingPhone() {
        return handlingPhone;
    }

    public String getName() {
        return name;
    }

    public void setDutyPhone(String dutyPhone) {
        this.dutyPhone = dutyPhone;
    }

    public void setHandlingPhone(String handlingPhone) {
        this.handlingPhone = handlingPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(dutyPhone);
        dest.writeString(handlingPhone);
    }
}
