package com.brisania.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the image-cropping library: it opens the system's image picker and hands back the
 * picked image as it is, uncropped.
 */
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /**
     * The uri is ignored here; the library crops that image.
     */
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

        /** Opens the picker for a fragment, whose result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
