/*
 * Checks that a login answer parsed by Gson and stored through User.get() is read back by a new
 * User: id, token, phone number and nickname.
 */
package com.alvovel.bbheadline;

import static org.junit.Assert.assertEquals;

import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void loggedInUserSurvivesARestartWithItsId() {
        User.get().storeFromUserInfo(new Gson().fromJson(
                "{\"id\":\"7\",\"token\":\"t7\",\"nickname\":\"乐乐妈\",\"mobile\":\"13800000007\",\"dicMap\":{}}", UserInfoResponse.class));

        // A new instance stands for a restarted process, so these asserts pass only if the
        // constructor reads back what storeFromUserInfo stored.
        User restarted = new User();
        assertEquals("7", restarted.getId());
        assertEquals("t7", restarted.getToken());
        assertEquals("13800000007", restarted.getPhoneNumber());
        assertEquals("乐乐妈", restarted.getNickname());
    }
}
