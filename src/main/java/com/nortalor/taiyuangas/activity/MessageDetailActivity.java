package com.nortalor.taiyuangas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.MessageItem;
import com.nortalor.taiyuangas.pojo.MessageListResult;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情：推送或消息列表按 recordId 打开，在推送消息中找到这一条后显示标题、时间与内容（有文章链接时打开文章）。
 */
public class MessageDetailActivity extends MsgDetailActivity {

    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String recordId = getIntent().getStringExtra("recordId");
        if (!TextUtils.isEmpty(recordId)) {
            find(recordId, 1);
        }
    }

    private void find(final String recordId, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("merchantCode", "TYRQ0001");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", PAGE_SIZE + "");
        HttpUtil.post("user/query/push-msg-list", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MessageListResult result = "100000".equals(response.getString("responseCode"))
                        ? response.getObject("result", MessageListResult.class) : null;
                if (result == null || result.getList() == null) {
                    showToast(response.getString("message"));
                    return;
                }
                for (MessageItem item : result.getList()) {
                    if (recordId.equals(item.getId())) {
                        show(item);
                        return;
                    }
                }
                if (pageNo < result.getPages()) {
                    find(recordId, pageNo + 1);
                } else {
                    showToast("该消息不存在");
                }
            }

            @Override
            public void onException(Exception e) {
                showCommonErrToast();
            }
        });
    }

    private void show(MessageItem item) {
        setTitle(item.getMessageTitle());
        ((TextView) findViewById(R.id.publishTimeTv)).setText(item.getSendTime());
        WebView web = (WebView) findViewById(R.id.mywebview);
        if (item.getArticle() != null && !TextUtils.isEmpty(item.getArticle().getUrl())) {
            web.loadUrl(item.getArticle().getUrl());
        } else {
            web.loadDataWithBaseURL(null, item.getMessageContent(), "text/html", "UTF-8", null);
        }
    }
}
