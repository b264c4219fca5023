/*
 * Lets the user pick up to four images from a grid of file paths and returns the picked paths to
 * the caller. onCreate takes a FileTraversal from the "data" extra and gives its filecontent list
 * to ImgsAdapter, whose item clicks arrive in onItemClickClass. That handler flips the item's
 * checkbox, keeps filelist and count in step, and updates the "n/4" title and the finish button.
 * The finish button puts filelist into the result intent and closes the activity.
 */
package com.example.photoshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nocfragment.R;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class ImgsActivity extends Activity implements View.OnClickListener {
	GridView imgGridView;
	ImgsAdapter imgsAdapter;
	Bundle bundle;
	FileTraversal fileTraversal;
	Button D_Back_Click,Add_Photo_Show;
	TextView Photo_Title;
	/**
	 * Number of currently checked images; new picks are only accepted while it is below 4, and it
	 * is shown as "count/4".
	 */
	int count=0;
	Util util;
	/**
	 * Paths of the checked images in the order they were picked; this is the list the finish
	 * button returns.
	 */
	ArrayList<String> filelist;
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogrally);
		imgGridView=(GridView) findViewById(R.id.gridView1);
		bundle=getIntent().getExtras();
		// The launching intent must carry a Parcelable FileTraversal under "data", because its
		// filecontent is read on the next line.
		fileTraversal=bundle.getParcelable("data");	
		imgsAdapter=new ImgsAdapter(this, fileTraversal.filecontent,onItemClickClass,2);
		imgGridView.setAdapter(imgsAdapter);
		
		Photo_Title = (TextView) findViewById(R.id.photo_title);
		
		Add_Photo_Show = (Button) findViewById(R.id.add_photo_show);
		Add_Photo_Show.setOnClickListener(this);
		
		D_Back_Click = (Button) findViewById(R.id.d_back_click);
		D_Back_Click.setOnClickListener(this);
		
		hashImage=new HashMap<Integer, ImageView>();
		filelist=new ArrayList<String>();
		
		util=new Util(this);
	}

	/**
	 * Builds a detached ImageView for filepath and passes the view, imgCallBack and the path to
	 * util.imgExecute. imgCallBack's resultImgCall puts any bitmap it receives on the view it is
	 * given. Clicking the view runs ImgOnclick for the same checkbox, and the index argument is
	 * not read.
	 */
	public ImageView iconImage(String filepath,int index,CheckBox checkBox ) throws FileNotFoundException{		
		ImageView imageView=new ImageView(this);	
		imageView.setBackgroundResource(R.drawable.imgbg);
		imageView.setAlpha(100.0f);
		util.imgExecute(imageView, imgCallBack, filepath);
	imageView.setOnClickListener(new ImgOnclick(filepath, checkBox));

		return imageView;
	}

	ImgCallBack imgCallBack=new ImgCallBack() {
		
		@Override
		public void resultImgCall(ImageView bitimg,Bitmap bitmap) {
		      bitimg.setImageBitmap(bitmap);			
		}
	};
	
	
	class ImgOnclick implements android.view.View.OnClickListener{

		String filepath;
		CheckBox checkBox;
		public ImgOnclick(String filepath,CheckBox checkBox) {
			
			this.filepath=filepath;
			this.checkBox = checkBox;
		}
		
		@Override
		public void onClick(View v) {
			// Clicking a built thumbnail unchecks its grid checkbox and drops its path from
			// filelist.
			checkBox.setChecked(false);
			if(count > 0){
			
				Add_Photo_Show.setVisibility(View.VISIBLE);
				Photo_Title.setText(count+"/4");
			}else{

				Photo_Title.setText("");
			}
			filelist.remove(filepath);
			
			
			
		}
		
	}
	
	
	/**
	 * Thumbnail views built for checked items, keyed by grid position.
	 */
	HashMap<Integer, ImageView> hashImage;
	ImgsAdapter.OnItemClickClass onItemClickClass = new ImgsAdapter.OnItemClickClass() {
		
		@Override
		public void OnItemClick(View v, int Position, CheckBox checkBox) {
		
			 // Position indexes the same filecontent list the adapter was built from.
			 String filepath =  fileTraversal.filecontent.get(Position);
			// Below the limit a click toggles the item: a checked item is unchecked and removed,
			// and an unchecked one is checked, gets a thumbnail and is added. For example, with
			// count 2 a new pick makes count 3 and the title "3/4".
			if(count<4){
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
					filelist.remove(filepath);
					count--;
					if(count > 0){
						Add_Photo_Show.setVisibility(View.VISIBLE);
						Photo_Title.setText(count+"/4");
					}else{
						Add_Photo_Show.setVisibility(View.INVISIBLE);
						Photo_Title.setText("");
					}
					
				}else{
					try {
						checkBox.setChecked(true);
						ImageView imageView = iconImage(filepath,Position, checkBox);
						if(imageView != null){
							hashImage.put(Position, imageView);
							filelist.add(filepath);
							count ++;

							if(count > 0){
								Add_Photo_Show.setVisibility(View.VISIBLE);
								Photo_Title.setText(count+"/4");
							}else{
								Photo_Title.setText("");
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}

			}else{

				// At the limit only unchecking is allowed, so count 4 drops to 3 and the title
				// reads "3/4". A new pick only shows a toast and changes nothing.
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
					filelist.remove(filepath);
					count--;
					if(count > 0){
						Add_Photo_Show.setVisibility(View.VISIBLE);
						Photo_Title.setText(count+"/4");
					}else{
						Add_Photo_Show.setVisibility(View.INVISIBLE);
						Photo_Title.setText("");
					}
					
				}else{
					Toast.makeText(ImgsActivity.this, "最多只能选择四张图片!", Toast.LENGTH_SHORT).show();
				}
			
			}
			
			
		
			
		}
	};
	
	
	class BottomImgIcon implements AdapterView.OnItemClickListener{

		int index;
		public BottomImgIcon(int index) {
			this.index=index;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
		
	}
	
	public void tobreak(View view){
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_back_click://返回
		{
			finish();
		}
			break;
		case R.id.add_photo_show://完成选择
		{
			Intent i=new Intent(this,ImgFileListActivity.class);
			// filelist goes back as a Serializable ArrayList under "result" with result code 1, so
			// a caller that used startActivityForResult receives it in onActivityResult.
			i.putExtra("result", filelist);
			setResult(1, i);
			finish();
		}
			break;
			
		default:
			break;
		}
		
	}
	
}
