/*
 * Binds Issue items to a spinner by issue title. TextSpinnerAdapter builds the rows from the text
 * returned here.
 */
package com.fenletec.adapter;

import android.content.Context;

import com.fenletec.model.Issue;

import java.util.List;

/**
 * Spinner adapter showing Issue.getIssueTitle() of each item.
 */
public class IssueSearchTypeAdapter extends TextSpinnerAdapter<Issue> {

    public IssueSearchTypeAdapter(Context context, int resource, int textViewResourceId, List<Issue> list) {
        super(context, resource, textViewResourceId, list);
    }

    @Override
    String getText(Issue item) {
        return item.getIssueTitle();
    }
}
