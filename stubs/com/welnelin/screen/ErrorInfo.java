/*
 * Stand-in for the screen-capture encoder SDK's ErrorInfo (outside code, a part of the encoder
 * that can't be had): one row of Recorder's error table.
 */
package com.welnelin.screen;

public class ErrorInfo {
    public int errorNo;
    public int appResult;
    public String message;
    public int errorLine;

    public ErrorInfo(int errorNo, int appResult, String message) {
        this(errorNo, appResult, message, 0);
    }

    public ErrorInfo(int errorNo, int appResult, String message, int errorLine) {
        this.errorNo = errorNo;
        this.appResult = appResult;
        this.message = message;
        this.errorLine = errorLine;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorNo=" + errorNo + ", appResult=" + appResult + ", message='" + message
                + "', errorLine=" + errorLine + "}";
    }
}
