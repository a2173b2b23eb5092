/*
 * Shares a local image to QQ through the Tencent SDK. The constructor creates the SDK instance for
 * the given activity. shareQrCodeToQQ first checks that the QQ client is installed, then builds a
 * Bundle with the image type, the local image path and a flag hiding the QZone item, and passes it
 * to shareToQQ with a listener. The listener only reports the outcome, showing a toast for
 * success, error or cancel.
 */
package com.dd121.parking.qqapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dd121.parking.R;
import com.dd121.parking.utils.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareTo {
    private Activity mActivity;
    private Tencent mTencent;

    public QQShareTo(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    /**
     * 分享二维码图片
     */
    public void shareQrCodeToQQ(String imageUrl) {
        // Without the QQ client, a toast is shown and no share is attempted.
        if (!mTencent.isQQInstalled(mActivity)) {
            ToastUtil.showShort(R.string.please_install_qq_client);
            return;
        }
        Bundle params = new Bundle();
        // The image type with a local image URL shares a single local image rather than a link.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        Log.i("GT", "imageUrl:" + imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        mTencent.shareToQQ(mActivity, params, new BaseUiListener());
    }

    /**
     * 分享结果回调，提示分享成功、失败或取消
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtil.showShort(R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showShort(R.string.share_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(R.string.share_cancel);
        }
    }

}
