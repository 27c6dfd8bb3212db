/*
 * Checked exception whose getErrorMessage falls back to a default text when built without a
 * message.
 */
package com.amap.api.maps;

public class AMapException extends Exception {

	private String errorMessage="未知的错误";
	
	public AMapException(){
		
	}
	public AMapException(String errorMessage){
		super(errorMessage);
		this.errorMessage=errorMessage;
	}
	public String getErrorMessage(){
		return errorMessage;
	}
}
