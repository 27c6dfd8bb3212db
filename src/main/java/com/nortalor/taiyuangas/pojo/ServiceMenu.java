/*
 * Describes one merchant service menu entry: its codes, alias, status, logo, name and type. It is
 * built either empty or with all seven values at once, and changed through setters.
 */
package com.nortalor.taiyuangas.pojo;

public class ServiceMenu {

	/**
	 * 商户服务菜单code
	 */
	private String mctMenuCode;

	/**
	 * 商户code
	 */
	private String merchantCode;

	/**
	 * 商户菜单别名
	 */
	private String mctMenuAlias;

	/**
	 * 菜单状态
	 */
	private int menuStatus;
	/**
	 * 菜单logo
	 */
	private String menuLogo;

	/**
	 * 业务系统服务菜单名称
	 */
	private String serviceMenuName;

	/**
	 * 服务菜单类型
	 */
	private String serviceMenuType;

	/**
	 * 构造
	 */
	public ServiceMenu() {

	}

	/**
	 * Sets all seven fields in parameter order; six of the parameters are Strings, several of them
	 * adjacent, so swapping two of them compiles without error and silently stores values in the
	 * wrong fields.
	 */
	public ServiceMenu(String mctMenuCode, String merchantCode, String mctMenuAlias, int menuStatus, String menuLogo,String serviceMenuName, String serviceMenuType) {
		this.mctMenuCode = mctMenuCode;
		this.merchantCode = merchantCode;
		this.mctMenuAlias = mctMenuAlias;
		this.menuStatus = menuStatus;
		this.menuLogo = menuLogo;
		this.serviceMenuName = serviceMenuName;
		this.serviceMenuType = serviceMenuType;
	}

	public String getMctMenuAlias() {
		return mctMenuAlias;
	}

	public String getMctMenuCode() {
		return mctMenuCode;
	}

	public String getMenuLogo() {
		return menuLogo;
	}

	/**
	 * menuStatus is an int, so an entry made with the empty constructor reads status 0 until set;
	 * no allowed range is enforced.
	 */
	public int getMenuStatus() {
		return menuStatus;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public String getServiceMenuName() {
		return serviceMenuName;
	}

	public String getServiceMenuType() {
		return serviceMenuType;
	}

	public void setMctMenuAlias(String mctMenuAlias) {
		this.mctMenuAlias = mctMenuAlias;
	}

	public void setMctMenuCode(String mctMenuCode) {
		this.mctMenuCode = mctMenuCode;
	}

	public void setMenuLogo(String menuLogo) {
		this.menuLogo = menuLogo;
	}

	public void setMenuStatus(int menuStatus) {
		this.menuStatus = menuStatus;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public void setServiceMenuName(String serviceMenuName) {
		this.serviceMenuName = serviceMenuName;
	}

	public void setServiceMenuType(String serviceMenuType) {
		this.serviceMenuType = serviceMenuType;
	}

}
