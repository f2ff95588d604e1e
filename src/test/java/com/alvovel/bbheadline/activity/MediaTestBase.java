package com.alvovel.bbheadline.activity;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.ApiFactory;
import com.alvovel.bbheadline.api.request.LoginRequest;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.android.volley.HttpError;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

/** Photo and video screens: a logged-in user and the category titles, got as the app gets them. */
abstract class MediaTestBase extends AppTestBase {

    /** Logs in as LoginActivity does: bbtt/login, then the reply is stored. */
    @SuppressWarnings("unchecked")
    protected static void login(String mobile) {
        LoginRequest login = new LoginRequest();
        login.setUserName(mobile);
        login.setPassword("123456");
        Request request = new Request(login);
        request.setMethod("bbtt/login");
        User.get().storeFromUserInfo(((Response<UserInfoResponse>) call(request)).getData());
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
        return ((Response<VideolistResponse>) call(request)).getData();
    }

    private static ApiResponse<?> call(Request request) {
        final ApiResponse<?>[] answer = new ApiResponse<?>[1];
        ApiFactory.execute(null, request, new ApiFactory.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest r, ApiResponse<?> result) {
                answer[0] = result;
            }

            @Override
            public void onRequestFailed(ApiRequest r, HttpError error) {
                throw new AssertionError(r.getMethod() + ": " + error.getMessage());
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
