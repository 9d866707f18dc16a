package com.zenveLio;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview that MainActivity puts beneath its controls. It opens the back camera when made,
 * shows its preview once the surface exists, and takes the pictures for single and timer shots.
 */
public class CamLayer extends SurfaceView implements SurfaceHolder.Callback {

	private Camera mCamera;
	private SurfaceHolder mHolder;
	/**
	 * Camera.CameraInfo facing of the open camera, back or front.
	 */
	private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

	public CamLayer(Context context) {
		super(context);
		// mCamera stays null when no camera faces back. releasecam and the surface callbacks check
		// for null.
		mCamera = openCamera(facing);
		mHolder = getHolder();
		mHolder.addCallback(this);
	}

	/**
	 * Opens the first camera with the given facing, or returns null when there is none.
	 */
	private static Camera openCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			// getCameraInfo refills the same info object on each pass. The first id with a
			// matching facing wins.
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return Camera.open(id);
			}
		}
		return null;
	}

	public Camera getCamera() {
		return mCamera;
	}

	/**
	 * flash is one of Camera.Parameters' flash modes: "on", "off" or "auto".
	 */
	public void setcameraparam(String flash) {
		Camera.Parameters params = mCamera.getParameters();
		params.setFlashMode(flash);
		mCamera.setParameters(params);
	}

	/**
	 * Takes one picture, writes it to a new file and starts showImage with the file's path in the
	 * "file_path" extra.
	 */
	public void getimage(final Context context, final Intent showImage) {
		Camera.PictureCallback jpeg = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				File pictureFile = MainActivity.getOutputMediaFile();
				// On null, no file is written and nothing is started.
				if (pictureFile == null) {
					return;
				}
				try {
					FileOutputStream fos = new FileOutputStream(pictureFile);
					try {
						fos.write(data);
					} finally {
						// The stream is closed even when write throws. An IOException from close
						// also reaches the catch, so no path is passed on.
						fos.close();
					}
				} catch (IOException e) {
					Log.e("CamLayer", "picture not saved", e);
					return;
				}
				// ShowingImage reads the picture's path under this key.
				showImage.putExtra("file_path", pictureFile.getPath());
				context.startActivity(showImage);
			}
		};
		// The preview stops after each picture and takePicture needs it running, so a second shot
		// fails without this restart.
		mCamera.startPreview();
		mCamera.takePicture(null, null, jpeg);
	}

	/**
	 * Switches between the back and the front camera. Nothing changes where the other one is
	 * missing.
	 */
	public void flipit() {
		int other = facing == Camera.CameraInfo.CAMERA_FACING_BACK
				? Camera.CameraInfo.CAMERA_FACING_FRONT
				: Camera.CameraInfo.CAMERA_FACING_BACK;
		// The current camera is freed before the other is opened. If none faces the other way, the
		// old facing is opened again, because the old camera is already released.
		releasecam();
		Camera camera = openCamera(other);
		if (camera == null) {
			mCamera = openCamera(facing);
		} else {
			mCamera = camera;
			facing = other;
		}
		// The surface already exists, so surfaceCreated will not rebind the new camera.
		showPreview();
	}

	/**
	 * scale is the fingers' distance over their distance at pinch start: above 1 zooms in one
	 * step, below 1 zooms out one step, within 0 and the camera's max zoom.
	 */
	public void zoomin(float scale) {
		Camera.Parameters params = mCamera.getParameters();
		if (!params.isZoomSupported()) {
			return;
		}
		int zoom = params.getZoom();
		if (scale > 1f) {
			// At max zoom 2 and zoom 2, a further pinch out leaves zoom at 2.
			zoom = Math.min(zoom + 1, params.getMaxZoom());
		} else if (scale < 1f) {
			zoom = Math.max(zoom - 1, 0);
		}
		params.setZoom(zoom);
		mCamera.setParameters(params);
	}

	/**
	 * Frees the camera. A second call does nothing.
	 */
	public void releasecam() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// null marks the camera as released, so a second call and surfaceCreated do nothing.
			mCamera = null;
		}
	}

	public void onPause() {
		releasecam();
	}

	public void onStop() {
		releasecam();
	}

	private void showPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e("CamLayer", "preview not shown", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			showPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			// The preview is stopped before its surface goes away.
			mCamera.stopPreview();
		}
	}
}
