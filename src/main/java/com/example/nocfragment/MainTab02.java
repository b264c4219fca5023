/*
 * Hosts two child fragments in one container and switches between them with two header buttons.
 * setTabSelection hides whichever children already exist, then adds the requested child on first
 * use or shows the existing one, and commits. The header background changes to mark the active
 * side. setData and testTimeout forward to ChlidTab01 only once it exists.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothData;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

@SuppressLint("NewApi") public class MainTab02 extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * Created lazily by setTabSelection and reused afterwards; null until first selected.
	 */
	private ChlidTab01 mChlidTab01;
	private ChlidTab02 mChlidTab02;
	private FragmentManager fragmentManager;
	
	private LinearLayout matb_02_layout;
	private RelativeLayout Output_data_title;//输出数据按钮
	private RelativeLayout Output_control_title;//输出控制按钮
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	        Bundle savedInstanceState) {  
	    View messageLayout = inflater.inflate(R.layout.main_tab_02,  
	            container, false);  
	    initTextViews(messageLayout);  
	    return messageLayout;  
	}
	
	private void initTextViews(View messageLayout) {
		
		Output_data_title = (RelativeLayout)messageLayout.findViewById(R.id.output_data_title);
		Output_data_title.setOnClickListener(this);
				
		Output_control_title = (RelativeLayout)messageLayout.findViewById(R.id.output_control_title);
		Output_control_title.setOnClickListener(this);
				
		matb_02_layout = (LinearLayout) messageLayout.findViewById(R.id.matb_02_layout);
		// Must be assigned before setTabSelection(0), which starts a transaction on it; index 0
		// makes the data child the default.
		fragmentManager = getFragmentManager();
		setTabSelection(0);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.output_data_title:
			setTabSelection(0);
			break;
		case R.id.output_control_title:
			setTabSelection(1);
			break;
		default:
			break;
		}		
	}
	
	
	public void setData(List<BluetoothData> data)
	{
		// Calls with null data, or made before ChlidTab01 exists, are dropped silently.
		if (mChlidTab01  != null && data != null){
			mChlidTab01.SetData(data);
		}
	}
	
	public void testTimeout()
	{
		if (mChlidTab01 != null){
			mChlidTab01.testTimeout();
		}
	}

	@SuppressLint("NewApi") private void setTabSelection(int index) {
		// Hiding every existing child first leaves only the chosen one visible. add is used only
		// while a child is still null, so no child is added to the container twice.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
			switch (index) {
			case 0:
				matb_02_layout.setBackgroundResource(R.drawable.mtab_02_01);//输出数据选中
				if (mChlidTab01  == null){
					mChlidTab01  = new ChlidTab01 ();
					transaction.add(R.id.id_content_one, mChlidTab01 );
				}else
				{
					transaction.show(mChlidTab01);
				}
				
				break;
			case 1:
				matb_02_layout.setBackgroundResource(R.drawable.mtab_02_02);//输出控制选中
				if (mChlidTab02  == null){
					mChlidTab02 = new ChlidTab02 ();
					transaction.add(R.id.id_content_one, mChlidTab02);
				}else{
					transaction.show(mChlidTab02);
				}
				break;
			default:
				break;
			}
		// commit schedules the change instead of applying it at once.
		transaction.commit();
	}
	
	@SuppressLint("NewApi") private void hideFragments(FragmentTransaction transaction) {
		if (mChlidTab01  != null){
			transaction.hide(mChlidTab01 );
		}
		if (mChlidTab02  != null){
			transaction.hide(mChlidTab02 );
	    }
	}
}
