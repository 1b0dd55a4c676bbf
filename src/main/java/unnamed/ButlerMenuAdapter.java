/*
 * Builds a fixed list of five ButlerMenuItem entries once, in the constructor, and shows each as
 * an icon and a title. The list never changes afterwards, so getCount is always five. getMenuItem
 * gives callers the typed item that getItem returns as Object.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The butler tab's fixed menu: repair, arming setting, consultation line, complaints line and
 * property bill, one row each with icon and title.
 */
public class ButlerMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<ButlerMenuItem> items = new ArrayList<ButlerMenuItem>();

    public ButlerMenuAdapter(Context context) {
        this.context = context;
        // Titles are read from string resources once, through the Context passed in. The order of
        // these lines is the on-screen order, with types 2 to 6 running top to bottom.
        items.add(new ButlerMenuItem(2, R.mipmap.ic_bulter_repair_xzj, context.getString(R.string.butlerFrg_item_title_1)));
        items.add(new ButlerMenuItem(3, R.mipmap.ic_bulter_alarm_setting_xzj, context.getString(R.string.butlerFrg_item_title_2)));
        items.add(new ButlerMenuItem(4, R.mipmap.ic_bulter_consult_xzj, context.getString(R.string.butlerFrg_item_title_3)));
        items.add(new ButlerMenuItem(5, R.mipmap.ic_bulter_default, context.getString(R.string.butlerFrg_item_title_4)));
        items.add(new ButlerMenuItem(6, R.mipmap.ic_bulter_estate_bill_xzj, context.getString(R.string.butlerFrg_item_title_5)));
    }

    /**
     * A position outside 0 to 4 throws IndexOutOfBoundsException from the list.
     */
    public ButlerMenuItem getMenuItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. Both child views are looked up again on every call,
        // since no holder is kept in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.butler_menu_item, parent, false);
        }
        ButlerMenuItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.butlerMenuItemIcon)).setImageResource(item.getIconRes());
        ((TextView) view.findViewById(R.id.butlerMenuItemTitle)).setText(item.getTitle());
        return view;
    }
}
