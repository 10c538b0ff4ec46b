/*
 * Binds ItemDataIssueStatusType items to a spinner. TextSpinnerAdapter builds the rows, and this
 * class only picks which text each row shows.
 */
package com.fenletec.adapter;

import android.content.Context;

import com.fenletec.model.ItemDataIssueStatusType;

import java.util.List;

/**
 * Spinner adapter showing ItemDataIssueStatusType.getText() of each item.
 */
public class GeneralAdapter extends TextSpinnerAdapter<ItemDataIssueStatusType> {

    public GeneralAdapter(Context context, int resource, int textViewResourceId, List<ItemDataIssueStatusType> list) {
        super(context, resource, textViewResourceId, list);
    }

    @Override
    String getText(ItemDataIssueStatusType item) {
        return item.getText();
    }
}
