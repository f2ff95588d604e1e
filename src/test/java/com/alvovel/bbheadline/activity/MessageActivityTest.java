/*
 * Drives the message screen against the test server's store. Each test logs in a seeded mobile,
 * opens the activity, and then waits until the asynchronous load has either filled the list or
 * hidden it. The first test checks that the list mirrors the store, and that confirming the clear
 * dialog empties the store and replaces the list with the empty view. The second checks the empty
 * view for a user with no messages in the store.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

public class MessageActivityTest extends AppTestBase {

    /**
     * Stores the login token before the activity is built, so the screen can already send it when
     * it starts loading.
     */
    private MessageActivity open(String mobile) {
        User.get().storeToken(server.store().login(mobile, "123456"));
        return Robolectric.setupActivity(MessageActivity.class);
    }

    @Test
    public void listsTheMessagesAndClearsThemOnTheServer() {
        Store.User me = server.store().user("13800000001");
        MessageActivity activity = open("13800000001");
        ListView list = activity.findViewById(R.id.lv_message);
        // The adapter is set only once the server has answered, so reading the count any earlier
        // could fail on a null adapter.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(server.store().messages(me.id).size(), list.getAdapter().getCount());
        assertTrue(shows(list.getRootView(), server.store().messages(me.id).get(0)));

        // The action bar's right view opens a confirm dialog, and nothing is cleared until its
        // "确定" button is pressed.
        activity.getSupportedActionBar().getRightView().performClick();
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
        assertTrue(server.store().messages(me.id).isEmpty());
    }

    @Test
    public void withoutMessagesTheEmptyViewShows() {
        MessageActivity activity = open("13800000003");
        waitFor(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_message).getVisibility());
    }
}
