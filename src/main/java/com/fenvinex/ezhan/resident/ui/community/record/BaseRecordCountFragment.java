/*
 * Shows a month-by-month count page in a WebView, with previous and next buttons, a month title
 * and an unread banner. beforeInit computes the current month's range. afterInit loads getPageUrl
 * into a hidden WebView, and the first finished page load triggers onPageLoaded. After that, each
 * month switch moves the range, retitles and calls onPageLoaded directly. Subclasses supply the
 * URLs and onPageLoaded and read the range through getMonthStartMillis and getMonthEndMillis.
 */
package com.fenvinex.ezhan.resident.ui.community.record;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.BaseFragment;
import unnamed.Log2;
import unnamed.TextViewUtil;
import unnamed.TimeUtils;

public abstract class BaseRecordCountFragment<T>
		extends BaseFragment<T> {
	@Bind(R.id.webview) WebView mWebView;
	
	@Bind(R.id.security_base_count_title) TextView mTViewTile;
	@Bind(R.id.security_base_count_prov) View mViewPro;
	@Bind(R.id.security_base_count_title_content) View mUnreadcontent;
	@Bind(R.id.security_base_count_next) View mViewNext;
	@Bind(R.id.security_base_count_unread_text) TextView mTViewUnreadText;
	@Bind(R.id.security_base_count_progress) View mProgress;

	/**
	 * Lets onPageFinished call onPageLoaded once; later finished loads, such as the one from
	 * refresh, do not call it again.
	 */
	private boolean firstPageLoad = true;

	/**
	 * Scratch calendar; each month step first resets it from monthStartMillis, so its leftover
	 * value does not matter.
	 */
	private Calendar calendar;
	/**
	 * Inclusive range of the shown month in epoch milliseconds, from the first day at 00:00:00.000
	 * to the last day at 23:59:59.999 in the default time zone.
	 */
	private long monthStartMillis;
	private long monthEndMillis;
	private Date today = new Date();

	@Override public void beforeInit(Bundle savedInstanceState) {
		//获取当月1号的零点的时间戳、月末日的最后一毫秒的时间戳
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		Date timeStart = calendar.getTime();
		monthStartMillis = timeStart.getTime();
		// Example: on 15 March at 10:30 the steps above give 1 March 00:00. Adding a month gives 1
		// April 00:00, and subtracting one millisecond gives 31 March 23:59:59.999.
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		Date timeEnd = calendar.getTime();
		monthEndMillis = timeEnd.getTime();
	}

	@Override public int getLayoutResID() {
		return R.layout.base_recode_count_fragment;
	}

	@Override public void afterInit(Bundle savedInstanceState) {
		setupWebView();
		updateUnreadState(0);
		// Must run after updateUnreadState(0), which makes next visible; the first month shown is
		// the current one, so next starts hidden.
		mViewNext.setVisibility(View.INVISIBLE);
		refreshTitle();
	}

	/**
	 * 切换到下一月
	 */
	public void nextMonth() {
		// 校正时间戳到当月零点
		calendar.setTimeInMillis(monthStartMillis);
		// 月份+1
		calendar.add(Calendar.MONTH, 1);
		// 下月1号零点
		monthStartMillis = calendar.getTimeInMillis();
		// One more month minus one millisecond gives the new end. From a start of 1 December this
		// gives 1 January of the next year and an end of 31 January 23:59:59.999, because Calendar
		// carries the year.
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		Date timeEnd = calendar.getTime();
		monthEndMillis = timeEnd.getTime();
	}

	/**
	 * 切换到上一月
	 */
	public void previousMonth() {
		// 校正时间戳到当月零点
		calendar.setTimeInMillis(monthStartMillis);
		// 月份-1
		calendar.add(Calendar.MONTH, -1);
		// 上月1号零点
		monthStartMillis = calendar.getTimeInMillis();
		// Stepping back from 1 January gives 1 December of the year before, ending 31 December
		// 23:59:59.999.
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		Date timeEnd = calendar.getTime();
		monthEndMillis = timeEnd.getTime();
	}

	private void refreshTitle() {
		TextViewUtil.setTextOrEmpty(mTViewTile, formatMonth());
	}

	public String formatMonth() {
		// 格式化
		return TimeUtils.format(monthStartMillis);
	}

	/**
	 * 配置WebView
	 */
	private void setupWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl(getPageUrl());
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (firstPageLoad) {
					firstPageLoad = false;
					onPageLoaded();
				}
			}
		});
		// Page console output is written to the app log as errors with its source and line, then
		// handed to the default handling.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				Log2.error("BaseRecordCountFragment:console",
				           message + "(" + sourceID + ":" + lineNumber + ")");
				super.onConsoleMessage(message, lineNumber, sourceID);
			}
			
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				Log2.error("BaseRecordCountFragment:console",
				           "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() +
						           "(" + consoleMessage.sourceId() + ":" +
						           consoleMessage.lineNumber() + ")");
				return super.onConsoleMessage(consoleMessage);
			}
		});
	}

	/**
	 * 页面首次加载完成或切换月份后调用，由子类实现
	 */
	public abstract void onPageLoaded();

	/**
	 * 返回页面的URL
	 */
	public abstract String getPageUrl();

	/**
	 * 返回刷新的URL
	 */
	public abstract String getRefreshUrl();

	/**
	 * 显示上个月状态
	 */
	@OnClick(R.id.security_base_count_prov) public void showPre() {
		// Going back always leaves a later month to return to, so next is shown before the month
		// changes.
		mViewNext.setVisibility(View.VISIBLE);
		previousMonth();
		refreshTitle();
		onPageLoaded();
	}

	@Override public void lazyLoad() {
		super.lazyLoad();
	}

	/**
	 * 显示下个月状态
	 */
	@OnClick(R.id.security_base_count_next) public void showNext() {
		nextMonth();
		// Hides next once today and the new month start give the same TimeUtils.format text, so
		// the user cannot step past that month.
		if (TimeUtils.format(today.getTime()).equals(TimeUtils.format(monthStartMillis))) {//若点到当前月
			mViewNext.setVisibility(View.INVISIBLE);
		}
		refreshTitle();
		onPageLoaded();
	}

	public int getBottomPromptResId() {
		return R.string.security_count_base_bottom_count_prompt;
	}

	/**
	 * 更新未读状态
	 *
	 * @param count 0代表没有未读事件或者没有事件
	 */
	protected void updateUnreadState(int count) {
		// A count of zero gives a transparent banner (color 0), the default prompt and a visible
		// next button. Any other count gives a colored banner, removes next with GONE, and formats
		// the count into the string from getBottomPromptResId, which a subclass may override.
		if (count == 0) {
			mUnreadcontent.setVisibility(View.VISIBLE);
			mUnreadcontent.setBackgroundColor(0);
			mViewNext.setVisibility(View.VISIBLE);
			mTViewUnreadText.setText(R.string.security_count_base_bottom_prompt);
		} else {
			mUnreadcontent.setVisibility(View.VISIBLE);
			mUnreadcontent.setBackgroundColor(getResources().getColor(R.color.security_count_base_bottom_color));
			mViewNext.setVisibility(View.GONE);
			mTViewUnreadText.setText(String.format(getString(getBottomPromptResId()), count));
			mTViewUnreadText.setTextColor(getResources().getColor(R.color.white));
		}
	}

	public void showProgress() {
		mProgress.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		mProgress.setVisibility(View.GONE);
	}

	@Override public void refresh() {
		// Loads the refresh URL rather than the page URL and reveals the WebView that setupWebView
		// hid.
		mWebView.loadUrl(getRefreshUrl());
		mWebView.setVisibility(View.VISIBLE);
	}

	public long getMonthStartMillis() {
		return monthStartMillis;
	}

	public long getMonthEndMillis() {
		return monthEndMillis;
	}
}
