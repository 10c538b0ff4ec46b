/*
 * Feeds an expandable list from a list of header strings and a map from each header to its Setting
 * rows. A group position indexes the header list, and that header string is the key into the map.
 * Group rows show the header in setting_list_group and child rows show an icon and a name in
 * setting_list_item, reusing a recycled row when one is given. The constructor keeps both
 * collections as passed, so later changes to them reach the adapter.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletec.R;
import com.fenletec.model.Setting;

import java.util.HashMap;
import java.util.List;

/**
 * Settings groups (their header strings) and, under each header key, its Setting rows with one
 * icon and one label.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<Setting>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<Setting>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the map counts as having no rows, so its group opens empty
        // instead of throwing.
        List<Setting> children = listDataChild.get(listDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for positions below getChildrenCount, so the header has an entry here and
        // childPosition is within its list.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions. When the lists change, the same id can name another row, which
        // is why hasStableIds returns false.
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
        String headerTitle = (String) getGroup(groupPosition);
        // A recycled row already has the right layout, so only its text is set again.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The parent is passed only for its layout params. With attachToRoot false, the list
            // view itself adds the row.
            convertView = layoutInflater.inflate(R.layout.setting_list_group, parent, false);
        }
        TextView textViewHeader = (TextView) convertView.findViewById(R.id.settingGroupText);
        textViewHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Setting setting = (Setting) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.setting_list_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.settingImage);
        TextView textViewName = (TextView) convertView.findViewById(R.id.settingText);
        // getImage() must be a drawable resource id. A new drawable is loaded each time a row is
        // bound.
        imageView.setImageDrawable(context.getResources().getDrawable(setting.getImage()));
        textViewName.setText(setting.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }
}
