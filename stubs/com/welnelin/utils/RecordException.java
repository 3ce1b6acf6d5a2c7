/*
 * Stand-in for the screen-capture encoder SDK's RecordException (outside code): a checked
 * exception with an error code.
 */
package com.welnelin.utils;

public class RecordException extends Exception {
    public final int code;

    public RecordException(int code, String message) {
        super(message);
        this.code = code;
    }
}
