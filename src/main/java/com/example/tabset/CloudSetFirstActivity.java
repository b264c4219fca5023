/*
 * Lets the user choose whether a Bluetooth-linked Wi-Fi module connects to the cloud platform
 * itself or hands the link to the phone, and shows progress in a status line. A Timer polls static
 * flags on BluetoothTools. It clears each flag it finds and posts a matching code to DHandler,
 * which updates the UI on the main thread and starts any follow-up step. The two toggles are kept
 * mutually exclusive. Switching the module on sends a wifi-on command and arms a one-shot
 * configuration send. Switching the phone on sends wifi-off and arms a one-shot HTTP login that
 * runs once the module reports it is off. The stored SSID and password are reread from SQLite on
 * every onStart.
 */
package com.example.tabset;

import Bluetooth.BluetoothData;
import Bluetooth.BluetoothTools;
import Bluetooth.DomainData;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.example.httpclicent.HttpAES;
import com.example.nocfragment.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CloudSetFirstActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private Button Cloud_first_back;		//返回

	private RelativeLayout Set_wifi_name_password;	//跳转修改wifi添加绑定窗口

	private ToggleButton Cloud_Platform_Clicent_Phone;		//手机端连接云平台
	private ToggleButton Cloud_Platform_Clicent_Modular;	//wifi模块端连接云平台

	
	/**
	 * Domain and port that go into the configuration record built in case 21, together with the
	 * stored SSID and password.
	 */
	private final String Domain_Name = "cloud-platform.example";
	private final String Domain_Port = "80";
	
	/**
	 * Address the phone posts its login form to in case 22, after the module has reported that it
	 * shut down.
	 */
	final String URL = "http://cloud-platform.example/noctellogin";

	
	private TextView Wifi_name;
	private TextView Wifi_password;
	
	/**
	 * Set when the module toggle is switched on with Bluetooth connected. Case 21 consumes it, so
	 * the configuration is sent at most once per switch-on.
	 */
	private boolean Platform_Clicent_Modular_Flag = false;	//wifi模块连接云平台标识符
	
	private TextView Wifi_work_state;	//wifi工作状态
	
	/**
	 * Set only by switching the phone toggle on. Case 22 logs in over HTTP only while it is set
	 * and then clears it, so a module-off report reached any other way leaves the phone
	 * disconnected.
	 */
	private boolean wifi_close_flag;		//手机断开关闭WIFI模块标识符

	private Timer timer;	//Timer定时器任务调度
	
	/**
	 * Runs on the Timer's background thread, so it only reads and clears flags and hands all view
	 * work to DHandler. Each flag is reset right after its message is posted, so one event yields
	 * one message even though the task fires every 500 ms.
	 */
	TimerTask task = new TimerTask(){

		@Override
		public void run() {
			if(BluetoothTools.WIFI_START_Flag){		//标识wifi模块开始连接
				
				Message msg = DHandler.obtainMessage();
				msg.what = 5;
				msg.sendToTarget();
				
				BluetoothTools.WIFI_START_Flag = false;
			}
			
			
			if(BluetoothTools.WIFI_SUCCE_Flag){			//标识wifi模块连接云平台成功
				
				//连接成功
				Message msg = DHandler.obtainMessage();
				msg.what = 6;
				msg.sendToTarget();
				
				BluetoothTools.WIFI_SUCCE_Flag = false;
			}
			
			
			if(BluetoothTools.WIFI_FAILD_Flag){			//标识云平台连接失败
				
				//连接失败
				Message msg = DHandler.obtainMessage();
				msg.what = 7;
				msg.sendToTarget();
				
				BluetoothTools.WIFI_FAILD_Flag = false;
			}
			
			if(BluetoothTools.WIFI_STATE_ON){		//标识wifi模块已打开
				
				Message msg = DHandler.obtainMessage();
				msg.what = 21;
				msg.sendToTarget();
				
				BluetoothTools.WIFI_STATE_ON = false;
			}
			
			if(BluetoothTools.WIFI_STATE_OFF){		//标识wifi模块已关闭
				
				Message msg = DHandler.obtainMessage();
				msg.what = 22;
				msg.sendToTarget();
				
				BluetoothTools.WIFI_STATE_OFF = false;
			}
			
			if(BluetoothTools.MESSAGE_SEND_SUCCESS_FLAG){	//标识发送Json成功
				
				Message msg = DHandler.obtainMessage();
				msg.what = 16;
				msg.sendToTarget();
				
				BluetoothTools.MESSAGE_SEND_SUCCESS_FLAG = false;
			}
		}
		
	};
	
	/**
	 * Created as an activity field, so it is bound to the main thread's looper and every case may
	 * touch views. The timer task posts codes 5, 6, 7, 16, 21 and 22; codes 8, 18 and 19 are not
	 * posted anywhere in this class.
	 */
	Handler DHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 21: //wifi模块开启成功
				Wifi_work_state.setText("wifi\u6a21\u5757\u6253\u5f00\u6210\u529f");
				// Configuration is sent only when an SSID is present and the module toggle armed
				// the send. Otherwise a module-on report just updates the status text.
				if(!TextUtils.isEmpty(Wifi_name.getText()) 
								&& Platform_Clicent_Modular_Flag == true){	//WIFI名称有输入的情况下才发送配置
					DomainData dt = new DomainData("configurationinfo",Domain_Name,Domain_Port,
							Wifi_name.getText().toString(), Wifi_password.getText().toString(),
							BluetoothTools.mDeviceName,BluetoothTools.BlueTooth_Password);
					
					List<DomainData> voicelist = new ArrayList<DomainData>();
					
					voicelist.add(dt);
					
					// The single record is wrapped in a list, so the JSON has the same array shape
					// as the commands built by Send_Json.
					BluetoothTools.DomainData_Json = JSON.toJSONString(voicelist);
					BluetoothTools.JsonStrCut(BluetoothTools.DomainData_Json);
					Wifi_work_state.setText("\u6b63\u5728\u53d1\u9001\u4e2d......");
					
					// Disarming here stops a later module-on report from resending the
					// configuration until the toggle is switched on again.
					Platform_Clicent_Modular_Flag = false;
				}
				break;
				
			case 22:	//wifi模块关闭成功
				if(wifi_close_flag == true){
					wifi_close_flag = false;
					Wifi_work_state.setText("wifi\u6a21\u5757\u5df2\u5173\u95ed");
					
					//模块关闭将手机与平台断开连接
					
					String DevicePassword = "";
					HttpAES aes = new HttpAES();
					try{
						// The device name is AES-encrypted by HttpAES and Base64-encoded without
						// line breaks, then sent as the DevicePassword field beside the plain
						// name. If encryption throws, the stack trace is printed and the request
						// still goes out.
						byte b[] = aes.encrypt(BluetoothTools.mDeviceName.getBytes(), "YOUR_AES_KEY_16B");
						DevicePassword = Base64.encodeToString(b, Base64.NO_WRAP);
					}catch(Exception e){
						e.printStackTrace();
					}
					
			        BasicNameValuePair devicename = new BasicNameValuePair("DeviceName", BluetoothTools.mDeviceName);
			        BasicNameValuePair devicepassword = new BasicNameValuePair("DevicePassword", DevicePassword);

			        List<NameValuePair> pairList = new ArrayList<NameValuePair>();

			        pairList.add(devicename);
			        pairList.add(devicepassword);
					
					// DHandler is passed in with the form fields, so the connector can report back
					// through this same handler.
					BluetoothTools.HMP.Connect(URL,pairList,DHandler);
					
					BluetoothTools.Phone_Break = false;
				}
				break;
				
			case 5: //开始连接
				Wifi_work_state.setText("\u5f00\u59cb\u8fde\u63a5");
				break;
			case 6: //连接成功
				Wifi_work_state.setText("\u8fde\u63a5\u6210\u529f");
				break;
				
			case 7: //连接失败
				//连接失败获得重新开启连接过程
				Cloud_Platform_Clicent_Modular.setChecked(false);
				Wifi_work_state.setText("\u8fde\u63a5\u5931\u8d25");
				break;
			case 8: //注册成功
				Wifi_work_state.setText("\u6ce8\u518c\u6210\u529f");
				break;
				
			case 18: //未登记
				// Unchecking the phone toggle runs its off branch, which clears
				// REGISTERED_SUCCESS_FLAG.
				Cloud_Platform_Clicent_Phone.setChecked(false);
				Wifi_work_state.setText("\u672a\u767b\u8bb0");
				break;
				
			case 19: //未注册
				Cloud_Platform_Clicent_Phone.setChecked(false);
				Wifi_work_state.setText("\u672a\u6ce8\u518c");
				break;
				
			case 16://Json发送传输成功
				Wifi_work_state.setText("\u4f20\u8f93\u6210\u529f");
				// Checking the phone toggle fires onCheckedChanged. With Bluetooth connected, that
				// sends wifi-off, arms wifi_close_flag and unchecks the module toggle, so a
				// successful configuration send leads on to the phone login in case 22.
				Cloud_Platform_Clicent_Phone.setChecked(true);
				break;
			}
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudfirstpage);
		
		Cloud_first_back = (Button)findViewById(R.id.cloud_first_back);
		Cloud_first_back.setOnClickListener(CloudSetFirstActivity.this);
		
		Cloud_Platform_Clicent_Phone = (ToggleButton)findViewById(R.id.cloud_platform_clicent_phone);
		Cloud_Platform_Clicent_Phone.setOnCheckedChangeListener(CloudSetFirstActivity.this);
		
		Cloud_Platform_Clicent_Modular = (ToggleButton)findViewById(R.id.cloud_platform_clicent_modular);
		Cloud_Platform_Clicent_Modular.setOnCheckedChangeListener(CloudSetFirstActivity.this);
		
		Set_wifi_name_password = (RelativeLayout)findViewById(R.id.set_wifi_name_password);
		Set_wifi_name_password.setOnClickListener(CloudSetFirstActivity.this);
		
		Wifi_name = (TextView)findViewById(R.id.wifi_name);
		Wifi_password = (TextView)findViewById(R.id.wifi_password);

		Wifi_work_state = (TextView)findViewById(R.id.wifi_work_state);
		
		// The first poll runs after 500 ms and then every 500 ms until onDestroy cancels the
		// timer.
		timer = new Timer();
		timer.schedule(task, 500,500);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the task from posting to DHandler once the activity is gone.
		timer.cancel();
	}

	/**
	 * Runs on every return to this screen, including after CloudSetSecondActivity finishes, so
	 * values saved there show up here. Only the first row of SettingDomainAdd is read; with no
	 * rows, the fields keep their current text.
	 */
	@Override
    protected void onStart() {
        super.onStart();
 
        //首先取出控件，这样做的作用是与数据库内容同步，及时更新
        SqliteDataHelper daHelper=new SqliteDataHelper(CloudSetFirstActivity.this, "DomainNameInfo");      //创建对象
        SQLiteDatabase db=daHelper.getReadableDatabase();       //获取数据库
        Cursor cursor=db.rawQuery("select * from SettingDomainAdd",null);
        if(cursor.moveToNext()){
            Wifi_name.setText(cursor.getString(cursor.getColumnIndex("Domain_SSID")));
            Wifi_password.setText(cursor.getString(cursor.getColumnIndex("Domain_PassWord")));                      
        }
       
        cursor.close();         //记得关闭数据库，否则容易导致内存泄漏
        db.close();
     
    }

	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		
		case R.id.cloud_first_back://返回
			this.finish();
			break;
		case R.id.set_wifi_name_password://wifi名称密码设置窗口跳转
			Intent intent = new Intent();
			intent.setClass(CloudSetFirstActivity.this, CloudSetSecondActivity.class);
			startActivity(intent);
			break;
		}

	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch(buttonView.getId()){
		
		case R.id.cloud_platform_clicent_modular:
			if(isChecked){
				if(BluetoothTools.Connect_Flag_BlueTooth){	//判断蓝牙连接标识符，为true才允许发送数据
					
					// 发送json
					Send_Json("wifi", "1");
					Wifi_work_state.setText("\u6b63\u5728\u6253\u5f00wifi\u6a21\u5757");
					
					// Switching the module on forces the phone toggle off. If the phone toggle was
					// on, its off branch runs as well.
					Cloud_Platform_Clicent_Phone.setChecked(false);
					
					BluetoothTools.REGISTERED_SUCCESS_FLAG = false; //又一次打开wifi模块 登记标识符置否
					//物联网模块连接指定服务器的标识符
					Platform_Clicent_Modular_Flag = true;
				}else{
					Toast.makeText(CloudSetFirstActivity.this,"\u84dd\u7259\u4e3a\u8fde\u63a5,\u8bf7\u5148\u8fde\u63a5\u84dd\u7259\uff01",Toast.LENGTH_SHORT).show();
					// Reverting the toggle re-enters this listener through its off branch.
					Cloud_Platform_Clicent_Modular.setChecked(false);
				}
			}else{
				//关闭wifi模块
				Send_Json("wifi", "0");
				Wifi_work_state.setText("wifi\u7aef\u65ad\u5f00\u8fde\u63a5");
			}
			break;
			
		case R.id.cloud_platform_clicent_phone:
			if(isChecked){
				if(BluetoothTools.Connect_Flag_BlueTooth){ 	//判断蓝牙连接标识符
					
					// 发送json
					Send_Json("wifi", "0");
					Wifi_work_state.setText("\u6b63\u5728\u5173\u95edwifi\u6a21\u5757");
					
					//wifi模块关闭后再连接HTTP
					
					wifi_close_flag = true;
					
					// If the module toggle was on, unchecking it re-enters this listener and sends
					// wifi-off a second time.
					Cloud_Platform_Clicent_Modular.setChecked(false);
				}else{
					Toast.makeText(CloudSetFirstActivity.this,"\u84dd\u7259\u4e3a\u8fde\u63a5,\u8bf7\u5148\u8fde\u63a5\u84dd\u7259\uff01",Toast.LENGTH_SHORT).show();
					Cloud_Platform_Clicent_Phone.setChecked(false);
				}
			}else{
				//断开手机与平台端的连接
				
				BluetoothTools.REGISTERED_SUCCESS_FLAG = false;
				
				Wifi_work_state.setText("\u624b\u673a\u7aef\u65ad\u5f00\u8fde\u63a5\u4e2d");
			}
		}
		
	}

	//发送Json配置WIFI网络接口程序
	private void Send_Json(String id,String value) {
		// Builds a one-element JSON array from id and value (for example id "wifi", value "1") and
		// sends it as two writes on the shared BluetoothLeService: the first 20 characters, then
		// the rest.
		List<BluetoothData> voicelist = new ArrayList<BluetoothData>();
		BluetoothData bluedata = new BluetoothData(id,value);
		voicelist.add(bluedata);
		String Send_Json = JSON.toJSONString(voicelist);
		// Both substrings require the serialized JSON to be at least 20 characters long.
		String a = Send_Json.substring(0, 20);
		String b = Send_Json.substring(20, Send_Json.length());
		BluetoothTools.mBluetoothLeService.SendStringJson(a, BluetoothTools.mBluetoothLeService.getSupportedGattServices());//发送Json
		try {
			// Called from the toggle listener, so this 30 ms pause between the two writes blocks
			// the UI thread.
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		BluetoothTools.mBluetoothLeService.SendStringJson(b, BluetoothTools.mBluetoothLeService.getSupportedGattServices());//发送Json
	}
	
}
