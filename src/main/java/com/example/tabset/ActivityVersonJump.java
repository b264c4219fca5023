/*
 * Asks whether to download an update. One button closes the prompt, and the other opens the Url
 * string with ACTION_VIEW in whatever app handles it, then closes.
 */
package com.example.tabset;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.nocfragment.R;

public class ActivityVersonJump extends Activity implements View.OnClickListener {
	private Button verson_make_clean, verson_make_sure;
	String Url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.nocfragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);

		verson_make_clean = (Button) findViewById(R.id.verson_make_clean);
		verson_make_clean.setOnClickListener(this);
		
		verson_make_sure = (Button) findViewById(R.id.verson_make_sure);
		verson_make_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.verson_make_clean://我再想想
		{
			finish();
		}
			break;
		case R.id.verson_make_sure://马上下载
		{
			// Url is parsed as-is into the view intent's data.
			Uri uri = Uri.parse(Url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			// finish runs right after startActivity, so leaving the opened app does not bring back
			// this prompt.
			finish();
		}
			break;

		default:
			break;
		}

	}

}
