/*
 * Runs GlideEngine, the image engine given to the picture picker, on real PNG files written to
 * temporary files. Loads finish asynchronously, so each test polls with AppHost.await until the
 * target views hold drawables or the loading callback has fired. setUp launches the app before
 * every test to get an activity context, and tearDown closes it.
 */
package com.samsung.mobilemcs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.samsung.mobilemcs.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The picker's image engine, loading files through Glide as the picker asks it to. */
@RunWith(RobolectricTestRunner.class)
public class ImageEngineTest {
    private Activity activity;
    private final GlideEngine engine = new GlideEngine();

    @Before
    public void setUp() {
        activity = AppHost.launch();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG to a new temp file and returns
     * its path; PNG is lossless, so the quality of 100 has no effect.
     */
    private String picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void gridFolderAndPlainImagesLoadIntoTheirViews() throws Exception {
        String path = picture(40, 40);
        ImageView grid = new ImageView(activity);
        ImageView folder = new ImageView(activity);
        ImageView plain = new ImageView(activity);
        // Only the plain view is laid out, giving it a 50 by 50 size; grid and folder stay
        // unsized.
        plain.layout(0, 0, 50, 50);
        engine.loadGridImage(activity, path, grid);
        engine.loadFolderImage(activity, path, folder);
        engine.loadImage(activity, path, plain);
        // Grid must end up with a plain bitmap, folder with a rounded one, and plain with any
        // drawable.
        AppHost.await(() -> grid.getDrawable() instanceof BitmapDrawable
                && folder.getDrawable() instanceof androidx.core.graphics.drawable.RoundedBitmapDrawable
                && plain.getDrawable() != null);
    }

    @Test
    public void previewShowsTallPicturesInTheLongImageViewAndReportsLoading() throws Exception {
        PhotoView photo = new PhotoView(activity);
        SubsamplingScaleImageView longImage = new SubsamplingScaleImageView(activity);
        List<String> calls = new ArrayList<>();
        OnImageCompleteCallback callback = new OnImageCompleteCallback() {
            @Override
            public void onShowLoading() {
                calls.add("show");
            }

            @Override
            public void onHideLoading() {
                calls.add("hide");
            }
        };
        // A 20 by 100 picture, five times taller than wide, is expected in the long-image view
        // with the photo view hidden, and the callback sees show then hide.
        engine.loadImage(activity, picture(20, 100), photo, longImage, callback);
        AppHost.await(() -> calls.contains("hide"));
        assertEquals(List.of("show", "hide"), calls);
        assertEquals(View.VISIBLE, longImage.getVisibility());
        assertEquals(View.GONE, photo.getVisibility());

        // A 40 by 100 picture, 2.5 times taller than wide, goes to the photo view instead; its own
        // show and hide bring the call count to four.
        engine.loadImage(activity, picture(40, 100), photo, longImage, callback);
        AppHost.await(() -> calls.size() == 4);
        assertEquals(View.GONE, longImage.getVisibility());
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aFinishingActivityStartsNoLoad() throws Exception {
        ImageView grid = new ImageView(activity);
        // The activity is finishing before the call, so after 300 ms and a drained main looper the
        // grid must still have no drawable.
        activity.finish();
        engine.loadGridImage(activity, picture(40, 40), grid);
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(grid.getDrawable());
    }
}
