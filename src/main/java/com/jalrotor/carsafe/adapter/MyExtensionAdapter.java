/*
 * Feeds an ExpandableListView from two parallel lists. The list asks for counts, then for row
 * views; each view is a plain TextView built in code and reused when the list hands one back.
 * Group and child rows differ only in indent, text size and color, all set through newRow. Counts
 * tolerate missing or short data, while item lookups expect only positions within those counts.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The expandable list of MyExtensionActivity: group i shows groups.get(i), and its children are
 * the strings of children.get(i).
 */
public class MyExtensionAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groups;
    /**
     * Parallel to groups by index; it may be shorter or hold null entries, which getChildrenCount
     * treats as empty groups.
     */
    private final List<List<String>> children;

    /**
     * Keeps the lists by reference, so later changes to them show once the list is told its data
     * changed.
     */
    public MyExtensionAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Three cases give 0 children: no child lists at all, a group index past the end (groups
        // longer than children), or a null entry for that group.
        if (children == null || groupPosition >= children.size() || children.get(groupPosition) == null) {
            return 0;
        }
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since each group starts at 0; hasStableIds returning
        // false keeps the list from relying on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow(40, 16, 0xFF333333);
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow(56, 14, 0xFF666666);
        view.setText(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** A one-line row, indented by indentDp (room for the group indicator). */
    private TextView newRow(int indentDp, int textSp, int color) {
        // Sizes are in dp and converted to pixels by density, then truncated: at density 2.0 a 40
        // dp indent becomes 80 px and the 12 dp vertical padding 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding((int) (indentDp * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        view.setTextColor(color);
        return view;
    }
}
