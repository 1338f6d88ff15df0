/*
 * Opens the camera when the activity resumes and shows its preview on a SurfaceView. A button
 * press captures a JPEG, rotates it by the camera's sensor orientation, writes it under the
 * external cache and returns its path. The camera is opened in onResume and released in onPause,
 * so preview starts from whichever comes last: onResume when the surface already exists, or
 * surfaceCreated when the surface arrives later. mBooleanTaking blocks a second capture while one
 * is pending, and a failed save restarts preview so the user can try again.
 */
package com.evlatia.android.babyplan.Common.View;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：后置摄像头预览，点击拍照后把照片（已按摄像头方向转正）存到 externalCache/camera/，
 * 以 RESULT_OK 返回，extra "path" 为文件路径
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * Sensor rotation in degrees (0, 90, 180 or 270), applied both to the preview and to the saved
     * bitmap.
     */
    private int mOrientation = 0;
    /**
     * True from the takePicture request until its callback runs, so repeated taps don't start
     * overlapping captures.
     */
    private boolean mBooleanTaking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mSurfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back camera and throws RuntimeException
            // when the camera is busy or unavailable; both cases end at the null check below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        mOrientation = info.orientation;
        // For example, a phone whose sensor reports 90 gets a preview turned 90 degrees so it
        // looks upright in portrait.
        mCamera.setDisplayOrientation(mOrientation);
        // When returning from pause the surface may already exist, and surfaceCreated won't fire
        // again, so preview has to start here; otherwise surfaceCreated starts it.
        if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
            startPreview(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here lets other apps use the camera; onResume opens it again.
        releaseCamera();
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void takePicture() {
        // Ignore taps when no camera is open or a capture is still pending.
        if (mCamera == null || mBooleanTaking) {
            return;
        }
        mBooleanTaking = true;
        // Only the JPEG callback is given; shutter and raw are null. Preview stops once the
        // picture is taken, which is why the failure path restarts it.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String path = savePicture(data);
                // Cleared before branching so a retry is allowed after a failed save.
                mBooleanTaking = false;
                if (path == null) {
                    showToast("拍照失败");
                    // Preview stopped when the picture was taken; restart it so another shot can
                    // be taken.
                    startPreview(mSurfaceView.getHolder());
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        });
    }

    /**
     * 保存照片，返回路径，失败返回null
     */
    private String savePicture(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        // Rotates by the same degrees as the preview so the saved image is upright; for example,
        // 90 turns a landscape sensor frame into portrait.
        Bitmap rotated = Tools.ImageUtils.rotateBitmapByDegree(bitmap, mOrientation);
        File dir = new File(getExternalCacheDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds, so each capture gets a new file unless two
        // saves land in the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG quality 90 out of 100.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on both return paths, so the stream is closed and both
            // bitmaps are recycled after the path has been chosen; the file itself stays on disk.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Tools.BitmapUtils.recycleBitmap(rotated);
            Tools.BitmapUtils.recycleBitmap(bitmap);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    /**
     * Nothing to do on a size change; the preview keeps running as it is.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops preview; the camera stays open until onPause releases it.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
