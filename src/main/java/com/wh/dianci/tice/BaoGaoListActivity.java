/*
 * Shows a paged list of reports that is fetched by POST for the phone number passed in the
 * launching intent, with pull-to-refresh and load-more. init wires the list view to its layout
 * manager and adapter, and then makes the first request. Both the load-more and the refresh
 * actions end in getData, which advances page, sends the request and appends the returned items to
 * the adapter. A page with fewer than ten items stops further loading.
 */
package com.wh.dianci.tice;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.wh.dianci.BaseActivity;
import com.wh.dianci.R;
import com.wh.dianci.adapter.TiCeBaoGaoListAdapter;
import com.wh.dianci.http.CallServer;
import com.wh.dianci.http.CustomHttpListener;
import com.wh.dianci.model.TiCeBaoGaoListM;
import com.wh.dianci.share.Params;
import com.wh.dianci.utils.Utils;
import com.wh.dianci.utils.WrapContentLinearLayoutManager;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaoGaoListActivity extends BaseActivity {

    /**
     * Holds only the items of the latest page: getData clears it before each request, so the size
     * check in onFinally measures that one page.
     */
    private List<TiCeBaoGaoListM.DataBean> Temp_List = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    private TiCeBaoGaoListAdapter adapter;
    /**
     * Number of the last requested page; getData increments it before sending, so the first
     * request asks for page 1.
     */
    private int page = 0;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_gao_list);
        ButterKnife.bind(this);
        changTitle("查询结果");
        init();
    }


    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new TiCeBaoGaoListAdapter(this);
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        lvList.addRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Refresh empties the adapter and the buffer and resets page to 0, so the next
                // getData asks for page 1 again, e.g. page 0 becomes 1.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                page = 0;
                getData();
            }
        });
        getData();
    }

    /**
     * 获取列表
     */
    private void getData() {
        Temp_List.clear();
        page++;
        mRequest = NoHttp.createStringRequest(Params.GetBaoGao, Params.POST);
        mRequest.add("Page", page);
        // The "phone" extra of the starting intent filters the reports.
        mRequest.add("bgPhone", getIntent().getStringExtra("phone"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TiCeBaoGaoListM>(this, true, TiCeBaoGaoListM.class) {
            @Override
            public void doWork(TiCeBaoGaoListM result, String code, String response) {
                System.out.print(response);
                try {
                    Temp_List.addAll(result.getData());
                    // Appends rather than replaces, so items from earlier pages stay in the list.
                    adapter.addAll(Temp_List);
                    // After a refresh or on first load, scrolls the list back to the top.
                    if (page == 1)
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSucceed) {
                super.onFinally(result, code, isSucceed);
                lvList.dismissSwipeRefresh();
                try {
                    // A page shorter than ten items is taken as the last one, which switches off
                    // load-more.
                    if (Temp_List.size() < 10) {
                        lvList.showNoMore();
                    }
                    // Any code other than "1" shows the server's "msg" field as a toast.
                    if (!code.equals("1")) {
                        Utils.showToast(BaoGaoListActivity.this, result.getString("msg"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

}
