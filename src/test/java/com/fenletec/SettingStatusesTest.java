package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.SettingManageStatusFragment;
import com.fenletec.model.Issue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J26: Manage statuses from the Settings tab: add, rename (the issues carrying it follow), delete;
 * the open add-issue form's status list follows.
 */
public class SettingStatusesTest extends SettingScreens {

    @Test
    public void addRenameAndDeleteAStatusAndIssuesAndTheAddIssueFormFollow() throws Exception {
        addProjectWithIssues("Open", "Close");
        startOnSettings();
        showTab(1);
        tap(activity.findViewById(R.id.fab_AddNewIssue_IssueList));
        Spinner statuses = top(AddNewIssueFragment.class).getView().findViewById(R.id.spinner_IssueStatus);
        showTab(3);
        tapSetting(0, 5, "Manage Status");
        View screen = top(SettingManageStatusFragment.class).getView();
        ListView list = screen.findViewById(R.id.listView);
        assertTrue(row(list, "Open") != null);

        tap(screen, R.id.manageStatus);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.textManageStatus, "Awaiting parts");
        tap(dialog.findViewById(R.id.save));
        assertFalse(dialog.isShowing());
        assertEquals("Awaiting parts", LocalDatabase.getInstance().getStatus().get(4).getName());
        assertTrue(row(list, "Awaiting parts") != null);
        assertEquals(Arrays.asList("Open", "In Progress", "On Hold", "Close", "Awaiting parts"), items(statuses));

        tap(row(list, "Open"), R.id.ll_ContextMenu);
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.llOnePopup));
        dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.textManageStatus, "Reported");
        tap(dialog.findViewById(R.id.save));
        assertEquals("Reported", LocalDatabase.getInstance().getStatus().get(0).getName());
        List<String> carried = new ArrayList<>();
        for (Issue issue : LocalDatabase.getInstance().getAllIssue()) {
            carried.add(issue.getIssueStatus());
        }
        Collections.sort(carried);
        assertEquals(Arrays.asList("Close", "Reported"), carried);
        assertNull(row(list, "Open"));
        assertEquals("Reported", items(statuses).get(0));

        tap(row(list, "Awaiting parts"), R.id.ll_ContextMenu);
        menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.llTwoPopup));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(4, LocalDatabase.getInstance().getStatus().size());
        assertNull(row(list, "Awaiting parts"));
        assertEquals(Arrays.asList("Reported", "In Progress", "On Hold", "Close"), items(statuses));
    }
}
