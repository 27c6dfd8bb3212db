package com.nortalor.taiyuangas.pojo;

/**
 * A service site (营业网点) as common/queryServiceSite lists it.
 */
public class ServiceDotPojo {
    private String address;
    private String coordinates;
    private String coordinatesStyle;
    private String createDate;
    private String description;
    private String id;
    private String img_url;
    private String name;
    private String ownership;
    private String phone;
    private String servicetype;
    private String state;
    private String version;

    public String getAddress() {
        return address;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setCoordinatesStyle(String coordinatesStyle) {
        this.coordinatesStyle = coordinatesStyle;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
