package unnamed;

import com.fenvinex.ezhan.resident.R;

/**
 * Texts of a repair's state: 0 submitted and waiting, 1 being handled, 2 done. Any other value
 * reads as waiting, as RepairColorUtil colours it.
 */
public class RepairStateUtil {

    public static String getStateText(int repairState) {
        int resId;
        switch (repairState) {
            case 1:
                resId = R.string.repair_state_doing;
                break;
            case 2:
                resId = R.string.repair_state_done;
                break;
            default:
                resId = R.string.repair_state_none;
                break;
        }
        return ResourceStringUtil.getString(resId);
    }
}
