package com.nortalor.taiyuangas.activity;

/**
 * 消息详情：推送与消息列表打开的详情页。
 */
public class MessageDetailActivity extends MsgDetailActivity {
}
