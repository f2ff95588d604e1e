/*
 * Two-pane forum browser: the left list shows forum names and the right list shows the selected
 * forum's sections, each with a follow toggle. On create it loads the topic list, fills both
 * adapters and selects the first forum. Tapping a name swaps in that forum's sections from the
 * stored response. Following a section sends a concern request and remembers the row. The reply
 * sets that row's isConcern flag and notifies IS_UPDATE observers. The activity also observes
 * ALL_FOR_UPDATE, and each notification reloads the whole list.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.ActionBar;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.AllforumAdapter;
import com.alvovel.bbheadline.adapter.AllforumContentAdapter;
import com.alvovel.bbheadline.api.request.ConcernRequest;
import com.alvovel.bbheadline.api.request.NullRequesy;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.BbstopiclistResponse;
import com.alvovel.bbheadline.api.response.News;
import com.alvovel.bbheadline.api.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class AllforumActivity extends NetworkActivity implements Observer {

    private ListView llTitle;
    private ListView lvcontent;
    private AllforumAdapter allforumAdapter;
    private List<News> news;
    /**
     * Kept so the title click handler can look up sections by index without another request.
     */
    private Response<List<BbstopiclistResponse>> response;
    private AllforumContentAdapter allforumContentAdapter;
    /**
     * Row tapped for follow, read when the concern reply arrives; a second tap before the reply
     * replaces it.
     */
    private int itemsposition;
    private String IS_UPDATE="isupdate";
    private String ALL_FOR_UPDATE="allforupdate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("所有论坛");
        setContentView(R.layout.activity_allforum);
        initView();
        postRequest();
        // Registration is undone in onDestroy with the same key.
        BbHeadLineApplication.getInstance().registerChange(ALL_FOR_UPDATE,this);

    }

    private void postRequest() {
        // The list call carries a NullRequesy payload; its method is set before signing.
        NullRequesy nullRequesy=new NullRequesy();
        Request request = new Request(nullRequesy);
        request.setMethod("bbtt/bbsTopic/list");
        request.sign();
        asynRequest(request);
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if(request.getMethod().equals("bbtt/bbsTopic/list")){
              response= (Response<List<BbstopiclistResponse>>) result;
               // Titles are added in response order, so a title's list position equals its index
               // in response.getData().
               news=new ArrayList<News>();
               for (int i = 0; i <response.getData().size() ; i++) {
                   News mNews=new News();
                   mNews.setTitle(response.getData().get(i).getName());
                   news.add(mNews);
               }
               // New adapters are built on every load, so a reload from update() resets the
               // selection to the first forum.
               allforumAdapter=new AllforumAdapter(this);
               llTitle.setAdapter(allforumAdapter);
               allforumAdapter.setList(news);
               allforumAdapter.selectPosition(0);
               allforumAdapter.notifyDataSetChanged();

               allforumContentAdapter=new AllforumContentAdapter(this);
               lvcontent.setAdapter(allforumContentAdapter);
               // The first forum's sections are shown; with no forum the list stays empty.
               allforumContentAdapter.setList(response.getData().isEmpty() ? null : response.getData().get(0).getDicMap().getSections());
               allforumContentAdapter.notifyDataSetChanged();
               // Despite its name, the listener reports the tapped section's row position and id.
               allforumContentAdapter.setTimePickerListener(new AllforumContentAdapter.TimePickerListener() {
                   @Override
                   public void onTimePicked(int position,String id) {
                           postGuanZhu(id);
                       itemsposition=position;
                   }
               });
        }
        if(request.getMethod().equals("bbtt/bbsConcern/concern")){
            Response<Integer> response= (Response<Integer>) result;
            // Observers under IS_UPDATE are told of the change before the row is updated here.
            BbHeadLineApplication.getInstance().notifyChange(IS_UPDATE,"");
            // A reply of 1 marks the remembered row as followed; any other value, such as 0, marks
            // it as not followed.
            if(response.getData()==1){
                allforumContentAdapter.getList().get(itemsposition).getDicMap().setIsConcern(1);

            }else{
                allforumContentAdapter.getList().get(itemsposition).getDicMap().setIsConcern(0);

            }
            ToastMaster.shortToast(response.getMessage());
            allforumContentAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        llTitle = (ListView) findViewById(R.id.ll_title);
        lvcontent = (ListView) findViewById(R.id.lv_content);
        llTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allforumAdapter.selectPosition(position);
                allforumAdapter.notifyDataSetChanged();
                // Shows the tapped forum's sections from the stored response, using the same index
                // as the title list.
                allforumContentAdapter.setList(response.getData().get(position).getDicMap().getSections());
                allforumContentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActionBarItemClick(View view, int position) {
        super.onActionBarItemClick(view, position);
        // The left action bar item closes the screen.
        if(position==ActionBar.ITEM_LEFT){
            finish();
        }
    }

    private void postGuanZhu(String id) {
        ConcernRequest concernRequest=new ConcernRequest();
        // Concern type "1" with the current user as author and the tapped section id.
        concernRequest.setConcernType("1");
        concernRequest.setAuthorId(User.get().getId());
        concernRequest.setSectionId(id+"");
        Request request = new Request(concernRequest);
        request.sign();
        request.setMethod("bbtt/bbsConcern/concern");
        asynRequest(request);
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, AllforumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BbHeadLineApplication.getInstance().unRegisterChange(ALL_FOR_UPDATE, this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification, whatever its data, reloads the forum list from the server.
        postRequest();
    }
}
