/*
 * Checks that the tag and status dialogs refuse an empty name, both when adding and when renaming.
 * Each refusal must leave the dialog showing, with the enter_text message in its error view, and
 * the database unchanged. Tags start empty, so one is added first to have a row to rename; the
 * test expects four statuses already stored. The tag row menu opens as a dialog and the status row
 * menu as a popup window, so the entry is found in different places.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.SettingManageStatusFragment;
import com.fenletec.fragment.SettingManageTagFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * J25, J26: an empty tag or status name is refused with R.string.enter_text, when adding and when
 * renaming; the dialog stays open and nothing is stored.
 */
public class SettingNameRulesTest extends SettingScreens {

    @Test
    public void emptyTagAndStatusNamesAreRefused() throws Exception {
        startOnSettings();
        // The expected message comes from the resource, so it follows the app's strings.
        String refused = activity.getString(R.string.enter_text);

        tapSetting(0, 4, "Manage Tags");
        View screen = top(SettingManageTagFragment.class).getView();
        tap(screen, R.id.manageTag);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Save with the name field still empty.
        tap(dialog.findViewById(R.id.save));
        assertRefused(dialog, R.id.errorTagName, refused);
        // The refused add stored no tag.
        assertTrue(LocalDatabase.getInstance().getTag().isEmpty());
        type(dialog.findViewById(android.R.id.content), R.id.textManageTag, "Roof");
        tap(dialog.findViewById(R.id.save));
        // The menu area of the row showing the new tag opens its entry dialog.
        tap(row((ListView) screen.findViewById(R.id.listView), "Roof"), R.id.ll_ContextMenu);
        // The first entry opens the edit dialog with the tag's name field.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llOnePopup));
        dialog = ShadowDialog.getLatestDialog();
        // Clearing the name turns the rename into an empty-name save.
        type(dialog.findViewById(android.R.id.content), R.id.textManageTag, "");
        tap(dialog.findViewById(R.id.save));
        assertRefused(dialog, R.id.errorTagName, refused);
        // The refused rename keeps the stored name.
        assertEquals("Roof", LocalDatabase.getInstance().getTag().get(0).getName());
        // Returns to the settings list before opening the status screen.
        activity.onBackPressed();
        idle();

        tapSetting(0, 5, "Manage Status");
        screen = top(SettingManageStatusFragment.class).getView();
        tap(screen, R.id.manageStatus);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.save));
        assertRefused(dialog, R.id.errorStatusName, refused);
        // The refused add leaves the status count at four.
        assertEquals(4, LocalDatabase.getInstance().getStatus().size());
        tap(row((ListView) screen.findViewById(R.id.listView), "Close"), R.id.ll_ContextMenu);
        // Status rows show their entries in a popup window, not a dialog.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.llOnePopup));
        dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.textManageStatus, "");
        tap(dialog.findViewById(R.id.save));
        assertRefused(dialog, R.id.errorStatusName, refused);
        // The fourth status keeps its name after the refused rename.
        assertEquals("Close", LocalDatabase.getInstance().getStatus().get(3).getName());
    }

    /**
     * Refusal means the dialog is still showing and its error view holds the expected message.
     */
    private static void assertRefused(Dialog dialog, int errorId, String message) {
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(errorId)).getText().toString());
    }
}
