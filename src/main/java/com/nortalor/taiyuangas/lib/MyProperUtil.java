package com.nortalor.taiyuangas.lib;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Properties;

public class MyProperUtil {

    /**
     * Reads key from the properties file named docname in assets. Returns null if the file cannot
     * be opened or parsed, or if the key is absent.
     */
    public static String getPropertiesURL(Context c, String key, String docname) {
        String url = null;
        Properties properties = new Properties();
        AssetManager asm = c.getAssets();
        try {
            properties.load(asm.open(docname));
            url = properties.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            asm.close();
        }
        return url;
    }

}
