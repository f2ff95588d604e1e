/*
 * Shows general settings and manages logging out. The bottom label reflects whether User holds a
 * token, and it is set in onCreate and again on every onResume. All clicks pass through one
 * onClick that switches on the view id. The cache item opens a confirmation sheet, and the change
 * item opens login or password change depending on the token. The cancel item either confirms a
 * logout, which clears User and broadcasts two change keys, or opens login.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaberio.framework.widget.ActionSheet;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.alvovel.bbheadline.widget.SwitchView;

public class SettingActivity extends NetworkActivity {

    @Bind(R.id.tv_news)
    TextView tvNews;
    @Bind(R.id.ll_open)
    LinearLayout llOpen;
    @Bind(R.id.tv_open)
    TextView tvOpen;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.switch_view)
    SwitchView switchView;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    /**
     * Change keys broadcast through the application after a logout.
     */
    private String IS_UPDATE = "isupdate";
    private String INFO_UPDATE = "info_update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.general_settings);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A null or empty token counts as logged out.
        if (TextUtils.isEmpty(User.get().getToken())) {
            tvCancle.setText("当前未登陆");
        } else {
            tvCancle.setText("退出当前账号");
        }
    }

    @Override
    @OnClick({R.id.tv_news, R.id.ll_open, R.id.tv_open, R.id.tv_cache, R.id.tv_change, R.id.tv_cancle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_news:
                break;
            case R.id.ll_open:
                break;
            case R.id.tv_open:
                break;
            case R.id.tv_cache:
                final com.quaberio.framework.widget.ActionSheet sheet = com.quaberio.framework.widget.ActionSheet.create(this);
                sheet.addButton("确定清空缓存", ActionSheet.TYPE_WARNING);
                sheet.addCancelButton("取消");
                // Whichever button reports, this listener only dismisses the sheet and ignores
                // which.
                sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                    @Override
                    public void OnClick(View view, int which) {
                        sheet.dismiss();
                    }
                });
                sheet.setCanceledOnTouchOutside(true);
                sheet.show();
                break;
            case R.id.tv_change:
                // Without a token the user is sent to log in instead of changing the password.
                if (TextUtils.isEmpty(User.get().getToken())) {
                    LoginActivity.launch(this);
                } else {
                    ChangePassActivity.launch(this);
                }
                break;
            case R.id.tv_cancle:
                // Logged in: ask before logging out. Logged out: open the login screen.
                if (!TextUtils.isEmpty(User.get().getToken())) {
                    final CenterDialog centerDialog = new CenterDialog(this, "确认退出登陆？", "取消", "确定");
                    centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {
                        @Override
                        public void onTimePicked(int which) {
                            // Only which == 1 logs out; any other value does nothing here.
                            if (which == 1) {
                                // User is cleared before the notifications go out, so anything
                                // that reacts to them and reads User.get() already finds no token.
                                User.get().clear();
                                BbHeadLineApplication.getInstance().notifyChange(INFO_UPDATE, "");
                                BbHeadLineApplication.getInstance().notifyChange(IS_UPDATE, "");
                                // The label is updated directly because initView runs again only
                                // in onResume, which staying on this screen does not trigger.
                                tvCancle.setText("当前未登陆");
                                centerDialog.dismiss();
                            }
                        }
                    });
                    centerDialog.show();
                } else {
                    LoginActivity.launch(this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running initView here updates the label after a login that finished on another
        // screen.
        initView();
    }

    /**
     * Starts the settings screen with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
