/*
 * Picks color resource ids for repair-progress circles and for photo-record list backgrounds.
 * Repair states 1 and 2 get their own highlight and normal colors, and every other state gets the
 * third pair, so the two repair getters stay matched for the same state.
 */
package unnamed;

import com.tonell.xsy.yezhu.R;

public class RepairColorUtil {

    /**
     * Returns an id to resolve, not a color value. For example, state 2 gives the done highlight,
     * and state 0 or 5 gives the none highlight.
     */
    public static int getRepairHighlightColor(int repairState) {
        int resourceId;
        switch (repairState) {
            case 1:
                resourceId = R.color.life_repair_detail_circle_doing_h;
                break;
            case 2:
                resourceId = R.color.life_repair_detail_circle_done_h;
                break;
            default:
                resourceId = R.color.life_repair_detail_circle_none_h;
                break;
        }
        return resourceId;
    }

    public static int getRepairNormalColor(int repairState) {
        int resourceId;
        switch (repairState) {
            case 1:
                resourceId = R.color.life_repair_detail_circle_doing_nor;
                break;
            case 2:
                resourceId = R.color.life_repair_detail_circle_done_nor;
                break;
            default:
                resourceId = R.color.life_repair_detail_circle_none_nor;
                break;
        }
        return resourceId;
    }

    /**
     * Cycles through ten background colors by position modulo 10: position 23 gives 3 and bg4, and
     * position 9 falls to the default and bg10. Java's remainder keeps the sign, so a negative
     * position such as -3 gives -3 and also lands on bg10.
     */
    public static int getPhotoRecordBgColor(int position) {
        int resourceId;
        switch (position % 10) {
            case 0:
                resourceId = R.color.life_photorecord_bg1;
                break;
            case 1:
                resourceId = R.color.life_photorecord_bg2;
                break;
            case 2:
                resourceId = R.color.life_photorecord_bg3;
                break;
            case 3:
                resourceId = R.color.life_photorecord_bg4;
                break;
            case 4:
                resourceId = R.color.life_photorecord_bg5;
                break;
            case 5:
                resourceId = R.color.life_photorecord_bg6;
                break;
            case 6:
                resourceId = R.color.life_photorecord_bg7;
                break;
            case 7:
                resourceId = R.color.life_photorecord_bg8;
                break;
            case 8:
                resourceId = R.color.life_photorecord_bg9;
                break;
            default:
                resourceId = R.color.life_photorecord_bg10;
                break;
        }
        return resourceId;
    }
}
