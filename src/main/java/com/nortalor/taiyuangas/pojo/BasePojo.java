package com.nortalor.taiyuangas.pojo;

/**
 * The envelope every gas response comes in; subclasses narrow getResult to their own type.
 */
public class BasePojo {
    private String message;
    private String responseCode;

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public Object getResult() {
        return null;
    }

    /**
     * Success is only the exact code "100000", as in BaseResult.
     */
    public boolean isSuccess() {
        return "100000".equals(responseCode);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
