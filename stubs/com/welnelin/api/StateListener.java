/*
 * Stand-in for the screen-capture encoder SDK's StateListener (outside code): how a capture
 * reports to its owner. Durations are in milliseconds.
 */
package com.welnelin.api;

import java.util.List;

public interface StateListener {
    void onRecordBegin();

    void onSuccess(List<String> outputList);

    void onFailed(int code, String msg);

    void onPushFailed();

    void onGetRecordStatus(int duration);
}
