/*
 * Builds one item view per picture path the first time it is asked for, and keeps it in a map for
 * the adapter's lifetime, ignoring convertView. Each view starts its thumbnail load through Util
 * once, when it is built, and the callback sets the bitmap on the main thread. getView writes the
 * position into the view's tag every time, so the click listener reports the position the view was
 * last shown at.
 */
package com.example.photoshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.example.nocfragment.R;

import java.util.HashMap;
import java.util.List;

/**
 * Grid of picture thumbnails, each with a check box. A tap on an item goes to OnItemClickClass
 * before anything changes: the box is checked or unchecked by the listener, not here.
 * With mode 1 the boxes start checked (pictures already chosen), otherwise unchecked.
 */
public class ImgsAdapter extends BaseAdapter {

	public interface OnItemClickClass {
		void OnItemClick(View v, int Position, CheckBox checkBox);
	}

	Context context;
	List<String> data;
	OnItemClickClass onItemClickClass;
	int mode;
	Util util;
	/** One item view per path, so its check box keeps its state while the grid scrolls. */
	private HashMap<String, View> views = new HashMap<String, View>();

	public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass, int mode) {
		this.context = context;
		this.data = data;
		this.onItemClickClass = onItemClickClass;
		this.mode = mode;
		util = new Util(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = data.get(position);
		View view = views.get(path);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.imgsitem, parent, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.imgs_item_img);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.imgs_item_check);
			// The starting check state is set only when the view is built. After that, only the
			// listener changes it, through the CheckBox passed to it.
			checkBox.setChecked(mode == 1);
			// Loads once per path, because a view taken from the map again keeps the bitmap it
			// already has.
			util.imgExecute(imageView, imgCallBack, path);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickClass != null) {
						// The position comes from the tag set on each getView, and the listener
						// gets this view's own CheckBox to toggle.
						onItemClickClass.OnItemClick(v, (Integer) v.getTag(), checkBox);
					}
				}
			});
			views.put(path, view);
		}
		// Also runs for views taken from the map, so the tag always holds the latest position.
		view.setTag(position);
		return view;
	}

	/**
	 * Runs on the main thread through Util's handler, so setting the bitmap here is allowed.
	 */
	ImgCallBack imgCallBack = new ImgCallBack() {

		@Override
		public void resultImgCall(ImageView bitimg, Bitmap bitmap) {
			bitimg.setImageBitmap(bitmap);
		}
	};
}
