package unnamed;

/**
 * One row of the butler tab's menu. type picks the action on a tap (2 repair, 3 arming setting,
 * 4 consultation line, 5 complaints line, 6 property bill).
 */
public class ButlerMenuItem {

    private final int type;
    private final int iconRes;
    private final String title;

    public ButlerMenuItem(int type, int iconRes, String title) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
