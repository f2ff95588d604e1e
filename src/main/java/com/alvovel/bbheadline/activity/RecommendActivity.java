/*
 * Shows a list of recommended apps fetched from the server and opens the tapped entry's link in an
 * app chosen by the system. The list request goes out in onCreate, and its reply fills the adapter
 * and is kept so clicks can find the entry by position.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.RecommenAdapter;
import com.alvovel.bbheadline.api.request.NullRequesy;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.RecommendResponse;
import com.alvovel.bbheadline.api.response.Response;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class RecommendActivity extends NetworkActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_content)
    ListView lvContent;
    private Response<List<RecommendResponse>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        setTitle("应用推荐");
        // The request carries no parameters; only the method names the recommend endpoint.
        Request request = new Request(new NullRequesy());
        request.sign();
        request.setMethod("bbtt/bbsRecommend/recommend");
        asynRequest(request);

    }

    @Override
    public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> result) {
        super.doStuffWithResult(apiRequest, result);
        // Every reply is treated as the recommend list, since this screen sends only that request;
        // the response is kept for onItemClick.
        response = (Response<List<RecommendResponse>>) result;
        RecommenAdapter recommenAdapter = new RecommenAdapter(this);
        recommenAdapter.setList(response.getData());
        lvContent.setAdapter(recommenAdapter);
        lvContent.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        response.getData().get(position);
        // The item's URL string is parsed and handed to ACTION_VIEW, so the system picks an app
        // that can open it.
        Uri uri = Uri.parse(response.getData().get(position).getUrl());
        Intent intent = new Intent(
                Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public static void launch(final Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }
}
