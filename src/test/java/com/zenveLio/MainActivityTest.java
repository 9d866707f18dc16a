/*
 * Robolectric tests that launch MainActivity with a described back and front camera and drive it
 * as a user would. They click its numbered controls and send made-up two-finger touches. They then
 * check the pictures written to the public Pictures/CameraPro folder, the ShowingImage activity
 * started, the toasts shown and the camera state recorded by Robolectric's camera shadow. The
 * camera is always looked up again through the CamLayer at child 0 of the preview group, because
 * flipping, a burst and a resume each leave a different Camera object there.
 */
package com.zenveLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ext.SatelliteMenu;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the camera screen as a user would. The ids are the ones MainActivity gives its controls:
 * 1 flash menu, 2 capture, 3 shot count, 4 flip, 5 timer, 6 to 8 the 2, 5 and 15 second buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "normal-port-xhdpi")
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// The cameras must be described before setup, since CamLayer opens the back camera in its
		// constructor while the activity is created; with none described openCamera finds nothing.
		StartApp.addCameras();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void startOpensThePreviewBeneathTheControls() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenveLio");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		ViewGroup preview = preview();
		// The other children are the controls; camera() relies on the CamLayer sitting at index 0.
		assertEquals(9, preview.getChildCount());
		assertTrue(preview.getChildAt(0) instanceof CamLayer);
		// Id 0 is the back camera in addCameras.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		for (int id = 1; id <= 5; id++) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		// Id 6 is the 2 second button, hidden until the timer control opens it.
		assertEquals(View.GONE, activity.findViewById(6).getVisibility());
	}

	@Test
	public void singleShotSavesAPictureAndShowsIt() {
		click(2);

		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowingImage.class.getName(), shown.getComponent().getClassName());
		File picture = new File(shown.getStringExtra("file_path"));
		assertTrue(picture.exists());
		// One click writes exactly one file, and it is the file whose path the started intent
		// carries.
		assertEquals(1, pictures().length);
		assertEquals(pictures()[0], picture);
	}

	@Test
	public void burstSavesFivePicturesThenTurnsBackToSingleShot() {
		click(3);
		assertEquals(R.drawable.fifverotate,
				shadowOf(activity.findViewById(3).getBackground()).getCreatedFromResId());
		// Kept so the test can check after the burst that this camera was released and a fresh one
		// is in use.
		Camera before = camera();

		long start = System.nanoTime();
		click(2);

		// each shot follows the last one's picture, with no wait that holds the UI thread
		assertTrue(System.nanoTime() - start < 4_000_000_000L);
		assertEquals(5, pictures().length);
		assertEquals("Images saved in CameraPro", ShadowToast.getTextOfLatestToast());
		// A burst starts no ShowingImage and reports by toast instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(shadowOf(before).isReleased());
		assertFalse(shadowOf(camera()).isReleased());
		assertEquals(9, preview().getChildCount());

		// The shot count is back to single: this capture starts ShowingImage and adds a sixth
		// picture.
		click(2);
		assertEquals(ShowingImage.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(6, pictures().length);
	}

	@Test
	public void timerWaitsThenTakesAPicture() throws InterruptedException {
		click(3);
		click(5);
		assertEquals(View.VISIBLE, activity.findViewById(6).getVisibility());
		// Opening the timer has already set the shot-count button back to the single-shot
		// drawable.
		assertEquals(R.drawable.one_rotate,
				shadowOf(activity.findViewById(3).getBackground()).getCreatedFromResId());

		click(6);
		assertEquals("2 second", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(6).getVisibility());
		long start = System.nanoTime();
		Intent shown = null;
		// Waits in real time, running queued main-thread work each pass, until an activity is
		// started or 10 s go by.
		while (shown == null && System.nanoTime() - start < 10_000_000_000L) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			shown = shadowOf(activity).getNextStartedActivity();
		}

		// The 2 second choice must not fire early.
		assertTrue(System.nanoTime() - start >= 2_000_000_000L);
		assertEquals(ShowingImage.class.getName(), shown.getComponent().getClassName());
		assertTrue(new File(shown.getStringExtra("file_path")).exists());

		// opening the timer turned the burst chosen before it back to a single shot
		click(2);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		// The timer's picture plus this single shot.
		assertEquals(2, pictures().length);
	}

	@Test
	public void flipSwitchesBetweenBackAndFrontCamera() {
		Camera back = camera();

		click(4);
		// Id 1 is the front camera; the second flip goes back to id 0.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(back).isReleased());

		click(4);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void flashMenuSetsTheFlashModeOfTheNextCapture() {
		click(2);
		// The flash mode is auto before any menu choice.
		assertEquals("auto", camera().getParameters().getFlashMode());

		// Items 0, 1 and 2 set on, off and auto, as the toasts show.
		chooseFlash(0);
		assertEquals("Flash On", ShadowToast.getTextOfLatestToast());
		chooseFlash(1);
		assertEquals("Flash Off", ShadowToast.getTextOfLatestToast());
		click(2);
		assertEquals("off", camera().getParameters().getFlashMode());

		chooseFlash(2);
		assertEquals("Flash Auto", ShadowToast.getTextOfLatestToast());
		click(2);
		assertEquals("auto", camera().getParameters().getFlashMode());
	}

	@Test
	public void pinchZoomsWithinTheCameraRange() {
		Camera.Parameters params = camera().getParameters();
		// zoomin returns at once unless zoom is supported, so zoom is turned on here with a range
		// of 0 to 2.
		params.set("zoom-supported", "true");
		params.set("max-zoom", "2");
		camera().setParameters(params);

		// Pointer index 1 in the action bits marks the second finger landing, which starts a pinch
		// at 100 px.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
		touch(MotionEvent.ACTION_MOVE, 150);
		// 150 px over a 100 px start gives a scale of 1.5, one step in: 0 to 1, then 2, then
		// min(3, 2) keeps it at 2.
		assertEquals(1, zoom());
		touch(MotionEvent.ACTION_MOVE, 150);
		touch(MotionEvent.ACTION_MOVE, 150);
		assertEquals(2, zoom());
		// A scale of 0.5 steps out: 2 to 1, to 0, then max(-1, 0) keeps it at 0.
		touch(MotionEvent.ACTION_MOVE, 50);
		touch(MotionEvent.ACTION_MOVE, 50);
		touch(MotionEvent.ACTION_MOVE, 50);
		assertEquals(0, zoom());
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);

		// fingers starting 10 px apart start no pinch
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10);
		touch(MotionEvent.ACTION_MOVE, 150);
		// Had a pinch started, this move would have stepped the zoom to 1.
		assertEquals(0, zoom());
	}

	@Test
	public void pauseFreesTheCameraAndResumeOpensANewOne() {
		Camera first = camera();

		controller.pause();
		assertTrue(shadowOf(first).isReleased());

		controller.resume();
		Camera second = camera();
		// A new Camera is opened on resume, while the preview keeps its nine children.
		assertNotSame(first, second);
		assertFalse(shadowOf(second).isReleased());
		assertEquals(9, preview().getChildCount());

		// A full shutdown frees the camera opened on resume.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(second).isReleased());
	}

	private ViewGroup preview() {
		return activity.findViewById(R.id.camera_preview);
	}

	private Camera camera() {
		return ((CamLayer) preview().getChildAt(0)).getCamera();
	}

	private int zoom() {
		return camera().getParameters().getZoom();
	}

	private void click(int id) {
		// performClick returns true only when a click listener ran, so an id with no handler fails
		// here.
		assertTrue(activity.findViewById(id).performClick());
	}

	private File[] pictures() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CameraPro").listFiles();
	}

	/**
	 * Opens the flash menu, lets its items move out, and taps the item at index.
	 */
	private void chooseFlash(int index) {
		SatelliteMenu menu = activity.findViewById(1);
		// The main button is the last child because items are inserted before it; clicking it
		// opens the menu.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		// Advances the looper clock past the expand animation, whose start action makes the items
		// visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View item = menu.getChildAt(index);
		assertEquals(View.VISIBLE, item.getVisibility());
		item.performClick();
		// The close animation's end action hides the item again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, item.getVisibility());
	}

	/**
	 * Two fingers on a horizontal line, distance px apart.
	 */
	private void touch(int action, float distance) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int p = 0; p < 2; p++) {
			properties[p] = new MotionEvent.PointerProperties();
			properties[p].id = p;
			coords[p] = new MotionEvent.PointerCoords();
			// Fingers at x 300 and 300 + distance on one row, so their gap equals distance.
			coords[p].x = 300 + p * distance;
			coords[p].y = 600;
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state, button state, x and y precision of 1, and zero
		// device id, edge flags, source and flags.
		MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1,
				1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
	}
}
