package com.brisania.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the image-cropping library: it opens the system's image picker and hands back the
 * picked image as it is, uncropped.
 */
public class CropImage {

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder();
    }

    /** The result of the picker that start() opened; its uri is the picked image. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        return new CropImageView.CropResult(data == null ? null : data.getData(), null);
    }

    public static class ActivityBuilder {

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }
    }
}
