// Stand-in for the Huawei HMS Core SDK's com.huawei.hms.aaid.HmsInstanceId (not served by any
// registry). The push host's token is plain: derived from the app id and the package name.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private final Context mContext;

    private HmsInstanceId(Context context) {
        mContext = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Returns at once, while the HMS getToken waits on the network.
     */
    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("missing app id");
        }
        return "hw-" + appId + "-" + scope + "-" + Integer.toHexString(mContext.getPackageName().hashCode());
    }
}
