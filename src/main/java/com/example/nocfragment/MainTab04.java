/*
 * Offers a scan button that starts CaptureActivity for a result, then builds a link string from
 * that result and opens LodgingSuccess with it. The string combines the scan result, the device
 * name held in BluetoothTools and a code derived from that name, which is also stored in
 * BluetoothTools.BlueTooth_Password. When no device name is set, only a short toast is shown. It
 * also hosts ChildTab04 in a container and forwards SetcheckInv and SetcheckVis to it.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * @说明 二维码界面
 */

@SuppressLint("NewApi") public class MainTab04 extends Fragment implements View.OnClickListener {

    FragmentManager fragmentManager;

    private LinearLayout Scan_Code_Layout;//扫描二维码按钮

    private ChildTab04 mChlidTab04;

    /**
     * Lookup table for nametopassword: a letter's index plus one is its code, so A gives 01 and Z
     * gives 26.
     */
    private static final char [] BluetoothPassword={'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R',
            'S','T','U','V','W','X','Y','Z'};// 蓝牙密码组成

    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        View messageLayout = inflater.inflate(R.layout.main_tab_4,  
                container, false);  
        initTextViews(messageLayout);  
        return messageLayout;  
    }  
    private void initTextViews(View v){
        fragmentManager = getFragmentManager();

        Scan_Code_Layout = (LinearLayout)v.findViewById(R.id.scan_code_layout);//扫描二维码按钮
        Scan_Code_Layout.setOnClickListener(this);
        setTabSelection(0);
    }

    @SuppressLint("NewApi") private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mChlidTab04  == null){
                    mChlidTab04  = new ChildTab04 ();
                    transaction.add(R.id.id_content_four, mChlidTab04 );
                }else
                {
                    transaction.show(mChlidTab04);
                }

                break;
            default:
                break;
        }
        transaction.commit();
    }

    @SuppressLint("NewApi") private void hideFragments(FragmentTransaction transaction) {
        if (mChlidTab04  != null){
            transaction.hide(mChlidTab04 );
        }
    }

    /*子界面函数*/
    public void SetcheckInv() {
        // mChlidTab04 is only set once setup has run, so calling this before onCreateView throws
        // NullPointerException.
        mChlidTab04.SetcheckInv();
    }

    public void SetcheckVis() {
        mChlidTab04.SetcheckVis();
    }

    @Override  
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.scan_code_layout://扫描二维码
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), CaptureActivity.class);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent3, 1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handling depends only on the request code and a non-null Intent, not on resultCode.
        switch (requestCode) {
            case 1:
                if(data!=null)
                {
                    // If the extra is missing, result is null and string concatenation below
                    // writes it as the text null.
                    String result=data.getStringExtra("result");
                    // The code is computed from the device name, and it is stored even when the
                    // name is empty, in which case it is an empty string.
                    BluetoothTools.BlueTooth_Password = nametopassword(result);
                    if(!BluetoothTools.mDeviceName.equals(""))
                    {
                        // Joined in a fixed order: result, a fixed literal, device name, ",ostd,",
                        // code, another fixed literal. Example: name AB gives code 0102, so the
                        // middle reads AB,ostd,0102.
                        String Jump_Url = result+"os23908031td"+BluetoothTools.mDeviceName+",ostd,"+BluetoothTools.BlueTooth_Password+"KA66116NG";//拼接二维码地址、蓝牙名称和密码
                        Intent intent = new Intent();
                        intent.putExtra("URL", Jump_Url);
                        intent.setClass(getActivity(), LodgingSuccess.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "蓝牙未连接", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //明文转换成密文
    private String nametopassword(String name)
    {
        // Walks BluetoothTools.mDeviceName and turns each character found in BluetoothPassword
        // into its 1-based position as two digits; characters outside A–Z, lowercase ones
        // included, add nothing. Example: AB1Z gives 01, 02, nothing, 26, so 010226.
        StringBuilder sb=new StringBuilder();
        if(!BluetoothTools.mDeviceName.equals(""))
        {
            for(int i=0;i<BluetoothTools.mDeviceName.length();i++)
            {
                // Stops at the first match, so each character takes at most 26 comparisons.
                for(int j=0;j<BluetoothPassword.length;j++)
                {
                    char zm = BluetoothTools.mDeviceName.charAt(i);
                    if(BluetoothPassword[j]==zm)
                    {
                        //DecimalFormat f2的显示格式
                        Format f2 = new DecimalFormat("00");
                        // j+1 runs from 1 to 26; "00" pads 6 to 06 and leaves 26 as 26.
                        String Num=f2.format(j+1);
                        sb.append(Num);
                        break;
                    }
                }
            }
        }
        return sb.toString();
    }
}
