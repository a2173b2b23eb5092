/*
 * Scans a device QR code from the camera preview and hands the decoded serial to the add-device
 * screen, or switches to LAN search or manual entry. The camera opens after the permission is
 * granted, again on each onResume, and is released on each onPause. The surface callbacks attach
 * the display whenever camera and surface both exist, in either order. Frames are decoded until
 * one succeeds, then mFound blocks the rest and the activity finishes.
 */
package com.zbar.lib;

import android.Manifest;
import android.hardware.Camera;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码添加设备：相机预览，从预览帧中识别二维码（设备序列号），识别后打开添加设备页面。
 * 也可改用局域网搜索或手动添加。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static String TAG = CaptureActivity.class.getSimpleName();

    private static final int CAMERA_REQUEST_CODE = 105;

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.sv_preview)
    SurfaceView mSvPreview;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * onResume checks this so the camera is never opened before permission, yet is reopened after
     * each pause.
     */
    private boolean mHasPermission;
    /**
     * Frames keep arriving after the first success; this stops the add-device screen from starting
     * twice.
     */
    private boolean mFound;
    private final QRCodeReader mReader = new QRCodeReader();
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // TRY_HARDER makes the reader spend more time per frame searching for a code.
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mSvPreview.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
        MPermissionUtils.requestPermissionsResult(this, CAMERA_REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mHasPermission = true;
                        openCamera();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CaptureActivity.this, 1);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasPermission) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @OnClick({R.id.tv_lan_add, R.id.tv_manual_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lan_add:
                // Each button opens the add-device screen with its own mode number and closes the
                // scanner, whose onPause then releases the camera.
                UIHelper.showAddDeviceActivity(2);
                finish();
                break;
            case R.id.tv_manual_add:
                UIHelper.showAddDeviceActivity(3);
                finish();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        // Returns early so that the permission callback and onResume together never open a second
        // instance.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when the camera is busy, and returns null when
            // there is no back-facing camera; both end in the toast.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "openCamera()->" + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            ToastUtil.showShort(R.string.capture_open_fail);
            return;
        }
        // Only the on-screen preview is rotated; the bytes given to onPreviewFrame keep the
        // sensor's orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        setPreviewDisplay();
        // 没有 Surface 时预览在 surfaceCreated 设置显示后才真正开始
        mCamera.startPreview();
    }

    private void setPreviewDisplay() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay()->" + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (mCamera == null) {
            return;
        }
        // The callback is removed first so no frame reaches onPreviewFrame after release.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so a camera opened later, after permission, can still be attached.
        mHolder = holder;
        setPreviewDisplay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }

    /**
     * 预览帧（NV21，前 width*height 字节为亮度）中识别二维码
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mFound || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String sn = decode(data, size.width, size.height);
        if (sn == null) {
            return;
        }
        Log.i(TAG, "onPreviewFrame()->sn:" + sn);
        mFound = true;
        UIHelper.showAddDeviceActivity(1, sn.trim());
        finish();
    }

    private String decode(byte[] data, int width, int height) {
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes; 640x480
        // gives 307200 + 153600. A shorter buffer cannot hold the luminance plane.
        if (data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // A ReaderException is normal for frames without a readable code. reset clears the
            // reader after every attempt.
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
