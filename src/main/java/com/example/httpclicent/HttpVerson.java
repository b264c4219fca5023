/*
 * Holds one app_version string, read and written through plain accessors.
 */
package com.example.httpclicent;

public class HttpVerson {
	String app_version;

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
}
