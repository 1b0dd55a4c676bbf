package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * Rows of a photo square post's comments: the writer's avatar and nick, the time, and the text,
 * which starts with "回复 nick：" when the comment answers someone. The list is kept by
 * reference; setData swaps it, and the caller calls notifyDataSetChanged.
 */
public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private List<PhotoCommentBean> data;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PhotoCommentBean> data) {
        this.data = data;
    }

    /**
     * The comment at an adapter position, null outside the list.
     */
    public PhotoCommentBean getComment(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public PhotoCommentBean getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_listitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(context, getComment(position));
        return convertView;
    }

    static class ViewHolder {
        final ImageView avatarImageView;
        final TextView nickTextView;
        final TextView timeTextView;
        final TextView contentTextView;

        ViewHolder(View view) {
            avatarImageView = view.findViewById(R.id.commentAvatarImageView);
            nickTextView = view.findViewById(R.id.commentNickTextView);
            timeTextView = view.findViewById(R.id.commentTimeTextView);
            contentTextView = view.findViewById(R.id.commentContentTextView);
        }

        void bind(Context context, PhotoCommentBean comment) {
            AccountBean creator = comment.getCreator();
            avatarImageView.setImageResource(R.mipmap.ic_default_avatar);
            if (creator != null) {
                ImageLoader2.displayImage(avatarImageView, creator.getAvatar(), 3);
            }
            TextViewUtil.setFirstNonEmptyText(nickTextView, creator == null ? null : creator.getNick(),
                    context.getString(R.string.comment_anonymous));
            long millis = TimeUtils.toMillis(comment.getCreateTime());
            TextViewUtil.setTextOrEmpty(timeTextView, millis > 0 ? TimeUtils.formatDateTime(millis) : comment.getCreateTime());
            String content = comment.getContent() == null ? "" : comment.getContent();
            AccountBean saidTo = comment.getSaidTo();
            if (saidTo != null && !StringUtils.isEmpty(saidTo.getNick())) {
                content = String.format(context.getString(R.string.comment_reply_to), saidTo.getNick()) + content;
            }
            contentTextView.setText(content);
        }
    }
}
