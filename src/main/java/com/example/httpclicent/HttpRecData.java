/*
 * Holds a response's token, status and code, each with a getter and setter. Fields missing from
 * the parsed JSON stay null, so callers check them before use.
 */
package com.example.httpclicent;

/**
 * 平台的应答：token、status、code，由HttpMPost用fastjson解析。
 */
public class HttpRecData {
	String token;
	String status;
	String code;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
