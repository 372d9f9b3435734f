/*
 * Launches the camera app when first created and shows the returned thumbnail in iv_take_photo.
 * tv_take_photo asks for another shot. The only other registered view, the back view, closes the
 * screen.
 */
package com.pelbelor.qiaokao.aphone.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

import zhl.common.base.BaseActivity;

/**
 * 拍照: takes a photo with the camera and shows it; the button takes another.
 */
public class TakePhotoActivity extends BaseActivity {

    private static final int REQUEST_TAKE_PHOTO = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TakePhotoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_activity);
        ((TextView) findViewById(R.id.tv_screens_title)).setText(R.string.screens_take_photo);
        findViewById(R.id.tv_screens_back).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        // Runs only on a fresh start. After recreation, such as a rotation, savedInstanceState is
        // non-null, so the camera is not launched again.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle ACTION_IMAGE_CAPTURE, startActivityForResult would throw, so a
        // toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast(getString(R.string.screens_no_camera));
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no output URI is given, the camera returns a small Bitmap under the "data" extra. A
        // cancelled shot or missing extras leaves the current image unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            ((ImageView) findViewById(R.id.iv_take_photo)).setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take_photo) {
            takePhoto();
        } else {
            finish();
        }
    }
}
