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

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }
}
