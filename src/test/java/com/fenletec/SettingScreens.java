package com.fenletec;

import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenletec.activity.MainActivity;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.SettingGeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.ManageTag;
import com.fenletec.model.Project;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

/**
 * What the settings tests share: open the Settings tab and tap one of its rows as a user does,
 * find the screen that came up, type into a field, tap a view.
 */
public abstract class SettingScreens extends AppTest {

    protected MainActivity activity;

    /** The label screen's "lists must reload" flags are static: a new test starts without them. */
    @After
    public void clearSettingFlags() {
        SettingGeneralCustomization.settingChangeProjectList = false;
        SettingGeneralCustomization.settingChangeIssueList = false;
        SettingGeneralCustomization.settingChangeReport = false;
    }

    /** Starts the app and shows its Settings tab. */
    protected MainActivity startOnSettings() {
        activity = start();
        showTab(3);
        return activity;
    }

    protected void showTab(int index) {
        TabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(index).select();
        idle();
    }

    /**
     * Taps the row of the Settings list's group (0 App Settings, 1 Support) and child, as a finger
     * on that row does (the list's item click), after checking the row's text.
     */
    protected void tapSetting(int group, int child, String text) {
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.setSelection(flat);
        idle();
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        org.junit.Assert.assertEquals(text, ((TextView) row.findViewById(R.id.settingText)).getText().toString());
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        idle();
    }

    /** The newest screen added over the pages. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T top(Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment last = fragments.get(fragments.size() - 1);
        org.junit.Assert.assertTrue("top screen is " + last, type.isInstance(last));
        return (T) last;
    }

    protected void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A tap; the main looper then runs (ButterKnife's listeners take the next tap only after). */
    protected void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    protected void tap(View view) {
        org.junit.Assert.assertTrue(view.performClick());
        idle();
    }

    /** The row of a ListView (laid out on screen) whose manageText reads text; null if none. */
    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.manageText)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The tag or status names a spinner offers, in order. */
    protected static List<String> items(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            names.add(item instanceof ManageTag ? ((ManageTag) item).getName() : ((ManageStatus) item).getName());
        }
        return names;
    }

    protected SharedPreferences prefs() {
        return Root.getDefaultAppSharedPreferences(app());
    }

    /** A project with one issue of each status, as another job's screens make them. */
    protected static void addProjectWithIssues(String... statuses) {
        LocalDatabase db = LocalDatabase.getInstance();
        Project project = new Project();
        project.setProjectName("Tower");
        project.setProjectSiteId("TW1");
        project.setDate("15-04-2018");
        project.setProjectImageName("projectImage");
        db.addProjectInfo(project);
        for (String status : statuses) {
            Issue issue = new Issue();
            issue.setProjectId(db.getProject().get(0).getProjectId());
            issue.setProjectName("Tower");
            issue.setIssueTitle("Cracked tile");
            issue.setIssueAssignTo("Ann");
            issue.setIssueStatus(status);
            issue.setIssueCategory("Not Applicable");
            issue.setIssueDateRaised("15-04-2018");
            issue.setIssueDateFix("20-04-2018");
            issue.setIssueImageOneName("issueImageOne");
            issue.setIssueDes("");
            db.addProjectIssue(issue);
        }
    }
}
