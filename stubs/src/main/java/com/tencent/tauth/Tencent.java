// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served by any registry). QQ is a
// host here: isQQInstalled asks the package manager for the QQ client; shareToQQ answers the
// listener on the main thread, onComplete for a local image share that names an existing file,
// onError otherwise.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Nothing is handed to the QQ client and no other app opens; the SDK's shareToQQ starts QQ to
     * do the share.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String image = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        boolean ok = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE) == QQShare.SHARE_TO_QQ_TYPE_IMAGE
                && image != null && new File(image).isFile();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ok) {
                listener.onError(new UiError(-1, "image not found: " + image, null));
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0).put("appid", mAppId);
            } catch (JSONException ignored) {
            }
            listener.onComplete(response);
        });
    }
}
