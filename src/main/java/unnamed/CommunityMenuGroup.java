package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of the community tab's menu with its entries in display order.
 */
public class CommunityMenuGroup {

    private String title;
    private List<CommunityMenuBean> items = new ArrayList<CommunityMenuBean>();

    public CommunityMenuGroup(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addItem(CommunityMenuBean item) {
        items.add(item);
    }

    public List<CommunityMenuBean> getItems() {
        return items;
    }

    public void setItems(List<CommunityMenuBean> items) {
        this.items = items;
    }
}
