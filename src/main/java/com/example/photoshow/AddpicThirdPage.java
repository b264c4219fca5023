/*
 * Lets the user choose between four built-in pictures and four pictures picked from local storage,
 * and stores the choice in the SettingPhotoFilePath table of the "AddPhotos" database. onCreate
 * shows small previews of the built-in pictures. Tapping the second layout switches to local mode
 * and opens ImgFileListActivity, and the list of paths it returns fills the grid through
 * ImgsAdapter. Check_Local_Photo_Flag holds the mode, set by opening the picker and cleared by
 * checking the toggle. The add button stores four local paths, or in default mode empties the
 * table and the static BluetoothTools paths, and returns a label with result code 2.
 */
package com.example.photoshow;

import Bluetooth.BluetoothTools;

import Sqlite.SqliteDataHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.nocfragment.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddpicThirdPage extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	private Button Photo_Back_Click;
	private Button Photo_Add;
	private CheckBox CheckBox1,CheckBox2,CheckBox3,CheckBox4;
	private ToggleButton check_local_pic;
	private boolean Check_Local_Photo_Flag = false;
	private RelativeLayout checkpic_layout_two;
	GridView imgGridView;// 图片列表显示
	ImgsAdapter imgsAdapter;
	
	private ImageView Imagepic_One,Imagepic_Two,Imagepic_Three,Imagepic_Four;
	private int count = 0;
	
	/**
	 * Keeps only the last bitmap decoded in onCreate, the fourth preview, and that is the one
	 * onDestroy recycles.
	 */
	Bitmap bm ;
	HashMap<Integer,ImageView> hashImage;
	/**
	 * Paths returned by the picker, in the order given; indexes 0 to 3 are saved as FilePathOne to
	 * FilePathFour.
	 */
	ArrayList<String> listfile = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pic_thirdpage);
		
		Photo_Back_Click = (Button) findViewById(R.id.photo_back_click_pic);
		Photo_Back_Click.setOnClickListener(this);
		Photo_Add = (Button) findViewById(R.id.photo_add_pic);
		Photo_Add.setOnClickListener(this);
		
		CheckBox1 = (CheckBox) findViewById(R.id.checkBox_one);
		CheckBox2 = (CheckBox) findViewById(R.id.checkBox_two);
		CheckBox3 = (CheckBox) findViewById(R.id.checkBox_three);
		CheckBox4 = (CheckBox) findViewById(R.id.checkBox_four);
		check_local_pic = (ToggleButton)findViewById(R.id.check_local_pic);
		check_local_pic.setOnCheckedChangeListener(this);
		imgGridView = (GridView) findViewById(R.id.gridView_add);
		
		Imagepic_One = (ImageView) findViewById(R.id.imagepic_one);
		Imagepic_Two = (ImageView) findViewById(R.id.imagepic_two);
		Imagepic_Three = (ImageView) findViewById(R.id.imagepic_three);
		Imagepic_Four = (ImageView) findViewById(R.id.imagepic_four);
		checkpic_layout_two = (RelativeLayout) findViewById(R.id.checkpic_layout_two);
		checkpic_layout_two.setOnClickListener(this);
		bm = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_pic1, 100, 100);
		Imagepic_One.setImageBitmap(bm);
		bm = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_pic2, 100, 100);
		Imagepic_Two.setImageBitmap(bm);
		bm = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_pic3, 100, 100);
		Imagepic_Three.setImageBitmap(bm);
		bm = decodeSampledBitmapFromResource(getResources(), R.drawable.bg_pic4, 100, 100);
		Imagepic_Four.setImageBitmap(bm);
		
	}
	 /**
	  * Always decodes at a sample size of 12, so reqWidth and reqHeight do not affect the result
	  * and the bounds-only first pass just fills options. A 1200 by 1200 picture comes out near
	  * 100 by 100, though the decoder may round the factor to a power of two.
	  */
	 public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {  
	        // First decode with inJustDecodeBounds=true to check dimensions  
	        final BitmapFactory.Options options = new BitmapFactory.Options();  
	        options.inJustDecodeBounds = true;  
	        BitmapFactory.decodeResource(res, resId, options);  
	       
	        options.inSampleSize = 12;  
	        // Decode bitmap with inSampleSize set  
	        options.inJustDecodeBounds = false;  
	        return BitmapFactory.decodeResource(res, resId, options);  
	    }  
	@Override
    protected void onDestroy() {  
        super.onDestroy();  
        bm.recycle();//不再需要Bitmap时，释放掉所占的内存  
    }    
	/**
	 * Grid tap callback, handed only to ImgsAdapter. When the tapped item's box is checked, the
	 * first entry equal to its path is removed from listfile and the grid is refreshed. Then every
	 * row of SettingPhotoFilePath is deleted, so an earlier saved local choice is gone until four
	 * pictures are saved again. Empty paths are ignored.
	 */
	ImgsAdapter.OnItemClickClass onItemClickClass = new ImgsAdapter.OnItemClickClass() {

		@Override
		public void OnItemClick(View v, int Position,CheckBox checkBox) {
			String filepath = listfile.get(Position);
			if(!filepath.equals("")){
				if(checkBox.isChecked()){
					//同时也要将listfile里面的对应位置的图片也要删除掉
					listfile.remove(filepath);
					imgsAdapter.notifyDataSetChanged();
					SqliteDataHelper dbhHelper = new SqliteDataHelper(AddpicThirdPage.this, "AddPhotos");
					SQLiteDatabase db = dbhHelper.getReadableDatabase();
					Cursor cursor = db.rawQuery("select *from SettingPhotoFilePath", null);
					if(cursor.moveToNext()){
						SQLiteDatabase db1 = dbhHelper.getWritableDatabase();	
						db1.execSQL("delete from SettingPhotoFilePath");
						db1.close();
					}
					cursor.close();
					db.close();
					dbhHelper.close();
				}
			}
		}		
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.photo_back_click_pic://不保存任何数据，返回主界面
			finish();
			break;
		case R.id.photo_add_pic://保存所选图片路径（或清除以使用默认图片），并返回结果
			if(Check_Local_Photo_Flag == true)//使用本地存储图片的数据
			{
				// Local mode saves only with exactly four paths; with any other count, or a null
				// list from the picker, the button does nothing and the page stays open.
				if(listfile != null && listfile.size() == 4)
				{
					int ID = 1;
					SqliteDataHelper dbHelper = new SqliteDataHelper(AddpicThirdPage.this, "AddPhotos");
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					Cursor cursor = db.rawQuery("select *from SettingPhotoFilePath where ID = "+ID, null);
					if(cursor.moveToNext()){
						SQLiteDatabase wdb = dbHelper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("FilePathOne", listfile.get(0));	
						values.put("FilePathTwo", listfile.get(1));	
						values.put("FilePathThree", listfile.get(2));	
						values.put("FilePathFour", listfile.get(3));	
						wdb.update("SettingPhotoFilePath", values, "ID = ?",new String[]{"1"} );
						values.clear();				
						wdb.close();
					}else{			
						SQLiteDatabase wdb = dbHelper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("ID", 1);
						values.put("FilePathOne", listfile.get(0));	
						values.put("FilePathTwo", listfile.get(1));	
						values.put("FilePathThree", listfile.get(2));	
						values.put("FilePathFour", listfile.get(3));	
						wdb.insert("SettingPhotoFilePath", null, values);
						values.clear();			
						wdb.close();
					}
					cursor.close();
					db.close();			
					Intent it = new Intent(AddpicThirdPage.this,AddpicFirstPage.class);
					it.putExtra("textname", "已选择相册4张照片");
					setResult(2,it);
					finish();
				}
				// This break keeps local mode out of the default-picture branch below.
				break;
			}
			// Reached only in default mode; clearing the table and the four static copies leaves
			// no saved local path behind.
			SqliteDataHelper dbhHelper = new SqliteDataHelper(AddpicThirdPage.this, "AddPhotos");
			SQLiteDatabase db = dbhHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select *from SettingPhotoFilePath", null);
			if(cursor.moveToNext()){
				SQLiteDatabase db1 = dbhHelper.getWritableDatabase();	
				db1.execSQL("delete from SettingPhotoFilePath");
				db1.close();
			}
			cursor.close();
			db.close();
			dbhHelper.close();
			BluetoothTools.File_Path_One = "";
			BluetoothTools.File_Path_Two = "";
			BluetoothTools.File_Path_Three = "";
			BluetoothTools.File_Path_Four = "";
			Intent it = new Intent(AddpicThirdPage.this,AddpicFirstPage.class);
			it.putExtra("textname", "已选择默认4张照片");
			setResult(2,it);
			
			finish();
			break;
		case R.id.checkpic_layout_two:
			// Unchecking the toggle reaches onCheckedChanged only if it was checked, and that
			// branch just clears the boxes without touching the mode; the boxes are also cleared
			// here for the case where it was already off.
			Check_Local_Photo_Flag = true;//更改之前的点击默认加载图片的数据
			check_local_pic.setChecked(false);
			CheckBox1.setChecked(false);
			CheckBox2.setChecked(false);
			CheckBox3.setChecked(false);
			CheckBox4.setChecked(false);
			Intent intent = new Intent();
			intent.setClass(AddpicThirdPage.this,  com.example.photoshow.ImgFileListActivity.class);
			startActivityForResult(intent,1);
			break;
		default:
			break;
		}
	}
	/**
	 * Checking the toggle selects default mode and ticks all four boxes; unchecking only clears
	 * them and leaves the mode as it was.
	 */
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		switch(v.getId()){
		case R.id.check_local_pic:
			if(isChecked){
				Check_Local_Photo_Flag = false;//更改之前的图片为一键加载的各分图片状态
				CheckBox1.setChecked(true);
				CheckBox2.setChecked(true);
				CheckBox3.setChecked(true);
				CheckBox4.setChecked(true);
			}else{
				CheckBox1.setChecked(false);
				CheckBox2.setChecked(false);
				CheckBox3.setChecked(false);
				CheckBox4.setChecked(false);
			}
			break;
		default:
			break;
		}	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case 1:
			// The picker's result code is ignored; null data, as when it finishes without a
			// result, keeps the previous list and grid.
			if( data != null)
			{
				//读取所选照片路径并显示在列表中
				listfile = data.getStringArrayListExtra("result");
				// A new adapter replaces the old one each time, since the callback looks up
				// listfile by the grid position it receives.
				imgsAdapter = new ImgsAdapter(this, listfile,onItemClickClass,1);//导入适配器				
				imgGridView.setAdapter(imgsAdapter);
			}
			break;
		default:
			break;			
		}
	}
}
