/*
 * The fragment is driven by EventBus2 answers matched on request ids; answers with other ids are
 * ignored. alarmListEvent hands a successful month list to showMonth, and refresh gives getData()
 * to the adapter. alarmReadEvent and alarmDealEvent set the read flag on the stored records in
 * place and redraw without asking again. Dealing an alarm goes from onItemClick through
 * AlarmDialog's OK to deal, which posts the request under a loading dialog that alarmDealEvent
 * closes.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment.AlarmRecordAdapter;


import org.greenrobot.eventbus.Subscribe;

/**
 * Lower page of the alarm records: the alarms of the month the top page shows, by day, under a
 * header with the month and its number of alarms. It takes the same list answers as the top page
 * (AlarmTopPageFragment.LIST_EVENT_ID), and asks for the current month itself when it is shown
 * before any arrived. While it is shown, the month's alarms are marked read. Tapping an alarm
 * shows it in an AlarmDialog whose OK reports the alarm dealt with.
 */
public class AlarmBottomPageFragment extends MonthRecordPageFragment<AlarmRecordBean> {

    /**
     * Tags for this fragment's read and deal requests. Answers are matched only by these ids, so
     * they must differ from other ids on the same bus, including
     * AlarmTopPageFragment.LIST_EVENT_ID.
     */
    public static final long READ_EVENT_ID = 2563L;
    public static final long DEAL_EVENT_ID = 2564L;

    private AlarmRecordAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setHeadResources(R.mipmap.ic_bulter_alarm_record_xzj, R.string.record_alarm_empty);
        setHeadTitle(getString(R.string.commnityFrg_menu_txt_4));
        setHeadColor(getResources().getColor(R.color.general_text_red));
        setHeadCount(0);
        // Starts with no records; refresh fills it from getData().
        adapter = new AlarmRecordAdapter(getActivity(), null);
        setAdapter(adapter);
    }

    @Override
    protected void askMonth(long start, long end) {
        // Sent under the top page's list id, so the answer carries the id that both pages accept.
        EventBus2.getInstance().post(AlarmListEvent.createListEvent(AlarmTopPageFragment.LIST_EVENT_ID, start, end));
    }

    @Override
    protected void askRead(long start, long end) {
        EventBus2.getInstance().post(AlarmReadEvent.create(READ_EVENT_ID, start, end));
    }

    @Subscribe
    public void alarmListEvent(AlarmListEvent event) {
        // Answers to other list requests are skipped. A request with this id posted by the top
        // page is handled here too.
        if (event.getEventId() != AlarmTopPageFragment.LIST_EVENT_ID) {
            return;
        }
        // Called before the success check, so a failed answer also ends the loading state.
        hideLoading();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Uses the requested range, not dates from the answer, and passes a null list when the
            // result is missing. A failed answer calls nothing, so the month already shown stays.
            showMonth(event.request().getStartTime(), event.request().getEndTime(), event.response().getCount(),
                    event.response().getResult() == null ? null : event.response().getResult().getList());
        }
    }

    @Override
    protected void refresh() {
        adapter.setAlarmRecords(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void alarmReadEvent(AlarmReadEvent event) {
        // Sets every record in getData() read, group rows included. A failed answer changes
        // nothing.
        if (event.getEventId() == READ_EVENT_ID && event.isSuccess() && getData() != null) {
            for (AlarmRecordBean alarm : getData()) {
                alarm.setRead(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the AdapterView, so positions stay right with any header rows.
        // Group rows and items of other types open no dialog.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof AlarmRecordBean) || ((AlarmRecordBean) item).isGroup()) {
            return;
        }
        final AlarmRecordBean alarm = (AlarmRecordBean) item;
        // The keys are the ones AlarmDialog reads. Without an alarm type, the dialog reads type id
        // 0, the default of Bundle.getInt.
        Bundle args = new Bundle();
        args.putString(".title", getString(R.string.record_alarm_deal_title));
        args.putString(".alarmAddress", alarm.getAlarmPosition());
        if (alarm.getAlarmType() != null) {
            args.putString(".alarmTypeNAME", alarm.getAlarmType().getName());
            args.putInt(".alarmTypeId", alarm.getAlarmType().getId());
        }
        AlarmDialog dialog = AlarmDialog.newInstance(args);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object data) {
                // Only OK deals the alarm; Cancel and the back key do nothing here.
                deal(alarm);
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        dialog.show(getChildFragmentManager(), "alarm");
    }

    private void deal(AlarmRecordBean alarm) {
        long alarmId;
        // The record id is a string but the deal request takes a long. For example, "1024" becomes
        // 1024L, while a null or non-numeric id shows the failure toast and sends nothing.
        try {
            alarmId = Long.parseLong(alarm.getId());
        } catch (NumberFormatException e) {
            ToastUtil.showResId(getActivity(), R.string.record_alarm_deal_failed);
            return;
        }
        // Keyed by DEAL_EVENT_ID, so alarmDealEvent closes it whichever screen is in front.
        ActionTracker.showLoading(getActivity(), DEAL_EVENT_ID);
        EventBus2.getInstance().post(AlarmDealEvent.create(DEAL_EVENT_ID, alarmId, null));
    }

    @Subscribe
    public void alarmDealEvent(AlarmDealEvent event) {
        if (event.getEventId() != DEAL_EVENT_ID) {
            return;
        }
        // Closed before the success check, so a failed deal also removes the loading dialog.
        ActionTracker.hideLoading(DEAL_EVENT_ID);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Marks read only the stored records whose id equals the dealt record's id. A null
            // result or null id changes no row, but the success toast still shows.
            AlarmRecordBean dealt = event.response().getResult();
            if (dealt != null && getData() != null) {
                for (AlarmRecordBean alarm : getData()) {
                    if (dealt.getId() != null && dealt.getId().equals(alarm.getId())) {
                        alarm.setRead(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            ToastUtil.showResId(getActivity(), R.string.record_alarm_deal_success);
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.record_alarm_deal_failed);
        }
    }
}
