/*
 * Holds user data as 15 public fields, a UserGuide and 14 strings, each with one getter and one
 * setter that pass the value through unchanged. Unlike AppConfig, no getter here repairs an empty
 * value. Numeric-looking values such as total_coin and today_video_num stay strings, so a caller
 * doing arithmetic must parse them and handle null or empty text.
 */
package com.tencent.mtt.user.data;

/**
 * Only money starts as "0". Every other field is null until set, so a reply that leaves one out
 * is told apart from one that sends "0".
 */
public class UserInfo {

    /**
     * The UserGuide is stored by reference. getGuide returns that same object, so changes made to
     * it are visible through this UserInfo.
     */
    public UserGuide guide;
    public String nickname;
    public String token;
    public String userid;
    /**
     * total_coin, today_video_num, look_num and config_num are all held as text. This class does
     * no conversion or range check on them.
     */
    public String total_coin;
    public String vip;
    public String position;
    public String signature;
    public String is_prompting;
    public String today_video_num;
    public String phone;
    public String avatar;
    public String look_num;
    public String config_num;
    public String money="0";

    /**
     * The "0" default of money holds only until a setter or a direct write replaces it. These
     * getters add no fallback, so null can still be returned.
     */
    public String getLook_num() {
        return look_num;
    }

    public String getConfig_num() {
        return config_num;
    }

    public String getMoney() {
        return money;
    }

    public UserGuide getGuide() {
        return guide;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getTotal_coin() {
        return total_coin;
    }

    public String getVip() {
        return vip;
    }

    public String getPosition() {
        return position;
    }

    public String getSignature() {
        return signature;
    }

    public String getIs_prompting() {
        return is_prompting;
    }

    public String getToday_video_num() {
        return today_video_num;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }

    /**
     * The parameter is named nickName, but it fills nickname, which is the field getNickname
     * reads.
     */
    public void setNickname(String nickName) {
        this.nickname = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The parameter is named userId, but it fills userid, which is the field getUserid reads.
     */
    public void setUserid(String userId) {
        this.userid = userId;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setIs_prompting(String is_prompting) {
        this.is_prompting = is_prompting;
    }

    public void setToday_video_num(String today_video_num) {
        this.today_video_num = today_video_num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public void setConfig_num(String config_num) {
        this.config_num = config_num;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
