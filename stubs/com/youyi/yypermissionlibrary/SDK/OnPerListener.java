// Stand-in for the maker's permission library (com.youyi.yypermissionlibrary): the request's answer,
// written for this build.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isAllow, String deniedInfo);
}
