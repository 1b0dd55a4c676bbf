package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * The community picker's expandable list: a group per community list (visited before, all of the
 * city) titled with the response's title, and a child per community showing its name.
 */
public class CommunityListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<CommunityListEvent.Response> data;

    public CommunityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all groups and redraws.
     */
    public void setData(List<CommunityListEvent.Response> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private List<CommunityListEvent.Communitity> children(int groupPosition) {
        CommunityListEvent.Response group = data.get(groupPosition);
        if (group == null || group.getResult() == null) {
            return null;
        }
        return group.getResult().getList();
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommunityListEvent.Communitity> list = children(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.community_list_group, parent, false));
        view.setText(data.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.community_list_item, parent, false));
        CommunityListEvent.Communitity community = (CommunityListEvent.Communitity) getChild(groupPosition, childPosition);
        view.setText(community.getName());
        view.setTag(community);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
