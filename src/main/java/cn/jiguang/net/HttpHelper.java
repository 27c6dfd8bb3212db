/*
 * Sends HTTP GET and POST requests described by a NetRequest and turns every outcome into a
 * NetResponse, mapping each kind of failure to its own numeric code and message instead of
 * throwing. Both get and post follow one path: createConnection opens the connection, HTTPS
 * connections get a freshly built SSLContext from initSsl, configure applies headers and timeouts,
 * post writes the body, readAll drains the reply and fillResponse copies the status and two
 * headers. The SSL fields and the sslHandshakeFailed flag are static and shared by all calls, and
 * every message, header name and charset comes from tables the static initializer fills.
 */
package cn.jiguang.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.jiguang.log.Logger;
import cn.jiguang.util.TextChecker;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpHelper {
    private static final SimpleDateFormat dateFormat;
    /**
     * Holds 32 entries; entry i is the (i + 2)th decoded literal of the static initializer, since
     * the first two go to charset and proxyHost.
     */
    private static final String[] strings;
    /**
     * Host of the HTTP proxy that createConnection uses, always on port 80.
     */
    public static final String proxyHost;
    /**
     * When false, a handshake failure never leads to a retry, whatever sslHandshakeFailed says.
     */
    public static boolean sslRetryEnabled = true;
    /**
     * Replaced on every HTTPS request by initSsl; if SSLContext.getInstance fails there, the
     * context from an earlier call stays in place.
     */
    private static SSLContext sslContext = null;
    private static TrustManager trustManager = null;
    /**
     * Set after the first handshake failure and never cleared here, so every later handshake
     * failure in any request is eligible for the URL-rewrite retry.
     */
    private static boolean sslHandshakeFailed;
    /**
     * Used both to decode response bodies and to URL-encode parameter values.
     */
    public static final String charset;

    /**
     * Must run before the connection is opened, since request properties and timeouts cannot be
     * changed once connected; get and post both call it before touching any stream.
     */
    private static void configure(NetRequest netRequest, HttpURLConnection httpURLConnection) {
        if (netRequest == null || httpURLConnection == null) {
            return;
        }

        setHeaders(netRequest.getHeaders(), httpURLConnection);

        int conTimeout = netRequest.getConnectTimeout();
        // A negative timeout leaves the connection default in place; zero is passed through and
        // means no timeout for HttpURLConnection.
        if (conTimeout >= 0) {
            httpURLConnection.setConnectTimeout(conTimeout);
        }

        int readTimeout = netRequest.getReadTimeout();
        if (readTimeout >= 0) {
            httpURLConnection.setReadTimeout(readTimeout);
        }
    }

    /**
     * Calling getResponseCode sends the request if nothing has yet, so the status is filled even
     * when the body was not read. A header missing from the reply is stored as null.
     */
    private static void fillResponse(HttpURLConnection connection, NetResponse response) throws IOException {
        if (connection == null) {
            return;
        }

        response.setResponseCode(connection.getResponseCode());
        response.setHeader(strings[0], connection.getHeaderField(strings[3]));
        response.setHeader(strings[1], connection.getHeaderField(strings[2]));
    }

    /**
     * A later setRequestProperty for the same key replaces the earlier value; entries with an
     * empty key are skipped, while null values are passed through.
     */
    public static void setHeaders(Map<String, String> header, HttpURLConnection connection) {
        if (header == null || header.size() == 0 || connection == null) {
            return;
        }

        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (!TextChecker.isEmpty(entry.getKey())) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1, then closes the stream; the result is never
     * null and is empty for an empty stream.
     */
    public static byte[] readAll(InputStream iis) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len;
        while ((len = iis.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }

        iis.close();
        return output.toByteArray();
    }

    /**
     * Returns null only for a null request; every other outcome comes back as a response whose
     * code is the HTTP status on success or a 29xx/30xx value set by the handlers below.
     */
    public static NetResponse get(Context context, NetRequest netRequest) {
        HttpURLConnection httpURLConnection = null;
        if (netRequest == null) {
            return null;
        }

        NetResponse response = new NetResponse(netRequest.getUrl());

        try {
            // A badly formed URL throws MalformedURLException here and ends as code 3004; a
            // non-HTTP scheme fails the cast inside createConnection and ends as 3006.
            httpURLConnection = createConnection(context, netRequest.getUrl());
            if (httpURLConnection instanceof HttpsURLConnection) {
                // Builds a new context for each HTTPS request rather than reusing the previous
                // one.
                initSsl();
                if (sslContext != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
                if (trustManager != null) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier((HostnameVerifier) trustManager);
                }
            }

            configure(netRequest, httpURLConnection);
            if (netRequest.shouldReadResponse()) {
                // Reading the input stream is what actually sends the request and waits for the
                // reply; a timeout here yields code 3001.
                byte[] responseData = readAll(httpURLConnection.getInputStream());
                if (responseData != null) {
                    // An unsupported charset throws an IOException that is none of the three
                    // subclasses tested below, so it ends as code 2998.
                    response.setResponseBody(new String(responseData, charset));
                }
            }

            fillResponse(httpURLConnection, response);
        } catch (MalformedURLException ex) {
            Logger.error(strings[9], strings[16] + ex.getMessage());
            response.setResponseCode(3004);
            response.setResponseBody(strings[5]);
        } catch (IOException ex) {
            // 2998 is the fallback for any IOException; the branches below overwrite it for known
            // subclasses, e.g. an UnknownHostException becomes 3003.
            response.setResponseCode(2998);
            response.setResponseBody(strings[7]);
            if (ex instanceof SocketTimeoutException) {
                response.setResponseCode(3001);
                response.setResponseBody(strings[6]);
            } else if (ex instanceof UnknownHostException) {
                response.setResponseCode(3003);
                response.setResponseBody(strings[4]);
            } else if (ex instanceof SSLHandshakeException) {
                response.setResponseCode(3005);
                response.setResponseBody(strings[10]);
                // After a second handshake failure, retry once with the rewritten url
                if (sslHandshakeFailed && sslRetryEnabled && netRequest.getUrl().startsWith(strings[8])) {
                    Logger.debug(strings[9], strings[18]);
                    // Changes the caller's request object, so the rewritten URL stays in it after
                    // this call returns.
                    netRequest.setUrl(rewriteUrl(netRequest.getUrl()));
                    // The recursive call's response replaces this one; the finally block still
                    // disconnects this attempt's connection.
                    return get(context, netRequest);
                }

                sslHandshakeFailed = true;
            }

            Logger.error(strings[9], strings[13] + ex.getMessage());
        } catch (Exception ex) {
            Logger.error(strings[9], strings[12] + ex.getMessage());
            response.setResponseCode(3006);
            response.setResponseBody(strings[14] + ex.getMessage());
        } catch (StackOverflowError ex) {
            Logger.error(strings[9], strings[17]);
            response.setResponseCode(3007);
            response.setResponseBody(strings[17]);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * Builds a request with the NetRequest defaults for timeouts, headers and response reading.
     */
    public static NetResponse get(Context context, String url) {
        return get(context, new NetRequest(url));
    }

    /**
     * Swaps a matching prefix for another: when the URL starts with strings[26], its first five
     * characters are replaced by strings[25]; e.g. a 20-character URL keeps its last 15 characters
     * behind the new prefix. Null, empty or non-matching input is returned unchanged.
     */
    private static String rewriteUrl(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }

        String ret = src;

        try {
            if (ret.startsWith(strings[26])) {
                ret = strings[25] + ret.substring(5);
            }
        } catch (Exception ex) {
            // Any failure leaves ret at the original URL, so the caller always gets a usable
            // string back.
            Logger.debug(strings[9], strings[24] + ex.getMessage());
        }

        return ret;
    }

    /**
     * Keys are appended as they are and only values are URL-encoded with charset; pairs follow the
     * map's iteration order, and pairSeparator goes between pairs, never after the last.
     */
    public static String encodeParams(Map<String, String> params) {
        String keyValueSeparator = "";
        String pairSeparator = "";
        StringBuilder builder = new StringBuilder("");
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            try {
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    builder.append(entry.getKey());
                    builder.append(keyValueSeparator);
                    // A null value makes URLEncoder.encode throw; the catch below then leaves the
                    // pairs built so far as the result.
                    builder.append(URLEncoder.encode(entry.getValue(), charset));
                    if (iterator.hasNext()) {
                        builder.append(pairSeparator);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * Passing null key and trust managers to init makes the context use the platform's default
     * ones. Failures are only logged, so callers must check sslContext themselves.
     */
    public static void initSsl() {
        try {
            // Nothing here assigns a trust manager again, so after this call the hostname-verifier
            // branches in get and post are skipped.
            trustManager = null;
            sslContext = SSLContext.getInstance(strings[27]);
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException ex) {
            Logger.error(strings[9], strings[28] + ex.getMessage());
        } catch (KeyManagementException ex) {
            Logger.error(strings[9], strings[30] + ex.getMessage());
        } catch (Exception ex) {
            Logger.error(strings[9], strings[29] + ex.getMessage());
        }

    }

    /**
     * Follows the same path and error codes as get, adding the request method, output mode and
     * body write before the response is read.
     */
    public static NetResponse post(Context context, NetRequest netRequest) {
        HttpURLConnection httpURLConnection = null;
        if (netRequest == null) {
            return null;
        }

        NetResponse response = new NetResponse(netRequest.getUrl());

        try {
            httpURLConnection = createConnection(context, netRequest.getUrl());
            if (httpURLConnection instanceof HttpsURLConnection) {
                initSsl();
                if (sslContext != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
                if (trustManager != null) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier((HostnameVerifier) trustManager);
                }
            }

            configure(netRequest, httpURLConnection);
            // The method and setDoOutput(true) must be set before getOutputStream is called, or
            // the body cannot be written.
            httpURLConnection.setRequestMethod(strings[11]);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            byte[] output = netRequest.getBody();
            if (output != null) {
                // A null body writes nothing and the request goes out without a body.
                httpURLConnection.getOutputStream().write(output);
            }

            if (netRequest.shouldReadResponse()) {
                byte[] responseData = readAll(httpURLConnection.getInputStream());
                if (responseData != null) {
                    response.setResponseBody(new String(responseData, charset));
                }
            }

            fillResponse(httpURLConnection, response);
        } catch (MalformedURLException ex) {
            Logger.error(strings[9], strings[16] + ex.getMessage());
            response.setResponseCode(3004);
            response.setResponseBody(strings[5]);
        } catch (IOException ex) {
            response.setResponseCode(2998);
            response.setResponseBody(strings[7]);
            if (ex instanceof SocketTimeoutException) {
                response.setResponseCode(3001);
                response.setResponseBody(strings[6]);
            } else if (ex instanceof UnknownHostException) {
                response.setResponseCode(3003);
                response.setResponseBody(strings[4]);
            } else if (ex instanceof SSLHandshakeException) {
                response.setResponseCode(3005);
                response.setResponseBody(strings[10]);
                // After a second handshake failure, retry once with the rewritten url
                if (sslHandshakeFailed && sslRetryEnabled && netRequest.getUrl().startsWith(strings[8])) {
                    Logger.debug(strings[9], strings[15]);
                    netRequest.setUrl(rewriteUrl(netRequest.getUrl()));
                    // Retries through post, so the rewritten request is sent with the same method
                    // and body.
                    return post(context, netRequest);
                }

                sslHandshakeFailed = true;
            }

            Logger.error(strings[9], strings[13] + ex.getMessage());
        } catch (Exception ex) {
            Logger.error(strings[9], strings[12] + ex.getMessage());
            response.setResponseCode(3006);
            response.setResponseBody(strings[14] + ex.getMessage());
        } catch (StackOverflowError ex) {
            Logger.error(strings[9], strings[17]);
            response.setResponseCode(3007);
            response.setResponseBody(strings[17]);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * Opens but does not connect; the proxy route needs a Context whose package holds the
     * permission in strings[22], since 0 is PackageManager.PERMISSION_GRANTED.
     */
    public static HttpURLConnection createConnection(Context context, String path) throws IOException {
        URL url = new URL(path);
        URLConnection connection;
        if (context != null && context.getPackageManager().checkPermission(strings[22], context.getPackageName()) == 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[19]);
            // A null result means no active network, and the direct connection below is used.
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Non-wifi networks with one of the known extra infos go through the HTTP proxy
            if (info != null && info.getType() != 1) {
                String proxyHostStr = info.getExtraInfo();
                if (proxyHostStr != null && (proxyHostStr.equals(strings[20]) || proxyHostStr.equals(strings[21]) || proxyHostStr.equals(strings[23]))) {
                    InetSocketAddress inet = new InetSocketAddress(proxyHost, 80);
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, inet);
                    connection = url.openConnection(proxy);
                    // The cast fails with ClassCastException for a URL whose scheme does not give
                    // an HTTP connection.
                    return (HttpURLConnection) connection;
                }
            }
        }

        connection = url.openConnection();
        return (HttpURLConnection) connection;
    }

    static {
        // Decode the obfuscated literals: the first goes to charset, the second to proxyHost,
        // the rest fill the string table in order.
        String[] encoded = {
                "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // Sized for the entries after the first two: an entry at index 33 lands in table[31].
        String[] table = new String[32];
        String decodedCharset = null;
        String decodedProxyHost = null;

        // Each character is XORed with a key picked by its position modulo 5, cycling 60, 20, 90,
        // 29, 65; e.g. position 7 gives 7 % 5 = 2 and key 90.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 60;
                        break;
                    case 1:
                        key = 20;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 29;
                        break;
                    default:
                        key = 65;
                        break;
                }

                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);

            // Interning makes equal decoded values share one String instance.
            String value = new String(chars).intern();
            if (index == 0) {
                decodedCharset = value;
            } else if (index == 1) {
                decodedProxyHost = value;
            } else {
                table[index - 2] = value;
            }
        }

        charset = decodedCharset;
        proxyHost = decodedProxyHost;
        strings = table;
        // Built last because its pattern, strings[31], exists only once the table has been
        // assigned.
        dateFormat = new SimpleDateFormat(strings[31], Locale.ENGLISH);
    }
}
