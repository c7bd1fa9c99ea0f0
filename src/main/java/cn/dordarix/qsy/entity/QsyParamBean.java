/*
 * Serialized to JSON as {"video_url": link} before posting. The field name is the JSON key, so
 * renaming it changes the request.
 */
package cn.dordarix.qsy.entity;

/**
 * Body of the parse request.
 */
public class QsyParamBean {

    private String video_url;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
