/*
 * Encodes the download URL of the current build variant into a QR bitmap when data loads and shows
 * it. A share tap asks for storage write permission. Once permission is granted, the bitmap is
 * written as a PNG, and a bottom popup offers two targets that both share that saved file: one
 * through a package-limited send intent with a FileProvider URI, one through the QQ helper.
 * mQrCode links creation and saving; if encoding failed it stays null and sharing stops at a
 * failure toast.
 */
package com.dd121.parking.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.qqapi.QQShareTo;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.widget.SharePopWindow;
import com.dd121.parking.utils.FileUtil;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * APP转发：显示应用下载地址的二维码，经微信或QQ分享
 */
public class AppShareActivity extends BaseActivity {

    /**
     * Requested width and height in pixels; the encoder can return a larger matrix if the code
     * needs it, which is why the loops use the matrix's own size.
     */
    private static final int QR_CODE_SIZE = 480;
    /**
     * Passed to the permission helper to tag this particular request.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;

    private Bitmap mQrCode;
    private SharePopWindow mSharePopWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_share;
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
    }

    @Override
    public void initData() {
        // mIsFormal picks the formal or test APK URL, and that choice also decides what the saved
        // image later encodes.
        mQrCode = createQrCode(AppConfig.mIsFormal ? AppConfig.APK_FORMAL_URL : AppConfig.APK_TEST_URL);
        mIvQrCode.setImageBitmap(mQrCode);
    }

    @OnClick(R.id.btn_share)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // 分享前先把二维码存成图片，需要存储权限
                MPermissionUtils.requestPermissionsResult(this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Saving happens only here, after permission, since the file goes
                                // to external storage.
                                showSharePop();
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial no file is written and no popup appears; the helper's
                                // tips dialog is shown instead.
                                MPermissionUtils.showTipsDialog(AppShareActivity.this, 4);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void showSharePop() {
        // Saved before the popup so both targets share the same file; null means there was no
        // bitmap or the write failed.
        final File qrFile = saveQrCode();
        if (qrFile == null) {
            ToastUtil.showShort(R.string.share_fail);
            return;
        }
        mSharePopWindow = new SharePopWindow(this, v -> {
            // Dismissed before either share starts, so the popup is not left open behind the share
            // screen.
            mSharePopWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_wx:
                    shareToWeChat(qrFile);
                    break;
                case R.id.ll_qq:
                    // This target gets the absolute file path, while the other target gets a
                    // content URI.
                    new QQShareTo(AppShareActivity.this).shareQrCodeToQQ(qrFile.getAbsolutePath());
                    break;
                default:
                    break;
            }
        });
        mSharePopWindow.showAtLocation(mIvQrCode, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信没有SDK，交给微信的系统分享入口
     */
    private void shareToWeChat(File qrFile) {
        // The authority must match the app's FileProvider, and the file must sit in a directory
        // that provider shares, here image/ under external storage.
        Uri uri = FileProvider.getUriForFile(this, "com.dd121.parking.fileProvider", qrFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Limiting the intent to one package means no chooser appears.
        intent.setPackage("com.tencent.mm");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI; without this flag it could not open the
        // image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Null means no installed app handles the package-limited intent; checking first keeps
        // startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showShort(R.string.please_install_wx_client);
            return;
        }
        startActivity(intent);
    }

    private Bitmap createQrCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // One ARGB int per pixel, row by row: a 480x480 matrix gives 230,400 ints, and pixel
            // x=3, y=2 lands at 2*480+3 = 963.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // With null, initData shows no image and saveQrCode later returns null.
            return null;
        }
    }

    /**
     * 二维码存到 image/ 目录（FileProvider 共享的目录）
     */
    private File saveQrCode() {
        // Covers a failed createQrCode.
        if (mQrCode == null) {
            return null;
        }
        // The fixed file name means each share overwrites the previous image.
        File file = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                "app_share_qr.png");
        // try-with-resources closes the stream on both the success path and the IOException path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            mQrCode.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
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
