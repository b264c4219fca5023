/*
 * Control panel whose toggles and steering-value field send commands over Bluetooth LE.
 * onCreateView inflates the layout, and initTextViews binds the five toggles and the send button
 * to this fragment's listeners. Every event ends in Send_Json, which wraps an id/value pair in a
 * one-element list, turns it into JSON with fastjson and writes it in two pieces. The writes go
 * through the static BluetoothTools.mBluetoothLeService, which is read at each send, so it has to
 * be set before any toggle changes or the button is pressed.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothData;
import Bluetooth.BluetoothTools;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ChlidTab02 extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Each of the five toggles is mapped in onCheckedChanged to its own id, and the text in
     * Steering_Engine_Value is sent under id "7".
     */
    private ToggleButton Output_Swicth_One, Output_Swicth_Two, Output_Swicth_Three, Engine_Swicth_Two, Motor_Swicth_Two;
    private Button Send_Steering_Engine;
    private EditText Steering_Engine_Value;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View messageLayout = inflater.inflate(
                R.layout.activity_child_tab_2, container, false);
        // The listeners are bound before the view is returned, so they are live as soon as the
        // fragment is shown.
        initTextViews(messageLayout);
        return messageLayout;
    }

    //初始化控件
    private void initTextViews(View view) {
        Output_Swicth_One = view.findViewById(R.id.output_swicth_one);
        Output_Swicth_One.setOnCheckedChangeListener(this);
        Output_Swicth_Two = view.findViewById(R.id.output_swicth_two);
        Output_Swicth_Two.setOnCheckedChangeListener(this);
        Output_Swicth_Three = view.findViewById(R.id.output_swicth_three);
        Output_Swicth_Three.setOnCheckedChangeListener(this);
        Engine_Swicth_Two = view.findViewById(R.id.engine_swicth_two);
        Engine_Swicth_Two.setOnCheckedChangeListener(this);
        Motor_Swicth_Two = view.findViewById(R.id.motor_swicth_two);
        Motor_Swicth_Two.setOnCheckedChangeListener(this);
        Steering_Engine_Value = view.findViewById(R.id.steering_engine_value);
        Send_Steering_Engine = view.findViewById(R.id.send_steering_engine);
        Send_Steering_Engine.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_steering_engine:
                // An empty field is ignored without a toast, and only non-empty text reaches the
                // range check below.
                if (!TextUtils.isEmpty(Steering_Engine_Value.getText())) {
                    // Only whole numbers from 0 to 180 inclusive are sent, under id "7". Anything
                    // else only shows a toast.
                    if (Steering_Engine_Value.getText().toString().matches("0*\\d{1,3}") && Integer.parseInt(Steering_Engine_Value.getText().toString()) <= 180) {
                        // The raw text is sent with any leading zeros, so "0090" goes out as
                        // "0090" and not as "90", while "181" or "12a" only bring up the toast.
                        Send_Json("7", Steering_Engine_Value.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "请输入0~180中任意数值", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    //发送蓝牙信号
    public void Send_Json(String id, String value) {
        //创建一个蓝牙发送的序列
        List<BluetoothData> voicelist = new ArrayList<>();
        //创建一个蓝牙类
        BluetoothData bluedata = new BluetoothData(id, value);
        //将类实例添加到链表中
        voicelist.add(bluedata);
        //将序列转换成json格式
        String Send_Json = JSON.toJSONString(voicelist);
        // The JSON text is cut at character 20 and sent as two separate writes, so neither write
        // alone holds the whole list.
        String SubJson1 = Send_Json.substring(0, 20);
        String SubJson2 = Send_Json.substring(20, Send_Json.length());
        //发送蓝牙信号
        BluetoothTools.mBluetoothLeService.SendStringJson(SubJson1, BluetoothTools.mBluetoothLeService.getSupportedGattServices());
        // The 10 ms pause runs on the calling thread, which for these click and toggle listeners
        // is the UI thread. If the thread is interrupted, only the stack trace is printed and the
        // second write still goes out.
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BluetoothTools.mBluetoothLeService.SendStringJson(SubJson2, BluetoothTools.mBluetoothLeService.getSupportedGattServices());
    }

    //开关按钮点击事件
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each toggle sends its own id with "1" when it is turned on and "0" when it is turned
        // off; for example, turning on output_swicth_two sends id "16" with value "1". This
        // listener also fires when a toggle is changed from code, not only when it is tapped.
        switch (compoundButton.getId()) {
            case R.id.output_swicth_one:
                if (isChecked) {
                    Send_Json("15", "1");
                } else {
                    Send_Json("15", "0");
                }
                break;
            case R.id.output_swicth_two:
                if (isChecked) {
                    Send_Json("16", "1");
                } else {
                    Send_Json("16", "0");
                }
                break;
            case R.id.output_swicth_three:
                if (isChecked) {
                    Send_Json("17", "1");
                } else {
                    Send_Json("17", "0");
                }
                break;
            case R.id.engine_swicth_two:
                if (isChecked) {
                    Send_Json("13", "1");
                } else {
                    Send_Json("13", "0");
                }
                break;
            case R.id.motor_swicth_two:
                if (isChecked) {
                    Send_Json("14", "1");
                } else {
                    Send_Json("14", "0");
                }
                break;
        }
    }
}
