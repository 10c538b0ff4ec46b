/*
 * Drives the issue screens end to end under Robolectric. Projects and issues are seeded straight
 * into the database by IssueTestBase, while user steps are played through taps, gallery results
 * and the mark-up screen. Each test starts MainActivity on a project or on the issues tab, acts on
 * a form or a list, and waits with idleUntil for stored data or shown rows. It then checks both
 * the database and what is on screen. The form classes keep their photo slots in static fields,
 * which the base class resets before each test.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenletec.activity.MainActivity;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.EditIssue;
import com.fenletec.fragment.FragmentIssue;
import com.fenletec.fragment.IssueDetailFragment;
import com.fenletec.fragment.ProjectDetailFragment;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The rules and error paths the issue jobs rest on: the title check, the project the issue goes
 * to, photo slots filled in order (and left empty), and deleting photo five.
 */
public class IssueRulesTest extends IssueTestBase {

    /**
     * Checks the title rule on both forms: a blank or whitespace-only title shows the title error
     * and stores nothing, and the edit form with an empty title stays open and keeps the old
     * issue.
     */
    @Test
    public void titleIsRequiredToAddAndToEdit() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "Loose rail", "Open", "Other", "Ann", 0);
        MainActivity a = startOnProject("Tower A");
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        EditText title = form.findViewById(R.id.editText_IssueTitle);
        // Three spaces must count as no title; the issue count staying at one afterwards proves
        // the save did not go through.
        title.setText("   ");
        tap(form, R.id.ll_AddNewIssueDb);
        assertEquals(a.getString(R.string.err_msg_issue_title), text(form, R.id.errorIssueName));
        assertEquals(1, issuesOf(project).size());
        // Typing a new title clears the error text at once, before any save is tapped.
        title.setText("Floor 2/3");
        assertEquals("", text(form, R.id.errorIssueName));
        tap(form, R.id.ll_AddNewIssueDb);
        // The wait ends only once an issue named "Floor 23" is stored, so the title saved is the
        // typed one with its slash removed.
        idleUntil(() -> issue(project, "Floor 23") != null);

        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Loose rail"));
        // The first popup entry opens the edit form for that row.
        rowMenu(list, "Loose rail", R.id.llOnePopup);
        form = fragment(a, EditIssue.class).getView();
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("");
        tap(form, R.id.ll_AddNewIssueDb);
        assertEquals(a.getString(R.string.err_msg_issue_title), text(form, R.id.errorIssueName));
        // The old title is still stored and the edit form is still added, so a failed check
        // neither saves nor closes the form.
        assertNotNull(issue(project, "Loose rail"));
        assertNotNull(fragment(a, EditIssue.class));
    }

    @Test
    public void issueGoesToTheProjectChosenAndNoneCanBeChosenWithoutProjects() throws Exception {
        // With no projects stored yet, the project spinner on the add form is disabled; backing
        // out removes the add form, which fragment() then reports as null.
        MainActivity a = startOnIssuesTab(false);
        tap(fragment(a, FragmentIssue.class).getView(), R.id.fab_AddNewIssue_IssueList);
        assertFalse(fragment(a, AddNewIssueFragment.class).getView().findViewById(R.id.spinner_AddIssueProjectVise).isEnabled());
        tap(fragment(a, AddNewIssueFragment.class).getView(), R.id.ll_BackAddNewIssue);
        assertNull(fragment(a, AddNewIssueFragment.class));

        // Two projects are added while the issues tab stays open, and the add form opened next
        // must list them and have its spinner enabled.
        addProject("Tower A", "TWA1");
        Project hall = addProject("Hall B", "HLB1");
        tap(fragment(a, FragmentIssue.class).getView(), R.id.fab_AddNewIssue_IssueList);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        assertTrue(form.findViewById(R.id.spinner_AddIssueProjectVise).isEnabled());
        // Hall B is picked by its shown text, and the issue must then be found under Hall B's id
        // and carry Hall B's name.
        choose(form.findViewById(R.id.spinner_AddIssueProjectVise), "Hall B");
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("Damp wall");
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(hall, "Damp wall") != null);
        assertEquals("Hall B", issue(hall, "Damp wall").getProjectName());
        // The new issue must also appear in the issues tab list behind the form.
        idleUntil(() -> shownTitles(issueList(a)).contains("Damp wall"));
    }

    @Test
    public void photoSlotsFillInOrderAndEmptySlotsStayEmpty() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        allowFivePhotos();
        MainActivity a = startOnProject("Tower A");
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("Cracked tile");
        // Slot two cannot be filled while slot one is empty: the tap shows the toast from
        // R.string.first and starts no gallery.
        tap(form, R.id.imageView_CaptureIssueTwoImageByGallery);
        assertEquals(a.getString(R.string.first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Zooming an empty slot only shows a toast.
        tap(form, R.id.imageView_ZoomIssueOneImage);
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.imageView_CaptureIssueOneImgeByGallery);
        // pickFromGallery answers the chooser this tap started, and markUpAndSave then answers the
        // mark-up screen started after the pick, so the two must run in this order.
        pickFromGallery(a, galleryPhoto("one.jpg", Color.BLUE));
        markUpAndSave(a);
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(project, "Cracked tile") != null && fragment(a, AddNewIssueFragment.class) == null);
        Issue issue = issue(project, "Cracked tile");
        // photos() maps a slot whose name is still its placeholder to null, so slots two to five
        // must still carry their placeholder names after saving.
        File[] photos = photos(issue);
        assertTrue(photos[0].exists());
        for (int slot = 1; slot < 5; slot++) {
            assertNull(photos[slot]);
        }
        // Slot five's path must be null as well, not only its name left at the placeholder.
        assertNull(issue.getIssueImagePathFive());

        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Cracked tile"));
        tap(row(list, R.id.textView_IssueTitle, "Cracked tile"), R.id.frameLayout_IssueAdapterRow);
        View detail = fragment(a, IssueDetailFragment.class).getView();
        // The detail screen shows an image block only for filled slots: slot one visible, slots
        // two and five gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_IssueDtlImage1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_IssueDtlImage2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_IssueDtlImage5).getVisibility());

        // Editing keeps the order too, also after an earlier edit was saved.
        for (int round = 0; round < 2; round++) {
            // Each round opens the edit form from the detail screen, checks that slot three cannot
            // skip the empty slot two (toast R.string.second, no gallery started), saves unchanged
            // and reopens the detail from the list.
            tap(detail, R.id.ll_EditIssueFromDetail);
            form = fragment(a, EditIssue.class).getView();
            tap(form, R.id.imageView_CaptureIssueThreeImgeByGallery);
            assertEquals(a.getString(R.string.second), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            tap(form, R.id.ll_AddNewIssueDb);
            // The row tap only follows once the edit form has closed.
            idleUntil(() -> fragment(a, EditIssue.class) == null);
            tap(row(list, R.id.textView_IssueTitle, "Cracked tile"), R.id.frameLayout_IssueAdapterRow);
            detail = fragment(a, IssueDetailFragment.class).getView();
        }
    }

    @Test
    public void deletingPhotoFiveLeavesItsSlotEmptyAndTheOthersAlone() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        // The issue is seeded with all five photos, each coloured from COLOURS by its slot.
        File[] photos = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 5));
        allowFivePhotos();
        MainActivity a = startOnIssuesTab(true);
        rowMenu(issueList(a), "Cracked tile", R.id.llOnePopup);
        View form = fragment(a, EditIssue.class).getView();
        // Deleting works without Save: the issue read straight from the database right after the
        // tap already shows slot five back at its placeholder name, while slot four keeps its file
        // name.
        tap(form, R.id.imageView_DeleteIssueFiveImage);
        Issue issue = issue(project, "Cracked tile");
        assertEquals("issueImageFive", issue.getIssueImageFiveName());
        assertEquals(photos[3].getName(), issue.getIssueImageFourName());
        // The deleted photo's file is gone from disk, and slot four's file stays.
        assertFalse(photos[4].exists());
        assertTrue(photos[3].exists());
        // A second delete on the now empty slot only shows a toast.
        tap(form, R.id.imageView_DeleteIssueFiveImage);
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());

        // Backing out without saving and reopening the edit form must still show the stored title
        // and slot four's photo in its image view.
        tap(form, R.id.ll_BackAddNewIssue);
        rowMenu(issueList(a), "Cracked tile", R.id.llOnePopup);
        form = fragment(a, EditIssue.class).getView();
        assertEquals("Cracked tile", ((EditText) form.findViewById(R.id.editText_IssueTitle)).getText().toString());
        // Every seeded photo is a single colour, so one pixel compared with COLOURS[3] through
        // near(), which allows for JPEG noise, tells that slot four's own photo is shown.
        assertTrue(near(COLOURS[3], ((BitmapDrawable) ((ImageView) form.findViewById(R.id.imageView_IssueImageFour))
                .getDrawable()).getBitmap().getPixel(200, 150)));
    }

    @Test
    public void issueListsLeaveNoPhotoFileOpen() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File photo = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 1))[0];
        MainActivity a = startOnProject("Tower A");
        // Both issue lists, in the project detail and on the issues tab, must have bound the row
        // with the photo before the photo's canonical path is looked for in openFiles().
        RecyclerView detail = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(detail).contains("Cracked tile"));
        idleUntil(() -> shownTitles(issueList(a)).contains("Cracked tile"));
        assertFalse(openFiles().contains(photo.getCanonicalPath()));
    }

    @Test
    public void fastScrollingPassesAnIssueWithAnEmptyTitle() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        // The add screen drops "/" from titles, so a title of "/" is stored empty.
        addIssue(project, "", "Open", "Other", "Ann", 0);
        // Ten more issues give the fast scroller rows to pass over.
        for (int i = 1; i <= 10; i++) {
            addIssue(project, "Issue " + i, "Open", "Other", "Ann", 0);
        }
        MainActivity a = startOnIssuesTab(true);
        FastScrollRecyclerView list = (FastScrollRecyclerView) issueList(a);
        frame();
        // A drawn frame places the fast-scroll thumb at the top of the list's right edge.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // The touch starts in the middle of the thumb: half the scroll bar width in from the right
        // edge and half the thumb height down from the top.
        float x = list.getWidth() - list.getScrollBarWidth() / 2f;
        float y = list.getScrollBarThumbHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move goes a tenth of the list height further: move i lands at y + height * i / 10,
        // so move ten reaches y + height, where the up event also lands; moves are 20 ms apart,
        // from t + 20 to t + 200. The frame after each move lets the list scroll and bind the rows
        // it passes.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + list.getHeight() * i / 10f, 0));
            frame();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + list.getHeight(), 0));
        frame();
        // The test passes only if the drag ran without throwing and a row with the empty title is
        // on screen at the end.
        assertTrue(shownTitles(list).contains(""));
    }

    @Test
    public void sharingWithoutAnExportFolderSendsTheMailWithoutPhotos() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "Cracked tile", "Open", "Other", "Ann", 2);
        MainActivity a = startOnProject("Tower A");
        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Cracked tile"));
        // The storage went away: no folder can be made on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The storage path points into the cache at a folder that this test does not create.
        ShadowEnvironment.setExternalStorageDirectory(new File(app().getCacheDir(), "unmounted").toPath());
        // The third popup entry starts a chooser, whose wrapped EXTRA_INTENT is the mail.
        rowMenu(list, "Cracked tile", R.id.llThreePopup);
        Intent mail = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Title - Cracked tile"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The issue has two photos, yet with no folder to export them into, the mail carries none,
        // while its text still names the issue.
        assertTrue(attached.isEmpty());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void formsForgetPhotosLeftUnsavedAndKeepTypedText() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "Loose rail", "Open", "Other", "Ann", 0);
        allowFivePhotos();
        MainActivity a = startOnProject("Tower A");
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        tap(form, R.id.imageView_CaptureIssueOneImgeByGallery);
        pickFromGallery(a, galleryPhoto("one.jpg", Color.BLUE));
        markUpAndSave(a);
        // Backing out of the add form leaves the picked and marked-up photo unsaved.
        tap(form, R.id.ll_BackAddNewIssue);

        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        form = fragment(a, AddNewIssueFragment.class).getView();
        EditText title = form.findViewById(R.id.editText_IssueTitle);
        title.setText("Cracked tile");
        // Redrawing the options menu and letting a frame pass must not wipe the typed title.
        a.supportInvalidateOptionsMenu();
        frame();
        assertEquals("Cracked tile", title.getText().toString());
        // The slot two tap shows R.string.first again, which proves slot one came back empty on
        // the new form.
        tap(form, R.id.imageView_CaptureIssueTwoImageByGallery);
        assertEquals(a.getString(R.string.first), ShadowToast.getTextOfLatestToast());
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(project, "Cracked tile") != null && fragment(a, AddNewIssueFragment.class) == null);
        // The saved issue has no photo in slot one.
        assertNull(photos(issue(project, "Cracked tile"))[0]);

        // The edit form likewise: a photo picked and left unsaved does not go to the next issue edited.
        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Cracked tile"));
        // A photo is picked for Cracked tile and left unsaved; Loose rail's edit form is then
        // saved untouched, and neither issue may end up with a photo in slot one.
        rowMenu(list, "Cracked tile", R.id.llOnePopup);
        form = fragment(a, EditIssue.class).getView();
        tap(form, R.id.imageView_CaptureIssueOneImgeByGallery);
        pickFromGallery(a, galleryPhoto("two.jpg", Color.GREEN));
        markUpAndSave(a);
        tap(form, R.id.ll_BackAddNewIssue);
        rowMenu(list, "Loose rail", R.id.llOnePopup);
        tap(fragment(a, EditIssue.class).getView(), R.id.ll_AddNewIssueDb);
        idleUntil(() -> fragment(a, EditIssue.class) == null);
        assertNull(photos(issue(project, "Loose rail"))[0]);
        assertNull(photos(issue(project, "Cracked tile"))[0]);
    }
}
