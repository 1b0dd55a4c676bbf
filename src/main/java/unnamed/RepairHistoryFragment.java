/*
 * Repair list fragment for state 2, loaded under list event id 28.
 */
package unnamed;

/**
 * 已处理: the repairs done (state 2).
 */
public class RepairHistoryFragment extends BaseRepairFragment {

    @Override
    public Integer[] getRepairStates() {
        return new Integer[]{2};
    }

    @Override
    public long getListEventId() {
        return 28L;
    }
}
