/*
 * Shows a full-screen camera preview (CamLayer) with on-screen controls built in code: a flash
 * menu, a capture button, a single/burst toggle, a camera flip button and a timer with three
 * delays. A single capture, whether from the button or after a timer delay, sets the flash mode on
 * mPreview and passes CamLayer.getimage an Intent for ShowingImage. A burst instead chains five
 * takePicture calls through getimage, where each saved picture starts the next. The fields flash,
 * burstMode and GlobalTime carry control choices into the capture paths. Whenever mPreview is
 * replaced, all views are re-added through AddViews so the preview stays beneath the controls.
 */
package com.zenveLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Camera preview view. onResume and the end of a burst replace it, and AddViews adds it as the
	 * first child so the controls draw above it.
	 */
	private CamLayer mPreview;
	/**
	 * Holds "on", "off" or "auto", set by the flash menu and passed to setcameraparam before every
	 * capture.
	 */
	private String flash;
	private DisplayMetrics metrics;

	// variable for getting window width height and setting it as full screen
	private static int winWidth, winHeight;

	// widgets
	private Camera mcamera;
	/**
	 * burstShot is the burst loop counter and is a field, so a nested handler sees the shared
	 * value.
	 */
	private int burstShot, count;

	/**
	 * Container that receives every view through AddViews.
	 */
	private RelativeLayout preview;
	/**
	 * NumberOfImage and TimeButton keep their state in view tags: NumberOfImage 0 for single and 5
	 * for burst, TimeButton 0 for timer choices hidden and 1 for shown.
	 */
	private ImageView Capture_Image, NumberOfImage, CameraFrontOrBackButton,
			TimeButton;
	/**
	 * Gets id 1, which setDisplay uses as the anchor for its ABOVE rules.
	 */
	private SatelliteMenu flashbtn;
	private WindowManager windowManager;

	private TextView time_one, time_two, time_three;
	private static File pictureFile;

	/**
	 * Finger distance when the second finger goes down; each move zooms by newDist / oldDist.
	 */
	private float oldDist = 1.0f;
	private PointF mid = new PointF();
	/**
	 * 1 while a pinch zoom is active, otherwise 0.
	 */
	private int mode = 0;
	private boolean down = false;
	private boolean burstMode = false;

	/**
	 * Timer delay in milliseconds that PostTask sleeps before capturing.
	 */
	private int GlobalTime = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//full screen
		View decorView = getWindow().getDecorView();
		// Hides both the navigation bar and the status bar.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
		setContentView(R.layout.activity_main);

		// for display mertics
		windowManager = (WindowManager) this.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		winWidth = display.getWidth();
		winHeight = display.getHeight();

		// Starts as "auto", which matches flash menu item 2.
		flash = "auto";
		// Create our Preview view and set it as the content of our activity.
		mPreview = new CamLayer(this);

		preview = findViewById(R.id.camera_preview);

		/* insatiate the layouts */
		Capture_Image = new ImageView(this);
		NumberOfImage = new ImageView(this);
		CameraFrontOrBackButton = new ImageView(this);
		TimeButton = new ImageView(this);
		TimeButton.setTag(0);
		time_one = new TextView(this);
		time_two = new TextView(this);
		time_three = new TextView(this);

		// The three timer choices stay hidden until TimeButton is pressed.
		setTimerVisibility(View.GONE);

		// setting image to view
		Capture_Image.setBackgroundResource(R.drawable.cameracapturerotatae);
		NumberOfImage.setBackgroundResource(R.drawable.one_rotate);
		NumberOfImage.setTag(0);
		CameraFrontOrBackButton
				.setBackgroundResource(R.drawable.camerarotate_lscape);
		TimeButton.setBackgroundResource(R.drawable.timestamp_bgrotate);
		time_one.setBackgroundResource(R.drawable.twosecrotate);
		time_two.setBackgroundResource(R.drawable.fifvesecrotate);
		time_three.setBackgroundResource(R.drawable.fifteen_sec_bgritate);

		// for button layout setting
		RelativeLayout.LayoutParams flashbtnparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		flashbtnparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		flashbtnparam.addRule(RelativeLayout.CENTER_VERTICAL);

		flashbtn = new SatelliteMenu(this);

		flashbtn.setMainImage(R.drawable.cmflashbg);
		// Spreads the menu items over 90 degrees at distance 250 and expands them over 500 ms.
		flashbtn.setSatelliteDistance(250);
		flashbtn.setId(1);
		flashbtn.setTotalSpacingDegree(90);
		flashbtn.setExpandDuration(500);
		flashbtn.setCloseItemsOnClick(true);
		flashbtn.setLayoutParams(flashbtnparam);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		// Item ids 0, 1 and 2 are the cases that eventOccured maps to on, off and auto.
		items.add(new SatelliteMenuItem(0,
				R.drawable.flashonseventy));
		items.add(new SatelliteMenuItem(1,
				R.drawable.flashhhofffff));
		items.add(new SatelliteMenuItem(2,
				R.drawable.autoflash));
		flashbtn.addItems(items);

		// capture image button layout settins

		RelativeLayout.LayoutParams CaptureButton_layout = new RelativeLayout.LayoutParams(
				140, 140);
		// The capture button is a fixed 140 by 140 pixels in the bottom-right corner.
		CaptureButton_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		CaptureButton_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		Capture_Image.setLayoutParams(CaptureButton_layout);
		Capture_Image.setId(2);

		// CALLING - FUNCTION - set density
		setAccordingToDensity();// setting display according to density;
		// add widget of view here
		AddViews();
		// flash other listeners of flash selection
		flashbtn.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			@Override
			public void eventOccured(int id) {
				switch (id) {
				case 0:
					Toast.makeText(getApplicationContext(), "Flash On", Toast.LENGTH_SHORT)
							.show();
					flash = "on";
					break;
				case 1:
					Toast.makeText(getApplicationContext(), "Flash Off", Toast.LENGTH_SHORT)
							.show();
					flash = "off";
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "Flash Auto", Toast.LENGTH_SHORT)
							.show();
					flash = "auto";
					break;

				default:
					break;
				}

			}
		});

		// front back camera change listeners
		CameraFrontOrBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flipping the camera also hides the timer choices.
				mPreview.flipit();
				setTimerVisibility(View.GONE);

			}
		});

		// toggles between single shot and a burst of five
		NumberOfImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tag holds a boxed Integer, so equals(0) compares values and not references.
				if (NumberOfImage.getTag().equals(0)) {

					NumberOfImage.setBackgroundResource(R.drawable.fifverotate);
					NumberOfImage.setTag(5);
					burstMode = true;
					setTimerVisibility(View.GONE);

				} else if (NumberOfImage.getTag().equals(5)) {

					NumberOfImage.setBackgroundResource(R.drawable.one_rotate);
					NumberOfImage.setTag(0);
					burstMode = false;
					setTimerVisibility(View.GONE);
				}

			}
		});

		TimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any press turns off burst mode and resets the count button to single. The tag
				// then toggles the choices: from 0 they stay visible, and from 1 they are hidden
				// again.
				setTimerVisibility(View.VISIBLE);
				burstMode = false;
				if (TimeButton.getTag().equals(0)) {
					TimeButton.setTag(1);
					setTimerVisibility(View.VISIBLE);
					NumberOfImage.setBackgroundResource(R.drawable.one_rotate);
					NumberOfImage.setTag(0);
				} else if (TimeButton.getTag().equals(1)) {
					setTimerVisibility(View.GONE);
					TimeButton.setTag(0);
					NumberOfImage.setBackgroundResource(R.drawable.one_rotate);
					NumberOfImage.setTag(0);

				}

			}
		});

		// timer delay selection
		time_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each choice sets its own delay; for example 2000 makes PostTask show "2 second"
				// and then sleep two seconds.
				GlobalTime = 2000;
				new PostTask().execute();

			}
		});
		time_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				GlobalTime = 5000;
				new PostTask().execute();

			}
		});
		time_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				GlobalTime = 15000;
				new PostTask().execute();

			}
		});

		// capture image image for 5 pictures
		Capture_Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A burst uses this class's getimage on the camera from mPreview. A single shot is
				// delegated to CamLayer.getimage along with an Intent for ShowingImage.
				if (burstMode) {
					// Takes the first of five pictures on the current camera. getimage's callback
					// takes each next one once the last is saved.
					burstShot = 1;
					mcamera = mPreview.getCamera();
					mPreview.setcameraparam(flash);
					getimage(mcamera);

					// Burst mode is cleared as soon as the chain starts, so the next tap is a
					// single shot unless the toggle is pressed again.
					burstMode = false;
					NumberOfImage.setBackgroundResource(R.drawable.one_rotate);
					NumberOfImage.setTag(0);
				} else {

					mPreview.setcameraparam(flash);
					Log.e("flash is", flash);
					mPreview.getimage(MainActivity.this,
							new Intent(MainActivity.this, ShowingImage.class));

				}

				if (mPreview == null) {
					mPreview = new CamLayer(MainActivity.this);
				}
			}
		});

	}

	/**
	 * Applies one visibility value, such as View.GONE or View.VISIBLE, to all three timer choices.
	 */
	public void setTimerVisibility(int show) {

		time_one.setVisibility(show);
		time_two.setVisibility(show);
		time_three.setVisibility(show);

	}

	/**
	 * Child order sets drawing order, so mPreview goes first and the controls cover it. The method
	 * runs after removeAllViews on resume and after a burst, adding the same control instances
	 * again.
	 */
	private void AddViews() {
		preview.addView(mPreview);
		preview.addView(Capture_Image);
		preview.addView(NumberOfImage);
		preview.addView(CameraFrontOrBackButton);
		preview.addView(flashbtn);
		preview.addView(TimeButton);
		preview.addView(time_one);
		preview.addView(time_two);
		preview.addView(time_three);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
		// is added.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			down = true;
			break;
		case MotionEvent.ACTION_UP:
			down = true;
			mode = 0;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			down = false;
			// A zoom only starts when the fingers are more than 10 pixels apart, which keeps very
			// small distances out of the division below.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				midPoint(mid, event);
				mode = 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			down = false;
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// oldDist does not change during the move, so the scale is measured from the
					// start of the pinch. Fingers 100 pixels apart spread to 150 give 1.5.
					float scale = newDist / oldDist;
					mPreview.zoomin(scale);
				}
			}
			break;
		}
		// Consuming every event makes later events of the same gesture keep arriving.
		return true;
	}

	/**
	 * Straight-line distance between pointers 0 and 1; for example (0,0) and (30,40) give 50. The
	 * caller must have at least two pointers down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);

	}

	/**
	 * Stores the point halfway between pointers 0 and 1 in the given PointF.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Passes the end of the activity on to the preview view.
		mPreview.onStop();

	}

	// if apps is going to be paused
	@Override
	public void onPause() {
		super.onPause();
		mPreview.onPause();
	}

	// this needs to be called when returning to foreground
	@Override
	public void onResume() {

		// Releases the old preview's camera before creating a new CamLayer, then rebuilds the view
		// list so the new preview sits beneath the controls.
		if (mPreview != null) {
			mPreview.releasecam();
			mPreview = null;

			mPreview = new CamLayer(MainActivity.this);
			preview.removeAllViews();
			AddViews();
			super.onResume();
		}

	}

	/**
	 * Starts the preview and takes burst picture burstShot. The callback writes the JPEG bytes to a
	 * new timestamped file, then takes the next picture. After the fifth, the camera is released and
	 * a fresh CamLayer replaces the preview. All views are removed and added again so the new
	 * preview sits beneath the controls. A picture that can't be saved ends the burst.
	 */
	public void getimage(Camera mcamera) {
		Camera.PictureCallback mPicture = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(final byte[] data, Camera camera) {

				// pictureFile is a static field that each callback overwrites with the newest
				// file.
				pictureFile = getOutputMediaFile();
				Log.e("path file 11111111", pictureFile + "");
				if (pictureFile == null) {
					return;
				} else {
					try {
						FileOutputStream fos = new FileOutputStream(pictureFile);
						try {
							fos.write(data);
						} finally {
							fos.close();
						}

					} catch (Exception e) {
						Log.e("CameraPro", "picture not saved", e);
						return;
					}
				}
				// burstShot starts at 1 on the tap. Shots 1 to 4 raise it and call getimage again
				// with the callback's camera, and shot 5 takes the else branch, so five files are
				// written.
				if (burstShot < 5) {
					burstShot++;
					getimage(camera);
				} else {
					mPreview.releasecam();
					mPreview = null;

					mPreview = new CamLayer(MainActivity.this);
					Toast.makeText(getApplicationContext(),
							"Images saved in CameraPro", Toast.LENGTH_SHORT).show();
					preview.removeAllViews();
					AddViews();
				}
			}
		};
		// The preview has to be running before each takePicture, because Android stops it after a
		// capture.
		mcamera.startPreview();
		mcamera.takePicture(null, null, mPicture);

	}

	/**
	 * Create a File for saving an image
	 */
	static File getOutputMediaFile() {

		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CameraPro");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		long timeStamp = System.currentTimeMillis();
		// Raises the timestamp until no file with that name exists, so two shots in the same
		// millisecond get different names.
		while (new File(mediaStorageDir, timeStamp + ".jpg").exists()) {
			timeStamp++;
		}
		File mediaFile;
		// The file name is the epoch milliseconds, such as 1700000000000.jpg. A shot in a
		// millisecond that already has a file takes the next free one.
		mediaFile = new File(String.format(mediaStorageDir + File.separator
				+ "%d.jpg", timeStamp));

		return mediaFile;
	}

	// FUNCTION - TO SET DISPLAY ACCORDING TO DENSITY
	private void setAccordingToDensity() {
		// Fills metrics from the default display so the switches below can read densityDpi.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// layout size setting or resolution of the screen
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {// small

			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				Log.e("insider", " density low ...3");

				break;
			case DisplayMetrics.DENSITY_LOW:
				Log.e("insider", " density low ...1");

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				Log.e("insider", " density low ...2");

				break;
			case DisplayMetrics.DENSITY_XHIGH:
				Log.e("insider", " density low ...4");
				break;
			default:
				break;

			}// density switch

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {// normal

			switch (metrics.densityDpi) {

			case DisplayMetrics.DENSITY_HIGH:
				Log.e("insider", " density low ...7");
				// Buttons of 100 by 100, a bottom margin of 40 for the timer and count buttons,
				// and 130 for the flip button.
				setDisplay(100, 100, 40, 130);
				break;
			case DisplayMetrics.DENSITY_LOW:
				Log.e("insider", " density low ...5");

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				Log.e("insider", " density low ...6");

				break;
			case DisplayMetrics.DENSITY_TV:
				Log.e("insider", " density low ...10");

				break;
			case DisplayMetrics.DENSITY_XHIGH:
				Log.e("insider", " density low ...8");

				// Extra-high density uses 110 by 110 buttons, a margin of 40 for the timer and
				// count buttons, and 200 for the flip button.
				setDisplay(110, 110, 40, 200);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				Log.e("insider", " density low ...9");

				// Extra-extra-high density uses 140 by 140 buttons, a margin of 80 for the timer
				// and count buttons, and 180 for the flip button.
				setDisplay(140, 140, 80, 180);
				break;
			default:
				break;
			}// density switch

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) { // large

			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				Log.e("insider", " density low ...13");

				break;
			case DisplayMetrics.DENSITY_LOW:
				Log.e("insider", " density low ...11");

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				Log.e("insider", " density low ...12");

				break;
			case DisplayMetrics.DENSITY_TV:
				Log.e("insider", " density low ...15");

				break;
			case DisplayMetrics.DENSITY_XHIGH:
				Log.e("insider", " density low ...14");

				break;
			default:
				Log.e("insider", " density low ...16");

				break;

			}// density switch

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) { // x
																																							// large

			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				Log.e("insider", " density low ...19");

				break;
			case DisplayMetrics.DENSITY_LOW:
				Log.e("insider", " density low ...17");

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				Log.e("insider", " density low ...18");

				break;
			case DisplayMetrics.DENSITY_TV:
				Log.e("insider", " density low ...21");

				break;
			case DisplayMetrics.DENSITY_XHIGH:
				Log.e("insider", " density low ...20");

				break;
			default:
				break;

			}// density switch

		}

	}

	// TO DECIDE LAYOUT AT HIGH, XHIGH AND XXHIGH DENSITY WITH SCREEN LAYOUT
	// NORMAL
	private void setDisplay(int width, int height, int TimerButtonBottomMargin,
			int CameraChangeBottomMargin) {

		RelativeLayout.LayoutParams NumberOfImageLayout = new RelativeLayout.LayoutParams(
				width, height);
		// Places the count button above the view with id 4, the flip button, on the left edge.
		NumberOfImageLayout.addRule(RelativeLayout.ABOVE, 4);
		NumberOfImageLayout.bottomMargin = TimerButtonBottomMargin;
		NumberOfImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		NumberOfImageLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		NumberOfImage.setLayoutParams(NumberOfImageLayout);
		NumberOfImage.setId(3);

		// front back camera
		RelativeLayout.LayoutParams fronbackbutton = new RelativeLayout.LayoutParams(
				width, height);
		// Places the flip button above the flash menu (id 1) at the bottom edge. Its larger margin
		// lifts it clear of the other buttons.
		fronbackbutton.addRule(RelativeLayout.ABOVE, 1);
		fronbackbutton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fronbackbutton.bottomMargin = CameraChangeBottomMargin;
		CameraFrontOrBackButton.setLayoutParams(fronbackbutton);
		CameraFrontOrBackButton.setId(4);

		// TIMER-BUTTON
		RelativeLayout.LayoutParams TimebuttLayout = new RelativeLayout.LayoutParams(
				width, height);

		// Places the timer button above the flash menu on the left edge.
		TimebuttLayout.addRule(RelativeLayout.ABOVE, 1);
		TimebuttLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		TimebuttLayout.bottomMargin = TimerButtonBottomMargin;
		TimeButton.setLayoutParams(TimebuttLayout);
		TimeButton.setId(5);

		// for the timer view
		RelativeLayout.LayoutParams time0_layout = new RelativeLayout.LayoutParams(
				width, height);
		// The three choices form a centered column. time_one is centered, time_two goes below id 6
		// and time_three below id 7, so those ids must be set on the views before layout.
		time0_layout.addRule(RelativeLayout.CENTER_VERTICAL);
		time0_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
		time_one.setLayoutParams(time0_layout);
		time_one.setId(6);

		RelativeLayout.LayoutParams time1_layout = new RelativeLayout.LayoutParams(
				width, height);
		time1_layout.addRule(RelativeLayout.BELOW, 6);
		time1_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
		time_two.setLayoutParams(time1_layout);
		time_two.setId(7);

		RelativeLayout.LayoutParams time2_layout = new RelativeLayout.LayoutParams(
				width, height);
		time2_layout.addRule(RelativeLayout.BELOW, 7);
		time2_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
		time_three.setLayoutParams(time2_layout);
		time_three.setId(8);

	}

	/**
	 * onPreExecute runs on the UI thread, hides the choices and shows the delay in seconds.
	 * doInBackground sleeps GlobalTime on a worker thread. onPostExecute returns to the UI thread
	 * and takes one single shot.
	 */
	private class PostTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setTimerVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), GlobalTime / 1000 + " "
					+ "second", Toast.LENGTH_SHORT).show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An interrupted sleep ends the delay early, and the capture still happens.
				Thread.sleep(GlobalTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Uses the flash mode as it stands when the delay ends, not when it began.
			mPreview.setcameraparam(flash);
			mPreview.getimage(MainActivity.this,
					new Intent(MainActivity.this, ShowingImage.class));
		}

	}

}
