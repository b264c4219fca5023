/*
 * Drives a small car over Bluetooth with four hold-to-move buttons. Pressing a button swaps its
 * image to the pressed drawable and sends a car command, "1" to "4" for W, S, A and D. Releasing
 * or cancelling the touch restores the image and sends "0". Every command goes through Send_Json,
 * which splits the JSON into two writes on the shared BluetoothLeService.
 */
package com.example.tabset;

import Bluetooth.BluetoothData;
import Bluetooth.BluetoothTools;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.example.nocfragment.R;

import java.util.ArrayList;
import java.util.List;

public class LittleCarActivity extends Activity implements View.OnClickListener{
	private Button Car_Back_Click;		//返回

	private Button Control_Button_W;	//小车前进W
	private Button Control_Button_S;	//小车后退S
	private Button Control_Button_A;	//小车左转A
	private Button Control_Button_D;	//小车右转D
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.littlevideocar);
		Car_Back_Click = (Button)findViewById(R.id.car_back_click);
		Car_Back_Click.setOnClickListener(LittleCarActivity.this);
		
		Control_Button_W = (Button)findViewById(R.id.control_button_w);
		Control_Button_W.setOnTouchListener(Control_Button_W_Touch);
		
		Control_Button_S = (Button)findViewById(R.id.control_button_s);
		Control_Button_S.setOnTouchListener(Control_Button_S_Touch);
		
		Control_Button_A = (Button)findViewById(R.id.control_button_a);
		Control_Button_A.setOnTouchListener(Control_Button_A_Touch);
		
		Control_Button_D = (Button)findViewById(R.id.control_button_d);
		Control_Button_D.setOnTouchListener(Control_Button_D_Touch);

	}
	
	/**
	 * Returning false leaves the event unconsumed, so the button's own touch handling still runs
	 * after the command is sent.
	 */
	private View.OnTouchListener Control_Button_W_Touch = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			
			case MotionEvent.ACTION_DOWN:
				Control_Button_W.setBackgroundResource(R.drawable.arrow_1_down);
				Send_Json("car","1");
				break;
				
			case MotionEvent.ACTION_UP:
			// ACTION_CANCEL is handled like a release, so a touch taken over by a parent view
			// still sends the stop value "0".
			case MotionEvent.ACTION_CANCEL:
				Control_Button_W.setBackgroundResource(R.drawable.arrow_1_up);
				Send_Json("car","0");
				break;
			}
			return false;
		}
		
	};
	/**
	 * Same pattern as W, using command "2" and the arrow_2 images.
	 */
	private View.OnTouchListener Control_Button_S_Touch = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Control_Button_S.setBackgroundResource(R.drawable.arrow_2_down);
				Send_Json("car","2");
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Control_Button_S.setBackgroundResource(R.drawable.arrow_2_up);
				Send_Json("car","0");
				break;
			}
			return false;
		}
		
	};
	
	/**
	 * Same pattern, using command "3" and the arrow_3 images.
	 */
	private View.OnTouchListener Control_Button_A_Touch = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Control_Button_A.setBackgroundResource(R.drawable.arrow_3_down);
				Send_Json("car","3");
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Control_Button_A.setBackgroundResource(R.drawable.arrow_3_up);
				Send_Json("car","0");
				break;
			}
			return false;
		}

	};
	
	/**
	 * Same pattern, using command "4" and the arrow_4 images.
	 */
	private View.OnTouchListener Control_Button_D_Touch = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Control_Button_D.setBackgroundResource(R.drawable.arrow_4_down);
				Send_Json("car","4");
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Control_Button_D.setBackgroundResource(R.drawable.arrow_4_up);
				Send_Json("car","0");
				break;
			}
			return false;
		}
		
	};

	/**
	 * Builds a one-element JSON array from id and value and sends the first 20 characters, then
	 * the rest, as two writes 10 ms apart. Callers are the touch listeners, so the sleep runs on
	 * the UI thread on every press and release.
	 */
	public void Send_Json(String id,String value) {
		List<BluetoothData> voicelist = new ArrayList<BluetoothData>();
		BluetoothData bluedata = new BluetoothData(id, value);
		voicelist.add(bluedata);
		String Send_Json = JSON.toJSONString(voicelist);
		// The split at character 20 requires the serialized JSON to be at least that long.
		String a = Send_Json.substring(0, 20);
		String b = Send_Json.substring(20, Send_Json.length());
		BluetoothTools.mBluetoothLeService.SendStringJson(a, BluetoothTools.mBluetoothLeService.getSupportedGattServices());// 发送Json
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		BluetoothTools.mBluetoothLeService.SendStringJson(b, BluetoothTools.mBluetoothLeService.getSupportedGattServices());// 发送Json
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.car_back_click://返回
			this.finish();
			break;
		}

	}
	
}
