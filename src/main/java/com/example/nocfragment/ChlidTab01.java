/*
 * Displays the readings carried in a list of BluetoothData by reading fixed list positions and
 * writing each to its own label; some positions are turned into on/off or tilt words. Tapping one
 * of four rows (temperature, humidity, illuminance, voice) sets SelectData and recolors the rows,
 * and SetData then mirrors that reading into the large Experiment panel. The curve button opens
 * ShowGrashView with the selected quantity's name. SelectData is the state that links onClick,
 * SetData and the curve button.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothData;
import Bluetooth.BluetoothTools;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.datagrashshow.ShowGrashView;

import java.util.List;

//显示接受的主要数据
public class ChlidTab01 extends Fragment implements View.OnClickListener {

	/**
	 * Data views show readings, Name views are recolored to mark the selected row, and the
	 * Experiment_* views form the enlarged panel for the selected reading.
	 */
	private TextView Temperature_Data, Humility_Data, Illuminance_Data,
			Voice_Data, Weigh_Data, Readcard_Data, Ultrasonic_Data,
			Thehumanbodyinfrare_Data, Incline_Data, Magnetic_Data,
			Nfrared_Emission_Data, Temperature_Name, Experiment_Data,
			Experiment_Unit, Experiment_Name, Humility_Name, Illuminance_Name,
			Voice_Name;
	ImageView Experiment_Image;
	/**
	 * The four clickable rows that choose which reading the Experiment panel shows.
	 */
	private LinearLayout Temperater_Layout, Humility_Layout, Illumination_Layout, Voice_Layout;
	private Button Curve_Btn;
	private LayoutInflater mInflater;

	// 旋转实例化
	Animation operatingAnim;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(R.layout.activity_child_tab_1,
				container, false);
		initTextViews(messageLayout);
		return messageLayout;
	}

	private void initTextViews(View messageLayout) {
		Temperature_Data = (TextView) messageLayout
				.findViewById(R.id.temperature_data);
		Temperature_Name = (TextView) messageLayout
				.findViewById(R.id.temperature_name);

		Humility_Data = (TextView) messageLayout.findViewById(R.id.humility_data);
		Humility_Name = (TextView) messageLayout.findViewById(R.id.humility_name);

		Illuminance_Data = (TextView) messageLayout
				.findViewById(R.id.illuminance_data);
		Illuminance_Name = (TextView) messageLayout
		.findViewById(R.id.illumination_name);
		
		Voice_Data = (TextView) messageLayout.findViewById(R.id.voice_data);
		Voice_Name = (TextView) messageLayout.findViewById(R.id.voice_name);

		Weigh_Data = (TextView) messageLayout.findViewById(R.id.weigh_data);

		Readcard_Data = (TextView) messageLayout.findViewById(R.id.readcard_data);

		Ultrasonic_Data = (TextView) messageLayout.findViewById(R.id.ultrasonic_data);

		Thehumanbodyinfrare_Data = (TextView) messageLayout.findViewById(R.id.thehumanbodyinfrare_data);

		Incline_Data = (TextView) messageLayout.findViewById(R.id.incline_data);

		Magnetic_Data = (TextView) messageLayout.findViewById(R.id.magnetic_data);

		Nfrared_Emission_Data = (TextView) messageLayout.findViewById(R.id.nfrared_emission_data);

		Experiment_Data = (TextView) messageLayout.findViewById(R.id.experiment_data);
		Experiment_Unit = (TextView) messageLayout.findViewById(R.id.experiment_unit);
		Experiment_Image = (ImageView) messageLayout.findViewById(R.id.experiment_image);
		Experiment_Name = (TextView) messageLayout.findViewById(R.id.experiment_name);
		
		Temperater_Layout = (LinearLayout) messageLayout.findViewById(R.id.temperater_layout);
		Temperater_Layout.setOnClickListener(this);
		Humility_Layout = (LinearLayout) messageLayout.findViewById(R.id.humility_layout);
		Humility_Layout.setOnClickListener(this);
		Illumination_Layout = (LinearLayout) messageLayout.findViewById(R.id.illumination_layout);
		Illumination_Layout.setOnClickListener(this);
		Voice_Layout = (LinearLayout) messageLayout.findViewById(R.id.voice_layout);
		Voice_Layout.setOnClickListener(this);
		
		Curve_Btn = (Button) messageLayout.findViewById(R.id.curve_btn);
		// The fragment listens for the button and all four rows, and onClick tells them apart by
		// view id.
		Curve_Btn.setOnClickListener(this);
		// 实例化旋转动画
		operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
		// A linear interpolator keeps the animation at a constant speed instead of the default
		// accelerate-then-decelerate curve.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// The animation starts as soon as the view is built, before any data arrives.
		Experiment_Image.startAnimation(operatingAnim);
		
		// Yellow here matches the default SelectData of 0, the temperature slot.
		Temperature_Name.setTextColor(Color.YELLOW);
		Temperature_Data.setTextColor(Color.YELLOW);
	}

	//收到数据后显示数据
	public void SetData(List<BluetoothData> data) {
		//判断接受数据是否为空
		if (data != null) {
			// The list must hold at least 12 entries, because positions up to 11 are read with
			// get; a shorter list throws IndexOutOfBoundsException. A null value at a position
			// leaves that label's previous text.
			if (data.get(0).getValue() != null) {
				Temperature_Data.setText(data.get(0).getValue() + "");
				// The panel is updated only for the selected reading; for example, with SelectData
				// 1, position 1 fills it with the unit %.
				if(SelectData == 0){
					Experiment_Data.setText(data.get(0).getValue() + "");
					Experiment_Unit.setText("℃");
					Experiment_Name.setText("温度");
				}
			}
			if (data.get(1).getValue() != null) {
				Humility_Data.setText(data.get(1).getValue() + "");
				if(SelectData == 1){
					Experiment_Data.setText(data.get(1).getValue() + "");
					Experiment_Unit.setText("%");
					Experiment_Name.setText("湿度");
				}
			}
			if (data.get(2).getValue() != null) {
				Illuminance_Data.setText(data.get(2).getValue() + "");
				if(SelectData == 2){
					Experiment_Data.setText(data.get(2).getValue() + "");
					Experiment_Unit.setText("LX");
					Experiment_Name.setText("光照");
				}
			}
			if (data.get(3).getValue() != null) {
				// Positions 3 and 4 fill only their own labels and are never mirrored into the
				// panel.
				Weigh_Data.setText(data.get(3).getValue() + "");
			}
			if (data.get(4).getValue() != null) {
				Ultrasonic_Data.setText(data.get(4).getValue() + "");
			}
			// Card numbers are mapped to stored names. When all three stored numbers are empty,
			// the raw reading is shown; otherwise a reading equal to Str_Card_Num_02, for example,
			// shows Str_Card_Value_02, and an unmatched reading falls back to the raw text.
			if (data.get(5).getValue() != null) {
				
				//处理读卡器发送的数据
				if (BluetoothTools.Str_Card_Num_01.equals("")
						&& "".equals(BluetoothTools.Str_Card_Num_02)
						&& BluetoothTools.Str_Card_Num_03.equals("")) {
					Readcard_Data.setText(data.get(5).getValue());
				} else {
					if (data.get(5).getValue()
							.equals(BluetoothTools.Str_Card_Num_01)) {
						Readcard_Data.setText(BluetoothTools.Str_Card_Value_01);
					} else if (data.get(5).getValue()
							.equals(BluetoothTools.Str_Card_Num_02)) {
						Readcard_Data.setText(BluetoothTools.Str_Card_Value_02);
					} else if (data.get(5).getValue()
							.equals(BluetoothTools.Str_Card_Num_03)) {
						Readcard_Data.setText(BluetoothTools.Str_Card_Value_03);
					} else {
						Readcard_Data.setText(data.get(5).getValue());
					}
				}
			}
			if (data.get(7).getValue() != null) {
				// Only "0" gives 关; any other value, including unexpected ones, gives 开.
				if (data.get(7).getValue().equals("0")) {
					Thehumanbodyinfrare_Data.setText("关");
				} else {
					Thehumanbodyinfrare_Data.setText("开");
				}
			}
			
			if (data.get(8).getValue() != null) {
				// Voice is read from position 8 but is selection 3, so for this row SelectData
				// does not equal the list position.
				Voice_Data.setText(data.get(8).getValue()+"");
				if(SelectData == 3){
					Experiment_Data.setText(data.get(8).getValue() + "");
					Experiment_Unit.setText("db");
					Experiment_Name.setText("声音");
				}
			}
			if (data.get(9).getValue() != null) {
				// A three-way mapping: "0" shows left tilt, "1" shows balanced, and any other
				// value shows right tilt.
				if (data.get(9).getValue().equals("0")) {
					Incline_Data.setText("左倾");
				} else if (data.get(9).getValue().equals("1")) {
					Incline_Data.setText("平衡");
				} else {
					Incline_Data.setText("右倾");
				}
			}
			if (data.get(10).getValue() != null) {
				// Positions 10 and 11 use the reverse of the position 7 mapping: "0" shows 开 here.
				if (data.get(10).getValue().equals("0")) {
					Nfrared_Emission_Data.setText("开");
				} else {
					Nfrared_Emission_Data.setText("关");
				}
			}
			if (data.get(11).getValue() != null) {
				if (data.get(11).getValue().equals("0")) {
					Magnetic_Data.setText("开");
				} else {
					Magnetic_Data.setText("关");
				}
			}
		}
	}

	//初始化显示界面
	public void testTimeout() {
		// Readings are blanked, and the switch-like fields return to their idle texts. The
		// Experiment_* views and SelectData are left unchanged.
		Temperature_Data.setText("");
		Humility_Data.setText("");
		Illuminance_Data.setText("");
		Voice_Data.setText("");
		Weigh_Data.setText("");
		Readcard_Data.setText("");
		Ultrasonic_Data.setText("");
		// These are the texts SetData writes for position 7 when it is "0", for position 9 when it
		// is "1", and for positions 10 and 11 when they are not "0".
		Thehumanbodyinfrare_Data.setText("关");
		Incline_Data.setText("平衡");
		Magnetic_Data.setText("关");
		Nfrared_Emission_Data.setText("关");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button opens the graph for whichever row is currently selected, not for the view
		// that was tapped.
		case R.id.curve_btn:
			// A SelectData value outside 0..3 opens nothing.
			switch (SelectData) {
			case 0:
				IntentPassValue("temperature");
				break;
			case 1:
				IntentPassValue("humility");	
				break;
			case 2:
				IntentPassValue("illuminance");						
				break;
			case 3:
				IntentPassValue("voice");						
				break;
			}
			break;
		case R.id.temperater_layout:
			// Each row case sets SelectData, colors its own name and data yellow and the other
			// three rows white, and resets the panel to "0" with its unit until the next SetData
			// call supplies the real reading.
			SelectData = 0;
			Temperature_Name.setTextColor(Color.YELLOW);
			Temperature_Data.setTextColor(Color.YELLOW);
			Experiment_Data.setText("0");
			Experiment_Unit.setText("℃");
			Experiment_Name.setText("温度");
			Humility_Name.setTextColor(Color.WHITE);
			Humility_Data.setTextColor(Color.WHITE);
			Illuminance_Name.setTextColor(Color.WHITE);
			Illuminance_Data.setTextColor(Color.WHITE);
			Voice_Name.setTextColor(Color.WHITE);
			Voice_Data.setTextColor(Color.WHITE);
			break;
		case R.id.humility_layout:
			SelectData = 1;
			Temperature_Name.setTextColor(Color.WHITE);
			Temperature_Data.setTextColor(Color.WHITE);
			Humility_Name.setTextColor(Color.YELLOW);
			Humility_Data.setTextColor(Color.YELLOW);
			Experiment_Data.setText("0");
			Experiment_Unit.setText("%");
			Experiment_Name.setText("湿度");
			Illuminance_Name.setTextColor(Color.WHITE);
			Illuminance_Data.setTextColor(Color.WHITE);
			Voice_Name.setTextColor(Color.WHITE);
			Voice_Data.setTextColor(Color.WHITE);
			break;
		case R.id.illumination_layout:
			SelectData = 2;
			Temperature_Name.setTextColor(Color.WHITE);
			Temperature_Data.setTextColor(Color.WHITE);
			Humility_Name.setTextColor(Color.WHITE);
			Humility_Data.setTextColor(Color.WHITE);
			Illuminance_Name.setTextColor(Color.YELLOW);
			Illuminance_Data.setTextColor(Color.YELLOW);
			Experiment_Data.setText("0");
			Experiment_Unit.setText("LX");
			Experiment_Name.setText("光照");
			Voice_Name.setTextColor(Color.WHITE);
			Voice_Data.setTextColor(Color.WHITE);
			break;
		case R.id.voice_layout:
			SelectData = 3;
			Temperature_Name.setTextColor(Color.WHITE);
			Temperature_Data.setTextColor(Color.WHITE);
			Humility_Name.setTextColor(Color.WHITE);
			Humility_Data.setTextColor(Color.WHITE);
			Illuminance_Name.setTextColor(Color.WHITE);
			Illuminance_Data.setTextColor(Color.WHITE);
			Voice_Name.setTextColor(Color.YELLOW);
			Voice_Data.setTextColor(Color.YELLOW);
			Experiment_Data.setText("0");
			Experiment_Unit.setText("db");
			Experiment_Name.setText("声音");
			break;
		}
	}

	/**
	 * Selected row: 0 is temperature, 1 humidity, 2 illuminance and 3 voice. It starts at 0,
	 * matching the yellow highlight applied in initTextViews.
	 */
	int SelectData = 0;
	/**
	 * Starts ShowGrashView with the name in the "DeviceName" extra; for example, SelectData 3
	 * passes "voice".
	 */
	private void IntentPassValue(String name) {
		Intent intent = new Intent();
		intent.putExtra("DeviceName", name);
		intent.setClass(getActivity(), ShowGrashView.class);
		startActivity(intent);
	}

}
