/*
 * Maps the running app's package name to one of four flavor constants, each holding a display
 * name, a short code and an application id. The constants are compared in declaration order and
 * the first whose application id equals the package name is returned.
 */
package unnamed;

import android.content.Context;

public class AppResolver {
    public static AppFlavor getAppByPackage(Context context) {
        // The package name is read from the application context, so any Context of the app gives
        // the same answer; an unrecognised package falls back to XZJ rather than null.
        return context.getApplicationContext().getPackageName().equals(AppFlavor.XZJ.getApplicationId()) ? AppFlavor.XZJ :
                context.getApplicationContext().getPackageName().equals(AppFlavor.XSY.getApplicationId()) ? AppFlavor.XSY :
                        context.getApplicationContext().getPackageName().equals(AppFlavor.HONGOU.getApplicationId()) ? AppFlavor.HONGOU :
                                context.getApplicationContext().getPackageName().equals(AppFlavor.FENVINEX.getApplicationId()) ? AppFlavor.FENVINEX : AppFlavor.XZJ;
    }

    public static enum AppFlavor {
        XZJ("示例甲", "xzj", "com.nexhome.xzj.resident"),
        XSY("示例乙", "xsy", "com.tonell.xsy.yezhu"),
        HONGOU("示例丙", "hongou", "com.tonell.cqhodc.yezhu"),
        FENVINEX("示例丁", "fenvinex", "com.fenvinex.ezhan.resident");

        String displayName;
        String code;
        String applicationId;

        AppFlavor(String name, String code, String applicationId) {
            this.displayName = name;
            this.code = code;
            this.applicationId = applicationId;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getCode() {
            return code;
        }
    }
}
