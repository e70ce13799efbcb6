package com.app.core.extras.ads;

public class GalleryActivity {
}
