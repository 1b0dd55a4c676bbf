/*
 * Shows the itemised lines of one monthly property fee bill. beforeInit reads the bill from the
 * "propertyCostsInfo" extra sent by the unpaid list. afterInit creates the adapter, hands it the
 * bill and titles the screen with the bill's year and month. This class posts no request, and pull
 * to refresh is disabled.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsDetailBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.Date;

import unnamed.PropertyCostsMothAdapter;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.ResourceStringUtil;
import unnamed.TimeUtils;

/**
 * 物业费详情-月账单详情
 */
public class PropertyCostsMothDetialActivity extends BaseTopBarListActivity<PropertyCostsDetailBean> {
    private PropertyCostsMothAdapter adapter;
    private PropertyCostsBean costInfo;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("propertyCostsInfo")) {
            costInfo = (PropertyCostsBean) getIntent().getSerializableExtra("propertyCostsInfo");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        adapter = new PropertyCostsMothAdapter(this);
        setAdapter(adapter);

        // Without the extra, the title and the adapter's bill stay unset.
        if(costInfo!=null){
            // The title format receives the year as "yyyy" and the month from
            // TimeUtils.formatMonth, both taken from the bill's date converted to milliseconds.
            String title = String.format(ResourceStringUtil.getString(R.string.propertyCostsDetialMothAct_title),
                    TimeUtils.format(new Date(TimeUtils.toMillis(costInfo.getDate())),"yyyy"),
                    TimeUtils.formatMonth(TimeUtils.toMillis(costInfo.getDate())));
            setTitleWithExtra(title);
            adapter.setCostInfo(costInfo);
        }
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public boolean hasDivider() {
        return true;
    }
}
