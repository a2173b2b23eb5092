// Stand-in for the Huawei HMS SDK's com.huawei.hms.common.ApiException (not served by any registry).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
