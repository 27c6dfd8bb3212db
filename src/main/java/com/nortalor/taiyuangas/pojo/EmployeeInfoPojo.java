/*
 * Holds one employee profile as ten strings and implements Android's Parcelable so it can be
 * packed into a Parcel, for example inside an Intent or Bundle. The parcel constructor and
 * writeToParcel must keep exactly the same field order, because a Parcel stores values by
 * position, not by name.
 */
package com.nortalor.taiyuangas.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class EmployeeInfoPojo implements Parcelable {

    private String id;

    private String employeeName;

    private String jobNum;

    private String url;

    private String gender;

    private String company;

    private String employeePosition;

    private String contact;

    private String createTime;

    private String updateTime;

    /**
     * Creates an empty profile with every field null, to be filled through the setters.
     */
    public EmployeeInfoPojo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: id, employeeName, jobNum, url,
     * gender, company, employeePosition, contact, createTime and updateTime. A new field must go
     * at the same position in both places, or every later field is shifted into the wrong slot.
     */
    protected EmployeeInfoPojo(Parcel in) {
        id = in.readString();
        employeeName = in.readString();
        jobNum = in.readString();
        url = in.readString();
        gender = in.readString();
        company = in.readString();
        employeePosition = in.readString();
        contact = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
    }

    /**
     * The Android framework finds this public static CREATOR field by name when rebuilding
     * instances, and it delegates to the parcel constructor.
     */
    public static final Creator<EmployeeInfoPojo> CREATOR = new Creator<EmployeeInfoPojo>() {
        @Override
        public EmployeeInfoPojo createFromParcel(Parcel in) {
            return new EmployeeInfoPojo(in);
        }

        @Override
        public EmployeeInfoPojo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new EmployeeInfoPojo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contact;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePosition() {
        return employeePosition;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getJobNum() {
        return jobNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeePosition(String employeePosition) {
        this.employeePosition = employeePosition;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * flags is ignored. A null field is written as null and read back as null, so unset values
     * round-trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(employeeName);
        dest.writeString(jobNum);
        dest.writeString(url);
        dest.writeString(gender);
        dest.writeString(company);
        dest.writeString(employeePosition);
        dest.writeString(contact);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

}
