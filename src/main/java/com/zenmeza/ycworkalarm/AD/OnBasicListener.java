/*
 * Callback that reports a success flag and a message to its caller.
 */
package com.zenmeza.ycworkalarm.AD;

public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}
