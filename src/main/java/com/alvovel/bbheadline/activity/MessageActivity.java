/*
 * Lists system notifications. onCreate sends a signed bbtt/bbsSystemMessage/get request, and
 * doStuffWithResult tells results apart by the request's method string. A non-empty get shows the
 * list and a delete icon in the action bar, while an empty one shows llContent instead. The right
 * action-bar item asks for confirmation in an ActionSheet and then sends
 * bbtt/bbsSystemMessage/empty. Success of that request clears the adapter and switches back to
 * llContent.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.HttpError;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.ActionSheet;
import com.quaberio.framework.widget.ActionBar;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.MessageListAdapter;
import com.alvovel.bbheadline.api.request.NullRequesy;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.MessageResponse;
import com.alvovel.bbheadline.api.response.Response;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class MessageActivity extends NetworkActivity {
    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private MessageListAdapter messageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        ButterKnife.bind(this);
        setTitle("系统通知");
        // Both requests on this screen carry a NullRequesy body; asynRequest(request) shows the
        // loading dialog while the call runs.
        Request request = new Request(new NullRequesy());
        request.setMethod("bbtt/bbsSystemMessage/get");
        request.sign();
        asynRequest(request);
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if ("bbtt/bbsSystemMessage/empty".equals(request.getMethod())) {
            ToastMaster.shortToast("清空系统消息成功！");
            // This assumes a get has already completed, since messageListAdapter is only created in
            // the get branch.
            messageListAdapter.clear();
        }
        if ("bbtt/bbsSystemMessage/get".equals(request.getMethod())) {
            Response<List<MessageResponse>> response = (Response<List<MessageResponse>>) result;
            // A new adapter is created on every get result and replaces the list's adapter, and it
            // is the one the empty branch later clears.
            messageListAdapter = new MessageListAdapter(this);
            // After either branch exactly one of lvMessage and llContent is visible; the delete
            // icon is added only when there is something to clear.
            if (response.getData().size() > 0) {
                getSupportedActionBar().setRightDrawable(R.mipmap.delet_icon);
                llContent.setVisibility(View.GONE);
                lvMessage.setVisibility(View.VISIBLE);
            } else {
                lvMessage.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
            messageListAdapter.setList(response.getData());
            lvMessage.setAdapter(messageListAdapter);
        }
        // Only one method string can match per callback, so this empty branch runs together with
        // the earlier one, and the get branch is skipped.
        if ("bbtt/bbsSystemMessage/empty".equals(request.getMethod())) {
            lvMessage.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        if (!TextUtils.isEmpty(error.getCauseMessage())) {
            if (error.isServerRespondedError()) {
                // Fully qualified because the imported ToastMaster is the framework one, not the
                // project's.
                com.alvovel.bbheadline.utils.ToastMaster.shortToast(error.getMessage());
            }
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onActionBarItemClick(View v, int id) {
        super.onActionBarItemClick(v, id);
        if (id == ActionBar.ITEM_RIGHT) {
            final ActionSheet sheet = ActionSheet.create(this);
            sheet.addButton("确定", ActionSheet.TYPE_WARNING);
            sheet.addCancelButton("取消");
            sheet.setMainTitle("清空系统消息");
            sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                @Override
                public void OnClick(View view, int buttonIndex) {
                    // The request is sent without reading buttonIndex, and the sheet is dismissed
                    // afterwards; the result comes back through doStuffWithResult.
                    Request request = new Request(new NullRequesy());
                    request.setMethod("bbtt/bbsSystemMessage/empty");
                    request.sign();
                    asynRequest(request);
                    sheet.dismiss();
                }
            });
            sheet.setCanceledOnTouchOutside(true);
            sheet.show();
        }
    }
}
