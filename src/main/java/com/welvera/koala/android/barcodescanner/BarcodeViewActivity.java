package com.welvera.koala.android.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import camerastandin.CameraStandIn;

/**
 * Scans the QR code on the box. While the screen is open the camera frames are read; the first
 * frame with a code ends the screen with RESULT_OK and the code's text in the extra "uid" (the
 * box's uid). Cancel or back end it with RESULT_CANCELED and no data.
 */
public class BarcodeViewActivity extends Activity {

	public static final String EXTRA_UID = "uid";

	/**
	 * Time between two frames.
	 */
	private static final long FRAME_INTERVAL = 200;

	private Handler frameHandler;
	private boolean scanning = false;

	private final Runnable readFrame = new Runnable() {
		@Override
		public void run() {
			if (!scanning) {
				return;
			}
			String code = CameraStandIn.grabFrameText();
			if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(code.trim())) {
				deliverCode(code.trim());
			} else {
				frameHandler.postDelayed(this, FRAME_INTERVAL);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameHandler = new Handler();
		setContentView(createScannerView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		scanning = true;
		frameHandler.post(readFrame);
	}

	@Override
	protected void onPause() {
		scanning = false;
		frameHandler.removeCallbacks(readFrame);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelScan();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void deliverCode(String code) {
		scanning = false;
		frameHandler.removeCallbacks(readFrame);
		Intent data = new Intent();
		data.putExtra(EXTRA_UID, code);
		setResult(RESULT_OK, data);
		finish();
	}

	private void cancelScan() {
		scanning = false;
		frameHandler.removeCallbacks(readFrame);
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Camera picture area with a square viewfinder in its middle and a cancel button below.
	 */
	private View createScannerView() {
		FrameLayout screen = new FrameLayout(this);
		screen.setBackgroundColor(Color.BLACK);

		int frameSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
		int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

		View viewfinder = new View(this);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.TRANSPARENT);
		frame.setStroke(stroke, Color.WHITE);
		viewfinder.setBackgroundDrawable(frame);
		screen.addView(viewfinder, new FrameLayout.LayoutParams(frameSize, frameSize, Gravity.CENTER));

		Button cancelButton = new Button(this);
		cancelButton.setText(android.R.string.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelScan();
			}
		});
		FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		buttonParams.bottomMargin = margin;
		screen.addView(cancelButton, buttonParams);

		return screen;
	}
}
