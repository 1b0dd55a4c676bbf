/*
 * Grid adapter over AlbumBean items in which a null item renders as the camera cell. setNewData
 * puts that null at position 0. A cell is drawn as selected when its thumbnail path is in the path
 * list shared with the activity, and the adapter only reads that list.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;

public class SelectImgAdapter extends BaseQuickAdapter{

    /**
     * This is the same list instance as the activity's selectedImgs, so it reflects each toggle
     * without being copied.
     */
    private ArrayList<String> selectedPaths;

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindItem(holder, (AlbumBean) o);
    }

    /**
     * Same with super
     *
     * {@link BaseQuickAdapter#BaseQuickAdapter(int, List)}
     */
    public SelectImgAdapter(List<AlbumBean> data, ArrayList<String> selectedList) {
        // Every item, including the camera cell, uses this single cell layout.
        super(R.layout.album_selected_listitem, data);
        selectedPaths = selectedList;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    protected void bindItem(BaseViewHolder viewHolder, AlbumBean data) {

        String path = null;
        if (data == null) {
            path = null;
        } else {
            path = data.getThumbUrl();
        }

        View mImageSelectedBg = viewHolder.getView(R.id.selectedImageViewBg);
        View mImageSelected = viewHolder.getView(R.id.selectedImageView);
        ImageView mImageViewContent = viewHolder.getView(R.id.iconImageView);
        ImageView mImageViewCamera = viewHolder.getView(R.id.cameraImageView);

        // The selected marker starts as selected, and its visibility then shows or hides it. The
        // camera cell below resets both selection states.
        mImageSelected.setSelected(true);

        if (selectedPaths.contains(path)) {
            mImageSelectedBg.setSelected(true);
            mImageSelected.setVisibility(View.VISIBLE);
        } else {
            mImageSelected.setVisibility(View.INVISIBLE);
            mImageSelectedBg.setSelected(false);
        }

        // The camera cell has a null path, so contains(null) marks it selected only if the list
        // holds a null.
        if(data == null) {
            mImageSelected.setSelected(false);
            mImageSelectedBg.setSelected(false);

            mImageViewCamera.setVisibility(View.VISIBLE);
            mImageViewContent.setVisibility(View.INVISIBLE);
        } else {
            // Cells are recycled, so the old image is cleared before the thumbnail load using
            // display type 7.
            mImageViewContent.setImageResource(R.drawable.bg_transparent);
            mImageViewContent.setBackgroundResource(R.drawable.bg_transparent);
            ImageLoader2.displayImage(mImageViewContent, path,7);
            mImageViewCamera.setVisibility(View.INVISIBLE);
            mImageViewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNewData(List data) {
        // The null is inserted into the caller's list itself, so the list must be non-null and
        // mutable, and its first element afterwards is the camera cell.
        data.add(0, null);
        super.setNewData(data);
    }

    /**
     * This holder looks up the icon and selection views once, when it is constructed.
     */
    public class ViewHolder extends BaseViewHolder {

        ImageView iconImage;
        ImageView selectedImage;
        ImageView selectedImageBg;

        public ViewHolder(View view) {
            super(view);
            iconImage = itemView.findViewById(R.id.iconImageView);
            selectedImage = itemView.findViewById(R.id.selectedImageView);
            selectedImageBg = itemView.findViewById(R.id.selectedImageViewBg);
        }
    }
}
