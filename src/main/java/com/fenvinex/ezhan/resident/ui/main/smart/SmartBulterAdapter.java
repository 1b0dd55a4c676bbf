/*
 * Binds module entries to rows of item_smart_bulter. Each row shows an icon chosen by the module's
 * sn through AlarmIconUtil, plus the module name, which is written into both the title and the
 * description view. convert only delegates to fillItem, and the custom ViewHolder supplies the
 * three views that fillItem fills.
 */
package com.fenvinex.ezhan.resident.ui.main.smart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.AlarmIconUtil;

public class SmartBulterAdapter extends BaseQuickAdapter<ModuleGroupBean, SmartBulterAdapter.ViewHolder> {
    public SmartBulterAdapter() {
        super(R.layout.item_smart_bulter);
    }

    @Override
    protected void convert(ViewHolder helper, ModuleGroupBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(ViewHolder helper, ModuleGroupBean item) {
        helper.iconView.setImageResource(AlarmIconUtil.getButlerIconRes(item.getSn()));
        helper.titleView.setText(item.getName());
        helper.descView.setText(item.getName());
    }

    /**
     * Resolves the three views once when a row is created, so fillItem only has to set content
     * when rows are reused.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;


        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.item_smart_icon);
            titleView = view.findViewById(R.id.item_smart_title);
            descView = view.findViewById(R.id.item_smart_desc);

        }
    }

}
