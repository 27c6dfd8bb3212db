// Stand-in for the Bluetooth IC card reader (a device these machines lack): its search finds the
// reader and connects at once, with no Bluetooth of the phone, and the card in it is the JSON file
// (the fields of ReadCardMessPojo) that the system property cardreader.card names.
package com.nortalor.taiyuangas.utils.CardOptions.cardReader;

import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.nortalor.taiyuangas.pojo.ReadCardMessPojo;
import com.nortalor.taiyuangas.utils.CardOptions.BluetoothScaner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CardReaderImpl {

    private BluetoothScaner.BluetoothUtilCallBack callback;

    public void setCallback(BluetoothScaner.BluetoothUtilCallBack callback) {
        this.callback = callback;
    }

    /** The reader is found at once; no Bluetooth device of the phone stands behind it. */
    public void startSearch() {
        callback.deviceFound(null);
    }

    public void connect(BluetoothDevice device) {
        callback.deviceConnected();
    }

    /** The card in the reader, or null when there is none. */
    public ReadCardMessPojo readCard() {
        String path = System.getProperty("cardreader.card");
        try {
            return path == null ? null : JSON.parseObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"), ReadCardMessPojo.class);
        } catch (IOException e) {
            return null;
        }
    }

    /** Nothing is held open, so releasing again does no harm. */
    public void release() {
    }
}
