/*
 * Event object holding one message string given at construction.
 */
package com.zenmeza.ycworkalarm.Bean;

//每秒刷新事件
public class UpdateTimeBean {
    private String mMsg;

    public UpdateTimeBean(String msg) {
        mMsg = msg;
    }
}
