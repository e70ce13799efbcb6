package com.app.core.extras.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import strings.AdStringTable;

/**
 * Shows one promoted app's cached image full screen. Extras: strings[21] = its store link,
 * strings[22] = the image file. A tap opens the store link and closes the screen.
 */
public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String target = intent.getStringExtra(AdStringTable.strings[21]);
        String imagePath = intent.getStringExtra(AdStringTable.strings[22]);
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            finish();
        });
        setContentView(image);
    }
}
