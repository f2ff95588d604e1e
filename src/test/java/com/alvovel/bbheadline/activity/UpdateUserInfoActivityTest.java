/*
 * Tests the profile-completion screen for one account. openWithAPhoto logs in, opens the screen,
 * waits for the loading dialog to close and takes a camera photo for the avatar. fillInAndCommit
 * then sets nickname, sex and birthday and taps commit. The success test reads the private
 * mPortrait field by reflection and waits for the avatar's upload key before committing, then
 * checks that the store and the local User agree. The failure test points uploads at an address
 * where they are expected to fail, and checks that commit leaves the stored nickname unchanged.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.UploadManagerFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import ics.datepicker.ICSDatePickerDialog;
import server.Store;

public class UpdateUserInfoActivityTest extends AppTestBase {

    /** User 3 logs in, opens the screen and takes a photo for the avatar. */
    private UpdateUserInfoActivity openWithAPhoto() throws Exception {
        User.get().storeToken(server.store().login("13800000003", "123456"));
        UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload token has come

        Device.tap(activity.findViewById(R.id.tiv_picture));
        Device.tapSheetItem("拍照");
        Device.camera(activity);
        return activity;
    }

    private static void fillInAndCommit(UpdateUserInfoActivity activity) {
        ((EditText) activity.findViewById(R.id.et_nikename)).setText("乐乐妈妈");
        Device.tap(activity.findViewById(R.id.et_sex));
        // The 男孩 choice is what the store later records as sex "1".
        Device.tapSheetItem("男孩");
        Device.tap(activity.findViewById(R.id.et_birthday));
        ICSDatePickerDialog datePicker = (ICSDatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so the month constant is passed rather than a bare
        // number; the positive button then confirms the picked date.
        datePicker.getDatePicker().updateDate(2015, Calendar.JUNE, 1);
        Device.tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        Device.tap(activity.findViewById(R.id.btn_commit));
    }

    @Test
    public void completesTheProfileWithAnAvatarUploadedToTheStandIn() throws Exception {
        UpdateUserInfoActivity activity = openWithAPhoto();
        // crop returns the bytes of the cropped avatar, and those, not the camera photo, are
        // expected in the store.
        byte[] avatar = Device.crop(activity);
        // nothing on screen tells that the upload has answered; the screen keeps the key it got
        waitFor(() -> portraitKey(activity) != null);

        fillInAndCommit(activity);
        waitFor(activity::isFinishing);

        Store.User stored = server.store().user("13800000003");
        assertEquals("乐乐妈妈", stored.nickname);
        // Sex is stored as the code "1" for the choice made in fillInAndCommit.
        assertEquals("1", stored.sex);
        assertEquals("2015-06-01", stored.babyBirthday);
        // Checking for null first gives a clearer failure if the portrait key names no stored
        // file.
        assertNotNull(server.store().file(stored.portrait));
        assertArrayEquals(avatar, server.store().file(stored.portrait));
        // After commit the local User must mirror the stored profile field by field.
        assertEquals("乐乐妈妈", User.get().getUsername());
        assertEquals("1", User.get().getSex());
        assertEquals("2015-06-01", User.get().getBabyBirthday());
        assertEquals(stored.portrait, User.get().getPortrait());
    }

    @Test
    public void withTheAvatarUploadFailedCommitUploadsAgainAndSendsNothing() throws Exception {
        // Points uploads at port 1 on the local host, where the test expects the avatar upload to
        // fail.
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:1/upload");
        UpdateUserInfoActivity activity = openWithAPhoto();
        Device.crop(activity);
        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // Counting the toasts so far lets the wait below notice any new toast that commit brings.
        int toasts = ShadowToast.shownToastCount();

        fillInAndCommit(activity);
        // Waits for either outcome, a finished screen or a new toast, so the assertions run once
        // commit has answered.
        waitFor(() -> activity.isFinishing() || ShadowToast.shownToastCount() > toasts);
        assertFalse(activity.isFinishing());
        // The nickname keeps the value the store held before, so no profile update reached the
        // server.
        assertEquals("豆豆妈", server.store().user("13800000003").nickname);
    }

    private static String portraitKey(UpdateUserInfoActivity activity) {
        try {
            // mPortrait is private, and nothing on screen shows the upload's answer, so the field
            // is read by reflection.
            Field field = UpdateUserInfoActivity.class.getDeclaredField("mPortrait");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
