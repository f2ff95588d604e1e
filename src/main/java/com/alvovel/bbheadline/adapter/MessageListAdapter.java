/*
 * Feeds a list view with reminder messages, one row per message. The item list and its upkeep come
 * from the ListAdapter base class through mList.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.MessageResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import org.fans.http.frame.adapter.ListAdapter;

/**
 * Brief introduction:
 * 消息提醒列表
 */
public class MessageListAdapter extends ListAdapter<MessageResponse> {
    private LayoutInflater inflater;
    private Context context;

    public MessageListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageResponse message = mList.get(position);
        if (convertView == null) {
            // A row is inflated only when the list gives no recycled view. Otherwise the recycled
            // row's text is overwritten below.
            convertView = inflater.inflate(R.layout.message_list_item, null);
        }
        TextView tvcontent = ViewHolderUtil.get(convertView, R.id.tv_content);
       // Only the message content is bound.
       tvcontent.setText(message.getContent());
        return convertView;
    }
}
