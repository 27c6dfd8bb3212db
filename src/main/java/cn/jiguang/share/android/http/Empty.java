package cn.jiguang.share.android.http;

class Empty {
}
