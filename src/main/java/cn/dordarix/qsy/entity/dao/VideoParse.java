/*
 * One saved download. Its fields map, in order, to the columns after _id in VideoParseDao, which
 * reads and writes them through these getters and setters.
 */
package cn.dordarix.qsy.entity.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A downloaded parse result (table VIDEO_PARSE).
 */
@Entity
public class VideoParse {

    /**
     * Null until the object is inserted; the DAO then sets it from the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String videoName;
    /**
     * The local file path reported when the download finished.
     */
    private String videoPath;
    private String videoSource;
    private String videoRawUrl;
    /**
     * Nullable; the batch download does not set it.
     */
    private String videoCover;

    /**
     * VideoParseDao.readEntity calls this before filling the fields from a cursor.
     */
    public VideoParse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getVideoRawUrl() {
        return videoRawUrl;
    }

    public void setVideoRawUrl(String videoRawUrl) {
        this.videoRawUrl = videoRawUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
