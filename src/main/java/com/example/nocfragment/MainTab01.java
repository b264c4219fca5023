/*
 * Shows a four-page swipeable image carousel with a title line and four indicator dots.
 * onCreateView inflates the tab, binds the dots and title, then initView builds the four page
 * views and the adapter that the ViewPager draws from. Each time a page is selected, all dots are
 * reset and the title is re-read from BluetoothTools.Title_Name. The selected page's dot is then
 * highlighted and its image reloaded, either from that page's file path in BluetoothTools or from
 * a bundled drawable when the path is empty. currentIndex is shared by the adapter and the
 * listener and records the last selected page.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class MainTab01 extends Fragment {

	private Imageview01 mImage01;
	private Imageview02 mImage02;
	private Imageview03 mImage03;
	private Imageview04 mImage04;
	
	/**
	 * Found inside the four inflated page layouts by initView; onPageSelected sets page n's bitmap
	 * on the matching field.
	 */
	private ImageView Image_View01;
    private ImageView Image_View02;
    private ImageView Image_View03;
    private ImageView Image_View04;
    
    private ViewPager mViewPager;  
    private List<View> mViews; //viewpager的内容  
    
    private PagerAdapter mAdapter;  
    
    private LayoutInflater mInflater;//解析视窗容器  
    
    private TextView Mtab_Title_01;//滚动条标题
    
    /**
     * An int field, so it starts at 0 and instantiateItem treats the first page as current until a
     * swipe happens.
     */
    private int currentIndex;//滚动条下标
    
    //滚动条的位图
    ImageView Point_One;
	/**
	 * Indices 0..3 match the page order in mViews; restimageview clears all four, then exactly one
	 * is set to the selected drawable.
	 */
	ImageView Point_Two;
	ImageView Point_Three;
	ImageView Point_Four;

	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	        Bundle savedInstanceState) {  
	    // Inflated without attaching (false) because the fragment framework attaches the returned
	    // view to container itself.
	    View messageLayout= inflater.inflate(R.layout.main_tab_01,  
	            container, false);  
	    initTextViews(messageLayout);  
	    return messageLayout;  
	}  
	private void initTextViews(View v) {  
	// Order matters here: mInflater must exist before initView inflates the pages, and initView
	// must build mAdapter before setAdapter, or a null adapter is passed to the pager.
	mInflater = LayoutInflater.from(getActivity()); 
	
	//滚动条位图关联
	mViewPager=(ViewPager)v.findViewById(R.id.id_viewpager);
	Point_One = (ImageView)v.findViewById(R.id.pointone);
	Point_Two = (ImageView)v.findViewById(R.id.pointtwo);
	Point_Three = (ImageView)v.findViewById(R.id.pointthree);
	Point_Four = (ImageView)v.findViewById(R.id.pointfour);
	Mtab_Title_01 = (TextView)v.findViewById(R.id.mtab_title_01);
	// Initial title; onStart and restimageview re-read the same static field, so a later change in
	// BluetoothTools shows up.
	Mtab_Title_01.setText(BluetoothTools.Title_Name);

    initView();  
    
    mViewPager.setAdapter(mAdapter);
    
    mViewPager.setOnPageChangeListener(mViewPageChangeListener);
	} 
	
	  @Override
	  public void onStart() {
	        super.onStart();	     
	        // Re-read on every start, so a name changed while the fragment was stopped is shown on
	        // return.
	        Mtab_Title_01.setText(BluetoothTools.Title_Name);
	    } 
	
	/**
	 * Decodes the image behind the URI in two passes with a fixed subsampling factor of 5; Android
	 * rounds factors down to a power of two, so a 4000x3000 photo comes out at about 1000x750.
	 * Throws FileNotFoundException when the resolver cannot open the URI; an IOException on close
	 * is only logged.
	 */
	public Bitmap getPathBitmap(Uri imageFilePath, int dw, int dh) throws FileNotFoundException
	{
		BitmapFactory.Options op = new BitmapFactory.Options();  
		//只读取图片尺寸，不加载像素
		op.inJustDecodeBounds = true;  
		InputStream in = this.getActivity().getContentResolver().openInputStream(imageFilePath);
		// With inJustDecodeBounds true, no bitmap is returned and only op's size fields are
		// filled; bmp is overwritten below.
		Bitmap bmp = BitmapFactory.decodeStream(in, null, op);
		op.inSampleSize = 5;
		op.inJustDecodeBounds = false; 
		// A second stream is opened because the bounds pass has already read through the first
		// one.
		InputStream in2 = this.getActivity().getContentResolver().openInputStream(imageFilePath);
		bmp = BitmapFactory.decodeStream(in2, null, op);
		try {
			in.close();
			in2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	//按固定采样率解码资源图片
	public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,int reqWidth, int reqHeight) {

		// Same two-pass pattern for a bundled drawable, with a fixed factor of 2 that halves each
		// side, e.g. a 1080x1920 drawable becomes 540x960.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		
		//设置Ture，读取Bitmap的尺寸大小
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(res, resId, options);
		// 固定的inSampleSize
		options.inSampleSize = 2;
		// 设置我们需要真正的去解码,构造Bitmap
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);		 
	}
	
	//滚动条复位
	private void restimageview(){
		// Runs before a dot is highlighted, so exactly one dot ends up selected; it also refreshes
		// the title each time.
		Mtab_Title_01.setText(BluetoothTools.Title_Name);
		Point_One.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Two.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Three.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Four.setBackgroundResource(R.drawable.bg_point1_nor);	
	}
	  
    @Override  
public void onStop() {  
    super.onStop();  
    }  

    /** 
    * ViewPager通过PagerAdapter对象加载数据 
    *  
    */  
    private void initView(){  
        // The pages are inflated once and kept for the fragment's lifetime; the adapter adds and
        // removes these same View objects, so bitmaps set on Image_View01..04 stay on them across
        // swipes.
        mViews = new ArrayList<View>();  
      
        // With a null parent the pages stay detached here; instantiateItem adds them to the
        // pager's container.
        View First=mInflater.inflate(R.layout.imageview_01, null);
        View Second=mInflater.inflate(R.layout.imageview_02, null);
        View Last=mInflater.inflate(R.layout.imageview_03, null);
        View NO=mInflater.inflate(R.layout.imageview_04, null);
        
        Image_View01 = (ImageView)First.findViewById(R.id.image_01);
        Image_View02 = (ImageView)Second.findViewById(R.id.image_02);
        Image_View03 = (ImageView)Last.findViewById(R.id.image_03);
        Image_View04 = (ImageView)NO.findViewById(R.id.image_04);

        // Insertion order defines positions 0..3, which must match the dot order and the switch
        // cases in onPageSelected.
        mViews.add(First);  
        mViews.add(Second);  
        mViews.add(Last);
        mViews.add(NO);
              
        mAdapter=new PagerAdapter(){  
            //销毁position位置的界面          
            @Override  
            public void destroyItem(ViewGroup container, int position, Object object) 
            {  
                // Must mirror instantiateItem: a cached view is re-added later, and addView throws
                // if the child still has a parent.
                container.removeView(mViews.get(position));  
            }  
  
            // 实例化position位置的界面            
            @Override  
            public Object instantiateItem(ViewGroup container, final int position) {  
                View v=mViews.get(position);  
                container.addView(v); 
                // Checks currentIndex, not position, so any page built while the index is 0
                // highlights the first dot and loads the first image; ViewPager does not call
                // onPageSelected for its initial page.
                if(currentIndex==0){
					restimageview();
					Point_One.setBackgroundResource(R.drawable.bg_point1_sel);
					//加载获取到的背景照片或者默认背景照片
					if(!BluetoothTools.File_Path_One.equals("")){	
						//按采样率读取绝对路径的图片，不一次性全部加载到内存中
						Bitmap bm;
						try {
							bm = getPathBitmap(Uri.fromFile(new File(BluetoothTools.File_Path_One)),100,100);
							Image_View01.setImageBitmap(bm); 
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					else{
						Bitmap bm = decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_pic1,100,100);
						Image_View01.setImageBitmap(bm); // 改变ImageView中图片的内容
					}
				}
                // The view is returned as its own key, which is what lets isViewFromObject compare
                // by identity.
                return v;  
            }  
  
          //v:页面视图    arg1:instantiateItem返回的对象   
            @Override  
            public boolean isViewFromObject(View v, Object arg1) {  
                return v==arg1;  
            }  
              
            //获得当前界面数  
            @Override  
            public int getCount() {  
                // Always 4, the list size fixed in initView.
                return mViews.size();  
            }  
        };  
    }
    
  //处理滑动事件
  	ViewPager.OnPageChangeListener mViewPageChangeListener=new ViewPager.OnPageChangeListener() {  
          
          //滑到另一个布局时的调用,arg0 为选中页面的下标  
          @Override  
          public void onPageSelected(int arg0) {  
        	  // Resets all dots and the title first; the case below then highlights one dot and
        	  // decodes that page's image again. Example: swiping to the third page gives arg0 =
        	  // 2, which selects Point_Three and loads File_Path_Three, or bg_pic3 when that path
        	  // is empty.
        	  restimageview();
        	  switch(arg0){
				case 0: 
					Point_One.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_One.equals("")){	
						Bitmap bm;
						try {
							bm = getPathBitmap(Uri.fromFile(new File(BluetoothTools.File_Path_One)),100,100);
							Image_View01.setImageBitmap(bm); 
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					else{
						Bitmap bm = decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_pic1,100,100);
						Image_View01.setImageBitmap(bm); // 改变ImageView中图片的内容
					}
					break;
				case 1:
					Point_Two.setBackgroundResource(R.drawable.bg_point1_sel);
					// Same steps as case 0, using the second path and bg_pic2. Decoding on every
					// selection means a path changed in BluetoothTools takes effect on the next
					// swipe.
					if(!BluetoothTools.File_Path_Two.equals("")){	
						Bitmap bm;
						try {
							bm = getPathBitmap(Uri.fromFile(new File(BluetoothTools.File_Path_Two)),100,100);
							Image_View02.setImageBitmap(bm); 
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					else{
						Bitmap bm = decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_pic2,100,100);
						Image_View02.setImageBitmap(bm); // 改变ImageView中图片的内容
					}
					break;
				case 2:
					Point_Three.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_Three.equals("")){	
						Bitmap bm;
						try {
							bm = getPathBitmap(Uri.fromFile(new File(BluetoothTools.File_Path_Three)),100,100);
							Image_View03.setImageBitmap(bm); 
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					else{
						Bitmap bm = decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_pic3,100,100);
						Image_View03.setImageBitmap(bm); // 改变ImageView中图片的内容
					}					
					break;
				case 3:
					Point_Four.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_Four.equals("")){	
						Bitmap bm;
						try {
							bm = getPathBitmap(Uri.fromFile(new File(BluetoothTools.File_Path_Four)),100,100);
							Image_View04.setImageBitmap(bm); 
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					else{
						Bitmap bm = decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_pic4,100,100);
						Image_View04.setImageBitmap(bm); // 改变ImageView中图片的内容
					}					
					break;
				}
			  // Set after the image load, so pages instantiated from now on see the new index; any
			  // value other than 0 stops instantiateItem from loading images.
			  currentIndex = arg0;  
          } 
//arg0:当前页面，即你点击滑动的页面      arg1:当前页面偏移的百分比      arg2:当前页面偏移的像素位置  
          @Override  
          public void onPageScrolled(int arg0, float arg1, int arg2) {  
              
          }  
  
//arg0 ==1的时表示正在拖动，
//arg0 ==2的时表示正在自动滑向目标页，
//arg0 ==0的时表示什么都没做，就是停在那。  
          @Override  
          public void onPageScrollStateChanged(int arg0) {  
              
          }  
      };   
}
