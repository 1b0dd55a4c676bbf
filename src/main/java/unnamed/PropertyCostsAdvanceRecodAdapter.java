/*
 * Binds the records of a prepaid account into shared property-cost rows. Each item shows as a year
 * header, a total line or a single record, checked by its flags in that order. The account set
 * through setWalletInfo only supplies the fallback name.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceRecordBean;
import com.fenvinex.ezhan.resident.R;

/**
 * The records of one prepaid account: year headers and one row per record with its kind, its
 * time and the money it moved. A record without a kind is named after the account.
 */
public class PropertyCostsAdvanceRecodAdapter extends BaseListAdapter {

    private final Context context;
    /**
     * May be null; records without a kind then get an empty name.
     */
    private PropertyCostsAdvanceBean walletInfo;

    public PropertyCostsAdvanceRecodAdapter(Context context) {
        this.context = context;
    }

    public void setWalletInfo(PropertyCostsAdvanceBean walletInfo) {
        this.walletInfo = walletInfo;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PropertyCostsRowHolder(inflate(context, R.layout.property_costs_list_item));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        PropertyCostsRowHolder row = (PropertyCostsRowHolder) holder;
        PropertyCostsAdvanceRecordBean record = (PropertyCostsAdvanceRecordBean) item;
        // The header flag is checked first, so a record flagged both as group and as count shows
        // as a header.
        if (record.isGroup()) {
            row.showGroup(PropertyCostsRowHolder.year(record.getDealTime()));
            return;
        }
        if (record.isCount()) {
            row.showLine(context.getString(R.string.property_costs_record_total), null,
                    PropertyCostsRowHolder.money(record.getAmount()));
            return;
        }
        DictBean type = record.getDealType();
        String name = type != null ? type.getName() : walletName();
        // A time that converts to 0 leaves the time line empty.
        long millis = TimeUtils.toMillis(record.getDealTime());
        // Only positive amounts get a leading plus.
        row.showLine(name, millis == 0 ? null : TimeUtils.formatDateTime(millis),
                (record.getAmount() > 0 ? "+" : "") + PropertyCostsRowHolder.money(record.getAmount()));
    }

    private String walletName() {
        if (walletInfo == null) {
            return "";
        }
        // The fee type wins over the prepay type.
        DictBean type = walletInfo.getFeeType() != null ? walletInfo.getFeeType() : walletInfo.getPrePayType();
        return type == null ? "" : type.getName();
    }
}
