/*
 * Shares a local image file to QQ through the Tencent SDK and reports the outcome as a toast. The
 * constructor binds a Tencent instance to the given activity. shareQrCodeToQQ builds an image-only
 * share bundle and passes it to shareToQQ along with a listener whose callbacks show success,
 * failure or cancel text on that same activity.
 */
package com.dd121.parking.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dd121.parking.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareTo {
    private  Tencent mTencent;
    private  Activity mActivity;
    private static String TAG = "QQShareTo";

    public QQShareTo(Activity activity) {
        this.mActivity = activity;
        // 通过Appid来创建一个Tencent对象
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    /**
     * 分享二维码
     *
     * @param qrCodeFileName
     */
    public void shareQrCodeToQQ(String qrCodeFileName) {

        Bundle bundle = new Bundle();

        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        Log.i(TAG, "imageUrl:" + qrCodeFileName);
        // The path goes in as a local file location, which goes with the image share type set
        // above.
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, qrCodeFileName);

        // This flag hides the QZone entry in the QQ share dialog, so the image can only go to QQ.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);

        mTencent.shareToQQ(mActivity, bundle, new BaseUiListener());
    }


    /**
     * An inner class so its callbacks can use mActivity for the toasts; each share gets a fresh
     * listener.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mActivity, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mActivity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        }
    }


}
