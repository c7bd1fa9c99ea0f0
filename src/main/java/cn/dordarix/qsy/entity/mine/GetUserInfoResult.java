package cn.dordarix.qsy.entity.mine;

import java.io.Serializable;

/**
 * User info from Login and GetInfo; is_vip is 0 or 1.
 */
public class GetUserInfoResult implements Serializable {

    private String token;
    private String nickname;
    private String phone;
    private int is_vip;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
