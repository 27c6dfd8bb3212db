/*
 * Holds a server reply as three strings (a message, a response code and a raw result text), and
 * judges success from the code alone.
 */
package com.nortalor.taiyuangas.pojo;

public class BaseResult {
    private String message;
    private String responseCode;
    private String result;

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResult() {
        return result;
    }

    /**
     * True only when the response code equals the literal "100000" exactly. Calling equals on the
     * constant means a null code gives false rather than throwing, and so does any other text.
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

    public void setResult(String result) {
        this.result = result;
    }
}
