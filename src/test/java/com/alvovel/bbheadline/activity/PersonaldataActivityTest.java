/*
 * Exercises the personal-data screen end to end. A seeded user is stored in User the same way a
 * login would store it, the activity is built, and each test waits for the upload-token dialog to
 * close before touching any views. Edits go through Device helpers that tap views and pick sheet
 * items. The results are checked on the test server's store, in User, and again by reopening the
 * screen. A blank nickname or an unreachable upload URL must leave the screen open and the
 * server's record unchanged.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.api.response.UserInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;
import server.Store;

public class PersonaldataActivityTest extends AppTestBase {

    /**
     * Rebuilt each time openAsLoggedInUser runs. The failed-upload test calls it a second time
     * after changing the upload URL.
     */
    private PersonaldataActivity activity;

    /** The seeded user 小明妈妈 is logged in, as LoginActivity stores it, and opens the screen. */
    @Before
    public void openAsLoggedInUser() {
        UserInfoResponse info = new UserInfoResponse();
        info.setToken(server.store().login("13800000001", "123456"));
        info.setNickname("小明妈妈");
        info.setMobile("13800000001");
        // Sex "0" is the value the first test expects to see displayed as "未知".
        info.setSex("0");
        info.setPortrait("");
        info.setDicMap(new UserInfoResponse.DicMapBean());
        User.get().storeFromUserInfo(info);
        activity = Robolectric.buildActivity(PersonaldataActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload token has come
    }

    @Test
    public void editsNicknameSexRegionAndAvatar() throws Exception {
        assertEquals("未知", text(R.id.tv_sex));
        EditText nickname = activity.findViewById(R.id.et_nikename);
        assertEquals("小明妈妈", nickname.getText().toString());
        nickname.setText("小明妈");
        Device.tap(activity.findViewById(R.id.tv_sex));
        // The sheet item "女孩" is saved on the server as sex "2", as checked further down.
        Device.tapSheetItem("女孩");

        Device.tap(activity.findViewById(R.id.tv_place));
        WheelView provinces = wheel(R.id.wheel_province), cities = wheel(R.id.wheel_city),
                districts = wheel(R.id.wheel_area);
        assertEquals(Arrays.asList("北京市", "浙江省", "广东省", "四川省"), items(provinces));
        // Index 2 of the province wheel is "广东省". Picking it refills the city wheel, and index 1
        // there ("深圳市") refills the districts, so each setCurrentItem has to come before the next
        // wheel is read.
        provinces.setCurrentItem(2);
        assertEquals(Arrays.asList("广州市", "深圳市"), items(cities));
        cities.setCurrentItem(1);
        assertEquals(Arrays.asList("福田区", "南山区", "宝安区"), items(districts));
        districts.setCurrentItem(1);
        Device.tapSheetItem("完成");
        // The place text joins province, city and district with commas.
        assertEquals("广东省,深圳市,南山区", text(R.id.tv_place));

        Device.tap(activity.findViewById(R.id.ll_photo));
        Device.tapSheetItem("从相册选择");
        Device.album(activity);
        // crop returns the cropped picture's bytes. They are compared byte for byte with the file
        // the server stored.
        byte[] avatar = Device.crop(activity);
        assertEquals("", User.get().getPortrait()); // kept as it was until saved
        Device.tap(activity.findViewById(R.id.btn_save));
        // Saving uploads the avatar and the profile. Only once the activity finishes must the
        // server hold both the new fields and the file.
        waitFor(activity::isFinishing);

        assertEquals("个人资料修改成功", ShadowToast.getTextOfLatestToast());
        Store.User stored = server.store().user("13800000001");
        assertEquals("小明妈", stored.nickname);
        assertEquals("2", stored.sex);
        assertEquals("广东省", stored.province);
        assertEquals("深圳市", stored.city);
        // The district goes into the server's address field, and User's address follows it.
        assertEquals("南山区", stored.address);
        assertArrayEquals(avatar, server.store().file(stored.portrait));
        assertEquals(stored.portrait, User.get().getPortrait());
        assertEquals("南山区", User.get().getAddress());

        // A freshly built screen shows the saved values. Its place text holds only province and
        // city, without the district that was saved as the address.
        activity = Robolectric.buildActivity(PersonaldataActivity.class).setup().get();
        assertEquals("小明妈", ((EditText) activity.findViewById(R.id.et_nikename)).getText().toString());
        assertEquals("女孩", text(R.id.tv_sex));
        assertEquals("广东省,深圳市", text(R.id.tv_place));
    }

    @Test
    public void refusesAnEmptyNickname() {
        ((EditText) activity.findViewById(R.id.et_nikename)).setText("  ");
        Device.tap(activity.findViewById(R.id.btn_save));
        // The progress dialog closes before the toast and the store are checked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("小明妈妈", server.store().user("13800000001").nickname);
    }

    @Test
    public void aFailedAvatarUploadClosesTheDialogAndKeepsTheScreen() throws Exception {
        // Points uploads at port 1 on the loopback address, where the connection is expected to
        // fail. The screen is then opened again so it picks up the new URL.
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:1/upload");
        openAsLoggedInUser();
        Device.tap(activity.findViewById(R.id.ll_photo));
        Device.tapSheetItem("从相册选择");
        Device.album(activity);
        Device.crop(activity);
        Device.tap(activity.findViewById(R.id.btn_save));

        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * The wheels live inside the region dialog rather than in the activity, so they are found
     * through the latest dialog.
     */
    private WheelView wheel(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static List<String> items(WheelView wheel) {
        // The wheel's first child is a NumberPicker, and its displayed values are the wheel's
        // items in order.
        return Arrays.asList(((NumberPicker) wheel.getChildAt(0)).getDisplayedValues());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
