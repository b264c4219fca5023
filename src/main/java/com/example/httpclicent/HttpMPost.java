/*
 * Sends a URL-encoded form POST on a fresh background thread and turns the server's JSON reply
 * into an HttpRecData object. On a 200 response it copies a non-empty token into
 * BluetoothTools.TokenCode, sets shared static BluetoothTools flags from the reply's status and
 * code, and posts numbered messages to the caller's Handler. Connect returns at once, so callers
 * learn the outcome through the Handler messages and those static flags.
 */
package com.example.httpclicent;

import Bluetooth.BluetoothTools;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public  class  HttpMPost{
	private static final int USER_ID = 1;
	/**
	 * One client instance is reused by every thread that Connect starts on this object.
	 */
	HttpClient httpClient=new DefaultHttpClient();
	static boolean flag=true;
	/**
	 * Replaced by each successful parse, so after a reply it holds the latest server data.
	 */
	HttpRecData hAnalyseData=new HttpRecData();//接收信息的实例化
	public  void  Connect(final String INNER_URL,//传递进来的服务器地址
			final List<NameValuePair> ps,//传递进来的参数
			final Handler mHandler	) {							//handler传值
		new Thread() {
			public void run() {
				String result="";
				try {
					HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
							ps);
					HttpPost httpPost = new HttpPost(INNER_URL);
					httpPost.setEntity(requestHttpEntity);

					HttpResponse response = httpClient.execute(httpPost);
					// Only status 200 is parsed; any other status just consumes the entity, and no
					// Handler message is sent.
					if(response.getStatusLine().getStatusCode()==200){
						//接受来自服务器的数据
		            result = EntityUtils.toString(response.getEntity());  
		            try {
		            	//使用fastjson包把result转换成hAnalyseData实例
						hAnalyseData=JSON.parseObject(result, HttpRecData.class);	
						if(hAnalyseData!=null)
						{
									//如果获取到Token值，将其赋给全局的String变量TokenCode
			            					try {
											// A null token makes equals throw, which the catch
											// turns into an empty TokenCode; an empty token leaves
											// the previous TokenCode as it was.
											if(!hAnalyseData.getToken().equals("")){
					        					BluetoothTools.TokenCode=hAnalyseData.getToken();
					        				}
										} catch (NullPointerException e) {
											BluetoothTools.TokenCode="";
										}	
					            	if(!"success".equals(hAnalyseData.getStatus())){
					            		// The code is compared as a string: for example, a
					            		// non-success reply with code 10 sends what=19 and code 1
					            		// sends what=18, while other codes send nothing here.
					            		switch(String.valueOf(hAnalyseData.getCode())){
					            			case "1":
					            				Message mesg1 = mHandler.obtainMessage();
					    						mesg1.what=18;
					    						mesg1.sendToTarget();
					            			break;
					            			case "10":
					            				Message mesg = mHandler.obtainMessage();
					    						mesg.what=19;
					    						mesg.sendToTarget();
					        					break;
					            		}
					            	}else{
					    				// A success reply with code 2 sets REGISTERED_SUCCESS_FLAG
					    				// and sends what=8; code 4 only sets
					    				// MESSAGE_SEND_SUCCESS_FLAG.
					    				switch(String.valueOf(hAnalyseData.getCode())){
						    				case "2":
					            				BluetoothTools.REGISTERED_SUCCESS_FLAG = true;
					            				Message mesg = mHandler.obtainMessage();
					            				mesg.what=8;
					            				mesg.sendToTarget();
					        					break;
					    				case "4":
					    						BluetoothTools.MESSAGE_SEND_SUCCESS_FLAG = true;	
					    						break;
												
					    				}
					    			}
			            	
								}
						// Runs for every 200 reply that fastjson parses, even to null, so what=17
						// always follows any 18, 19 or 8 message; a JSONException skips it.
						BluetoothTools.MESSAGE_SENDED_FLAG = true; //收到服务器的响应
	    				Message mesg = mHandler.obtainMessage();
	    				mesg.what=17;
	    				mesg.sendToTarget();
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					
					System.out.print(result);	
					}else{
						EntityUtils.consume(response.getEntity());
					}
				} catch (Exception e) {
					// Network or encoding failures are only printed, so the Handler then gets no
					// message at all.
					e.printStackTrace();
					
				}	
				
				
			}
		}.start();
	}
}
