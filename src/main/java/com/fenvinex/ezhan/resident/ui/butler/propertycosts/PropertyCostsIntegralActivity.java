/*
 * Shows a static points screen: initContentView adds the property_costs_integral_activity layout
 * under the top bar, and afterInit only sets the title.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

/**
 * 物业费-积分
 */
public class PropertyCostsIntegralActivity extends BaseTopbarActivity {
    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.property_costs_integral_activity);
    }

    /**
     * Left empty and does not call super, so the base beforeInit work does not run for this
     * screen.
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.propertyCostsIntegralAct_title);
    }
}
