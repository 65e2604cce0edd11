/*
 * Holds one video's path and its duration as text; VideoAdapter parses that duration as whole
 * milliseconds.
 */
package com.lj.jj.light.ui.common.bean;

public class VideoBean {
    private String path;
    private String duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
