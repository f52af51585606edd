package com.eyugame.mysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * Album access for the game: pick an image, then crop it. Both reach the activity through
 * UnityPlayer.currentActivity, whose onActivityResult reads the request codes.
 */
public class JavaContext {
    public static boolean hasCreate = false;
    public static final int CODE_GALLERY_REQUEST = 1;
    public static final int CODE_CROP_REQUEST = 2;
    /** The cropped image, in the app's external files dir. */
    public static final String CROP_FILE = "AndroidAlbumCrop.png";

    public static void OpenAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        UnityPlayer.currentActivity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    public static void startPhotoZoom(Uri uri) {
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "PNG");
        File output = new File(activity.getExternalFilesDir(null), CROP_FILE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(intent, CODE_CROP_REQUEST);
    }
}
