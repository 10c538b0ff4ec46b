/*
 * Binds ManageStatus items to a spinner by status name. TextSpinnerAdapter builds each row and
 * takes only this text from every status.
 */
package com.fenletec.adapter;

import android.content.Context;

import com.fenletec.model.ManageStatus;

import java.util.List;

/**
 * Spinner adapter showing ManageStatus.getName() of each item.
 */
public class IssueStatusTypeAdapter extends TextSpinnerAdapter<ManageStatus> {

    public IssueStatusTypeAdapter(Context context, int resource, int textViewResourceId, List<ManageStatus> list) {
        super(context, resource, textViewResourceId, list);
    }

    @Override
    String getText(ManageStatus item) {
        return item.getName();
    }
}
