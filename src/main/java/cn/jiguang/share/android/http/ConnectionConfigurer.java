/*
 * Callback that adjusts an HttpURLConnection before use and may throw anything.
 */
package cn.jiguang.share.android.http;

import java.net.HttpURLConnection;

public interface ConnectionConfigurer {

	void configure( HttpURLConnection connection ) throws Throwable;

}
