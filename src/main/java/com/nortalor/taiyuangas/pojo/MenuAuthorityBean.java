/*
 * Records one menu entry's id, its sort order and whether access is allowed. The flag defaults to
 * false, so a menu counts as unavailable until setAvailable(true) is called.
 */
package com.nortalor.taiyuangas.pojo;

public class MenuAuthorityBean {

    private String menuId;
    private int menuSort;

//    是否有权限访问
    private boolean isAvailable;

    public String getMenuId() {
        return menuId;
    }

    public int getMenuSort() {
        return menuSort;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuSort(int menuSort) {
        this.menuSort = menuSort;
    }
}
