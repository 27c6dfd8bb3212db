/*
 * Holds a snapshot of the client device and display, covering brand, model, system, platform,
 * language, battery level, font size setting and screen and window measurements. Every value is a
 * string stored exactly as given, with no parsing, units or validation.
 */
package com.nortalor.taiyuangas.pojo;

public class ClientUserInfo {
    /**
     * The battery level is text, for example "80", and it must be parsed before any comparison.
     */
    private String batteryLevel;
    private String brand;
    private String fontSizeSetting;
    private String language;
    private String model;
    /**
     * The pixel ratio may be fractional, such as "2.75", so a parse to int would fail; parse it as
     * a decimal.
     */
    private String pixelRatio;
    private String platform;
    /**
     * Screen and window sizes are separate pairs, and the window values are not derived from the
     * screen values here. Their units are whatever the sender reported.
     */
    private String screenHeight;
    private String screenWidth;
    /**
     * The status bar height is stored alone; subtracting it from screenHeight to get a window
     * height is left to callers.
     */
    private String statusBarHeight;
    private String system;
    private String windowHeight;
    private String windowWidth;

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * The font size setting is opaque text, and no scale is applied here.
     */
    public String getFontSizeSetting() {
        return fontSizeSetting;
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    public String getPixelRatio() {
        return pixelRatio;
    }

    public String getPlatform() {
        return platform;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getSystem() {
        return system;
    }

    public String getWindowHeight() {
        return windowHeight;
    }

    public String getWindowWidth() {
        return windowWidth;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setFontSizeSetting(String fontSizeSetting) {
        this.fontSizeSetting = fontSizeSetting;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPixelRatio(String pixelRatio) {
        this.pixelRatio = pixelRatio;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setWindowHeight(String windowHeight) {
        this.windowHeight = windowHeight;
    }

    /**
     * Stores the width text unchanged; no check ties it to screenWidth.
     */
    public void setWindowWidth(String windowWidth) {
        this.windowWidth = windowWidth;
    }
}
