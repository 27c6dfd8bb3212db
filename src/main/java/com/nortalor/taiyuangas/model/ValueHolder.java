/*
 * Holds one int that starts at 0 and is read through getValue.
 */
package com.nortalor.taiyuangas.model;

public class ValueHolder {
	private int value;

	public ValueHolder(){}  
	public int getValue() {
		return value;
	}  
}
