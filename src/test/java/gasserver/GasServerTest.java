/*
 * Starts its own backend replacement from the seed data file, apart from the one TestServer
 * shares, and stops it once the class is done. post sends a raw login with the name, pwd, timeStap
 * and sign headers and returns only the responseCode. The test signs once for one timestamp: sent
 * with that timestamp the call gets 100000, and sent with a timestamp one millisecond later it
 * gets 900001, so a sign only holds for the exact timestamp it was made from.
 */
package gasserver;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.nortalor.taiyuangas.utils.http.SignUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The backend replacement refuses a call whose sign header is not SignUtil's.
 */
public class GasServerTest {

    private static GasServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new GasServer(0, new File("stubs/server/data.json"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String post(String sign, String timeStamp) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("name", "admin");
        c.setRequestProperty("pwd", "YOUR_API_PASSWORD");
        c.setRequestProperty("timeStap", timeStamp);
        c.setRequestProperty("sign", sign);
        OutputStream out = c.getOutputStream();
        out.write("mobileNo=13800000001&password=gas123456".getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter makes next() read the whole body as one token before it is parsed as
        // JSON.
        return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("responseCode");
    }

    @Test
    public void aCallIsAnsweredOnlyWithTheRightSign() throws Exception {
        String sign = SignUtil.sign("admin", "YOUR_API_PASSWORD", "1700000000000");
        assertEquals("100000", post(sign, "1700000000000"));
        assertEquals("900001", post(sign, "1700000000001"));
    }
}
