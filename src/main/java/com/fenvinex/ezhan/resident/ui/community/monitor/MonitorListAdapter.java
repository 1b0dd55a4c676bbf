/*
 * Builds the rows of the monitor device list. onCreateViewHolder inflates monitor_list_item, and
 * the ViewHolder constructor binds the row views and records the image's layout scale type.
 * onBindViewHolder casts its arguments and calls bindItem. bindItem fills in the thumbnail, the
 * address and the offline badge, and hides the common-use toggle.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.BaseListAdapter;
import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.TextViewUtil;

/**
 * 可视门禁列表适配器
 */
public class MonitorListAdapter extends BaseListAdapter {

    /**
     * The context used to inflate rows.
     */
    private Context context;

    public MonitorListAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(context, R.layout.monitor_list_item));
    }

    public void bindItem(ViewHolder viewHolder, DeviceBean data) {
        // A placeholder is set first, so a recycled row does not keep the previous device's
        // picture while the new one loads.
        viewHolder.mIViewImg.setImageResource(R.drawable.ic_thumbnail_monitor);
        String thumbUrl = data.getThumbUrl();
        // Without a thumbnail URL the default picture is shown with CENTER_CROP. With a URL, the
        // layout's original scale type is restored, because a recycled row may still be set to
        // CENTER_CROP.
        if (StringUtils.isEmpty(thumbUrl)) {
            viewHolder.mIViewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.mIViewImg.setImageResource(R.drawable.default_monitor);
        } else {
            viewHolder.mIViewImg.setScaleType(viewHolder.mDefaultScaleType);
            ImageLoader2.displayImage(viewHolder.mIViewImg, thumbUrl, 6);
        }
        TextViewUtil.setTextOrEmpty(viewHolder.mTViewMonitorAddr, data.getDeviceAddress());
        // The offline badge shows only for devices that are not online, which matches the check in
        // MonitorListActivity.onItemClick.
        viewHolder.mLayoutOffLine.setVisibility(data.isOnline() ? View.GONE : View.VISIBLE);
        // The common-use toggle is always hidden in this list.
        viewHolder.mIViewToggleCommonUse.setVisibility(View.GONE);
    }

    public static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @Bind(R.id.iconImageView)
        ImageView mIViewImg;
        @Bind(R.id.offlineTextLayout)
        View mLayoutOffLine;
        @Bind(R.id.localTextView)
        TextView mTViewMonitorAddr;
        @Bind(R.id.toggleCommonUseImageView)
        ImageView mIViewToggleCommonUse;
        private ImageView.ScaleType mDefaultScaleType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before bindItem changes it, so it holds the scale type
            // from the layout.
            mDefaultScaleType = mIViewImg.getScaleType();
        }
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Expects a holder made by onCreateViewHolder and a DeviceBean item. Anything else fails the cast.
     */
    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, Object data) {
        bindItem((ViewHolder) holder, (DeviceBean) data);
    }
}
