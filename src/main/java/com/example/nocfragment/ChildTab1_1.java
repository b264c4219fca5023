/*
 * Shows four swipeable image pages in a ViewPager, with four dot indicators and a title taken from
 * BluetoothTools.Title_Name. initTextViews finds the views, and initView inflates the pages and
 * builds the adapter before the adapter is attached. Each page's picture comes from the file path
 * in the matching BluetoothTools field, or from a bundled drawable when that path is the empty
 * string. Bitmaps are decoded when a page is selected, and once for the first page when the
 * adapter creates it while currentIndex is still 0.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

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

public class ChildTab1_1 extends Fragment {
	/**
	 * The image views inside the four page layouts; initView assigns them, and they are filled as
	 * pages are selected.
	 */
	private ImageView Image_View01, Image_View02, Image_View03, Image_View04;

	private List<View> mViews;
	/**
	 * Index of the last selected page; it starts at 0, which lets instantiateItem load the first
	 * page's picture before any selection event.
	 */
	private int currentIndex;
	private ViewPager mViewPager;
	private LayoutInflater mInflater;
	private Imageview01 mImage01;
	private Imageview02 mImage02;
	private Imageview03 mImage03;
	private Imageview04 mImage04;
	/**
	 * 每一个页面
	 */
	private PagerAdapter mAdapter;
	/**
	 * Dot indicators, one per page; after each page change exactly one holds the selected
	 * drawable.
	 */
	ImageView Point_One, Point_Two, Point_Three, Point_Four;
	private TextView Mtab_Title_01;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(R.layout.activity_child_tab_1_1,
				container, false);
		initTextViews(messageLayout);
		return messageLayout;
	}

	private void initTextViews(View v) {
		// Kept for initView, which inflates the four page layouts with the activity's inflater.
		mInflater = LayoutInflater.from(getActivity());
		// 初始化点图标
		Point_One = (ImageView) v.findViewById(R.id.pointone);
		Point_Two = (ImageView) v.findViewById(R.id.pointtwo);
		Point_Three = (ImageView) v.findViewById(R.id.pointthree);
		Point_Four = (ImageView) v.findViewById(R.id.pointfour);

		mViewPager = (ViewPager) v.findViewById(R.id.id_viewpager_one);
		Mtab_Title_01 = (TextView) v.findViewById(R.id.mtab_title_01);
		// The title is also set in onStart and on every page change, because its source is a
		// shared static field that can change.
		Mtab_Title_01.setText(BluetoothTools.Title_Name);
		// Must come before setAdapter, because mAdapter stays null until initView builds it.
		initView();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int index) {
				// Clears all four dots to the normal drawable before the selected one is
				// highlighted below.
				restimageview();
				Bitmap bm = null;
				switch (index) {
				case 0:
					Point_One.setBackgroundResource(R.drawable.bg_point1_sel);
					// An empty path means no file for this slot, so the bundled bg_pic1 is shown;
					// if the file cannot be opened, only a stack trace is printed and the previous
					// image stays.
					if(!BluetoothTools.File_Path_One.equals("")){
						try {
							bm = getPathBitmap(
									Uri.fromFile(new File(
											BluetoothTools.File_Path_One)),
									100, 100);
							Image_View01.setImageBitmap(bm);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}else{
						bm = decodeSampledBitmapFromResource(
								getActivity().getResources(),
								R.drawable.bg_pic1, 100, 100);
						Image_View01.setImageBitmap(bm);
					}
					break;
				case 1:
					Point_Two.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_Two.equals("")){
						try {
							bm = getPathBitmap(
									Uri.fromFile(new File(
											BluetoothTools.File_Path_Two)),
									100, 100);
							Image_View02.setImageBitmap(bm);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}else{
						bm =decodeSampledBitmapFromResource(
								getActivity().getResources(),
								R.drawable.bg_pic2, 100, 100);
						Image_View02.setImageBitmap(bm);
					}
					break;
				case 2:
					Point_Three.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_Three.equals("")){
						try {
							bm = getPathBitmap(
									Uri.fromFile(new File(
											BluetoothTools.File_Path_Three)),
									100, 100);
							Image_View03.setImageBitmap(bm);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}else{
						bm = decodeSampledBitmapFromResource(
								getActivity().getResources(),
								R.drawable.bg_pic3, 100, 100);
						Image_View03.setImageBitmap(bm);
					}
					break;
				case 3:
					Point_Four.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_Four.equals("")){
						try {
							bm = getPathBitmap(
									Uri.fromFile(new File(
											BluetoothTools.File_Path_Four)),
									100, 100);
							Image_View04.setImageBitmap(bm);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}else{
						bm = decodeSampledBitmapFromResource(
								getActivity().getResources(),
								R.drawable.bg_pic4, 100, 100);
						Image_View04.setImageBitmap(bm);
					}
					break;
				}
				// Recorded after loading; instantiateItem checks it to decide whether to load the
				// first page's picture.
				currentIndex = index;
			}
		});
	}

	/**
	 * Decodes the image at the given Uri in two passes: the first reads only the bounds and
	 * returns null, and the second decodes the pixels with a fixed sample size.
	 */
	public Bitmap getPathBitmap(Uri imageFilePath, int dw, int dh)
			throws FileNotFoundException {

		// 加载大图片
		BitmapFactory.Options op = new BitmapFactory.Options();
		// 设置该属性为true 则图片不真正解码 而是返回宽高给op
		op.inJustDecodeBounds = true;
		InputStream in = getActivity().getContentResolver().openInputStream(imageFilePath);
		Bitmap b = BitmapFactory.decodeStream(in, null, op);

		// The same sample size is used for every file whatever its dimensions; larger values
		// decode fewer pixels.
		op.inSampleSize = 5;
		op.inJustDecodeBounds = false;
		// A fresh stream is opened because the bounds pass has already consumed the first one.
		InputStream in2 = getActivity().getContentResolver().openInputStream(imageFilePath);
		b = BitmapFactory.decodeStream(in2, null, op);
		try {
			// Both streams are closed only after the second decode; an IOException here is printed
			// and the decoded bitmap is still returned.
			in.close();
			in2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Loads a drawable at half width and half height: the bounds pass returns null, then
	 * inSampleSize 2 turns, for example, a 400x300 drawable into a 200x150 bitmap.
	 */
	public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = 2;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the title each time the fragment starts, so any change to the shared
		// Title_Name shows up.
		Mtab_Title_01.setText(BluetoothTools.Title_Name);
	}

	// 重置所有图片
	private void restimageview() {
		// Because the title is refreshed here, every page change also shows the latest Title_Name.
		Mtab_Title_01.setText(BluetoothTools.Title_Name);
		Point_One.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Two.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Three.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Four.setBackgroundResource(R.drawable.bg_point1_nor);
	}

	private void initView() {
		// The position in mViews is the page index: layout_01 is page 0, matching case 0 in
		// onPageSelected and the first dot.
		mViews = new ArrayList<View>();
		View layout_01 = mInflater.inflate(R.layout.imageview_01, null);
		View layout_02 = mInflater.inflate(R.layout.imageview_02, null);
		View layout_03 = mInflater.inflate(R.layout.imageview_03, null);
		View layout_04 = mInflater.inflate(R.layout.imageview_04, null);
		Image_View01 = (ImageView) layout_01.findViewById(R.id.image_01);
		Image_View02 = (ImageView) layout_02.findViewById(R.id.image_02);
		Image_View03 = (ImageView) layout_03.findViewById(R.id.image_03);
		Image_View04 = (ImageView) layout_04.findViewById(R.id.image_04);
		mViews.add(layout_01);
		mViews.add(layout_02);
		mViews.add(layout_03);
		mViews.add(layout_04);
		mAdapter = new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the same prebuilt view that instantiateItem added for this position.
				container.removeView(mViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are the prebuilt views, not new ones, so the same view is reused each time
				// the pager recreates a position.
				View view = mViews.get(position);
				container.addView(view);
				Bitmap bm = null;
				// Only the first page gets its picture here; the others get theirs when selected.
				// The test is on currentIndex, not position, so it also runs whenever any page is
				// created while page 0 is selected.
				if (currentIndex == 0) {
					restimageview();
					Point_One.setBackgroundResource(R.drawable.bg_point1_sel);
					if(!BluetoothTools.File_Path_One.equals("")){
						try {
							bm = getPathBitmap(
									Uri.fromFile(new File(
											BluetoothTools.File_Path_One)),
									100, 100);
							Image_View01.setImageBitmap(bm);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}else{
						bm = decodeSampledBitmapFromResource(
								getActivity().getResources(),
								R.drawable.bg_pic1, 100, 100);
						Image_View01.setImageBitmap(bm);
					}
				}
				return view;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the key object, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};
	}
}
