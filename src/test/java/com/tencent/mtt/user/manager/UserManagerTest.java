package com.tencent.mtt.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.user.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest extends AppTestBase {

    @Test
    public void updateUserInfoMergesRepliesAndKeepsTheIdentity() {
        UserManager user = UserManager.getInstance();
        user.updateUserInfo(reply("{userid:'7', token:'t1', nickname:'n', avatar:'a', total_coin:'100', today_video_num:'2',"
                + " vip:'1', look_num:'1', config_num:'3', is_prompting:'1', guide:{is_guide:'1', content:'g'}}"));
        user.updateUserInfo(null);
        assertEquals("100", user.getTotal_coin());
        assertTrue(user.isShowGuide());
        UserManager restarted = new UserManager(); // the identity is saved and read back by init()
        restarted.init();
        assertEquals("7 t1 n a", restarted.getUserid() + " " + restarted.getUserToken() + " " + restarted.getNickname() + " " + restarted.getAvatar());

        // Empty fields keep what is known; a userid rewrites nickname and avatar even when empty;
        // the guide is replaced by whatever the reply carries.
        user.updateUserInfo(reply("{userid:'7', token:'', nickname:'', total_coin:'', today_video_num:'', vip:'',"
                + " look_num:'', config_num:'', is_prompting:''}"));
        assertEquals("t1", user.getUserToken());
        assertEquals("", user.getNickname());
        assertNull(user.getAvatar());
        assertEquals("100", user.getTotal_coin());
        assertEquals("2", user.getToday_video_num());
        assertEquals("1", user.getIs_assist_vip());
        assertEquals("1", user.getAssist_num());
        assertEquals("3", user.getAssist_config_num());
        assertEquals("1", user.getIs_prompting());
        assertNull(user.getGuide());
        assertFalse(user.isShowGuide());

        // Without a userid the identity stays as it is.
        user.updateUserInfo(reply("{nickname:'other'}"));
        assertEquals("", user.getNickname());
        // nor does a reply without vip or counts touch them
        assertEquals("1 1 3", user.getIs_assist_vip() + " " + user.getAssist_num() + " " + user.getAssist_config_num());
    }

    private UserInfo reply(String json) {
        return new Gson().fromJson(json, UserInfo.class);
    }
}
