/*
 * Shows one private record: its id comes from the launching intent, the record is fetched from the
 * server, and the reply fills a text view with the content and a grid with the images.
 */
package com.alvovel.bbheadline.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.RecorDetailAdapter;
import com.alvovel.bbheadline.api.request.IdRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.RecorDetailResponse;
import com.alvovel.bbheadline.api.response.Response;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class RecorddetailsActivity extends NetworkActivity {
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.gv_pic)
    GridView gvPic;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; a missing or empty id means no request is sent and the
        // screen stays empty.
        this.id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_recorddetail);
        ButterKnife.bind(this);
        setTitle(R.string.record_detail);
        getData(id);
    }

    private void getData(String id) {
        if (!TextUtils.isEmpty(id)) {
            IdRequest idrequest = new IdRequest();
            idrequest.setId(id);
            Request request = new Request(idrequest);
            request.sign();
            request.setMethod("bbtt/bbsPrivateTopic/get");
            asynRequest(request);
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> result) {
        super.doStuffWithResult(apiRequest, result);
        // Each reply is taken as the record detail, since this screen sends only that request.
        Response<RecorDetailResponse> response = (Response<RecorDetailResponse>) result;
        RecorDetailAdapter recorDetailAdapter = new RecorDetailAdapter(this);
        // The grid gets the record's image list through a fresh adapter on every reply.
        recorDetailAdapter.setList(response.getData().getImages());
        gvPic.setAdapter(recorDetailAdapter);
        // A transparent selector hides the grid's highlight when an image is tapped.
        gvPic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvContent.setText(response.getData().getContent());
    }
}
