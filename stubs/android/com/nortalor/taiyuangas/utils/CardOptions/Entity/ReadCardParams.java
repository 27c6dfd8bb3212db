// Stand-in for the Bluetooth IC card reader (a device these machines lack): the parameters of a
// read, of which the stand-in needs none.
package com.nortalor.taiyuangas.utils.CardOptions.Entity;

public class ReadCardParams {
}
