package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * Cells of the visitor invitation grid. Cell 0 is the "new invitation" cell; wave i is shown in
 * cell i + 1 with its creation time, marked when it has expired. The list is kept by reference;
 * setData swaps it, and the caller calls notifyDataSetChanged.
 */
public class WaveAdapter extends BaseAdapter {

    private final Context context;
    private List<WaveBean> data;

    public WaveAdapter(Context context, List<WaveBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<WaveBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return (data == null ? 0 : data.size()) + 1;
    }

    /**
     * Empty while there is no wave (the create cell alone), so the grid's empty view shows.
     */
    @Override
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * The wave of a cell; null for the create cell.
     */
    @Override
    public WaveBean getItem(int position) {
        return position == 0 ? null : data.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wave_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WaveBean wave = getItem(position);
        if (wave == null) {
            holder.iconImageView.setImageResource(R.mipmap.ic_add);
            holder.timeTextView.setText(R.string.invitation_wave_create);
            holder.stateTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconImageView.setImageResource(R.mipmap.ic_bulter_sound_xzj);
            long millis = TimeUtils.toMillis(wave.getCreateTime());
            TextViewUtil.setTextOrEmpty(holder.timeTextView,
                    millis > 0 ? TimeUtils.formatDateTime(millis) : wave.getCreateTime());
            holder.stateTextView.setVisibility(View.VISIBLE);
            holder.stateTextView.setText(wave.isValib() ? R.string.invitation_wave_valid : R.string.invitation_wave_expired);
            holder.stateTextView.setTextColor(context.getResources().getColor(
                    wave.isValib() ? R.color.app_basic : R.color.general_text_hint_color));
        }
        return convertView;
    }

    static class ViewHolder {
        final ImageView iconImageView;
        final TextView timeTextView;
        final TextView stateTextView;

        ViewHolder(View view) {
            iconImageView = view.findViewById(R.id.waveIconImageView);
            timeTextView = view.findViewById(R.id.waveTimeTextView);
            stateTextView = view.findViewById(R.id.waveStateTextView);
        }
    }
}
