package unnamed;

/**
 * One entry of the community tab's service menu: its name, a built-in icon, the service code (sn)
 * that decides where a tap leads, its place in the group (sort, ascending), and for entries from
 * the server an icon URL and a page URL.
 */
public class CommunityMenuBean {

    private String name;
    private int iconRes;
    private String sn;
    private int sort;
    private String icon;
    private String url;

    public CommunityMenuBean(String name, int iconRes, String sn, int sort) {
        this(name, iconRes, sn, sort, null, null);
    }

    public CommunityMenuBean(String name, int iconRes, String sn, int sort, String icon, String url) {
        this.name = name;
        this.iconRes = iconRes;
        this.sn = sn;
        this.sort = sort;
        this.icon = icon;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSn() {
        return sn;
    }

    public int getSort() {
        return sort;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
