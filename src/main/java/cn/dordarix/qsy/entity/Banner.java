/*
 * Name and image of one banner. With no setters, the fields are only filled by a reflective
 * parser.
 */
package cn.dordarix.qsy.entity;

/**
 * One home banner from GetBanner.
 */
public class Banner {

    private String banner_name;
    private String banner_img;

    public String getBanner_name() {
        return banner_name;
    }

    public String getBanner_img() {
        return banner_img;
    }
}
