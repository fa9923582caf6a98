/*
 * The three alert styles; a reminder stores one as its name text.
 */
package com.zenmeza.ycworkalarm.Alarm;

public enum AlarmType {
    Float, Full, LED
}
