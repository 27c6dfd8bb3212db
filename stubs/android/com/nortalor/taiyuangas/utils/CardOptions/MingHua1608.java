// Stand-in for the Bluetooth IC card reader (a device these machines lack): its helper for 1608 cards.
package com.nortalor.taiyuangas.utils.CardOptions;

import com.nortalor.taiyuangas.utils.CardOptions.Enums.Step1608;
import com.nortalor.taiyuangas.utils.CardOptions.cardReader.CardReaderImpl;

public class MingHua1608 extends CardHelper {

    public MingHua1608(CardReaderImpl reader) {
        super(reader, Step1608.ParseReadCardData);
    }
}
