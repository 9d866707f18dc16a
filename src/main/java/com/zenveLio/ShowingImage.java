/*
 * Shows the picture whose path arrives in the "file_path" extra. It decodes the file, keeps its
 * top-left region and rotates it 90 degrees into imageView1, and frees the shown bitmap when back
 * is pressed.
 */
package com.zenveLio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ShowingImage extends Activity {
	@SuppressLint("NewApi")
	Bitmap myBitmap;
	int width, height;
	Bitmap resizedBitmap;
	private float curScale = 1f;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image);
		// If no file exists at the path, only a toast appears and no bitmap is created.
		final String path = getIntent().getStringExtra("file_path");
		Log.e("file store in ", path + "");
		File imgFile = new File(path);
		if (imgFile.exists()) {
			ImageView myImage = findViewById(R.id.imageView1);
			myBitmap = BitmapFactory.decodeFile(path);
			// createBitmap then takes the top-left region, 100 pixels narrower and shorter. A 1920
			// by 1080 photo gives 1820 by 980, which becomes 980 by 1820 after rotation.
			width = myBitmap.getWidth() - 100;
			height = myBitmap.getHeight() - 100;

			Matrix matrix = new Matrix();
			// curScale is 1, so only the 90-degree rotation changes the result.
			matrix.postScale(curScale, curScale);
			matrix.postRotate(90);
			resizedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, width, height,
					matrix, true);
			myImage.setImageBitmap(resizedBitmap);

		} else {
			Toast.makeText(getApplicationContext(), "file not exist", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onBackPressed() {

		// The bitmap is null when the file was missing, so there is nothing to recycle.
		if (resizedBitmap != null) {
			resizedBitmap.recycle();
			resizedBitmap = null;
		}

		super.onBackPressed();
	}
}
