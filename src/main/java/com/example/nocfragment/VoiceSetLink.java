/*
 * Shows the voice string stored for each of five slots, lets the user open an editor for one slot,
 * and sends all stored slots over Bluetooth as JSON. Slot text comes from the SettingVoiceData
 * table in the VoiceData database, reloaded in onStart and again when an editor returns data.
 * Switching the toggle on reads every slot row into VoiceLinkValue objects, serializes them with
 * fastjson and passes the string to BluetoothTools.JsonStrCut. A Timer then polls
 * BluetoothTools.VOICE_SUCC_Flag and reports success through a Handler, which updates the status
 * text and switches the toggle back off.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;
import Bluetooth.VoiceLinkValue;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceSetLink extends Activity implements View.OnClickListener,
	CompoundButton.OnCheckedChangeListener{
    private Button Voice_Back;
    private RelativeLayout Vioce_Layout_One,
						   Vioce_Layout_Two,
						   Vioce_Layout_Three,
						   Vioce_Layout_Four,
						   Vioce_Layout_Five;
    private TextView Voice_One,Voice_Two,Voice_Three,Voice_Four,Voice_Five,
							Voice_State;
    private ToggleButton Check_Send_Voice;
    
    private Timer timer;
	   /**
	    * Set true only once a send has started and cleared by the back button, so the timer
	    * consumes the shared success flag only while this screen is waiting on a send.
	    */
	   boolean Start_Show_Flag = false;
	   /**
	    * Runs on the Timer's own thread, so it cannot touch views; it posts message 4 instead and
	    * clears the shared flag, so one success produces one message.
	    */
	   TimerTask task = new TimerTask(){
	    @Override
	    public void run() {
	    	
	     	if(Start_Show_Flag)
	     	{
	     		if(BluetoothTools.VOICE_SUCC_Flag)
	     		{
	     			Message msg = DHandler.obtainMessage();
	     			msg.what = 4;
	     			msg.sendToTarget();
	     			BluetoothTools.VOICE_SUCC_Flag = false;
	     		}	
	     	}
	     	       	
	        }
	   };
	 
	 /**
	  * Created in a field initializer while the activity is built on the main thread, so
	  * handleMessage runs on the UI thread where the views may be changed.
	  */
	 Handler DHandler = new Handler()
     {

         @Override
         public void handleMessage(Message msg) {
             switch(msg.what)
             {
	        	 case 4:
	        		 Voice_State.setText("发送成功");
	        		 // Switching the toggle off calls onCheckedChanged with false, which does
	        		 // nothing, so this reset does not start another send.
	        		 Check_Send_Voice.setChecked(false);
	        		 break;
	         default:
	             break;
             }
         }
     };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicesetfirstpage);
        
        Voice_Back = (Button)findViewById(R.id.voice_back);
        Voice_Back.setOnClickListener(this);
        Voice_One = (TextView)findViewById(R.id.voice_one);
        Voice_Two = (TextView)findViewById(R.id.voice_two);
        Voice_Three = (TextView)findViewById(R.id.voice_three);
        Voice_Four = (TextView)findViewById(R.id.voice_four);
        Voice_Five = (TextView)findViewById(R.id.voice_five);
        Vioce_Layout_One = (RelativeLayout)findViewById(R.id.vioce_layout_one);
        Vioce_Layout_One.setOnClickListener(this);
        Vioce_Layout_Two = (RelativeLayout)findViewById(R.id.vioce_layout_two);
        Vioce_Layout_Two.setOnClickListener(this);
        Vioce_Layout_Three = (RelativeLayout)findViewById(R.id.vioce_layout_three);
        Vioce_Layout_Three.setOnClickListener(this);
        Vioce_Layout_Four = (RelativeLayout)findViewById(R.id.vioce_layout_four);
        Vioce_Layout_Four.setOnClickListener(this);
        Vioce_Layout_Five = (RelativeLayout)findViewById(R.id.vioce_layout_five);
        Vioce_Layout_Five.setOnClickListener(this);
        Check_Send_Voice = (ToggleButton)findViewById(R.id.check_send_voice);
        Check_Send_Voice.setOnCheckedChangeListener(this);
        Voice_State = (TextView)findViewById(R.id.voice_state);
       //时钟控制
        timer = new Timer();
        // First poll comes 1200 ms after creation, then every 1200 ms until cancelled.
        timer.schedule(task, 1200, 1200);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back button may already have cancelled both; cancelling again has no further effect.
        task.cancel();
        timer.cancel();
    }
  
    /**
     * Fills the five slot labels, using the stored Voice_Str for a slot that has a row and the
     * placeholder text for one that has none.
     */
    private void findSqlite_voiceStr()
    {
    	SqliteDataHelper dbHelper1;
        SQLiteDatabase db1;
    	
    	dbHelper1 = new SqliteDataHelper(this, "VoiceData");
    	db1 = dbHelper1.getReadableDatabase();
      	Cursor cursor1 = db1.rawQuery("select * from SettingVoiceData", null);
      	// This first query only tests whether the table has any row at all; its cursor is
      	// discarded once the per-slot loop begins.
      	if (cursor1.moveToNext()) {		
      		for(int i=0;i<5;i++)
      		{
      			// The previous cursor is closed before the variable is reassigned, so only the
      			// last per-slot cursor is still open when the loop ends.
      			cursor1.close();
      			// Only the first row found for a position is read; any further rows with the same
      			// Position are ignored.
      			cursor1 = db1.rawQuery("select *from SettingVoiceData where Position = "+i, null);
      			if(cursor1.moveToNext()){
      		      int position = cursor1.getInt(cursor1.getColumnIndex("Position"));
      		      
      		      switch(position)
      		      {
      		      	case 0:
      		      		Voice_One.setText(cursor1.getString(cursor1.getColumnIndex("Voice_Str")));
      		      		break;
      		      	case 1:
      		      		Voice_Two.setText(cursor1.getString(cursor1.getColumnIndex("Voice_Str")));
      		      		break;
      		      	case 2:
      		      		Voice_Three.setText(cursor1.getString(cursor1.getColumnIndex("Voice_Str")));
      		      		break;
      		      	case 3:
      		      		Voice_Four.setText(cursor1.getString(cursor1.getColumnIndex("Voice_Str")));
      		      		break;
      		      	case 4:
      		      		Voice_Five.setText(cursor1.getString(cursor1.getColumnIndex("Voice_Str")));
      		      		break;
      		      	     		      		
      		      }    
      		      
      		      
      		    }
      			else {
     		      
      				// No row for this position, so the slot label for index i gets the
      				// placeholder.
      				switch (i) {
					case 0:
						Voice_One.setText("未设置");
						break;
					case 1:
						Voice_Two.setText("未设置");
						break;
					case 2:
						Voice_Three.setText("未设置");
						break;
					case 3:
						Voice_Four.setText("未设置");
						break;
					case 4:
						Voice_Five.setText("未设置");
						break;
					default:
						break;
					}
      				
				}
      		}
      		 		
      		      		      
      	}
      	else {
			
			// Empty table: all five slots show the placeholder without running any per-slot query.
			Voice_One.setText("未设置");
			Voice_Two.setText("未设置");
			Voice_Three.setText("未设置");
			Voice_Four.setText("未设置");
			Voice_Five.setText("未设置");
		}
      
      	cursor1.close();
      	db1.close();
        dbHelper1.close();
    	
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		 // Reloading here refreshes the labels every time the screen becomes visible, including
		 // after returning from an editor.
		 findSqlite_voiceStr();
	}

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        case R.id.voice_back:
      	  // The flag is cleared before the timer stops, so a success arriving afterwards is not
      	  // reported to this screen.
      	  Start_Show_Flag = false;
      	  task.cancel();
      	  timer.cancel();
      	  
      	   finish();     	  
      	   break;
      	   
        case R.id.vioce_layout_one://0
      	   
       	  // Each slot passes its index as a string, "0" to "4", which the editor maps back to the
       	  // Position column.
       	  jumpIntent("0");
       	  break;
       	  
        case R.id.vioce_layout_two://1
      	  
          jumpIntent("1");
        	  break;
        	  
        case R.id.vioce_layout_three://2
      	 
        	  jumpIntent("2");
              
        	  break;
      	  
        case R.id.vioce_layout_four://3
         
        	  jumpIntent("3");
        	  break; 
      	  
        case R.id.vioce_layout_five://4
		 
      	  jumpIntent("4");
        	  break;      	  
        default:
      	  
      	  break;
        }     
}


    /**
     * Opens VoiceSetStepone with request code 2; onActivityResult reacts only to that code.
     */
    private void jumpIntent(String data)
    {
    	Intent intent = new Intent();
		 intent.setClass(this, VoiceSetStepone.class);
		 intent.putExtra("voicenum", data);	 
         startActivityForResult(intent, 2);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data){

    switch(requestCode)
    {
    case 2:
        // A null Intent means the editor set no result, so the labels are left as they are.
        if(data!=null)
        {
        	findSqlite_voiceStr();
        }
    	break;
    default:
    	break;
    }
    }

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		switch(v.getId()){
    	case R.id.check_send_voice:
    	
    		// Only switching on sends; switching off, whether by the user or by the Handler, is
    		// ignored.
    		if(isChecked)
    		{	    						
    			//查询数据库
    			SqliteDataHelper dbHelper1 = new SqliteDataHelper(this,"VoiceData");
    	    	SQLiteDatabase db1 = dbHelper1.getReadableDatabase();  	    	 
    	    	Cursor cursor1;
    	    	
    	    	
    	    	// As in findSqlite_voiceStr, this query only tests for an empty table; with no
    	    	// rows the list stays empty and "[]" is sent.
    	    	cursor1 = db1.rawQuery("select * from SettingVoiceData", null);
    	    	
    	    	List<VoiceLinkValue> voicelist = new ArrayList<VoiceLinkValue>();
    	      	if (cursor1.moveToNext()) {		
    	      		
    	      		for(int i=0;i<5;i++)
    	      		{
    	      			cursor1.close();
    	      			cursor1 = db1.rawQuery("select *from SettingVoiceData where Position = "+i, null);
        	      		if(cursor1.moveToNext()){
        	      			String ID="";
        	      			VoiceLinkValue vlv;
        	      			// Slot positions 0 to 4 map to the ID strings "18" to "22"; for
        	      			// example, the row with Position 2 is sent with ID "20".
        	      			switch (cursor1.getInt(cursor1.getColumnIndex("Position"))) {
							case 0:
								ID = "18";
								break;
							case 1:
								ID = "19";
								break;
							case 2:
								ID = "20";
								break;
							case 3:
								ID = "21";
								break;
							case 4:
								ID = "22";
								break;
								
							default:
								break;
							}
        	      			
        	      			String voice_str = cursor1.getString(cursor1.getColumnIndex("Voice_Str"));
        	      			// The bit masks are stored as integers but sent as decimal strings, so
        	      			// a LinkData of 5 becomes "5".
        	      			String linkdata = cursor1.getInt(cursor1.getColumnIndex("LinkData"))+"";
        	      			String statedata = cursor1.getInt(cursor1.getColumnIndex("StateData"))+"";
        	      			
        	      			
        	      			
        	      			vlv = new VoiceLinkValue(ID,linkdata,voice_str,statedata);
        	      			
        	      			
        	      			voicelist.add(vlv);
        	      			
        	      		}
    	      			
    	      		}    	      		
    	      	}
    	      	cursor1.close();
    	      	db1.close();
    	        dbHelper1.close();
    	        
    	      	
    	        if(voicelist!=null)
    	        {
    	        // 创建json格式的数据
    	     	//json转化
    	     	String sendjson = JSON.toJSONString(voicelist);
    	      	
    	      	// The JSON is also kept in the shared static field before JsonStrCut is called
    	      	// with it.
    	      	BluetoothTools.Voice_Distinguish_Json = sendjson;
        		BluetoothTools.JsonStrCut(BluetoothTools.Voice_Distinguish_Json);
        		// Setting the flag lets the timer start watching for VOICE_SUCC_Flag.
        		Start_Show_Flag = true;
        		Voice_State.setText("正在发送中");
    	        }
    	      	  	       		
    		}   		
    		
    		break;
    	default:
    		break;
    	}
		
	}
}
