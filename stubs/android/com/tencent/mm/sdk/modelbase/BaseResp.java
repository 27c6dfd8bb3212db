// Stand-in for the WeChat SDK (a billing service that is not rebuilt here): a response's code and text.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
