// Stand-in for the Bluetooth IC card reader (a device these machines lack): the callback through
// which the reader reports its search and connection.
package com.nortalor.taiyuangas.utils.CardOptions;

import android.bluetooth.BluetoothDevice;

public class BluetoothScaner {

    public interface BluetoothUtilCallBack {
        void btPermissionDenied();

        void btNotSupport();

        void btNotEnable();

        void btSearchTimeOut();

        void bleNotSupport();

        void deviceFound(BluetoothDevice device);

        void deviceConnected();

        void connectFailed(String message);
    }
}
