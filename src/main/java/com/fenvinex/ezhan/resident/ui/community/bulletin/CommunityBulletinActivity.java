/*
 * Lists community bulletins in a pull-to-refresh list and opens one when it is tapped. afterInit
 * builds the adapter over the base class's data list and posts the first page request.
 * Pull-refresh and load-more post the same request, and bulletinListEvent stores the returned page
 * and reports any error. A tap marks the bulletin read, both in memory and in the local store,
 * then opens either the detail screen or the bulletin's body in a browser.
 */
package com.fenvinex.ezhan.resident.ui.community.bulletin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynonex.o2o.db.resident.Bulletin;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import unnamed.BulletinAdapter;
import unnamed.BulletinStore;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.ResidentSession;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class CommunityBulletinActivity extends BaseTopBarListActivity<BulletinBean> {

    private BulletinAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    protected void onRefreshData() {
        // Copies the base class's list into the adapter, so the adapter must already exist; it is
        // assigned in afterInit.
        adapter.setData(getDataList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        setShowFooter(false);
        setEmptyImage(R.mipmap.ic_bulletin_empty);
        setEmptyText(R.string.bulletinListAct_empty);
        ((ListView) getRefreshView().getRefreshableView()).setDivider(null);

        setTitle(R.string.life_home_bulletin);
        //设置公告栏适配器
        adapter = new BulletinAdapter(this,getDataList());
        // The adapter starts with whatever getDataList() holds at this point, and later pages
        // reach it through onRefreshData.
        setAdapter(adapter);

        showLoading();
        requestList();
    }
    /**
     * 请求列表
     */
    private void requestList() {
        // The page size is fixed at 15, and the page number comes from the base class. Tag 2051 is
        // the one bulletinListEvent filters on.
        EventBus2.getInstance()
                .post(BulletinListEvent.createRequst(2051L, getPageNo(), 15));
    }

    @Subscribe
    public void bulletinListEvent(BulletinListEvent event) {
        // Only replies tagged 2051 are handled, so list events posted for other screens leave this
        // list alone.
        if (event.getEventId() == 2051L) {
            finishRefresh();
            hideLoading();
            // A null response or result leaves the list unchanged, but the refresh and loading
            // indicators have already been stopped.
            if (event.response() != null && ( (BulletinListEvent.Response)event.response()).getResult()!=null){
                setDataList(event.response().getResult().getList());
                mergeData(( (BulletinListEvent.Response)event.response()).getResult().getList());
            }
            ErrorMessageUtil.showResultError(this, event, R.string.bulletinAct_list_error);
        }
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    @Override
    public void onPullRefresh() {
        //加载公告列表
        requestList();
    }

    /**
     * 项点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one, so a tap at position 1 maps to item 0 and a tap at
        // position 0 gives -1, which is ignored.
        int pos = position-1;
        if (pos >= 0 && pos < adapter.getCount()) {
            BulletinBean item = getDataList().get(pos);
            item.setRead(true);
            adapter.notifyDataSetChanged();

            // The read flag is stored under the current house id. If the store has no row for this
            // bulletin, only the in-memory flag changes.
            String ownerId = ResidentSession.getInstance().getHouseId();
            Bulletin saveItem = BulletinStore.queryBulletin(ownerId, item.getId());
            if (saveItem != null) {
                saveItem.setIsRead(true);
                BulletinStore.insertBulletin(saveItem);
            }
            // With an empty body, the bean is passed as "bulletinInfo", which
            // BulletinDetialActivity reads in beforeInit. Otherwise the body goes straight to the
            // browser.
            if (StringUtils.isEmpty(item.getBody())) {
                //跳转到详细信息界面
                Intent intent = new Intent(this, BulletinDetialActivity.class);
                intent.putExtra("bulletinInfo", item);
                startActivity(intent);
            } else {
                IntentUtils.openBrowser(this, item.getBody(), item.getTitle());
            }
        }
    }
}
