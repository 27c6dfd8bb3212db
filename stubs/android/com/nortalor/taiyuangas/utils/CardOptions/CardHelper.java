// Stand-in for the Bluetooth IC card reader (a device these machines lack): reads the card in the
// reader and reports the final step of its card type, or a failed step when there is no card.
package com.nortalor.taiyuangas.utils.CardOptions;

import com.nortalor.taiyuangas.pojo.ReadCardMessPojo;
import com.nortalor.taiyuangas.utils.CardOptions.Entity.ReadCardParams;
import com.nortalor.taiyuangas.utils.CardOptions.Entity.StepInfo;
import com.nortalor.taiyuangas.utils.CardOptions.cardReader.CardReaderImpl;

public abstract class CardHelper {

    private final CardReaderImpl reader;
    private final String finalStep;

    CardHelper(CardReaderImpl reader, Enum<?> finalStep) {
        this.reader = reader;
        this.finalStep = finalStep.toString();
    }

    public void readCard(CardStepCallBack callBack, ReadCardParams params) {
        ReadCardMessPojo card = reader.readCard();
        if (card == null) {
            callBack.stepComplete(new StepInfo(finalStep, false, "未检测到IC卡，请插好卡后重试", null));
        } else {
            callBack.stepComplete(new StepInfo(finalStep, true, null, card));
        }
    }

    public interface CardStepCallBack {
        void stepComplete(StepInfo info);
    }
}
