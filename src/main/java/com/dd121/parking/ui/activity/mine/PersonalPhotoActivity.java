/*
 * Shows the user's profile photo and lets them replace it with a picture from the gallery or the
 * camera. A chooser dialog leads through a runtime permission check to goToPhoto or goToCamera.
 * Each result is sent on to ClipImageActivity with goToClipActivity, and the cropped image
 * returned from there is uploaded through QiniuWrapper. On success the local path is saved in
 * SPUtils under the user's id, AppConfig.mUpdatePic is set and the image view reloads.
 */
package com.dd121.parking.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.DialogUtil;
import com.dd121.parking.utils.FileUtil;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.photo.ImageLoader;
import com.dd121.parking.utils.qiniu.QiniuWrapper;

import java.io.File;

public class PersonalPhotoActivity extends BaseActivity {

    private static String TAG = PersonalPhotoActivity.class.getSimpleName();
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;

    /**
     * 从相册选取图片
     */
    private static final int REQUEST_PICK = 101;
    /**
     * 从相机获取图片
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * 裁剪图片
     */
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * 读取sd卡权限
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    /**
     * 写入sd卡权限
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    /**
     * Set in goToCamera, and read back when REQUEST_CAPTURE returns; it is kept in the saved state
     * if the activity is recreated meanwhile.
     */
    private File tempFile;//保存拍照图片文件
    /**
     * Created in initView, shown while the cropped image uploads and dismissed by either upload
     * callback.
     */
    private LoadingDailog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_photo;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        mLoading = DialogUtil.getLoadingDialog(this, getString(R.string.photo_upLoading));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the "tempFile" key that onRestoreInstanceState reads back; putSerializable
        // also accepts the null the field holds before any camera launch.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tempFile = (File) savedInstanceState.getSerializable("tempFile");
    }

    @Override
    public void initData() {
        // The current photo is loaded from the "imgUrl" intent extra.
        String iconUrl = getIntent().getStringExtra("imgUrl");
        ImageLoader.loadAll(iconUrl, mIvPhoto);

    }

    @OnClick(R.id.iv_update_photo)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_update_photo:
                uploadHeadImage();
                break;
            default:
                break;
        }
    }

    /**
     * 自由选择添加头像的几种方式
     */
    private void uploadHeadImage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dialog position 0 is the gallery and 1 is the camera, matching the order of these items.
        final String[] items = new String[]{getString(R.string.select_local_photo), getString(R.string.take_photo)};
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    // From API 23 on, a missing permission first gets an explaining dialog, and
                    // the request starts only when the user taps the grant button. Below 23 the
                    // code calls requestPhotoPermission directly and leaves the outcome to
                    // MPermissionUtils.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (MyApplication.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(PersonalPhotoActivity.this)
                                    .setTitle("权限申请")
                                    .setMessage("访问相册需要【存储】权限")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("授权", (permissionDialog, button) -> requestPhotoPermission())
                                    .show();
                        } else {
                            goToPhoto();
                        }
                    } else {
                        requestPhotoPermission();
                    }
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE because the
                        // shot is written to a file on external storage. If either one is missing,
                        // the explaining dialog is shown.
                        if (MyApplication.getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && MyApplication.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            goToCamera();
                        } else {
                            new AlertDialog.Builder(PersonalPhotoActivity.this).setTitle("权限申请")
                                    .setMessage("拍照功能需要【相机、存储】权限")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("授权", (permissionDialog, button) -> {
                                        requestCameraPermission();
                                    })
                                    .show();
                        }
                    } else {
                        requestCameraPermission();
                    }
                    break;
                default:
                    break;
            }
        });
        builder.create().show();
    }

    /**
     * 请求相册权限
     */
    private void requestPhotoPermission() {
        // Uses READ_EXTERNAL_STORAGE_REQUEST_CODE; goToPhoto runs from the granted callback, and a
        // denial shows MPermissionUtils' tips dialog.
        MPermissionUtils.requestPermissionsResult(this, READ_EXTERNAL_STORAGE_REQUEST_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        goToPhoto();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(PersonalPhotoActivity.this, 4);
                    }
                });
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Both camera and storage permissions go in one request under
        // WRITE_EXTERNAL_STORAGE_REQUEST_CODE, and goToCamera runs from the granted callback.
        MPermissionUtils.requestPermissionsResult(this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        goToCamera();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(PersonalPhotoActivity.this, 1);
                    }
                });
    }

    /**
     * 打开图库
     */
    private void goToPhoto() {
        Log.i(TAG, "*****************打开图库********************");
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick intent is wrapped in a chooser, and the picked image's Uri comes back in data
        // under REQUEST_PICK.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.please_select_photo)), REQUEST_PICK);
    }

    /**
     * 打开相机
     */
    private void goToCamera() {
        Log.d(TAG, "*****************打开相机********************");

        // Each capture gets a new file in the image folder of external storage, named by
        // System.currentTimeMillis(). Two captures therefore get different names unless they fall
        // in the same millisecond.
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/")
                , System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(PersonalPhotoActivity.this,
                            "com.dd121.parking.fileProvider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 处理权限回调结果
     *
     * @param requestCode  权限请求码
     * @param permissions  权限集合
     * @param grantResults 权限请求结果集合
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are handed to MPermissionUtils, the helper to which the two request methods
        // passed their listeners.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取图片回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch acts only on RESULT_OK, and a result for any other request code falls
        // through untouched.
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机拍照
                if (resultCode == RESULT_OK) {
                    // The camera writes into tempFile rather than returning data, so the Uri is
                    // rebuilt from that file; this relies on tempFile surviving recreation.
                    Uri uri = Uri.fromFile(tempFile);
                    goToClipActivity(uri);
                }
                break;
            case REQUEST_PICK:  //直接从相册获取
                if (resultCode == RESULT_OK) {
                    // The gallery's Uri is passed on as it is; goToClipActivity ignores a null
                    // one.
                    goToClipActivity(data.getData());
                }
                break;

            case REQUEST_CROP_PHOTO:  //取得裁剪后的图片
                if (resultCode == RESULT_OK) {
                    // The crop page returns the cropped image's Uri in data; a missing Uri stops
                    // here, before the loading dialog is shown.
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    mLoading.show();
                    String cropImagePath = FileUtil.getRealFilePathFromUri(PersonalPhotoActivity.this, uri);
                    // The upload key depends only on the user id, for example "2-57.jpg" for user
                    // 57, so each new photo takes the same key as the last.
                    String key = "2-" + AppConfig.mUser.getId() + ".jpg";
                    new QiniuWrapper().uploadPic(cropImagePath, key, new QiniuWrapper.OnUploadSuccess() {
                        @Override
                        public void onUploadSuccess() {
                            // Both upload callbacks post their work with runOnUiThread before
                            // touching the dialog and views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoading.dismiss();
                                    AppConfig.mUpdatePic = true;
                                    // The local cropped path, not a remote address, is what gets
                                    // saved under "USER_ICON" for this user.
                                    SPUtils.setParam("USER_ICON",
                                            String.valueOf(AppConfig.mUser.getId()),
                                            cropImagePath);
                                    // The image is reloaded only while the activity is not
                                    // finishing; the saved path and the toast happen either way.
                                    if (!isFinishing()) {
                                        ImageLoader.loadAll(cropImagePath, mIvPhoto);
                                    }
                                    ToastUtil.showShort(R.string.upload_photo_success);
                                }
                            });
                        }

                        @Override
                        public void onUploadFailed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoading.dismiss();
                                    ToastUtil.showShort(R.string.upload_photo_fail);
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * A null Uri is dropped. Otherwise the image goes to ClipImageActivity with type 2 and comes
     * back under REQUEST_CROP_PHOTO.
     */
    public void goToClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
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
