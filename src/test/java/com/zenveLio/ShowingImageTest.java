/*
 * Robolectric tests for ShowingImage opened with a "file_path" extra, the same extra CamLayer
 * sets. A real JPEG written by ImageIO must appear in imageView1 at a new size, and a missing file
 * must give a toast and an empty view. Native graphics mode makes the bitmap decode real pixels,
 * which lets the test read the shown size.
 */
package com.zenveLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowingImageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsThePictureCutAndTurned() throws Exception {
		File jpeg = folder.newFile("picture.jpg");
		// A black 1000 by 800 picture.
		ImageIO.write(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

		ImageView shown = show(jpeg.getPath()).findViewById(R.id.imageView1);

		Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		// 700 by 900 from 1000 by 800: smaller on both sides and taller than wide, so the picture
		// is cut and turned.
		assertEquals(700, bitmap.getWidth());
		assertEquals(900, bitmap.getHeight());
	}

	@Test
	public void missingFileShowsAToastAndNoPicture() {
		ImageView shown = show(new File(folder.getRoot(), "none.jpg").getPath())
				.findViewById(R.id.imageView1);

		assertEquals("file not exist", ShadowToast.getTextOfLatestToast());
		// Nothing is decoded for a path with no file.
		assertNull(shown.getDrawable());
	}

	private ShowingImage show(String path) {
		Intent intent = new Intent().putExtra("file_path", path);
		// setup runs create, start and resume, so the activity has read the extra before it is
		// returned.
		return Robolectric.buildActivity(ShowingImage.class, intent).setup().get();
	}
}
