/*
 * Backs an expandable help list of questions, each with one answer row. The counts are fixed at
 * five groups of one child each, and group titles come from groupArray by position. Both row kinds
 * reuse their inflated views through a holder stored as the view's tag. A tap on a group's header
 * is passed to the ICallback with the group position, and the header swaps its arrow icon at once.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.iface.ICallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**使用帮助适配器*/
public class UseHelpAdapter  extends BaseExpandableListAdapter{
    private Context mContext;
    private List<String> groupArray;
    private List<List<String>> childArray;
    private Map<String, List<String>> dataset = new HashMap<>();
    ICallback iCallback;
    /**
     * Set on each header tap to whether the tapped group was collapsed when its header was last
     * bound: false if it was collapsed, true if expanded.
     */
    boolean flag=true;

    public UseHelpAdapter(Context mContext, List<String> groupArray, List<List<String>> childArray, ICallback iCallback) {
        this.mContext = mContext;
        this.groupArray = groupArray;
        this.childArray = childArray;
        this.iCallback=iCallback;
    }

    @Override
    public int getGroupCount() {
        // Fixed count, so groupArray needs at least five entries or getGroup throws
        // IndexOutOfBoundsException.
        return 5;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every child is reported as the Integer 1.
        return 1;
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final groupViewHolder holder1;
        // First use inflates the group layout and caches its three views in a holder on the view's
        // tag; recycled views take that holder back.
        if (convertView == null) {
            holder1 = new groupViewHolder();
            convertView = View.inflate(mContext, R.layout.activity_use_help_group, null);
            holder1.question1_layout = (LinearLayout) convertView.findViewById(R.id.question1_layout);
            holder1.question1_iv = (ImageView) convertView.findViewById(R.id.question1_iv);
            holder1.question1_tv = (TextView) convertView.findViewById(R.id.question1_tv);
            convertView.setTag(holder1);
        } else {
            holder1 = (groupViewHolder) convertView.getTag();
        }
        // Each bind points the arrow up for an expanded group and down for a collapsed one.
        holder1.question1_iv.setImageResource(isExpanded ? R.drawable.home_icon_up : R.drawable.home_icon_down);
        holder1.question1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the group position; isExpanded is the value from when this
                // header was bound, not from after the callback runs.
                iCallback.onCallback(groupPosition);
                // The arrow follows this group's own expansion state. A collapsed group shows the
                // up arrow when clicked.
                if(!isExpanded) {
                    holder1.question1_iv.setImageResource(R.drawable.home_icon_up);
                    flag=false;
                }else {
                    holder1.question1_iv.setImageResource(R.drawable.home_icon_down);
                    flag=true;
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        childViewHolder holder2;
        // Child rows follow the same inflate-once, reuse-by-tag pattern as group rows and are
        // returned as their layout defines them, since no data is bound here.
        if (convertView == null) {
            holder2 = new childViewHolder();
            convertView = View.inflate(mContext, R.layout.activity_use_help_child, null);
            holder2.answer1_tv = (TextView) convertView.findViewById(R.id.answer1_tv);
            convertView.setTag(holder2);
        } else {
            holder2 = (childViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected.
        return false;
    }

    public static class groupViewHolder {
        private LinearLayout question1_layout;
        private ImageView question1_iv;
        private TextView question1_tv;
    }

    public static class childViewHolder {
        private TextView answer1_tv;
    }
}
