/*
 * The server's user data; with only getters, a reflective parser fills the fields. Being
 * Serializable lets UserCenterActivity receive it as an intent extra. The login flow stores token
 * as the value of the request header "token".
 */
package cn.dordarix.qsy.entity.mine;

import java.io.Serializable;

/**
 * User info from Login and GetInfo; is_vip is 0 or 1.
 */
public class GetUserInfoResult implements Serializable {

    private String token;
    private String nickname;
    private String phone;
    /**
     * A primitive, so a missing key stays 0, which the screens treat as non-member.
     */
    private int is_vip;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
