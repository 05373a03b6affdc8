/*
 * Holds the signed-in user's identity, assist and coin counters and guide settings in one
 * process-wide instance that callers reach through getInstance. The identity fields (user id,
 * token, nickname, avatar) are written to ShardPreferences by their setters and read back by
 * init(), while the counters and the guide are held only in memory. updateUserInfo merges a server
 * UserInfo into this state and skips most empty values, so partial responses keep earlier values.
 * After a restart, init() has to run before the identity getters can return values from the
 * previous session.
 */
package com.tencent.mtt.user.manager;

import android.text.TextUtils;

import com.tencent.mtt.user.data.UserGuide;
import com.tencent.mtt.user.data.UserInfo;
import com.tencent.mtt.utils.ShardPreferences;

/**
 * 用户信息配置管理
 */
public final class UserManager {
    /**
     * Volatile, so a thread that sees a non-null value in getInstance also sees a fully
     * constructed object without taking the lock.
     */
    public volatile static UserManager mInstance = null;

    public UserGuide mGuide;//合并到 userinfo中
    public String userid;
    public String userToken;
    public String nickname;
    public String avatar;

    public String assist_config_num;
    public String is_assist_vip;
    public String assist_num;
    public String today_video_num;
    public String total_coin;
    public String is_prompting;

    /**
     * Lazy creation with double-checked locking. The first check avoids the lock once an instance
     * exists, and the second check under the class lock stops two racing first callers from each
     * creating one.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    public UserManager() {

    }

    /**
     * Reloads only the four persisted fields, under keys "uid", "token", "nickname" and "avatar".
     * The counters, VIP flag and guide are not persisted, so they stay null until updateUserInfo
     * or their setters run in this process.
     */
    public void init() {
        userid = ShardPreferences.getInstance().getString("uid");
        userToken = ShardPreferences.getInstance().getString("token");
        nickname = ShardPreferences.getInstance().getString("nickname");
        avatar = ShardPreferences.getInstance().getString("avatar");
    }

    public String getAssist_config_num() {
        return assist_config_num;
    }

    public void setAssist_config_num(String assist_config_num) {
        this.assist_config_num = assist_config_num;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Writes both memory and preferences so that a later init() restores the token. A null token
     * is handed to putString unchanged.
     */
    public void setUserToken(String userToken) {
       this.userToken = userToken;
       ShardPreferences.getInstance().putString("token",userToken);

    }

    /**
     * Only the exact string "1" counts as VIP. Null, "0", "true" and " 1" all return false.
     */
    public boolean isAssistVip() {
        if ("1".equals(is_assist_vip)) {
            return true;
        }
        return false;
    }

    public String getIs_assist_vip() {
        return is_assist_vip;
    }

    public void setIs_assist_vip(String is_assist_vip) {
        this.is_assist_vip = is_assist_vip;
    }

    public String getAssist_num() {
        return assist_num;
    }

    public void setAssist_num(String assist_num) {
        this.assist_num = assist_num;
    }

    public String getToday_video_num() {
        return today_video_num;
    }

    public void setToday_video_num(String today_video_num) {
        this.today_video_num = today_video_num;
    }

    /**
     * Empty or null is replaced by "0" and stored back into the field, so this getter has a side
     * effect. For example, after setTotal_coin(null), getTotal_coin() returns "0" and the field
     * now holds "0".
     */
    public String getTotal_coin() {
        if (TextUtils.isEmpty(total_coin)) {
            total_coin = "0";
        }
        return total_coin;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    public String getIs_prompting() {
        return is_prompting;
    }

    public void setIs_prompting(String is_prompting) {
        this.is_prompting = is_prompting;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
        ShardPreferences.getInstance().putString("uid",userid);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        ShardPreferences.getInstance().putString("nickname",nickname);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        ShardPreferences.getInstance().putString("avatar",avatar);
    }

    public UserGuide getGuide() {
        return mGuide;
    }

    public void setGuide(UserGuide mGuide) {
        this.mGuide = mGuide;
    }

    /**
     * True only when a guide is set and its is_guide is exactly "1". A null guide, or an is_guide
     * of null, empty or any other text, gives false.
     */
    public boolean isShowGuide() {
        UserGuide guide = getGuide();
        if (guide != null && !TextUtils.isEmpty(guide.getIs_guide()) && "1".equals(guide.getIs_guide())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the guide's content when present. Otherwise it returns a built-in fallback whose
     * font color tag only shows as colour if the caller renders the text as HTML.
     */
    public String getGuideTips() {
        UserGuide guide = getGuide();
        if (guide != null && !TextUtils.isEmpty(guide.getContent())) {
            return guide.getContent();
        }
        return "注：试玩结束<font color='#F67D26'>可根据金币余额免费兑换皮肤道具礼包</font>";
    }

    /**
     * Merge rules. A non-empty userid gates nickname and avatar, which are then copied even when
     * empty. The other fields are copied only when non-empty. The guide is always replaced, so a
     * response without one clears it to null. Example: userid "42" with nickname null stores "42"
     * and passes null to setNickname, while an empty total_coin leaves the old coin value.
     */
    public void updateUserInfo(UserInfo user) {
        if (user == null) {
            return;
        }

        if (!TextUtils.isEmpty(user.getUserid())) {
            setUserid(user.getUserid());
            setNickname(user.getNickname());
            setAvatar(user.getAvatar());
        }

        if (!TextUtils.isEmpty(user.getToken())) {
            setUserToken(user.getToken());
        }

        if (!TextUtils.isEmpty(user.getConfig_num())) {
            setAssist_config_num(user.getConfig_num());
        }
        if (!TextUtils.isEmpty(user.getLook_num())) {
            setAssist_num(user.getLook_num());
        }

        if (!TextUtils.isEmpty(user.getVip())) {
            setIs_assist_vip(user.getVip());
        }

        if (!TextUtils.isEmpty(user.getTotal_coin())) {
            setTotal_coin(user.getTotal_coin());
        }

        if (!TextUtils.isEmpty(user.getToday_video_num())) {
            setToday_video_num(user.getToday_video_num());
        }

        if (!TextUtils.isEmpty(user.getIs_prompting())) {
            setIs_prompting(user.getIs_prompting());
        }

        // Runs unconditionally, unlike the fields above, so every merged response decides the
        // guide state.
        setGuide(user.getGuide());
    }
}
