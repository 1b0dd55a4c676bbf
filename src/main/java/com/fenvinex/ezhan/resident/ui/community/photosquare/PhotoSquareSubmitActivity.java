/*
 * Lets a resident write a description, pick up to nine images and publish them to the photo
 * square. Picked paths are collected in selectedPaths and shown by an image grid adapter, which
 * reports delete taps through onClick and cell taps through onItemClick. A tap on the add cell
 * opens the gallery picker; a tap on any other cell opens an image viewer. submit validates the
 * text and images and posts an upload event. The event handler closes the screen when a result
 * comes back, and otherwise re-enables submitting and shows an error.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus2;
import unnamed.ImageGridAdapter;
import unnamed.ImageInfo;
import unnamed.ImagePickConfig;
import unnamed.ImagePicker;
import unnamed.IntentUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ErrorMessageUtil;
import unnamed.ToastUtil;

public class PhotoSquareSubmitActivity extends BaseTopbarActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	public static final String CANONICAL_NAME = PhotoSquareSubmitActivity.class.getCanonicalName();

	@Bind(R.id.inputEditText) EditText mInputEditText;
	@Bind(R.id.limitTextView) TextView mLimitTextView;
	@Bind(R.id.gridview) GridView mGridView;
	@Bind(R.id.selectImgActTViewSend) TextView mSubmitTextView;

	/**
	 * The picker config caps selection at nine, offers the camera and starts with an empty
	 * selected-path list that afterInit takes as selectedPaths.
	 */
	private ImagePickConfig  pickerConfig= new ImagePickConfig.Builder().setMaxCount(9).setShowCamera(true).setSelectedPaths(new ArrayList<String>()).build();
	private ImageGridAdapter imageAdapter;
	private ArrayList<String> selectedPaths;
	/**
	 * Set while an upload is outstanding so repeated taps on publish do not post it again; it is
	 * cleared only when the upload fails.
	 */
	private boolean mUploading;

	@Override
	public void beforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void initContentView() {
		addContentLayout(R.layout.photo_square_add_activity);
		addOperationLayout(R.layout.select_img_top_right);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		mSubmitTextView.setText(R.string.general_publish);
		mSubmitTextView.setBackgroundColor(Color.TRANSPARENT);
		mSubmitTextView.setTextColor(getResources().getColor(R.color.topbar_title_text_color));
		mInputEditText.setText("");

		selectedPaths = pickerConfig.getSelectedPaths();
		imageAdapter = new ImageGridAdapter(PhotoSquareSubmitActivity.this,selectedPaths, this);
		mGridView.setAdapter(imageAdapter);
		mGridView.setOnItemClickListener(this);
		refreshGrid();
	}

	private void refreshGrid() {
		imageAdapter.notifyDataSetChanged();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}
		switch (requestCode) {
			// Case 1 matches the request code passed to ImagePicker.openGallery. Returned paths
			// already in the list are skipped, so picking the same image twice keeps one entry.
			case 1:
				List<String> paths = bundle.getStringArrayList("urls");
				for(String temp : paths){
					if(!selectedPaths.contains(temp)){
						selectedPaths.add(temp);
					}
				}
				refreshGrid();
				break;
		}
	}

	@OnClick(R.id.selectImgActTViewSend)
	public void submit() {
		if (mUploading) {
			return;
		}
		String describe = mInputEditText.getText().toString();
		// Checks run in order and stop at the first failure: empty text, then more than 140
		// characters, then no images, each with its own toast.
		if (StringUtils.isEmpty(describe)) {
			ToastUtil.showResId(this,R.string.photoFamilyAct_describe_can_not_empty);
		} else if (describe != null && describe.length() > 140) {
			ToastUtil.showResId(this,R.string.photoFamilyAct_out_of_size);
		} else if (selectedPaths.isEmpty()) {
			ToastUtil.showResId(this,R.string.photoFamilyAct_pic_is_empty);
		}else {
			mUploading = true;
			EventBus2.getInstance().post(
					PhotoSquareUploadImageEvent.create(
							772L, selectedPaths, describe));
		}
	}

	@Subscribe
	public void photoSquareUploadImageEvent(PhotoSquareUploadImageEvent event) {
		// A success flag alone does not close the screen: the response and its result must also be
		// present.
		if(event.isSuccess() && event.response()!=null && ((PhotoSquareUploadImageEvent.Response) event.response()).getResult()!=null){
			finish();
		}else{
			mUploading = false;
			ErrorMessageUtil.showResultError(this,event,R.string.photoFamilyAct_error);
		}
	}

	@OnTextChanged(R.id.inputEditText)
	public void inputTextChange(CharSequence s){
		// Shows the length typed so far against the configured limit; for example, 12 characters
		// give "12/" followed by the R.integer.photo_square_describe_length value.
		mLimitTextView.setText(s.length()+"/"+getResources().getInteger(R.integer.photo_square_describe_length));
	}
	
	@Override
	public void onClick(View v) {
		int what = (Integer)v.getTag();
		switch (what) {
			// delete button of a selected image
			case ImageGridAdapter.TAG_DELETE:
				// The delete button carries the image path under R.id.tag_first; removing it from
				// selectedPaths drops that cell when the grid refreshes.
				String path =(String)v.getTag(R.id.tag_first);
				selectedPaths.remove(path);
				refreshGrid();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int what = (Integer)view.getTag();
		switch(what){
			// "add image" cell
			case ImageGridAdapter.TAG_ADD:
				pickFromGallery();
				break;
			default:
				// Any cell other than the add cell opens the selected images, starting at the
				// tapped position.
				IntentUtils.showImagesWithType(PhotoSquareSubmitActivity.this,selectedPaths, position, 15);
				break;
		}

	}

	/**
	 * 从系统相册选择图片
	 */
	private void pickFromGallery() {
		ImagePicker.openGallery(1, pickerConfig, new ImagePicker.ImagePickListener() {
			@Override
			public void onHanlderSuccess(int requestCode, List<ImageInfo> mImageList) {
				// Paths are compared before adding, so an image that is already selected is not
				// added twice before the grid refreshes.
				for(ImageInfo info : mImageList){
					if(!pickerConfig.getSelectedPaths().contains(info.getPhotoPath())){
						pickerConfig.getSelectedPaths().add(info.getPhotoPath());
					}
				}
				refreshGrid();
			}

			@Override
			public void onHanlderFailure(int requestCode, String errorMsg) {
				ToastUtil.showText(PhotoSquareSubmitActivity.this, errorMsg);
			}
		});

	}
}
