package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.SettingManageTagFragment;
import com.fenletec.model.Issue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J25: Manage tags from the Settings tab: add, rename, delete; the issues carrying the tag and the
 * open add-issue form's tag list follow each change.
 */
public class SettingTagsTest extends SettingScreens {

    @Test
    public void addRenameAndDeleteATagAndIssuesAndTheAddIssueFormFollow() throws Exception {
        addProjectWithIssues("Open", "Close");
        startOnSettings();
        showTab(1);
        tap(activity.findViewById(R.id.fab_AddNewIssue_IssueList));
        Spinner tags = top(AddNewIssueFragment.class).getView().findViewById(R.id.spinner_IssueCategory);
        showTab(3);
        tapSetting(0, 4, "Manage Tags");
        View screen = top(SettingManageTagFragment.class).getView();
        ListView list = screen.findViewById(R.id.listView);

        tap(screen, R.id.manageTag);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.textManageTag, "Plumbing");
        tap(dialog.findViewById(R.id.save));
        assertFalse(dialog.isShowing());
        assertEquals("Plumbing", LocalDatabase.getInstance().getTag().get(0).getName());
        assertTrue(row(list, "Plumbing") != null);
        assertEquals(Arrays.asList(activity.getString(R.string.notApplicable), "Plumbing",
                activity.getString(R.string.cat_other)), items(tags));
        Issue tagged = LocalDatabase.getInstance().getAllIssue().get(0);
        tagged.setIssueCategory("Plumbing");
        LocalDatabase.getInstance().editProjectIssueInfo(tagged);

        tap(row(list, "Plumbing"), R.id.ll_ContextMenu);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llOnePopup));
        dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.textManageTag, "Pipework");
        tap(dialog.findViewById(R.id.save));
        assertEquals("Pipework", LocalDatabase.getInstance().getTag().get(0).getName());
        assertEquals(1, LocalDatabase.getInstance().getTag().size());
        assertNull(row(list, "Plumbing"));
        assertTrue(row(list, "Pipework") != null);
        assertEquals("Pipework", items(tags).get(1));
        assertEquals(Arrays.asList("Not Applicable", "Pipework"), carriedTags());

        tap(row(list, "Pipework"), R.id.ll_ContextMenu);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llTwoPopup));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(LocalDatabase.getInstance().getTag().isEmpty());
        assertNull(row(list, "Pipework"));
        assertEquals(Arrays.asList(activity.getString(R.string.notApplicable), activity.getString(R.string.cat_other)), items(tags));
        assertEquals(Arrays.asList("Not Applicable", "Not Applicable"), carriedTags());
    }

    private static List<String> carriedTags() {
        List<String> carried = new ArrayList<>();
        for (Issue issue : LocalDatabase.getInstance().getAllIssue()) {
            carried.add(issue.getIssueCategory());
        }
        Collections.sort(carried);
        return carried;
    }
}
