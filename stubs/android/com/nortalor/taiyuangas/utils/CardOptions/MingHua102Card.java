// Stand-in for the Bluetooth IC card reader (a device these machines lack): its helper for 102 cards.
package com.nortalor.taiyuangas.utils.CardOptions;

import com.nortalor.taiyuangas.utils.CardOptions.Enums.Card102Step;
import com.nortalor.taiyuangas.utils.CardOptions.cardReader.CardReaderImpl;

public class MingHua102Card extends CardHelper {

    public MingHua102Card(CardReaderImpl reader) {
        super(reader, Card102Step.GetReadCardInfo);
    }
}
