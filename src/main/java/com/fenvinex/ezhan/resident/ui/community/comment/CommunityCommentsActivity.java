/*
 * Shows and posts comments on one photo sticker, with a reply mode that prefixes the input with an
 * "@nick " tag. The sticker id comes from the intent. List and create requests go out on the event
 * bus, and their replies return to two subscribed handlers that update the base class's data list
 * and the adapter. Tapping a comment sets the reply target through replyTo. contentTextChange
 * drops the target when the input no longer starts with the tag, and in that case sendComment
 * sends no target id.
 */
package com.fenvinex.ezhan.resident.ui.community.comment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.ArrayList;

import unnamed.ActionTracker;
import unnamed.CommentAdapter;
import unnamed.DensityUtil;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class CommunityCommentsActivity extends BaseTopBarListActivity<PhotoCommentBean> {

	@Bind(R.id.btnSubmit)
	Button mBtnSend;
	@Bind(R.id.eTextContent)
	EditText mETextContent;
	@Bind(R.id.eTextContentInputNum)
	TextView mTViewInputNum;

	private String stickerId;
	private CommentAdapter adapter;

	/**
	 * The reply target counts only while the input starts with "@" + nick + " ".
	 */
	private AccountBean saidTo = null;

	@Override
	public int getLayoutResID() {
		return R.layout.community_comments_activity;
	}
	@Override
	public void beforeInit(android.os.Bundle savedInstanceState) {
		super.beforeInit(savedInstanceState);
		// Without a stickerId, requestComments and sendComment do nothing, so the screen stays
		// empty.
		if (getIntent() != null && getIntent().hasExtra("stickerId")) {
			stickerId = getIntent().getStringExtra("stickerId");
		}
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		super.afterInit(savedInstanceState);

		setTitle(R.string.communityCommentsAct_title);
		setEmptyText(R.string.communityCommentsAct_empty_text);
		setEmptyImage(R.mipmap.ic_bulletin_empty);
        ((ListView) getRefreshView().getRefreshableView()).setDividerHeight(0);
        
		adapter = new CommentAdapter(this);
        setAdapter(adapter);
        
        // Page numbers start at 0, the same value that pull-refresh returns to.
        requestComments(0);
        
        showInputHint();
	}

	/**
	 * 显示hint信息
	 */
	private void showInputHint() {
		ImageSpan imgSpan = new ImageSpan(this, R.mipmap.ic_comment_hint);
		SpannableString spannableString = new SpannableString(
				getString(R.string.communityCommentsAct_content_hint));
		// The icon replaces the hint's first five characters. setSpan throws if the hint string is
		// shorter than five characters.
		spannableString.setSpan(imgSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mETextContent.setHint(spannableString);
	}

	/**
	 * 请求评论列表。
	 * 
	 * @param pageNo 页码
	 */
	private void requestComments(int pageNo) {
		if (stickerId != null) {
			showLoading();
			// The reply is handled in photoSquareCommentsListEvent, which hides this loading
			// indicator and completes the refresh.
			EventBus2.getInstance().post(PhotoSquareCommentsListEvent.create(773L, stickerId,pageNo));
		}
	}

	@Override
	public void onPullRefresh() {
		super.onPullRefresh();
		//重置分页标记index为0
        requestComments(0);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// Load-more asks for the base class's page plus one, while pull-refresh always restarts at
		// page 0.
		requestComments(getPageNo() + 1);
	}

	@Override
	public PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	};

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		adapter.setData(getDataList());
        adapter.notifyDataSetChanged();
	}

	@Subscribe
	public void photoSquareCommentsCreateEvent(PhotoSquareCommentsCreateEvent event) {
		// Creating a comment uses ActionTracker's loading indicator, the one sendComment shows
		// with tag 774, not the screen's own.
		ActionTracker.hideLoading();
		if (event != null && event.isSuccess()) {
			if (event.response() != null && event.response().getResult() != null) {
				if (getDataList() == null) {
					setDataList(new ArrayList<PhotoCommentBean>());
				}
				// The new comment is inserted at the top without fetching the list again. The
				// input is cleared only when a result came back, so a failed send keeps the typed
				// text.
				getDataList().add(0, event.response().getResult());
				adapter.setData(getDataList());
                adapter.notifyDataSetChanged();

				mETextContent.setText("");
			}
		}
		ErrorMessageUtil.showResultError(this, event, R.string.photoFamilyCommentAct_error);
	}

	@Subscribe
	public void photoSquareCommentsListEvent(PhotoSquareCommentsListEvent event) {
		hideLoading();
		getRefreshView().onRefreshComplete();
        if (event.response() != null && ( (PhotoSquareCommentsListEvent.Response)event.response()).getResult()!=null){
            setDataList(event.response().getResult().getList());
            mergeData(( (PhotoSquareCommentsListEvent.Response)event.response()).getResult().getList());
        }
		ErrorMessageUtil.showResultError(this, event, R.string.photoFamilyAct_error);
	}

	@OnClick(R.id.btnSubmit)
	public void sendComment() {
		if (stickerId != null) {
			String saidId = null;
			String msgContent = mETextContent.getText().toString();
			
			//@某人,判断边界
			if(saidTo != null){
				// Example: for nick "Ann" the tag is "@Ann ". Input "@Ann hello" sends "hello"
				// with Ann's openid, while "hello @Ann" sends the whole text with no target.
				String rules = "@" + saidTo.getNick() + " ";
				if(msgContent.startsWith(rules)){
					msgContent = msgContent.substring(rules.length());
					saidId = saidTo.getOpenid();
				}
			}
			//内容为空时不发送
			if(StringUtils.isEmpty(msgContent)){
				ToastUtil.showResId(this, R.string.communityCommentsAct_not_allow_empty);
				return;
			}
			ActionTracker.showLoading(this, 774);
			EventBus2.getInstance().post(
					PhotoSquareCommentsCreateEvent.create(774L, stickerId, msgContent, saidId));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		
		// Uses the same one-row offset as the bulletin list, so a tap at position 0 is ignored.
		int pos = position - 1;
		if (pos >= 0 && pos < adapter.getCount()) {
			PhotoCommentBean comment = adapter.getComment(pos);
			if (comment != null) {
				replyTo(comment.getCreator());
			}
		}
	}
	
	/**
	 * 回复别人
	 * 
	 * @param user
	 */
	public void replyTo(AccountBean user) {
		String msgContent = mETextContent.getText().toString();
		//切换回复对象，先处理之前的回复对象
		if (this.saidTo != null) {
			String rules = "@" + this.saidTo.getNick() + " ";
			if (msgContent.startsWith(rules)) {
				msgContent = msgContent.substring(rules.length());
			}
		}
		//切换回复对象
		this.saidTo = user;
		//重新给当前回复对象添加@textspan
		String rules = "@" + this.saidTo.getNick() + " ";
		mETextContent.setText(rules + msgContent);
		// The tag is drawn as one image covering exactly rules.length() characters. The underlying
		// text still holds "@nick ", which the startsWith checks rely on.
		ImageSpan mImageSpan = new ImageSpan(DensityUtil.createTagDrawable(this, rules, mETextContent.getTextSize()));
		SpannableString spannableString = new SpannableString(rules + msgContent);
		spannableString.setSpan(mImageSpan, 0, rules.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mETextContent.setText(spannableString);
		//设置光标所在
		mETextContent.setSelection(mETextContent.length());
	}
	
	
	@OnTextChanged(R.id.eTextContent)
	public void contentTextChange() {
		String msgContent = mETextContent.getText().toString();
		// The count includes the "@nick " tag characters; the shown limit is read from the
		// general_remark_length integer resource.
		mTViewInputNum.setText("" + msgContent.length() + "/" + getResources().getInteger(R.integer.general_remark_length));
		if(StringUtils.isEmpty(msgContent)){
			// An empty input disables the button; sendComment still rejects an input that contains
			// only the tag.
			mBtnSend.setEnabled(false);
		}else{
			mBtnSend.setEnabled(true);
			//若打乱@规则，取消回复对象
			if (saidTo != null) {
				String rules = "@" + saidTo.getNick() + " ";
				// Once the tag is edited away the target is cleared, and typing the tag back by
				// hand does not restore it.
				if (!msgContent.startsWith(rules)) {
					saidTo = null;
				}
			}
		}
	}
}
