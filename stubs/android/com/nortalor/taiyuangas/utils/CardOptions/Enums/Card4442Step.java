// Stand-in for the Bluetooth IC card reader (a device these machines lack): the steps of a read.
package com.nortalor.taiyuangas.utils.CardOptions.Enums;

public enum Card4442Step {
    GetReadCardInfo
}
