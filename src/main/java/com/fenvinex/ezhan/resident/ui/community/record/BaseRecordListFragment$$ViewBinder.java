/*
 * Adds the header views of BaseRecordListFragment on top of the list fragment binder. bind calls
 * super.bind first so the list views are set, then requires six header views by id and casts the
 * image view and the three text views. unbind calls super.unbind and then nulls the same six
 * fields. A missing id makes findRequiredView fail with the field's description.
 */
package com.fenvinex.ezhan.resident.ui.community.record;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment$$ViewBinder;

public class BaseRecordListFragment$$ViewBinder<T extends BaseRecordListFragment>
		extends BaseListFragment$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.headerView, "field 'mHeadView'");
		target.mHeadView = view;
		
		view = finder.findRequiredView(source, R.id.textContainer, "field 'mHeadRecordView'");
		target.mHeadRecordView = view;
		
		view = finder.findRequiredView(source, R.id.circleImageView, "field 'mHeadImgView'");
		target.mHeadImgView = finder.castView(view, R.id.circleImageView, "field 'mHeadImgView'");
		
		view = finder.findRequiredView(source, R.id.dateTextView, "field 'mHeadDateView'");
		target.mHeadDateView = finder.castView(view, R.id.dateTextView, "field 'mHeadDateView'");
		
		view = finder.findRequiredView(source, R.id.titleTextView, "field 'mHeadTitleView'");
		target.mHeadTitleView = finder.castView(view, R.id.titleTextView, "field 'mHeadTitleView'");
		
		view = finder.findRequiredView(source, R.id.countTextView, "field 'mHeadCountView'");
		target.mHeadCountView = finder.castView(view, R.id.countTextView, "field 'mHeadCountView'");
		
	}
	
	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.mHeadView = null;
		target.mHeadRecordView = null;
		target.mHeadImgView = null;
		target.mHeadDateView = null;
		target.mHeadTitleView = null;
		target.mHeadCountView = null;
		
	}
}
