/*
 * Shows four inflated image pages in a swipeable ViewPager, with no indicator dots and no image
 * loading: each page shows what its own layout defines. initTextViews builds the pages and the
 * adapter through initView, sets the adapter, then registers a listener that only records the
 * selected page. The adapter keeps the four views alive in mViews and adds or removes those same
 * objects as the pager asks for them.
 */
package com.example.nocfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MainTab05 extends Fragment {  
  
    private Imageview01 mImage01;
	private Imageview02 mImage02;
	private Imageview03 mImage03;
	private Imageview04 mImage04;
	
	private ImageView Image_View01;
    private ImageView Image_View02;
    private ImageView Image_View03;
    private ImageView Image_View04;
	
    private ViewPager mViewPager;  
    private List<View> mViews; //viewpager的内容  
    
    private PagerAdapter mAdapter;  
    
    private LayoutInflater mInflater;//解析视窗容器  
    

	    @Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	        Bundle savedInstanceState) {  
	    View messageLayout = inflater.inflate(R.layout.main_tab_05,  
	            container, false);  
	    initTextViews(messageLayout);  
	    return messageLayout;  
	}
	    
	private void initTextViews(View messageLayout) {  
		// Must be set before initView, which inflates the pages with it; mAdapter is non-null only
		// after initView returns.
		mInflater = LayoutInflater.from(getActivity()); 
		mViewPager=(ViewPager)messageLayout.findViewById(R.id.id_viewpager);
	    
	    initView();
	    
	    mViewPager.setAdapter(mAdapter);
	    
	    mViewPager.setOnPageChangeListener(mViewPageChangeListener);
	}
	    
    
    private void initView(){  
        // Positions 0..3 follow the order in which the views are added below.
        mViews = new ArrayList<View>();  
          
        // With a null parent the views stay detached until instantiateItem adds them to the
        // pager's container.
        View First=mInflater.inflate(R.layout.imageview_01, null);
        View Second=mInflater.inflate(R.layout.imageview_02, null);
        View Last=mInflater.inflate(R.layout.imageview_03, null);
        View NO=mInflater.inflate(R.layout.imageview_04, null);
        
        Image_View01 = (ImageView)First.findViewById(R.id.image_01);
        Image_View02 = (ImageView)Second.findViewById(R.id.image_02);
        Image_View03 = (ImageView)Last.findViewById(R.id.image_03);
        Image_View04 = (ImageView)NO.findViewById(R.id.image_04);

        mViews.add(First);  
        mViews.add(Second);  
        mViews.add(Last);
        mViews.add(NO);
              
        mAdapter=new PagerAdapter(){  
            //销毁position位置的界面          
            @Override  
            public void destroyItem(ViewGroup container, int position, Object object) 
            {  
                // Removes the cached view so it can be added again later; adding a view that still
                // has a parent would throw.
                container.removeView(mViews.get(position));  
            }  
  
            // 实例化position位置的界面            
            @Override  
            public Object instantiateItem(ViewGroup container, int position) {  
                // No content is changed here; the view is returned as its own key so
                // isViewFromObject can compare by identity.
                View v=mViews.get(position);  
                container.addView(v); 
                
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
			    // Only records the selected page; the scroll callbacks below do nothing.
			    currentIndex = arg0;  
             } 
        //arg0:当前页面，即你点击滑动的页面      arg1:当前页面偏移的百分比      arg2:当前页面偏移的像素位置  
          @Override  
          public void onPageScrolled(int arg0, float arg1, int arg2) {  
              
          }  
  
          //arg0 ==1的时表示正在拖动，arg0 ==2的时表示正在自动滑向目标页，arg0 ==0的时表示什么都没做，就是停在那。  
          @Override  
          public void onPageScrollStateChanged(int arg0) {  
              
          }  
      };
 	
 	/**
 	 * An instance field despite being declared last; it starts at 0, the pager's first page.
 	 */
 	private int currentIndex;//滚动条下标
 	
 	}
