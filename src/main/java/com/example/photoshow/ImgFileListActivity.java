/*
 * Walks the whole external-storage tree on the main thread in onCreate before the list shows.
 * folders is filled in pre-order, with each directory's entries sorted, so adapter rows and
 * folders share positions. Picking a row starts ImgsActivity with request code 1, and its answer
 * is passed on with result code 1.
 */
package com.example.photoshow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.nocfragment.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the folders on external storage that hold pictures, with their picture counts. A folder
 * opens in ImgsActivity; the paths chosen there are passed back to this screen's caller.
 */
public class ImgFileListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView imgFileList;
	Button Img_Back_Click;
	/**
	 * Row i of the list shows folders.get(i), and onItemClick relies on that.
	 */
	List<FileTraversal> folders = new ArrayList<FileTraversal>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgfilelist);
		imgFileList = (ListView) findViewById(R.id.img_file_list);
		Img_Back_Click = (Button) findViewById(R.id.img_back_click);
		Img_Back_Click.setOnClickListener(this);

		scanFolder(Environment.getExternalStorageDirectory());
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (FileTraversal folder : folders) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("filename", folder.filename);
			// The label is the count plus 张, so five pictures show as "5张".
			row.put("filecount", folder.filecontent.size() + "张");
			rows.add(row);
		}
		imgFileList.setAdapter(new SimpleAdapter(this, rows, R.layout.imgfilelist_item,
				new String[] { "filename", "filecount" },
				new int[] { R.id.img_file_name, R.id.img_file_count }));
		imgFileList.setOnItemClickListener(this);
	}

	/** Walks dir and its sub-folders, keeping every folder that holds at least one picture. */
	private void scanFolder(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a directory that cannot be read, and such a directory is
		// skipped together with everything below it.
		if (files == null) {
			return;
		}
		// File objects sort by path, so folders and pictures come out alphabetically within each
		// directory; for example DCIM comes before Download, and Download before Pictures.
		Arrays.sort(files);
		FileTraversal folder = new FileTraversal();
		// Only the last path segment is kept, so two folders with the same name in different
		// places get the same label.
		folder.filename = dir.getName();
		for (File file : files) {
			if (file.isFile() && isPicture(file.getName())) {
				folder.filecontent.add(file.getAbsolutePath());
			}
		}
		// A directory's own row comes before the rows of its sub-folders. A directory with no
		// picture directly inside gets no row, even if its sub-folders have some.
		if (folder.filecontent.size() > 0) {
			folders.add(folder);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanFolder(file);
			}
		}
	}

	private boolean isPicture(String name) {
		// Matches by extension only and ignores case, so "A.JPG" counts and the file contents are
		// never read.
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
				|| lower.endsWith(".bmp") || lower.endsWith(".gif");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImgsActivity.class);
		// The whole FileTraversal, path list included, is parcelled into the intent.
		intent.putExtra("data", folders.get(position));
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_click:
			finish();
			break;
		default:
			break;
		}
	}

	/** ImgsActivity answers with the chosen paths in "result"; back from it leaves this list open. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; only whether data is present decides.
		if (requestCode == 1 && data != null) {
			ArrayList<String> result = data.getStringArrayListExtra("result");
			Intent it = new Intent();
			// A missing "result" extra is passed on as null.
			it.putStringArrayListExtra("result", result);
			setResult(1, it);
			finish();
		}
	}
}
