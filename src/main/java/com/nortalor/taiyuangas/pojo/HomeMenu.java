/*
 * Describes one home-screen menu button received from the server, plus an optional local icon
 * resource, through plain getters and setters.
 */
package com.nortalor.taiyuangas.pojo;

/**
 * 首页菜单按钮
 */

public class HomeMenu {
    //图标
    private String menuIco;
    //菜单顺序
    private String menuOrder;
    //菜单名称
    private String menuTitle;
    //菜单描述
    private String menuDesc;
    //菜单URL
    private String menuUrl;
    private String menuSubTitle;
    //二级菜单集合
    private String subMenuList;
    //类型
    private String menuType;
    //唯一码
    private String serviceTypeCode;
    //本地图标
    private Integer localmenuIcon;

    /**
     * localmenuIcon is a boxed Integer, so it is null when no local icon was set. Unboxing it into
     * an int without a null check throws NullPointerException.
     */
    public Integer getLocalmenuIcon() {
        return localmenuIcon;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuIco() {
        return menuIco;
    }

    /**
     * menuOrder is text, so ordering menus by string comparison puts "10" before "2". Parse it to
     * a number before sorting.
     */
    public String getMenuOrder() {
        return menuOrder;
    }

    public String getMenuSubTitle() {
        return menuSubTitle;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    /**
     * serviceTypeCode is returned as stored, and this class does not check that it is unique
     * across menus.
     */
    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    /**
     * subMenuList is returned as raw text, not as a list. Unlike the list getters in
     * EslinkOrderPojo, no JSON parsing happens here, so callers must parse it themselves.
     */
    public String getSubMenuList() {
        return subMenuList;
    }

    public void setLocalmenuIcon(Integer localmenuIcon) {
        this.localmenuIcon = localmenuIcon;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public void setMenuIco(String menuIco) {
        this.menuIco = menuIco;
    }

    public void setMenuOrder(String menuOrder) {
        this.menuOrder = menuOrder;
    }

    public void setMenuSubTitle(String menuSubTitle) {
        this.menuSubTitle = menuSubTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public void setSubMenuList(String subMenuList) {
        this.subMenuList = subMenuList;
    }
}
