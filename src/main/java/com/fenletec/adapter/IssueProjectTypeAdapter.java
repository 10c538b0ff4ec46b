/*
 * Binds Project items to a spinner by project name. TextSpinnerAdapter builds every row and takes
 * only this text from each project.
 */
package com.fenletec.adapter;

import android.content.Context;

import com.fenletec.model.Project;

import java.util.List;

/**
 * Spinner adapter showing Project.getProjectName() of each item.
 */
public class IssueProjectTypeAdapter extends TextSpinnerAdapter<Project> {

    public IssueProjectTypeAdapter(Context context, int resource, int textViewResourceId, List<Project> list) {
        super(context, resource, textViewResourceId, list);
    }

    @Override
    String getText(Project item) {
        return item.getProjectName();
    }
}
