package com.dd121.parking.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.DialogUtil;
import com.dd121.parking.utils.FileUtil;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.photo.ImageLoader;
import com.dd121.parking.utils.qiniu.QiniuWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增报修：故障类型、设备、描述、最多三张图片。
 * 选类型/设备时 SelectTpOrDvActivity 会重新打开本页（singleTask，onNewIntent），已填写的内容保留。
 */
public class AddRepairActivity extends BaseActivity {
    private static String TAG = AddRepairActivity.class.getSimpleName();

    private static final int MAX_PHOTO_COUNT = 3;
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_device)
    TextView mTvDevice;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_pic_a)
    ImageView mIvPicA;
    @BindView(R.id.iv_pic_b)
    ImageView mIvPicB;
    @BindView(R.id.iv_pic_c)
    ImageView mIvPicC;
    @BindView(R.id.tv_add_pic)
    TextView mTvAddPic;

    private String mType;
    private Entity.DeviceBean mDevice;
    private List<String> mPhotos = new ArrayList<>();
    private File tempFile;
    private String mTimeStamp;
    private LoadingDailog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_repair;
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
        mLoading = DialogUtil.getLoadingDialog(this, getString(R.string.add_repair_committing));
    }

    @Override
    public void initData() {
        readChoice(getIntent());
        showPhotos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readChoice(intent);
    }

    /**
     * 取出选择页带回的故障类型或设备，其余已填内容不动
     */
    private void readChoice(Intent intent) {
        String type = intent.getStringExtra("type");
        if (type != null) {
            mType = type;
            mTvType.setText(type);
        }
        Serializable entity = intent.getSerializableExtra("entity");
        if (entity != null) {
            mDevice = (Entity.DeviceBean) entity;
            mTvDevice.setText(mDevice.getDeviceName());
        }
    }

    @OnClick({R.id.rl_type, R.id.rl_device, R.id.tv_add_pic, R.id.iv_pic_a, R.id.iv_pic_b, R.id.iv_pic_c, R.id.btn_commit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                UIHelper.showSelectTpOrDvActivity(1);
                break;
            case R.id.rl_device:
                UIHelper.showSelectTpOrDvActivity(2);
                break;
            case R.id.tv_add_pic:
                choosePhoto();
                break;
            // 点图片即删除
            case R.id.iv_pic_a:
                removePhoto(0);
                break;
            case R.id.iv_pic_b:
                removePhoto(1);
                break;
            case R.id.iv_pic_c:
                removePhoto(2);
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void choosePhoto() {
        final String[] items = new String[]{getString(R.string.select_local_photo), getString(R.string.take_photo)};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            if (which == 0) {
                MPermissionUtils.requestPermissionsResult(this, READ_EXTERNAL_STORAGE_REQUEST_CODE,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                goToPhoto();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(AddRepairActivity.this, 4);
                            }
                        });
            } else {
                MPermissionUtils.requestPermissionsResult(this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                goToCamera();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(AddRepairActivity.this, 1);
                            }
                        });
            }
        }).show();
    }

    private void goToPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.please_select_photo)), REQUEST_PICK);
    }

    private void goToCamera() {
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.dd121.parking.fileProvider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAPTURE && tempFile != null) {
            path = tempFile.getAbsolutePath();
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            path = FileUtil.getRealFilePathFromUri(this, data.getData());
        }
        if (!TextUtils.isEmpty(path) && mPhotos.size() < MAX_PHOTO_COUNT) {
            mPhotos.add(path);
            showPhotos();
        }
    }

    private void removePhoto(int index) {
        if (index < mPhotos.size()) {
            mPhotos.remove(index);
            showPhotos();
        }
    }

    private void showPhotos() {
        ImageView[] views = {mIvPicA, mIvPicB, mIvPicC};
        for (int i = 0; i < views.length; i++) {
            if (i < mPhotos.size()) {
                views[i].setVisibility(View.VISIBLE);
                ImageLoader.loadAll(mPhotos.get(i), views[i]);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
        mTvAddPic.setVisibility(mPhotos.size() < MAX_PHOTO_COUNT ? View.VISIBLE : View.GONE);
    }

    private void commit() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(mType)) {
            ToastUtil.showShort(R.string.add_repair_empty_type);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(R.string.add_repair_empty_content);
        } else {
            if (mDevice != null) {
                content = mDevice.getDeviceName() + "：" + content;
            }
            mLoading.show();
            mTimeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            uploadPhoto(0, content);
        }
    }

    /**
     * 依次上传图片，名称 "4-{userId}-{timeStamp}-{n}.jpg"（n 从1起），全部成功后提交报修
     */
    private void uploadPhoto(final int index, final String content) {
        if (index >= mPhotos.size()) {
            runOnUiThread(() -> onlineRepair(content));
            return;
        }
        String key = "4-" + AppConfig.mUser.getId() + "-" + mTimeStamp + "-" + (index + 1) + ".jpg";
        new QiniuWrapper().uploadPic(mPhotos.get(index), key, new QiniuWrapper.OnUploadSuccess() {
            @Override
            public void onUploadSuccess() {
                uploadPhoto(index + 1, content);
            }

            @Override
            public void onUploadFailed() {
                runOnUiThread(() -> {
                    mLoading.dismiss();
                    ToastUtil.showShort(R.string.upload_photo_fail);
                });
            }
        });
    }

    private void onlineRepair(String content) {
        CloudAlarmAPI.onlineRepair(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mParking.getParkingId()),
                ProcessDataUtil.getRepairIntType(mType), content, String.valueOf(mPhotos.size()), mTimeStamp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        mLoading.dismiss();
                        String rst = new String(responseBody);
                        Log.i(TAG, "onlineRepair()->onSuccess:" + rst);
                        if (rst.equals("NULL")) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(rst);
                        if (object.getIntValue("rstCode") == ResultCode.REQUEST_SUCCESS && object.getBooleanValue("result")) {
                            ToastUtil.showShort(R.string.add_repair_success);
                            finish();
                        } else {
                            ToastUtil.showShort(R.string.add_repair_fail);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        mLoading.dismiss();
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });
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
