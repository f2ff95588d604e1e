/*
 * Sends each API request as one JSON POST and delivers a typed result or an error to a callback.
 * execute serializes the request data with Jackson, shows a loading dialog when it has an
 * activity, and queues a Volley call carrying the optional token header. The reply is parsed with
 * Gson into the response type registered for the request's method name, and a reply whose
 * isSuccess is false counts as a failure. All calls share one request queue, rebuilt when the
 * application instance changes.
 */
package com.alvovel.bbheadline.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.common.Constants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.HttpError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.quaberio.framework.widget.LoadingDialog;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.fans.http.frame.ResponseTypeProvider;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口调用：把请求以 JSON 发到服务器，按方法名注册的类型解析响应，再交回调用者
 */
public class ApiFactory {

    /** The API base URL is a setting; the default is the code's own address. */
    public static final String URL_PROPERTY = "bbheadline.api.url";

    /**
     * Gson reads the replies; Jackson, configured below, writes the request bodies.
     */
    private static final Gson GSON = new Gson();
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * The shared queue and the application it was built for, both guarded by the synchronized
     * queue().
     */
    private static RequestQueue queue;
    private static Context queueContext;

    static {
        // Data objects without properties serialize as empty JSON instead of throwing, and null
        // fields are left out of the body.
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        MAPPER.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    }

    public interface TaskResultPicker {
        /**
         * Both callbacks run on the main thread for network answers; a body that cannot be
         * serialized is reported at once, on the thread that called execute.
         */
        void doStuffWithResult(ApiRequest request, ApiResponse<?> result);

        void onRequestFailed(ApiRequest request, HttpError error);
    }

    /**
     * Sends the request; host (an Activity or a Fragment) gets a loading dialog while it runs,
     * null shows none. The picker hears the result on the main thread.
     */
    public static void execute(Object host, final ApiRequest request, final TaskResultPicker picker) {
        // The dialog appears before anything can fail, so every exit path below dismisses it
        // first.
        final Dialog dialog = showLoading(host);
        final byte[] body;
        try {
            // request must be a Request, since both its data and its token are read through that
            // class; the body is built once here and returned on every getBody call.
            body = MAPPER.writeValueAsBytes(((Request) request).getData());
        } catch (Exception e) {
            dismiss(dialog);
            picker.onRequestFailed(request, new HttpError(e));
            return;
        }
        // A null or empty token means no token header is sent.
        final String token = ((Request) request).getToken();
        StringRequest call = new StringRequest(com.android.volley.Request.Method.POST, url(request.getMethod()),
                new Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        dismiss(dialog);
                        ApiResponse<?> result;
                        try {
                            // A parse failure, such as a reply that is not JSON, goes to
                            // onRequestFailed instead of throwing on the main thread.
                            result = GSON.fromJson(json,
                                    ResponseTypeProvider.getInstance().getResponseType(request.getMethod()));
                        } catch (RuntimeException e) {
                            picker.onRequestFailed(request, new HttpError(e));
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            picker.doStuffWithResult(request, result);
                        } else {
                            // An empty reply parses to null and is reported with a null message;
                            // otherwise the server's message is passed on.
                            picker.onRequestFailed(request, new HttpError(result == null ? null : result.getMessage()));
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismiss(dialog);
                        // Network errors, timeouts and HTTP error statuses all arrive here.
                        picker.onRequestFailed(request, new HttpError(error));
                    }
                }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                if (token != null && token.length() > 0) {
                    headers.put("token", token);
                }
                return headers;
            }

            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decoded as UTF-8 whatever charset the response headers name.
                return com.android.volley.Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // A POST is not sent twice.
        call.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        // Each call goes to the server; the queue below keeps no cache either.
        call.setShouldCache(false);
        queue().add(call);
    }

    static String url(String method) {
        URI base = URI.create(System.getProperty(URL_PROPERTY, Constants.URL));
        return base.getScheme() + "://" + base.getRawAuthority() + "/" + method.replaceFirst("^/", "");
    }

    private static synchronized RequestQueue queue() {
        Context app = BbHeadLineApplication.getInstance();
        // When the application instance differs from the one the queue was built for, the old
        // queue is stopped and replaced.
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            // Volley.newRequestQueue would reach for the removed AndroidHttpClient; HurlStack is the
            // stack it picks on every current platform.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = app;
        }
        return queue;
    }

    private static Dialog showLoading(Object host) {
        // host must be null, a Context or a Fragment; a detached Fragment, a non-Activity Context
        // or a finishing Activity gets no dialog.
        Context context = host instanceof Fragment ? ((Fragment) host).getActivity() : (Context) host;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        // Accepts null and skips dialogs already closed, so every path can call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
