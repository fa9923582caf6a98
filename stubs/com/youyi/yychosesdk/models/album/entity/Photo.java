// Stand-in for the maker's picture chooser (com.youyi.yychosesdk): a picked picture, written for this build.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
