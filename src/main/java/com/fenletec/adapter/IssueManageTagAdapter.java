/*
 * Binds ManageTag items to a spinner by tag name. TextSpinnerAdapter builds every row from the
 * text given here.
 */
package com.fenletec.adapter;

import android.content.Context;

import com.fenletec.model.ManageTag;

import java.util.List;

/**
 * Spinner adapter showing ManageTag.getName() of each item.
 */
public class IssueManageTagAdapter extends TextSpinnerAdapter<ManageTag> {

    public IssueManageTagAdapter(Context context, int resource, int textViewResourceId, List<ManageTag> list) {
        super(context, resource, textViewResourceId, list);
    }

    @Override
    String getText(ManageTag item) {
        return item.getName();
    }
}
