package com.app.core.extras.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private static Intent gallery(String imagePath) {
        return new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("a21", "market://one").putExtra("a22", imagePath);
    }

    @Test
    public void showsThePromoImageAndATapOpensTheStoreLinkAndCloses() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "promo.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, gallery(image.getPath())).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView view = (ImageView) content.getChildAt(0);
        assertNotNull(view.getDrawable());
        view.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://one", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAtOnceWithoutAnImage() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, gallery(null)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
