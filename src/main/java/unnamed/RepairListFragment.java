package unnamed;

/**
 * 未处理: the repairs submitted (state 0) and being handled (state 1).
 */
public class RepairListFragment extends BaseRepairFragment {

    @Override
    public Integer[] getRepairStates() {
        return new Integer[]{0, 1};
    }

    @Override
    public long getListEventId() {
        return 27L;
    }
}
