/*
 * Each item row binds a recycled ItemHolder to one PaymentAdvanceBean, and the holder writes
 * spinner choices and typed money straight back into that bean, so getItems hands out the live,
 * edited list rather than a copy. Positions below the item count are item rows; the one after them
 * is the submit row. setItems must run before rows are drawn, since it fills both the fee types
 * the spinners list and the single starting item.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The prepayment form as list rows: one row per prepayment item, where the resident picks the fee
 * type (from the types handed to setItems) and types the money in yuan, then a last row with the
 * submit button (id btnSubmit) wired to the given click listener. getItems returns the items as
 * edited, the money in fen.
 */
public class PaymentAdvanceAdapter extends BaseAdapter {

    /**
     * Two view types so ListView only recycles an item row as an item row and the submit row as
     * the submit row; getViewTypeCount must stay 2.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SUBMIT = 1;

    private final Context context;
    private final View.OnClickListener submitListener;
    private final List<DictBean> types = new ArrayList<>();
    /**
     * Money in these beans is in fen; the rows convert to and from yuan.
     */
    private final List<PaymentAdvanceBean> items = new ArrayList<>();

    public PaymentAdvanceAdapter(Context context, View.OnClickListener submitListener) {
        this.context = context;
        this.submitListener = submitListener;
    }

    /**
     * The fee types to choose from. The form then starts with one item of the first type.
     */
    public void setItems(List<DictBean> typeList) {
        types.clear();
        if (typeList != null) {
            types.addAll(typeList);
        }
        // Earlier edits are dropped: the form always restarts with one item. With no types the
        // item keeps the bean's default id and name.
        items.clear();
        PaymentAdvanceBean item = new PaymentAdvanceBean();
        if (!types.isEmpty()) {
            item.setItemId(types.get(0).getId());
            item.setItemName(types.get(0).getName());
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public List<PaymentAdvanceBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // The submit row shows once the types are loaded.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The submit row has no bean, so its position gives null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_ITEM : TYPE_SUBMIT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_SUBMIT) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.payment_advance_submit_item, null);
                // The click listener is set only when the row is inflated; a recycled submit row
                // keeps it.
                convertView.findViewById(R.id.btnSubmit).setOnClickListener(submitListener);
            }
            return convertView;
        }
        ItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.payment_advance_item, null);
            // The spinner names are copied from types when the holder is made, so a recycled row
            // lists the types it was built with.
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    private class ItemHolder implements TextWatcher, AdapterView.OnItemSelectedListener {
        final Spinner typeView;
        final EditText moneyView;
        PaymentAdvanceBean item;

        ItemHolder(View row) {
            typeView = row.findViewById(R.id.paymentAdvanceItemType);
            moneyView = row.findViewById(R.id.paymentAdvanceItemMoney);
            List<String> names = new ArrayList<>();
            for (DictBean type : types) {
                names.add(type.getName());
            }
            ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeView.setAdapter(typeAdapter);
            typeView.setOnItemSelectedListener(this);
            moneyView.addTextChangedListener(this);
        }

        void bind(PaymentAdvanceBean bean) {
            // Cleared first because setText below fires afterTextChanged at once; with item null
            // that call writes into neither the previous bean nor the one being bound.
            item = null;
            for (int i = 0; i < types.size(); i++) {
                // A bean whose id matches no type leaves the spinner on whatever it showed before.
                if (types.get(i).getId() == bean.getItemId()) {
                    typeView.setSelection(i);
                    break;
                }
            }
            // 1234 fen shows as "12.34"; zero money shows an empty field rather than "0.00".
            moneyView.setText(bean.getMoney() == 0 ? "" : MoneyUtils.format(bean.getMoney() / 100f));
            item = bean;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Writes the chosen type's id and name into the bound bean; without a bound bean or
            // with a position outside types nothing changes.
            if (item != null && position >= 0 && position < types.size()) {
                item.setItemId(types.get(position).getId());
                item.setItemName(types.get(position).getName());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item == null) {
                return;
            }
            // Yuan typed, fen kept: "12.34" gives 1234; text that is no number gives 0.
            long fen = 0;
            try {
                // Half up past the second decimal: "12.345" becomes 1234.5 and then 1235. Empty
                // text throws NumberFormatException and so stores 0.
                fen = new BigDecimal(s.toString().trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
            } catch (NumberFormatException e) {
                fen = 0;
            }
            item.setMoney(fen);
        }
    }
}
