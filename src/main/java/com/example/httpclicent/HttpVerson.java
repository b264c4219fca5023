package com.example.httpclicent;

/**
 * Holds one string, app_version, which stays null until set.
 */
public class HttpVerson {
	String app_version;

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
}
