/*
 * Hosts one child fragment, ChildTab03, in the id_content_two container and forwards clicks on
 * link_make_clean_layout to its makeclean method. Setup inflates the layout, attaches the click
 * listener, then calls setTabSelection(0), which adds the child the first time and only shows it
 * afterwards.
 */
package com.example.nocfragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

@SuppressLint("NewApi") public class MainTab03 extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	private LinearLayout link_make_clean_layout;//联网功耗清零
	
	private ChildTab03 mChlidTab03;
	private FragmentManager fragmentManager;

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	        Bundle savedInstanceState) {  
	    View messageLayout = inflater.inflate(R.layout.main_tab_3,  
	            container, false);  
	    initTextViews(messageLayout);  
	    return messageLayout;  
	}  
	private void initTextViews(View messageLayout) {  
		
		link_make_clean_layout = (LinearLayout) messageLayout.findViewById(R.id.link_make_clean_layout);//联网功耗
		link_make_clean_layout.setOnClickListener(this);
		
		// Assigned before setTabSelection, which begins a transaction on it.
		fragmentManager = getFragmentManager();
		setTabSelection(0);
	}
	
	@SuppressLint("NewApi") private void setTabSelection(int index) {
		// Only index 0 is handled; any other index still hides the child and commits a transaction
		// with no add or show.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
			switch (index) {
			case 0:
				if (mChlidTab03  == null){
					mChlidTab03  = new ChildTab03 ();
					transaction.add(R.id.id_content_two, mChlidTab03 );
				}else
				{
					transaction.show(mChlidTab03);
				}
				
				break;
			default:
				break;
			}
		transaction.commit();
	}
	
	@SuppressLint("NewApi") private void hideFragments(FragmentTransaction transaction) {
		if (mChlidTab03  != null){
			transaction.hide(mChlidTab03 );
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.link_make_clean_layout:
			// mChlidTab03 is assigned during setup by setTabSelection(0), so it is non-null by the
			// time a click is handled.
			mChlidTab03.makeclean();
			break;
		default:
			break;
		}
	}
}
