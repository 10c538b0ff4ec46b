/*
 * Saves a default title, description and assignee on the Default Values screen, flips two
 * switches, and checks the stored preferences and the add-issue form opened afterwards. The form
 * is opened once before any defaults are saved to record that the fifth photo slot is hidden. The
 * later visible check therefore shows the effect of the saved switch.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.SettingDefaultValueFragment;

import org.junit.Test;

/**
 * J24: Default values from the Settings tab; the add-issue form then starts with them.
 */
public class SettingDefaultValuesTest extends SettingScreens {

    @Test
    public void savedDefaultsFillTheAddIssueForm() throws Exception {
        startOnSettings();
        showTab(1);
        tap(activity.findViewById(R.id.fab_AddNewIssue_IssueList));
        // Before saving, the fifth photo slot is hidden.
        assertEquals(View.GONE, top(AddNewIssueFragment.class).getView().findViewById(R.id.linearimageupload5).getVisibility());
        activity.onBackPressed();
        showTab(3);
        tapSetting(0, 3, "Default Values");
        View screen = top(SettingDefaultValueFragment.class).getView();
        type(screen, R.id.textDefaultTitle, "Snag at entrance");
        type(screen, R.id.textDefaultDescription, "Seen on walk-round");
        type(screen, R.id.autocompleteTextViewSetting_AssignTo, "Bob");
        // Each tap flips a switch; the two are stored as the strings "false" and "true" checked
        // below.
        tap(screen, R.id.storageSwitch);
        tap(screen, R.id.addMultipleImageSwitch);
        tap(screen, R.id.ll_AddSettingDefultVal);

        // An empty back stack shows that saving closed the Default Values screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Snag at entrance", prefs().getString("DEFAULT_TITLE", null));
        assertEquals("Seen on walk-round", prefs().getString("DEFAULT_DESCRIPTION", null));
        assertEquals("Bob", prefs().getString("DEFAULT_ASSIGNTO", null));
        assertEquals("false", prefs().getString("INTERNAL_PATH", null));
        assertEquals("true", prefs().getString("ADD_SINGLE_IMAGE", null));

        showTab(1);
        tap(activity.findViewById(R.id.fab_AddNewIssue_IssueList));
        View form = top(AddNewIssueFragment.class).getView();
        assertEquals("Snag at entrance", ((TextView) form.findViewById(R.id.editText_IssueTitle)).getText().toString());
        assertEquals("Seen on walk-round", ((TextView) form.findViewById(R.id.editText_IssueDescription)).getText().toString());
        assertEquals("Bob", ((TextView) form.findViewById(R.id.autocompleteTextViewAssignTo)).getText().toString());
        // With the multiple-image switch saved as "true", the fifth photo slot is now shown.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linearimageupload5).getVisibility());
    }
}
