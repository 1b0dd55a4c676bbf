/*
 * Turns HouseBean items into list rows. onCreateViewHolder inflates house_list_item into a
 * ViewHolder, whose constructor binds its views through ButterKnife. onBindViewHolder casts the
 * holder and the item and fills the row through bindHouse. Each row shows the community name as
 * its title, the construction's full name or the address as its subtitle, and a login marker that
 * is visible only for the active house.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.BaseListAdapter;
import unnamed.ImageLoader2;
import unnamed.TextViewUtil;

/**
 * 住宅列表适配器
 * 
 */
public class HouseListAdapter extends BaseListAdapter {

	/**
	 * Kept from construction and used only to inflate row layouts.
	 */
	private Context context;

	public HouseListAdapter(Context context) {
		this.context = context;
	}

	public ViewHolder createViewHolder(ViewGroup parent) {
		View view = inflate(context, R.layout.house_list_item);
		return new ViewHolder(view);
	}

	public void bindHouse(ViewHolder viewHolder, HouseBean data) {
		// Every row gets the same image request, an empty path with 9, whatever the house is.
		ImageLoader2.displayImage(viewHolder.mIViewImg, "", 9);

		TextViewUtil.setFirstNonEmptyText(viewHolder.mTViewTitle,
				data.getCommunity() == null ? null : data.getCommunity().getName(), "");
		TextViewUtil.setTextOrEmpty(viewHolder.mTViewSubtitle, data.getConstruction() == null ? data.getAddr() : data
				.getConstruction().getFullName());
		// INVISIBLE rather than GONE keeps the marker's space, so rows lay out the same whether or
		// not the house is active.
		viewHolder.mTViewLogin.setVisibility(data.isLogin() ? View.VISIBLE : View.INVISIBLE);
	}

	static class ViewHolder extends BaseListAdapter.BaseViewHolder {

		@Bind(R.id.iconImageView)
		ImageView mIViewImg;
		@Bind(R.id.titleTextView)
		TextView mTViewTitle;
		@Bind(R.id.subtitleTextView)
		TextView mTViewSubtitle;
		@Bind(R.id.loginActiveTextView)
		TextView mTViewLogin;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

    /**
     * Assumes every item is a HouseBean and every holder came from onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, Object data) {
        bindHouse((ViewHolder) holder, (HouseBean) data);
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }
}
