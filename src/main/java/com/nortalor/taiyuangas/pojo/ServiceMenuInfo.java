/*
 * Holds one service menu entry as plain mutable state: a code, a display name, an int icon value
 * and a selected flag, each with its own getter and setter and no checks.
 */
package com.nortalor.taiyuangas.pojo;

public class ServiceMenuInfo {
    private String menuCode;
    private int menuIcon;
    /**
     * Exposed as the bean property selected through isSelected and setSelected, and a new instance
     * starts unselected.
     */
    private boolean isSelected;
    private String menuName;

    public String getMenuCode() {
        return menuCode;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
