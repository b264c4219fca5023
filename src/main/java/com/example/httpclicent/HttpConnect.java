/*
 * Runs one GET on a new thread. A 200 response body is parsed with fastjson into HttpVerson, and a
 * non-null app version is stored in BluetoothTools.App_Version. The handler gets message 38
 * afterwards in every case, whether the request succeeded, returned another status or threw, so
 * the receiver has to read App_Version to tell which.
 */
package com.example.httpclicent;

import Bluetooth.BluetoothTools;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 在自己的线程里向服务器查询App版本号，结果写入BluetoothTools.App_Version后通知handler（what=38）。
 */
public class HttpConnect {
	public void HttpUrl(final Handler h, final String url) {
		new Thread() {
			public void run() {
				try {
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(new HttpGet(url));
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpVerson verson = JSON.parseObject(
								EntityUtils.toString(response.getEntity()), HttpVerson.class);
						if (verson != null && verson.getApp_version() != null) {
							BluetoothTools.App_Version = verson.getApp_version();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent outside the try so that failures still notify. The message runs on the
				// handler's looper thread, not on this worker.
				Message msg = h.obtainMessage();
				msg.what = 38;
				msg.sendToTarget();
			}
		}.start();
	}
}
