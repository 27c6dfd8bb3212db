// Stand-in for the WeChat SDK (a billing service that is not rebuilt here): WeChat is not installed here,
// so nothing can be paid; a test may hand in another IWXAPI through the field below.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    static IWXAPI api = new IWXAPI() {
        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            return false;
        }
    };

    public static IWXAPI createWXAPI(Context context, String appId) {
        return api;
    }
}
