// Stand-in for Qiniu's Android SDK (com.qiniu:qiniu-android-sdk, not served here): the outcome of one upload.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final String key;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, String key, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.key = key;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", key:" + key + ", error:" + error + "}";
    }
}
