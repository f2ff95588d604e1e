package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.ApiFactory;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.android.volley.HttpError;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.robolectric.RuntimeEnvironment;

/** Photo and video screens: a logged-in user and the category titles, got as the app gets them. */
abstract class MediaTestBase extends AppTestBase {

    /** Logs in through the login screen. */
    protected static void login(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Logs in through the login screen and waits until it closes.
        waitFor(Device.logIn(intent, mobile, "123456")::isFinishing);
    }

    /** The screen that the activity started last is the login screen. */
    protected static void assertOpensLogin(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so two calls in a row
        // check two separate starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The category button with this name among those the screen put in vg_title. */
    protected static TextView category(Activity activity, String name) {
        ViewGroup group = activity.findViewById(R.id.vg_title);
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView button = (TextView) group.getChildAt(i);
            // getText is a CharSequence, so it is compared with contentEquals.
            if (name.contentEquals(button.getText())) {
                return button;
            }
        }
        // Fails naming the category that the screen did not show.
        throw new AssertionError("no category " + name);
    }

    /** The category titles of bbtt/bbsPhotoTopic/section or bbtt/bbsVideoTopic/section, "all" first. */
    @SuppressWarnings("unchecked")
    protected static VideolistResponse sections(String method) {
        PagedRequest request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.addQuery("sId", "");
        request.setMethod(method);
        // Unchecked: the caller must pass a method whose answer data is a VideolistResponse.
        return ((Response<VideolistResponse>) call(request)).getData();
    }

    /** Sends a request through ApiFactory as a screen does and returns the successful answer. */
    protected static ApiResponse<?> call(Request request) {
        // A one-slot array, because the anonymous callback can only write to an effectively final
        // local.
        final ApiResponse<?>[] answer = new ApiResponse<?>[1];
        ApiFactory.execute(null, request, new ApiFactory.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest r, ApiResponse<?> result) {
                answer[0] = result;
            }

            @Override
            public void onRequestFailed(ApiRequest r, HttpError error) {
                // Any failed request ends as an AssertionError naming its method.
                throw new AssertionError(r.getMethod() + ": " + error.getMessage());
            }
        });
        // The answer arrives on a callback; this blocks until it is set.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
