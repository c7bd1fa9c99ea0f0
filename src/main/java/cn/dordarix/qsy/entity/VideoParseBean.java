/*
 * Parsed from the parse response, so field names must match its JSON keys. Being Serializable, it
 * can be put in an intent extra or bundle. The batch screen downloads video_url, labels its status
 * line and record with title, and stores source.
 */
package cn.dordarix.qsy.entity;

import java.io.Serializable;

/**
 * Result of the parse request.
 */
public class VideoParseBean implements Serializable {

    /**
     * The batch screen treats a null or empty value as a failed parse.
     */
    private String video_url;
    private String cover_url;
    private String title;
    private String source;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
