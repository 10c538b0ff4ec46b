/*
 * Binds Issue items to a spinner that lists the person each issue is assigned to.
 * TextSpinnerAdapter does the row work.
 */
package com.fenletec.adapter;

import android.content.Context;

import com.fenletec.model.Issue;

import java.util.List;

/**
 * Spinner adapter showing Issue.getIssueAssignTo() of each item.
 */
public class IssueAssignToAdapter extends TextSpinnerAdapter<Issue> {

    public IssueAssignToAdapter(Context context, int resource, int textViewResourceId, List<Issue> list) {
        super(context, resource, textViewResourceId, list);
    }

    @Override
    String getText(Issue item) {
        return item.getIssueAssignTo();
    }
}
