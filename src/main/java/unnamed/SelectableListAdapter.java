/*
 * Subclasses supply only getText; the adapter draws each item in the platform single-choice row
 * layout and marks the row whose position equals selectedPosition, which getView checks for every
 * row it binds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

/**
 * Single-choice list of items shown as one line of text each (getText gives the line). One row
 * is the selected one (the first row until setSelectedPosition picks another) and shows checked.
 */
public abstract class SelectableListAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> items;
    /**
     * Neither clamped nor reset by setItems: with 3 items and a position of 5, no row shows
     * checked.
     */
    private int selectedPosition = 0;

    public SelectableListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The text shown for the item.
     */
    public abstract String getText(T item);

    public void setItems(List<T> items) {
        this.items = items;
        // Rebinds the visible rows; the selected index stays as it was.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void setSelectedPosition(int position) {
        // Stores the index only; rows on screen show the new check once getView binds them again.
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Null for a missing list or an out-of-range index, which getView turns into an empty
        // line.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after setItems they follow rows, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        TextView textView = row.findViewById(android.R.id.text1);
        T item = getItem(position);
        textView.setText(item == null ? "" : getText(item));
        if (textView instanceof CheckedTextView) {
            ((CheckedTextView) textView).setChecked(position == selectedPosition);
        }
        row.setSelected(position == selectedPosition);
        return row;
    }
}
