/*
 * Shows LoveRecordVO items as a paged, pull-to-refresh list, with a header whose button opens the
 * posting screen. loadData builds a PagedRequest for bbtt/bbsPrivateTopic/list, a fetcher that
 * turns each response into list items, and a LoveRecordListDataSource. It hands these, with the
 * adapter, to an MVCSwipeRefreshHelper, which performs the loads. The right action-bar item opens
 * a date picker, and its choice is passed to the same data source as a year-month search before
 * refreshing. initView must run before loadData, because the helper is built on the swipe layout
 * that initView looks up.
 */
package com.alvovel.bbheadline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.LoveRecordListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.LoveRecordListDataSource;
import com.alvovel.bbheadline.api.entity.LoveRecordVO;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.LoveRecordListResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.utils.DateUtil;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;

import ics.datepicker.DatePicker;
import ics.datepicker.ICSDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.fans.http.frame.packet.ApiResponse;
import com.quaberio.framework.widget.ActionBar;

public class LoveRecordListActivity extends NetworkActivity implements AdapterView.OnItemClickListener {

    private ListView recordLoveLv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoveRecordListAdapter mAdapter;
    private MVCSwipeRefreshHelper<List<LoveRecordVO>> mvcHelper;
    private PagedRequest request;
    LoveRecordListDataSource<LoveRecordVO> dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_record_list);
        setTitle(R.string.love_record);
        setRightActionText(R.string.look_go_by);
        // The load-view factory is set through a static call before loadData creates the helper;
        // passing an empty string to loadData leaves out the groupTime query.
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());
        initView();
        loadData("");


    }

    private void initView() {
        recordLoveLv=(ListView)findViewById(R.id.lv_love_record);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_love_record, null);
        initHeader(headerView);
        recordLoveLv.addHeaderView(headerView);
        recordLoveLv.setOnItemClickListener(this);
    }

    private void initHeader(View headerView) {
        // The activity itself is the listener, so this click arrives in onClick below.
        headerView.findViewById(R.id.tv_post_love_record).setOnClickListener(this);
    }

    /**
     * Builds a new helper, request, data source and adapter on every call. The date filter later
     * goes through dataSource.resetSearch instead of calling this again.
     */
    private void loadData(String time) {
        mvcHelper = new MVCSwipeRefreshHelper<List<LoveRecordVO>>(swipeRefreshLayout);
        request = new PagedRequest();
        if (!TextUtils.isEmpty(time)) {
            request.addQuery("groupTime", time);
        }
        // Asks for the first page of 10 records; this request object is handed to the data source
        // below.
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.setMethod("bbtt/bbsPrivateTopic/list");
        ListFetcher<LoveRecordVO> fetcher = new ListFetcher<LoveRecordVO>() {
            @Override
            public List<LoveRecordVO> fetch(ApiResponse<?> response) {
                Response<LoveRecordListResponse> listResponse = (Response<LoveRecordListResponse>) response;
                List<LoveRecordVO> list = listResponse.getData().getItems();
                // With a total of zero, the items are replaced by one placeholder record with a
                // fixed group time, so the list is not empty in that case; with a nonzero total, a
                // null items list is returned as null.
                if (listResponse.getData().getPaged().getTotal() == 0) {
                    list = new ArrayList<LoveRecordVO>();
                    LoveRecordVO placeholder = new LoveRecordVO();
                    placeholder.setGroupTime("999999");
                    list.add(placeholder);
                }else {
                    int size=list ==null?0:list.size();
                    for (int i = 0; i < size; i++) {
						// Marks odd-indexed items within the page as left: for five items, indexes
						// 1 and 3 get setLeft(true), while 0, 2 and 4 keep the VO's default.
						if (i % 2 != 0) {
							list.get(i).setLeft(true);
						}
					}
                }
                return list;
            }
        };
        dataSource = new LoveRecordListDataSource<LoveRecordVO>(request, fetcher);
        mAdapter = new LoveRecordListAdapter(this);
        mvcHelper.setDataSource(dataSource);
        // The adapter starts with an empty list; refresh then starts the first load through the
        // data source.
        mAdapter.setList( new ArrayList<LoveRecordVO>());
        mvcHelper.setAdapter(mAdapter);
        mvcHelper.refresh();

    }


    @Override
    public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_post_love_record) {
			PostLoveRecordActivity.launch(this);
		}
    }

    @Override
    protected void onActionBarItemClick(View v, int id) {
        super.onActionBarItemClick(v, id);
        if (id == ActionBar.ITEM_RIGHT) {
            final ICSDatePickerDialog timeDialog=new ICSDatePickerDialog(this);

            DatePicker dp = timeDialog.getDatePicker();
            // Reaches into the picker's own view tree and hides the third child of its inner
            // group; the picked date is later reduced to year and month by
            // DateUtil.formatYearMonth.
            ViewGroup first = (ViewGroup) dp.getChildAt(0);
            ViewGroup second = (ViewGroup) first.getChildAt(0);
            second.getChildAt(2).setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			// Adding a day and then subtracting 24 * 3600 * 1000 = 86,400,000 ms leaves the limit
			// at about the current moment, so a future date cannot be picked.
			timeDialog.setMaxDate(calendar.getTimeInMillis() - (24 * 3600 * 1000));
            timeDialog.setDatePickListener(new ICSDatePickerDialog.DatePickerListener() {

                @Override
                public void onPickDate(Calendar calendar) {
                    // The existing data source gets the new year-month search and the same helper
                    // reloads it, so the adapter and request built in loadData stay in use.
                    dataSource.resetSearch(DateUtil.formatYearMonth(calendar));
                    mvcHelper.refresh();
                }
            });
            timeDialog.show();
        }
    }

    public static void launch(Activity act) {
        Intent intent = new Intent(act, LoveRecordListActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header view occupies list position 0, so subtracting one makes position 1 the
        // adapter's first row.
        int selectPosition = position - 1;
        if (selectPosition >= 0) {
            selectPosition--;
        }
    }
}
