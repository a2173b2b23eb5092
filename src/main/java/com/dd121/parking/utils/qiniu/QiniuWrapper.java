/*
 * Uploads a local file to Qiniu storage under a given key. The access and secret keys are picked
 * by AppConfig.mIsFormal, and the upload host comes from AppConfig.QINIU_UPLOAD_URL. Token and
 * configuration are built on the calling thread, then the blocking put runs on a new background
 * thread. The outcome is reported through the optional OnUploadSuccess listener, so its callbacks
 * arrive on that background thread, not the caller's.
 */
package com.dd121.parking.utils.qiniu;

import com.dd121.parking.AppConfig;
import com.google.gson.Gson;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.storage.model.DefaultPutRet;
import com.qiniu.util.Auth;

public class QiniuWrapper {

    public void uploadPic(final String filePath, final String key, final OnUploadSuccess onUploadSuccess) {
        String accessKey = AppConfig.mIsFormal ? AppConfig.QINIU_FORMAL_ACCESS_KEY : AppConfig.QINIU_TEST_ACCESS_KEY;
        String secretKey = AppConfig.mIsFormal ? AppConfig.QINIU_FORMAL_SECRET_KEY : AppConfig.QINIU_TEST_SECRET_KEY;
        Auth auth = Auth.create(accessKey, secretKey);
        String bucket = "p_image";
        // The token is bound to this bucket and this exact key, so the put below must use the same
        // key.
        String upToken = auth.uploadToken(bucket, key);

        //构造一个带指定Zone对象的配置类,不同的七牛云存储区域调用不同的zone
        // 上传地址取自 AppConfig.QINIU_UPLOAD_URL (http)
        String upHost = AppConfig.QINIU_UPLOAD_URL.replaceFirst("^https?://", "");
        // The scheme is stripped because Region takes bare host names; the source and accelerated
        // upload hosts are both set to that one host on top of the region0 defaults.
        Configuration cfg = new Configuration(new Region.Builder(Region.region0()).srcUpHost(upHost).accUpHost(upHost).build());
        // Keeps the SDK on plain http, matching the http upload URL the host was taken from.
        cfg.useHttpsDomains = false;
        UploadManager uploadManager = new UploadManager(cfg);
        new Thread(() -> {
            try {
                Response response = uploadManager.put(filePath, key, upToken);
                //解析上传成功的结果
                DefaultPutRet putRet = new Gson().fromJson(response.bodyString(), DefaultPutRet.class);
                // The listener is told of success before the returned key and hash are printed.
                if (onUploadSuccess != null) {
                    onUploadSuccess.onUploadSuccess();
                }
                System.out.println(putRet.key);
                System.out.println(putRet.hash);
            } catch (QiniuException ex) {
                // The failure callback fires before the response check, so the listener hears of
                // failures even when no HTTP response exists.
                if (onUploadSuccess != null) {
                    onUploadSuccess.onUploadFailed();
                }
                Response r = ex.response;
                if (r == null) {
                    return;
                }
                System.err.println(r.toString());
                // Reading the body can itself throw; that error is dropped because this block only
                // logs.
                try {
                    System.err.println(r.bodyString());
                } catch (QiniuException ex2) {
                    //ignore
                }
            }
        }).start();
    }

    /**
     * Both methods run on the upload thread, so a caller that updates views must post back to its
     * main thread first.
     */
    public interface OnUploadSuccess {
        void onUploadSuccess();

        void onUploadFailed();
    }

}
