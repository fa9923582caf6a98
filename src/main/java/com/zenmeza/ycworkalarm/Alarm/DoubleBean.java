package com.zenmeza.ycworkalarm.Alarm;

//壁纸事件
public class DoubleBean {
}
