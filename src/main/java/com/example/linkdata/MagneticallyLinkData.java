/*
 * Holds an up_ group (data, equipment, state, flag) and a low_ group (data, state, flag), each
 * field exposed by a plain getter and setter with no checks or copying.
 */
package com.example.linkdata;

public class MagneticallyLinkData{
	int up_data;
	String up_equipment;
	String up_state;
	
	public int getUp_data() {
		return up_data;
	}
	public void setUp_data(int up_data) {
		this.up_data = up_data;
	}
	public String getUp_equipment() {
		return up_equipment;
	}
	public void setUp_equipment(String up_equipment) {
		this.up_equipment = up_equipment;
	}
	public String getUp_state() {
		return up_state;
	}
	public void setUp_state(String up_state) {
		this.up_state = up_state;
	}
	/**
	 * These low_ fields and both flags belong to the same object as the up_ fields above; until
	 * set, ints are 0, strings null and flags false.
	 */
	int low_data;
	String low_state;
	boolean up_flag;
	boolean low_flag;
	
	
	public int getLow_data() {
		return low_data;
	}
	public void setLow_data(int low_data) {
		this.low_data = low_data;
	}
	public String getLow_state() {
		return low_state;
	}
	public void setLow_state(String low_state) {
		this.low_state = low_state;
	}
	public boolean isUp_flag() {
		return up_flag;
	}
	public void setUp_flag(boolean up_flag) {
		this.up_flag = up_flag;
	}
	public boolean isLow_flag() {
		return low_flag;
	}
	public void setLow_flag(boolean low_flag) {
		this.low_flag = low_flag;
	}

}
