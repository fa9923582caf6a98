// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): the time picker's answer, written for this build.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnTimeBack {
    void result(int hour, int min, int second);
}
