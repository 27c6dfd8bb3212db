// Stand-in for the Bluetooth IC card reader (a device these machines lack): its helper for 4442 cards.
package com.nortalor.taiyuangas.utils.CardOptions;

import com.nortalor.taiyuangas.utils.CardOptions.Enums.Card4442Step;
import com.nortalor.taiyuangas.utils.CardOptions.cardReader.CardReaderImpl;

public class MingHua4442 extends CardHelper {

    public MingHua4442(CardReaderImpl reader) {
        super(reader, Card4442Step.GetReadCardInfo);
    }
}
