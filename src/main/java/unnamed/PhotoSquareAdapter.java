/*
 * Turns a list of photo-square posts into ListView rows, reusing each inflated row through a
 * ViewHolder kept in the row's tag. getView finds or creates the holder, and bind sets every view
 * from the post. The picture grid is rebuilt from scratch on each bind, so a recycled row never
 * keeps the pictures of the post it showed before. Picture sizes come from the width given at
 * construction, not from the measured size of the row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * Rows of the photo square: the poster's avatar and nick, the time, the text, the pictures (one
 * large, or three to a row across the given width), the likes and the comments, and the upload
 * progress of a post still being sent. Taps are handed on, each view carrying its post under
 * R.id.tag_first: the poster's avatar and nick to creatorListener, a picture to photoListener
 * (with its index in the post under R.id.tag_second), the like (R.id.likeImageView) and comment
 * (R.id.iViewComment) buttons to actionListener. A null listener leaves those views untappable.
 * The list is kept by reference; setItems swaps it, and the caller calls notifyDataSetChanged.
 */
public class PhotoSquareAdapter extends BaseAdapter {

    /**
     * Pictures per grid row; it decides both the picture size and which pictures start a new row.
     */
    private static final int COLUMNS = 3;

    private final Context context;
    /**
     * Not final, because setItems replaces it; a null list reads as empty.
     */
    private List<PhotoSquareBean> items;
    /**
     * Fixed at construction; bindPhotos derives every picture size from it.
     */
    private final int width;
    private final View.OnClickListener creatorListener;
    private final View.OnClickListener photoListener;
    private final View.OnClickListener actionListener;

    /**
     * @param width the width in pixels the rows are laid out in (the screen width)
     */
    public PhotoSquareAdapter(Context context, List<PhotoSquareBean> items, int width,
                              View.OnClickListener creatorListener, View.OnClickListener photoListener,
                              View.OnClickListener actionListener) {
        this.context = context;
        this.items = items;
        this.width = width;
        this.creatorListener = creatorListener;
        this.photoListener = photoListener;
        this.actionListener = actionListener;
    }

    public void setItems(List<PhotoSquareBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem still expects a position inside the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public PhotoSquareBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with a post when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag, so the findViewById lookups happen once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_square_listitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is set on each bind, because a recycled row still shows the previous post.
        bind(holder, getItem(position));
        return convertView;
    }

    private void bind(ViewHolder holder, PhotoSquareBean bean) {
        AccountBean creator = bean.getCreator();
        // The default avatar is set first, so a recycled row never shows the previous poster's
        // picture when this post has no creator.
        holder.avatarImageView.setImageResource(R.mipmap.ic_default_avatar);
        if (creator != null) {
            ImageLoader2.displayImage(holder.avatarImageView, creator.getAvatar(), 3);
        }
        TextViewUtil.setFirstNonEmptyText(holder.nickTextView, creator == null ? null : creator.getNick(),
                context.getString(R.string.comment_anonymous));
        setAction(holder.avatarImageView, bean, creatorListener);
        setAction(holder.nickTextView, bean, creatorListener);

        // A time that converts to 0 or less is shown as the raw string instead of being formatted.
        long millis = TimeUtils.toMillis(bean.getCreateTime());
        TextViewUtil.setTextOrEmpty(holder.timeTextView, millis > 0 ? TimeUtils.formatDateTime(millis) : bean.getCreateTime());
        TextViewUtil.setTextOrEmpty(holder.describeTextView, bean.getDescribe());
        // An empty description hides its view, so it takes no space.
        holder.describeTextView.setVisibility(StringUtils.isEmpty(bean.getDescribe()) ? View.GONE : View.VISIBLE);

        bindPhotos(holder.photosLayout, bean);

        // A post still uploading shows its progress instead of likes and comments.
        boolean uploading = !StringUtils.isEmpty(bean.getTaskId()) && StringUtils.isEmpty(bean.getId());
        // A post counts as uploading when it has a task id but no id yet; the percent text and the
        // action row are toggled together, so exactly one of them shows.
        holder.percentTextView.setVisibility(uploading ? View.VISIBLE : View.GONE);
        holder.actionLayout.setVisibility(uploading ? View.GONE : View.VISIBLE);
        if (uploading) {
            // The percent text is set only while uploading; otherwise its view is hidden.
            holder.percentTextView.setText(String.format(context.getString(R.string.photo_square_uploading), bean.getPercent()));
        }

        // Likes and counts are set even while uploading, when the action row is hidden.
        holder.likeImageView.setImageResource(bean.isLike() ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
        holder.likeTextView.setText(String.valueOf(bean.getApproves()));
        holder.commentTextView.setText(String.valueOf(bean.getCommentNum()));
        // Like and comment share actionListener, which has to tell them apart by the clicked view.
        setAction(holder.likeImageView, bean, actionListener);
        setAction(holder.commentImageView, bean, actionListener);
    }

    /**
     * The tag is set before the listener is attached. setOnClickListener makes a view clickable
     * even for a null listener, so clickability is reset afterwards from the listener.
     */
    private static void setAction(View view, PhotoSquareBean bean, View.OnClickListener listener) {
        view.setTag(R.id.tag_first, bean);
        view.setOnClickListener(listener);
        view.setClickable(listener != null);
    }

    /**
     * One picture fills two thirds of the width; more go three to a row.
     */
    private void bindPhotos(LinearLayout photosLayout, PhotoSquareBean bean) {
        // The old picture views are dropped first, because the grid is rebuilt on every bind.
        photosLayout.removeAllViews();
        List<String> photos = bean.getPhotos();
        if (photos == null || photos.isEmpty()) {
            // A post with no pictures hides the whole block.
            photosLayout.setVisibility(View.GONE);
            return;
        }
        photosLayout.setVisibility(View.VISIBLE);
        int space = context.getResources().getDimensionPixelSize(R.dimen.photoSquareAct_grid_view_padding);
        // The width left for pictures: the given width minus the block's own padding and the
        // activity padding on both sides.
        int available = width - photosLayout.getPaddingLeft() - photosLayout.getPaddingRight()
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.general_activity_horizontal_padding);
        // Example: with available 900 and space 15, one picture is 600 wide; several are (900 -
        // 30) / 3 = 290 each, and integer division drops any remainder.
        int size = photos.size() == 1 ? available * 2 / 3 : (available - space * (COLUMNS - 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // Indexes 0, 3, 6, … start a new row, so row always exists before a picture is added
            // to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Space goes between rows only, none above the first.
                rowParams.topMargin = i == 0 ? 0 : space;
                photosLayout.addView(row, rowParams);
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The background is chosen by the picture's index.
            imageView.setBackgroundResource(RepairColorUtil.getPhotoRecordBgColor(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Space goes between pictures in a row, none before the first.
            params.leftMargin = i % COLUMNS == 0 ? 0 : space;
            row.addView(imageView, params);
            imageView.setTag(R.id.tag_first, bean);
            // The picture's index in the post, for photoListener.
            imageView.setTag(R.id.tag_second, i);
            imageView.setOnClickListener(photoListener);
            ImageLoader2.displayImage(imageView, photos.get(i), 1);
        }
    }

    /**
     * Holds the row's views, found once at inflation, so binding does not search the view tree.
     */
    static class ViewHolder {
        final ImageView avatarImageView;
        final TextView nickTextView;
        final TextView timeTextView;
        final TextView describeTextView;
        final LinearLayout photosLayout;
        final TextView percentTextView;
        final View actionLayout;
        final ImageView likeImageView;
        final TextView likeTextView;
        final ImageView commentImageView;
        final TextView commentTextView;

        ViewHolder(View view) {
            avatarImageView = view.findViewById(R.id.photoSquareAvatarImageView);
            nickTextView = view.findViewById(R.id.photoSquareNickTextView);
            timeTextView = view.findViewById(R.id.photoSquareTimeTextView);
            describeTextView = view.findViewById(R.id.photoSquareDescribeTextView);
            photosLayout = view.findViewById(R.id.photoSquarePhotosLayout);
            percentTextView = view.findViewById(R.id.photoSquarePercentTextView);
            actionLayout = view.findViewById(R.id.photoSquareActionLayout);
            likeImageView = view.findViewById(R.id.likeImageView);
            likeTextView = view.findViewById(R.id.photoSquareLikeTextView);
            commentImageView = view.findViewById(R.id.iViewComment);
            commentTextView = view.findViewById(R.id.photoSquareCommentTextView);
        }
    }
}
