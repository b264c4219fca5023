/*
 * Binds a list of string maps, one per RFID card, to rows of the rfidlist layout. getView fills
 * each row's two text fields from the "cardvalue" and "cardnum" entries. It reads "cardlink" as an
 * integer bit mask that picks one of two drawables for each of six icons, and it picks the card
 * background from the "background" word. Each inflated row keeps its child views in a Holder set
 * as its tag, and every row view created is also appended to holderlist.
 */
package com.example.tabset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.nocfragment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RFIDAdapter extends BaseAdapter{
	/**
	 * Backing rows, read by position. The caller's list itself is kept, and each map must hold the
	 * cardlink and background keys, or getView throws.
	 */
	List<HashMap<String,String>> listdata;
	Context context;
	/**
	 * Map keys read by getView; they must match the keys the caller puts into each row map.
	 */
	String background ="background";
	String cardvalue = "cardvalue";
	String cardnum = "cardnum";
	String cardlink = "cardlink";
	
	/**
	 * Highest position served from holderlist instead of a new inflate; -1 means no position
	 * qualifies.
	 */
	private int index = -1;
	
	public RFIDAdapter(Context context,List<HashMap<String,String>> listdata) {
		this.context=context;
		this.listdata=listdata;
		holderlist=new ArrayList<View>();
	}

	public int getCount() {
		return listdata.size();
	}
	
	public Object getItem(int i){
		return listdata.get(i);
	}

	
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int i, View v, ViewGroup group) {
		Holder holder;
		View view;
		// Positions up to index reuse the view stored at the same position in holderlist, which
		// relies on the i-th view added there belonging to position i. The recycled view v is not
		// consulted in either branch.
		if(i==index||i<index){
			holder = (Holder)holderlist.get(i).getTag();
			view =holderlist.get(i);
		}
		else{  
			   holder =new Holder();
			   view = LayoutInflater.from(context).inflate(R.layout.rfidlist, null);
			   
			   holder.RFIDimgview = (RelativeLayout)view.findViewById(R.id.rfid_layout_re);
			   holder.RFIDCardValuetextview = (TextView)view.findViewById(R.id.rfid_card_value);
			   holder.RFIDCardNumtextView = (TextView)view.findViewById(R.id.rfid_card_num);
			   
			   holder.Image_rfid_view_01 = (ImageView)view.findViewById(R.id.image_rfid_view_01);
			   holder.Image_rfid_view_02 = (ImageView)view.findViewById(R.id.image_rfid_view_02);
			   holder.Image_rfid_view_03 = (ImageView)view.findViewById(R.id.image_rfid_view_03);
			   holder.Image_rfid_view_04 = (ImageView)view.findViewById(R.id.image_rfid_view_04);
			   holder.Image_rfid_view_05 = (ImageView)view.findViewById(R.id.image_rfid_view_05);
			   holder.Image_rfid_view_06 = (ImageView)view.findViewById(R.id.image_rfid_view_06);
			   
			   view.setTag(holder);
			   holderlist.add(view); 
		     }
		
		holder.RFIDCardValuetextview.setText(listdata.get(i).get(cardvalue)); //赋值
		holder.RFIDCardNumtextView.setText(listdata.get(i).get(cardnum));
		
		// cardlink must be a decimal integer string, since null or other text makes parseInt throw
		// NumberFormatException. Bits 0 to 5 each drive one icon: a set bit picks the l drawable
		// and a clear bit the b drawable. For example, 5 (binary 101) lights icons 1 and 3 and
		// leaves 2, 4, 5 and 6 on b. Higher bits are ignored.
		int datalink = Integer.parseInt(listdata.get(i).get(cardlink));
		
		if((datalink&0x01)==1)
		{
			holder.Image_rfid_view_01.setBackgroundResource(R.drawable.rfid_button_l_01);
		}
		else 
		{
			holder.Image_rfid_view_01.setBackgroundResource(R.drawable.rfid_button_b_01);
		}
		if(((datalink>>1)&0x01)==1)
		{
			holder.Image_rfid_view_02.setBackgroundResource(R.drawable.rfid_button_l_02);
		}
		else 
		{
			holder.Image_rfid_view_02.setBackgroundResource(R.drawable.rfid_button_b_02);
		} 
		if(((datalink>>2)&0x01)==1)
		{
			holder.Image_rfid_view_03.setBackgroundResource(R.drawable.rfid_button_l_03);
		}
		else 
		{
			holder.Image_rfid_view_03.setBackgroundResource(R.drawable.rfid_button_b_03);
		} 
		if(((datalink>>3)&0x01)==1)
		{
			holder.Image_rfid_view_04.setBackgroundResource(R.drawable.rfid_button_l_04);
		}
		else 
		{
			holder.Image_rfid_view_04.setBackgroundResource(R.drawable.rfid_button_b_04);
		} 
		if(((datalink>>4)&0x01)==1)
		{
			holder.Image_rfid_view_05.setBackgroundResource(R.drawable.rfid_button_l_05); 
		}
		else 
		{
			holder.Image_rfid_view_05.setBackgroundResource(R.drawable.rfid_button_b_05);
		} 
        if(((datalink>>5)&0x01)==1)
        {
        	holder.Image_rfid_view_06.setBackgroundResource(R.drawable.rfid_button_l_06);
		}
		else 
	    {
			holder.Image_rfid_view_06.setBackgroundResource(R.drawable.rfid_button_b_06);
		} 
		
		// A null value throws NullPointerException from the string switch, and a word other than
		// one to five leaves the current background unchanged.
		switch(listdata.get(i).get(background))
		{
		   case"one":
			   holder.RFIDimgview.setBackgroundResource(R.drawable.rfid_card1);
			   break;
		   case"two":
			   holder.RFIDimgview.setBackgroundResource(R.drawable.rfid_card2);
			   break;
		   case"three":
			   holder.RFIDimgview.setBackgroundResource(R.drawable.rfid_card3);
			   break;
		   case"four":
			   holder.RFIDimgview.setBackgroundResource(R.drawable.rfid_card4);
			   break;
		   case"five":
			   holder.RFIDimgview.setBackgroundResource(R.drawable.rfid_card5);
			   break;
		}		
		return view;
	}
	
	/**
	 * Every row view created by getView, in creation order; nothing removes entries.
	 */
	List<View> holderlist;

	/**
	 * Child views of one inflated row, found once and stored as that row's tag.
	 */
	class Holder {
		public RelativeLayout RFIDimgview;
		public TextView RFIDCardValuetextview;
		public TextView RFIDCardNumtextView; 
		
		public ImageView Image_rfid_view_01;
	    public ImageView Image_rfid_view_02;
		public ImageView Image_rfid_view_03;
		public ImageView Image_rfid_view_04;
		public ImageView Image_rfid_view_05;
		public ImageView Image_rfid_view_06;
	  }
}
