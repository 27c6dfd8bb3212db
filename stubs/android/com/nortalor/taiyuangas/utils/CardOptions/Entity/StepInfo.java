// Stand-in for the Bluetooth IC card reader (a device these machines lack): a step of a card read,
// its outcome, message and the data it read.
package com.nortalor.taiyuangas.utils.CardOptions.Entity;

public class StepInfo {

    private final String step;
    private final boolean success;
    private final String message;
    private final Object info;

    public StepInfo(String step, boolean success, String message, Object info) {
        this.step = step;
        this.success = success;
        this.message = message;
        this.info = info;
    }

    public String getStep() {
        return step;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getInfo() {
        return info;
    }
}
