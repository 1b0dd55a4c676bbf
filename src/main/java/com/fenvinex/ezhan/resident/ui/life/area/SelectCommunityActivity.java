/*
 * Shows the communities of the city passed in, in up to two groups, and saves the one the user
 * taps. beforeInit reads the city and location extras. afterInit sets up the list and posts a
 * community request for the city's id. The server reply stores the all-communities group and
 * chains a local request, and each reply rebuilds the list through refreshCommunityList. Tapping a
 * child posts a CityAcceseEvent; its success reply ends the screen with RESULT_OK, which
 * SelectCityActivity relays to its own caller.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import butterknife.Bind;

import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.LocationEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Log2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBus2;
import unnamed.CommunityListAdapter;
import unnamed.TextViewUtil;
import unnamed.ErrorMessageUtil;

public class SelectCommunityActivity extends BaseTopbarActivity implements OnChildClickListener {

    @Bind(R.id.selectCityActTViewCurLocation)
    TextView mTViewCurLocation;

    @Bind({R.id.selectCommunityActELViewCommunity})
    ExpandableListView mELViewCommunity;

    private CommunityListAdapter communityAdapter;

    /**
     * Read from the "cityInfo" extra. Without it, no community request is ever posted and the list
     * stays empty.
     */
    private OpenedCityListEvent.CityInfo city;

    /**
     * Group from a successful server reply, titled selectCommunityAct_community_all.
     */
    private CommunityListEvent.Response allCommunities;

    /**
     * Group from the local reply, titled selectCommunityAct_community_access.
     */
    private CommunityListEvent.Response accessCommunities;

    private LocationEvent.LocationInfo location;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent().hasExtra("cityInfo")) {
            city = (OpenedCityListEvent.CityInfo) getIntent().getSerializableExtra("cityInfo");
        }
        if (getIntent().hasExtra("location")) {
            location = (LocationEvent.LocationInfo) getIntent().getSerializableExtra("location");
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.select_community_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.selectCommunityAct_title);
        communityAdapter = new CommunityListAdapter(this);
        mELViewCommunity.setAdapter(communityAdapter);
        mELViewCommunity.setOnChildClickListener(this);
        // Returning true consumes group clicks, so the user cannot collapse the groups that
        // refreshCommunityList expands.
        mELViewCommunity.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        if (location != null) {
            TextViewUtil.setTextOrEmpty(mTViewCurLocation, location.getAddress());
        }
        loadCommunityList();
    }

    private void loadCommunityList() {
        if (city != null) {
            long areaId = city.getId();
            // Tag 98 is used for the server request; the chained local request below uses 97.
            EventBus2.getInstance().post(CommunityListEvent.createCommunityListEvent(98L, areaId));
        }
    }

    @Subscribe
    public void communityListEvent(CommunityListEvent event) {
        // Unlike the city screen, this checks isFromServer on the event itself. The local branch
        // refreshes only on success.
        if (!event.isFromServer()) {
            if (event.isSuccess()) {
                accessCommunities = event.response();
                accessCommunities.setTitle(getString(R.string.selectCommunityAct_community_access));
                refreshCommunityList();
            } else {
                Log2.error(event.getResult().getResultMessage() + event.getResult().getResultMessage());
            }
        } else {
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    allCommunities = event.response();
                    allCommunities.setTitle(getString(R.string.selectCommunityAct_community_all));
                    // The local request is posted only after a successful server reply, for the
                    // same city id.
                    EventBus2.getInstance().post(
                            CommunityListEvent.createCommunityListFromDBEvent(97L,
                                    city.getId()));

                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.selectCommnunityAct_failed);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.selectCommnunityAct_failed);
            }
            // Refreshes even when the server reply fails, so any groups already held stay visible.
            refreshCommunityList();
        }

    }

    @Subscribe
    public void saveSelectCommunity(CityAcceseEvent event) {
        // On success, RESULT_OK reaches SelectCityActivity's onActivityResult, which finishes that
        // screen too.
        if (event.isSuccess()) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.selectCommnunityAct_save_failed);
        }
    }

    /**
     * 刷新社区列表
     */
    public void refreshCommunityList() {
        List<CommunityListEvent.Response> dataList = new ArrayList<CommunityListEvent.Response>();
        // The local group is added only when its nested list has at least one community. The all
        // group is added whenever it is set, even if it is empty.
        if (accessCommunities != null && accessCommunities.getResult() != null
                && accessCommunities.getResult().getList() != null
                && accessCommunities.getResult().getList().size() > 0) {
            dataList.add(accessCommunities);
        }
        if (allCommunities != null) {
            dataList.add(allCommunities);
        }
        communityAdapter.setData(dataList);
        // Every group is expanded after each data change, because group clicks are consumed and
        // cannot expand them. Example: with two groups, indices 0 and 1 are expanded.
        for (int i = 0; i < communityAdapter.getGroupCount(); i++) {
            mELViewCommunity.expandGroup(i);
        }
    }

    /**
     * 选择社区后，提交所选城市和社区
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group 0 is the local group when it is non-empty; otherwise it is the all group. The
        // adapter resolves the tapped row from the group and child positions.
        CommunityListEvent.Communitity communitity = (CommunityListEvent.Communitity) communityAdapter.getChild(groupPosition, childPosition);
        String code = communitity.getCode();
        long cityId = city.getId();
        // Tag 132 marks the save request; its reply is handled by saveSelectCommunity.
        EventBus2.getInstance().post(CityAcceseEvent.create(132L, cityId, code, communitity.getName(), communitity.getId()));
        return true;
    }

}
