package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a banner (BannerView, BannerView2): one picture per BannerItem. With wrapAround and
 * more than one item it holds wrap-around copies as BannerView expects: page 0 shows the last
 * item, the last page the first one, the real items are pages 1..count-2. A click on a page goes
 * to the listener with the item shown there.
 */
public class BannerAdapter extends PagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(int index, BannerItem item);
    }

    private final Context context;
    private final List<BannerItem> items;
    private final boolean wrapAround;
    private OnBannerClickListener listener;

    public BannerAdapter(Context context, List<BannerItem> items, boolean wrapAround) {
        this.context = context;
        this.items = items == null ? new ArrayList<BannerItem>() : items;
        this.wrapAround = wrapAround;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    private boolean hasCopies() {
        return wrapAround && items.size() > 1;
    }

    /**
     * The index in the item list of the item shown on a page.
     */
    public int toItemIndex(int page) {
        if (!hasCopies()) {
            return page;
        }
        int size = items.size();
        return ((page - 1) % size + size) % size;
    }

    @Override
    public int getCount() {
        return hasCopies() ? items.size() + 2 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerItem item = items.get(toItemIndex(position));
        imageView.setTag(item);
        ImageLoader2.displayImage(imageView, item.getImageUrl(), 12);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Hands the item on the given page to the listener; a page out of range does nothing.
     */
    public void onItemClick(int page) {
        if (listener == null || page < 0 || page >= getCount()) {
            return;
        }
        int index = toItemIndex(page);
        listener.onBannerClick(index, items.get(index));
    }
}
