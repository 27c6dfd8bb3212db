package com.nortalor.taiyuangas.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nortalor.taiyuangas.activity.WebViewActivity;

/**
 * Description： 处理网页链接的跳转
 */
public class WebLinksUtil {
  /**
   * 网络链接跳转app页面
   * @param context 当前上下文
   * @param isRecyclerViewLocation 是否从adapter跳转
   * @param view 用于为recyclerView的item添加点击事件
   * @param webLink_urlNative web链接中携带的本地页面跳转
   * @param link_url web链接跳转
   * @param tips 标题
   */
  public static void judgeNetworkLinkAndJump(final Context context, final boolean isRecyclerViewLocation, View view,
                                             String webLink_urlNative, final String link_url, final String tips){
    // webLink_urlNative takes priority, and link_url is used only as the fallback.
    if(!TextUtils.isEmpty(webLink_urlNative)){ // （可能要跳转的）小程序链接不为空
      // Without ":" the value itself is opened as a web page. With a scheme other than "native",
      // link_url is opened instead, and nothing happens when that is empty.
      if(webLink_urlNative.contains(":")){ // 存在线上通信方式约定符号
        // 判断是否是native
        if(webLink_urlNative.substring(0,webLink_urlNative.indexOf(":")).equals("native")){//想要跳转的是本地页面
          String url;
          if(webLink_urlNative.contains("?")){ // 带有参数
            // 跳转的地址
            url = webLink_urlNative.substring((webLink_urlNative.indexOf("//")+2),webLink_urlNative.indexOf("?"));
          }else{
            url = webLink_urlNative.substring((webLink_urlNative.indexOf("//")+2));
          }
          // todo:本地跳转处理
        }else{ // 跳转的不是本地页面
          if(!TextUtils.isEmpty(link_url)){ // 跳转web链接不为空
            tellIfAdapterUse(context,isRecyclerViewLocation,view,link_url,2,tips, WebViewActivity.class);
          }
        }
      }else{ // 跳转一般网页
        tellIfAdapterUse(context,isRecyclerViewLocation,view,webLink_urlNative,2,tips,WebViewActivity.class);
      }
    }else{ // 小程序链接为空
      if(!TextUtils.isEmpty(link_url)){ // 跳转web链接不为空
        tellIfAdapterUse(context,isRecyclerViewLocation,view,link_url,2,tips, WebViewActivity.class);
      }
    }
  }

  /**
   * 判断跳转页是否在adapter里使用
   * @param context : 上下文
   * @param isRecyclerViewLocation : 是否在adapter里使用
   * @param tiaoxiaPage : 响应对应的item
   * @param link_url : web链接
   * @param which_way : 跳转类型
   * @param myClass : 跳转目的地
   */
  private static void tellIfAdapterUse(final Context context, boolean isRecyclerViewLocation, View tiaoxiaPage,
                                       final String link_url, final int which_way, final String tips, final Class<?> myClass){
    // In adapter mode only a click listener is set, so the view must not be null. Binding again
    // replaces the earlier listener. Otherwise the page opens at once.
    if(isRecyclerViewLocation){ // 在adapter里使用，设置点击事件
      tiaoxiaPage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          gotoWebViewOrNativeActivity(context,link_url,which_way,tips,myClass);
        }
      });
    }else{
      gotoWebViewOrNativeActivity(context,link_url,which_way,tips,myClass);
    }
  }

  /**
   * 跳转到webview
   * @param context ：上下文
   * @param link_url ：跳转链接
   * @param which_way ：跳转方式
   */
  private static void gotoWebViewOrNativeActivity(Context context,String link_url,int which_way,String tips, Class<?> myClass){
    // The receiving activity has to read these same extra keys: "link_url", "which_way" and
    // "title".
    context.startActivity(new Intent(context,myClass)
            .putExtra("link_url",link_url)
            .putExtra("which_way",which_way)
            .putExtra("title",tips));
  }
}
