/*
 * Maps an alarm type number to the color, full-size icon, small icon and circular background used
 * to show that alarm, and maps a string action id to its icon. The four type lookups share one
 * numbering: 1 infrared, 2 magnetic, 3 smoke, 4 gas, and every other value falls back to the
 * emergency resources. A given type therefore yields a matching set across all four lookups.
 * Colors and backgrounds come from the app's own R class, and icons come from a separate resource
 * R class.
 */
package unnamed;

import com.tonell.xsy.yezhu.R;

public class AlarmIconUtil {

    /**
     * Returns a color resource id, not a color value, so callers must resolve it before use. The
     * emergency default is assigned before the switch, so 0, negatives and values above 4 all get
     * it. For example, type 3 returns the smoke color and type 7 the emergency color.
     */
    public static int getAlarmTypeColor(int type) {
        int resourceId = R.color.alarm_ic_bg_emergency;
        switch (type) {
            case 1:
                resourceId = R.color.alarm_ic_bg_infrared;
                break;
            case 2:
                resourceId = R.color.alarm_ic_bg_magnetic;
                break;
            case 3:
                resourceId = R.color.alarm_ic_bg_smoke;
                break;
            case 4:
                resourceId = R.color.alarm_ic_bg_gas;
                break;
            default:
                break;
        }
        return resourceId;
    }

    /**
     * Uses the same type numbering as getAlarmTypeColor and returns the full-size mipmap icon,
     * with the emergency icon for any unlisted type.
     */
    public static int getAlarmTypeIcon(int type) {
        int resourceId = com.example.xsyres.R.mipmap.alarm_type_emergency;
        switch (type) {
            case 1:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_infrared;
                break;
            case 2:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_magnetic;
                break;
            case 3:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_smoke;
                break;
            case 4:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_gas;
                break;
            default:
                break;
        }
        return resourceId;
    }

    /**
     * This switch has no default branch, but the emergency small icon assigned beforehand still
     * covers every unlisted type, exactly as the other lookups do.
     */
    public static int getAlarmTypeSmallIcon(int type) {
        int resourceId = com.example.xsyres.R.mipmap.alarm_type_emergency_small;
        switch (type) {
            case 1:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_infrared_small;
                break;
            case 2:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_magnetic_small;
                break;
            case 3:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_smoke_small;
                break;
            case 4:
                resourceId = com.example.xsyres.R.mipmap.alarm_type_gas_small;
                break;
        }
        return resourceId;
    }

    /**
     * Returns the circular background drawable id for the same numbering, so a type's background
     * matches its color and icons; unlisted types get the emergency circle.
     */
    public static int getAlarmTypeBackground(int type) {
        int resourceId = R.drawable.alarm_ic_bg_circle_emergency;
        switch (type) {
            case 1:
                resourceId = R.drawable.alarm_ic_bg_circle_infrared;
                break;
            case 2:
                resourceId = R.drawable.alarm_ic_bg_circle_magnetic;
                break;
            case 3:
                resourceId = R.drawable.alarm_ic_bg_circle_smoke;
                break;
            case 4:
                resourceId = R.drawable.alarm_ic_bg_circle_gas;
                break;
            default:
                break;
        }
        return resourceId;
    }

    /**
     * Maps a numeric string action id to a mipmap icon by exact string match, so "1001" matches
     * but " 1001" or "01001" does not. Unknown ids return -1, which is not a usable resource id,
     * so callers must check for it before loading an image. A null actionId throws
     * NullPointerException, as any switch on a String does.
     */
    public static int getButlerIconRes(String actionId) {
        int resId = -1;
        // Case order carries no meaning here; each case is an exact string comparison and at most
        // one can match.
        switch (actionId) {
            case "1001":
                resId = com.example.xsyres.R.mipmap.ic_bulter_announcement;
                break;
            case "1003":
                resId = com.example.xsyres.R.mipmap.ic_bulter_repair;
                break;
            case "2003":
                resId = com.example.xsyres.R.mipmap.ic_bulter_alarm_record;
                break;
            case "2005":
                resId = com.example.xsyres.R.mipmap.ic_bulter_alarm_setting;
                break;
            case "1002":
                resId = com.example.xsyres.R.mipmap.ic_bulter_estate_bill;
                break;
            case "1004":
                resId = com.example.xsyres.R.mipmap.ic_bulter_consult;
                break;
            case "2006":
                resId = com.example.xsyres.R.mipmap.ic_bulter_photo;
                break;
            case "3003":
                resId = com.example.xsyres.R.mipmap.ic_bulter_elevator_order;
                break;
            case "3004":
                resId = com.example.xsyres.R.mipmap.ic_bulter_smart_home;
               break;
            case "2004":
                resId = com.example.xsyres.R.mipmap.ic_bulter_suppervision;
                break;
            case "3002":
                resId = com.example.xsyres.R.mipmap.ic_bulter_estate_evaluation;
                break;
            case "2001":
                resId = com.example.xsyres.R.mipmap.ic_bulter_arrive_record;
                break;
            case "2002":
                resId = com.example.xsyres.R.mipmap.ic_bulter_visited_record;
                break;
            case "6002":
                resId = com.example.xsyres.R.mipmap.ic_bulter_community_house_rent;
                break;
            case "6003":
                resId = com.example.xsyres.R.mipmap.ic_bulter_handy;
                break;
            case "6004":
                resId = com.example.xsyres.R.mipmap.ic_bulter_community_activity;
                break;
            case "6009":
                resId = com.example.xsyres.R.mipmap.ic_bulter_parking;
                break;
            case "3001":
                resId = com.example.xsyres.R.mipmap.ic_bulter_sound;
                break;
            case "6005":
                resId = com.example.xsyres.R.mipmap.ic_bulter_photo_squer;
                break;
            case "1009":
                 resId = com.example.xsyres.R.mipmap.ic_bulter_face_unlock;
                break;
            case "6012":
                resId = com.example.xsyres.R.mipmap.ic_bulter_lost_and_found;
                break;
            case "6011":
                resId = com.example.xsyres.R.mipmap.ic_bulter_envelop;
                break;
            case "6020":
                resId = com.example.xsyres.R.mipmap.ic_bulter_bypass;
                break;
            case "6008":
                resId = com.example.xsyres.R.mipmap.ic_bulter_clean_book;
                break;
            case "6022":
                resId = com.example.xsyres.R.mipmap.ic_bulter_office_information;
                break;
            case "6023":
                resId = com.example.xsyres.R.mipmap.ic_bulter_education_info;
                break;
            case "6021":
                resId = com.example.xsyres.R.mipmap.ic_bulter_goverment_announcing;
                break;
            case "6024":
                resId = com.example.xsyres.R.mipmap.ic_bulter_social_security;
                break;
            case "6013":
                resId = com.example.xsyres.R.mipmap.ic_bulter_health;
                break;
            case "6025":
                resId = com.example.xsyres.R.mipmap.ic_bulter_community_live;
                break;
        }
        return resId;
    }
}
