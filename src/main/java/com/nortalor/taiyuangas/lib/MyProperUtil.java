/*
 * Looks up one value by key in a properties file loaded from the app's assets. It returns null if
 * the key is absent or if opening or parsing fails, because errors are only printed.
 */
package com.nortalor.taiyuangas.lib;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MyProperUtil {

    public static String getPropertiesURL(Context c, String key, String docname) {
        String url = null;
        Properties properties = new Properties();
        AssetManager asm = c.getAssets();
        InputStream in = null;
        try {
            in = asm.open(docname);
            properties.load(in);
            url = properties.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If open failed, in is still null and there is no stream to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

}
