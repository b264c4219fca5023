/*
 * Scans a QR code from the camera preview and returns its text. The camera is opened in onResume
 * and released in onPause, but the preview surface arrives separately through the SurfaceHolder
 * callbacks. hasSurface and mCamera together let whichever of the two comes last start the
 * preview. Every preview frame is decoded as it arrives, and the first success sets RESULT_OK with
 * the text under "result" and finishes.
 */
package com.example.nocfragment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描：相机预览，逐帧识别，读到二维码后带"result"返回
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "CaptureActivity";

	private SurfaceHolder mHolder;
	private boolean hasSurface = false;
	private Camera mCamera;
	private int mPreviewWidth;
	private int mPreviewHeight;
	private final QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		mHolder = surfaceView.getHolder();
		mHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera.open takes the first back-facing camera. The preview size is read once here and
		// is used to read every frame.
		mCamera = Camera.open();
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mPreviewWidth = size.width;
		mPreviewHeight = size.height;
		// Rotation changes only the on-screen image; frames passed to onPreviewFrame keep the
		// sensor's own orientation.
		mCamera.setDisplayOrientation(90);
		mCamera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// The callback is cleared before release so that no frame arrives for a camera that has
		// been released.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Log.e(TAG, "setPreviewDisplay failed", e);
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	// 预览帧为NV21格式，前width*height字节即亮度数据
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The crop covers the whole frame, from 0,0 at full preview width and height, and is not
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				mPreviewWidth, mPreviewHeight, 0, 0, mPreviewWidth,
				mPreviewHeight, false);
		try {
			Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(
					source)));
			// Stops further frames, so a later frame cannot decode again and call setResult and
			// finish a second time.
			camera.setPreviewCallback(null);
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 本帧没有识别到二维码，等下一帧
		} finally {
			// Clears the reader's state after every frame, on success and failure alike.
			mReader.reset();
		}
	}
}
