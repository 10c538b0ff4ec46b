/*
 * Covers General Customization: edited labels and the chosen date format are saved as string
 * preferences and then used across the main screen. The first test seeds a project with issues,
 * saves new labels and the third date format. It follows them to the second tab's title, the issue
 * list's row labels and dates, and the project list's total label. The second seeds preferences,
 * checks the screen loads them, saves after changing one field only, and starts the activity again
 * to see the tab title read back.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenletec.fragment.SettingGeneralCustomization;

import org.junit.Test;

/**
 * J21: General customization from the Settings tab; the labels and the date format reach the
 * preferences, the Issues tab and its list.
 */
public class SettingGeneralTest extends SettingScreens {

    @Test
    public void savedLabelsAndDateFormatReachTheIssuesTabAndItsList() throws Exception {
        addProjectWithIssues("Open");
        startOnSettings();
        tapSetting(0, 0, "General Customization");
        View screen = top(SettingGeneralCustomization.class).getView();
        // Shows the default label before any edit.
        assertEquals("Snag", ((TextView) screen.findViewById(R.id.textPunch)).getText().toString());

        type(screen, R.id.textPunch, "Defect");
        type(screen, R.id.textPunchPlural, "Defects");
        type(screen, R.id.textPreparedFor, "Client");
        type(screen, R.id.textAssignTo, "Owner");
        type(screen, R.id.textDateRaised, "Found on");
        type(screen, R.id.textDueDate, "Fix by");
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(2);
        idle();
        tap(screen, R.id.ll_AddGenSetting);

        // Preference keys are read exactly as written here, so they must match the strings the
        // screen writes.
        assertEquals("Defect", prefs().getString("GENEARL_LABEL", null));
        assertEquals("Defects", prefs().getString("GENEARL_LABEL_PLURAL", null));
        assertEquals("Client", prefs().getString("GENERAL_PREPAREDFOR", null));
        assertEquals("Owner", prefs().getString("GENERAL_ASSIGNTO", null));
        assertEquals("Found on", prefs().getString("GENERAL_DATERAISED", null));
        assertEquals("Fix by", prefs().getString("GENERAL_DUEDATE", null));
        assertEquals("yyyy-MM-dd", prefs().getString("GENERAL_DATEFORMAT", null));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // The tab title changes right after saving, without a restart.
        assertEquals("Defects", activity.tabTwo.getText().toString());
        showTab(1);
        final RecyclerView list = activity.findViewById(R.id.issuelist_RecyclerIssue);
        // The list may still be filling when the tab shows, so this waits for one row that carries
        // the new assignee label.
        idleUntil(() -> list.getChildCount() == 1 && "Owner".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.textViewLabelIssueListAssignTo)).getText().toString()));
        View row = list.getChildAt(0);
        assertEquals("Defects", ((TextView) activity.findViewById(R.id.textViewIssueListTitle)).getText().toString());
        assertEquals("Found on", ((TextView) row.findViewById(R.id.textViewLabelIssueListCreateDate)).getText().toString());
        assertEquals("Fix by", ((TextView) row.findViewById(R.id.textViewLabelIssueListDueDate)).getText().toString());
        // Issue dates are shown in the chosen yyyy-MM-dd format.
        assertEquals("2018-04-15", ((TextView) row.findViewById(R.id.textView_IssueCreatDate)).getText().toString());
        assertEquals("2018-04-20", ((TextView) row.findViewById(R.id.textView_IssueDueDate)).getText().toString());

        showTab(0);
        RecyclerView projects = activity.findViewById(R.id.projectlist_Recycler);
        // The project row's label is "Total " followed by the plural label.
        assertEquals("Total Defects", ((TextView) projects.getChildAt(0)
                .findViewById(R.id.textViewLabelProjectListTotalIssue)).getText().toString());
    }

    @Test
    public void reopenedScreenShowsTheSavedValuesAndSavingKeepsAnUntouchedDateFormat() throws Exception {
        // Committed before start, so the screen reads these values when it opens.
        prefs().edit().putString("GENEARL_LABEL", "Item").putString("GENEARL_LABEL_PLURAL", "Items")
                .putString("GENERAL_DATEFORMAT", "dd-MMM-yyyy").commit();
        startOnSettings();
        tapSetting(0, 0, "General Customization");
        View screen = top(SettingGeneralCustomization.class).getView();
        assertEquals("Item", ((TextView) screen.findViewById(R.id.textPunch)).getText().toString());
        assertEquals("Items", ((TextView) screen.findViewById(R.id.textPunchPlural)).getText().toString());
        // The stored "dd-MMM-yyyy" format selects spinner position 3.
        assertEquals(3, ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedItemPosition());

        type(screen, R.id.textPunchPlural, "Points");
        tap(screen, R.id.ll_AddGenSetting);
        assertEquals("Points", prefs().getString("GENEARL_LABEL_PLURAL", null));
        // Saving with the spinner untouched keeps the stored format.
        assertEquals("dd-MMM-yyyy", prefs().getString("GENERAL_DATEFORMAT", null));

        // the user leaves with Back and starts the app again while its process lives on
        activity.finish();
        idle();
        activity = start();
        assertEquals("Points", activity.tabTwo.getText().toString());
    }
}
