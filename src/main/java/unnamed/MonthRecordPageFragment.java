package unnamed;

import com.fenvinex.ezhan.resident.ui.community.record.BaseRecordListFragment;

import java.util.Calendar;
import java.util.List;

/**
 * Lower page of a record screen: the records of the month the top page shows, by day, under a
 * header with the month and its number of records. It takes the top page's list answers
 * (showMonth), and asks for the current month itself (askMonth) when it is shown before any
 * arrived. While it is shown, the month's records are marked read (askRead).
 */
public abstract class MonthRecordPageFragment<T> extends BaseRecordListFragment<T> {

    private long monthStart;
    private long monthEnd;

    /** Posts the top page's list request for the records from start to end. */
    protected abstract void askMonth(long start, long end);

    /** Posts this page's request marking the records from start to end read. */
    protected abstract void askRead(long start, long end);

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (monthStart == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(TimeUtils.toDayStartMillis(System.currentTimeMillis()));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.MONTH, 1);
            showLoading();
            askMonth(start, calendar.getTimeInMillis() - 1);
        } else {
            markRead();
        }
    }

    private void markRead() {
        if (monthStart != 0) {
            askRead(monthStart, monthEnd);
        }
    }

    /** A successful list answer of the top page: its month, its count and its records. */
    protected void showMonth(long start, long end, int count, List<T> list) {
        monthStart = start;
        monthEnd = end;
        setHeadDate(TimeUtils.format(monthStart));
        setHeadCount(count);
        mergeData(list);
        if (getUserVisibleHint() && isResumed()) {
            markRead();
        }
    }
}
