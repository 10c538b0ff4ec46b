/*
 * Exercises the issue screens end to end under Robolectric: each test seeds projects and issues
 * through the base class's helpers, starts MainActivity from the launcher intent, then drives the
 * screens with taps, spinner choices, simulated finger drags and dialog buttons, and finally
 * checks the stored issues, the photo files on disk and the rows the lists show. Saves, copies and
 * searches finish on other threads, so the tests poll with idleUntil before reading the database
 * or the list. The mark-up screen hands its result back through static fields of
 * AddNewIssueFragment, which j11 reads directly. The private helpers at the end turn a date
 * choice, a drag, a search dialog and a mail attachment into single calls.
 */
package com.fenletec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenletec.activity.IssueImageEdit;
import com.fenletec.activity.MainActivity;
import com.fenletec.custom_view.CustomView;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.EditIssue;
import com.fenletec.fragment.FragmentIssue;
import com.fenletec.fragment.IssueDetailFragment;
import com.fenletec.fragment.ProjectDetailFragment;
import com.fenletec.fragment.ProjectList;
import com.fenletec.model.Issue;
import com.fenletec.model.ManageTag;
import com.fenletec.model.Project;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The issue jobs J10 to J18, each run from the launcher by taps.
 */
public class IssueJobsTest extends IssueTestBase {

    /**
     * The gallery button of each of the five photo slots, indexed by slot from 0 to 4, so
     * GALLERY[slot] and CAMERA[slot] fill the same slot by different routes.
     */
    private static final int[] GALLERY = {R.id.imageView_CaptureIssueOneImgeByGallery, R.id.imageView_CaptureIssueTwoImageByGallery,
            R.id.imageView_CaptureIssueThreeImgeByGallery, R.id.imageView_CaptureIssueFourImgeByGallery,
            R.id.imageView_CaptureIssueFiveImgeByGallery};
    /**
     * The camera button of each slot, in the same slot order as GALLERY.
     */
    private static final int[] CAMERA = {R.id.imageView_CaptureIssueOneImgeByCamera, R.id.imageView_CaptureIssueTwoImageByCamera,
            R.id.imageView_CaptureIssueThreeImgeByCamera, R.id.imageView_CaptureIssueFourImgeByCamera,
            R.id.imageView_CaptureIssueFiveImgeByCamera};

    /**
     * Fills every field of a new issue and all five photo slots, then checks the stored issue,
     * each saved photo file and the three places the issue is then shown.
     */
    @Test
    public void j10AddIssueWithFivePhotosFromProjectDetail() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        allowFivePhotos();
        MainActivity a = startOnProject("Tower A");
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("Cracked tile");
        ((EditText) form.findViewById(R.id.editText_IssueDescription)).setText("Hall floor, near the door");
        ((EditText) form.findViewById(R.id.autocompleteTextViewAssignTo)).setText("Ann");
        // choose selects the spinner entry by its label, so the labels must match the spinner's
        // adapter text exactly.
        choose(form.findViewById(R.id.spinner_IssueStatus), "In Progress");
        choose(form.findViewById(R.id.spinner_IssueCategory), "Other");
        // The picker's month counts from zero, so month argument 2 is written as 03 in the stored
        // date text, as the asserts below expect.
        pickDate(a, form, R.id.editText_IssueDateRaised, 2024, 2, 5);
        pickDate(a, form, R.id.editText_IssueDateFix, 2024, 2, 12);
        // Even slots (0, 2, 4) are filled from the gallery and odd slots (1, 3) from the camera,
        // so both routes into the mark-up screen are covered and each slot gets its own colour to
        // tell them apart later.
        for (int slot = 0; slot < 5; slot++) {
            if (slot % 2 == 0) {
                tap(form, GALLERY[slot]);
                pickFromGallery(a, galleryPhoto("g" + slot + ".jpg", COLOURS[slot]));
            } else {
                tap(form, CAMERA[slot]);
                takePhoto(a, COLOURS[slot]);
            }
            markUpAndSave(a);
        }
        tap(form, R.id.ll_AddNewIssueDb);
        // The save ends on another thread; waiting for both the stored row and the closed form
        // keeps the asserts from reading a half-finished save.
        idleUntil(() -> issuesOf(project).size() == 1 && fragment(a, AddNewIssueFragment.class) == null);

        Issue issue = issuesOf(project).get(0);
        assertEquals("Cracked tile", issue.getIssueTitle());
        assertEquals("Hall floor, near the door", issue.getIssueDes());
        assertEquals("Ann", issue.getIssueAssignTo());
        assertEquals("In Progress", issue.getIssueStatus());
        assertEquals("Other", issue.getIssueCategory());
        assertEquals("05-03-2024", issue.getIssueDateRaised());
        assertEquals("12-03-2024", issue.getIssueDateFix());
        File[] photos = photos(issue);
        for (int slot = 0; slot < 5; slot++) {
            assertTrue(photos[slot].exists());
            // A point near the top middle lies off the mark, so it still shows the slot's own
            // colour; the centre point below is where the red mark was drawn.
            assertTrue(near(COLOURS[slot], pixel(photos[slot], 0.5f, 0.2f)));
            assertTrue("the mark is stored", near(Color.RED, pixel(photos[slot], 0.5f, 0.5f)));
        }
        RecyclerView detailList = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(detailList).contains("Cracked tile"));
        idleUntil(() -> shownTitles(issueList(a)).contains("Cracked tile"));
        RecyclerView projects = fragment(a, ProjectList.class).getView().findViewById(R.id.projectlist_Recycler);
        // The project list's issue count must follow the new issue too, not only the two issue
        // lists.
        assertEquals("1", text(row(projects, R.id.textView_ProjectName, "Tower A"), R.id.textView_TotalIssue));
    }

    /**
     * One gallery photo is marked up and saved, then one camera photo is marked up and abandoned
     * with Back, to show that only Save hands a result to the form.
     */
    @Test
    public void j11MarkUpAPickedPhotoAndSaveItOrGoBack() throws Exception {
        addProject("Tower A", "TWA1");
        allowFivePhotos();
        MainActivity a = startOnProject("Tower A");
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        View form = fragment(a, AddNewIssueFragment.class).getView();

        tap(form, GALLERY[0]);
        pickFromGallery(a, galleryPhoto("one.jpg", Color.BLUE));
        ActivityController<IssueImageEdit> markUp = openMarkUp(a);
        CustomView canvas = markUp.get().findViewById(R.id.customView_IssueImage);
        // The canvas bitmap is 400 pixels wide here, so (200, 150) is its centre for a 400 by 300
        // photo, where both strokes below cross.
        assertEquals(400, canvas.getMarkedBitmap().getWidth());
        assertTrue(near(Color.BLUE, canvas.getMarkedBitmap().getPixel(200, 150)));
        // Two strokes across the middle, one horizontal and one vertical; the second runs from 0.1
        // to 0.9 of the height, so its start point lies above its moving point.
        drawStroke(canvas, 0.1f, 0.5f, 0.9f, 0.5f);
        drawStroke(canvas, 0.5f, 0.1f, 0.5f, 0.9f);
        assertEquals(2, canvas.getTouchPoints().size());
        assertNotNull(canvas.getTouchPoints().get(1).getPath());
        assertEquals(Color.RED, canvas.getTouchPoints().get(1).getPaint().getColor());
        assertTrue(canvas.getTouchPoints().get(1).getSingleTabPoint().y < canvas.getTouchPoints().get(1).getMovingPoint().y);
        tap(markUp.get().getWindow().getDecorView(), R.id.ll_SaveIssueImage);
        assertTrue(markUp.get().isFinishing());
        // On Save the slot takes a generated name starting with picture_ and the marked bitmap:
        // red at the crossing, still blue in the corner at (20, 20), far from both strokes.
        assertTrue(AddNewIssueFragment.issueImageOneName.startsWith("picture_"));
        assertTrue(near(Color.RED, AddNewIssueFragment.bitmapOne.getPixel(200, 150)));
        assertTrue(near(Color.BLUE, AddNewIssueFragment.bitmapOne.getPixel(20, 20)));
        ImageView slotOne = form.findViewById(R.id.imageView_IssueImageOne);
        // The form's first thumbnail shows that same bitmap object, so the preview and what will
        // be saved cannot differ.
        assertEquals(AddNewIssueFragment.bitmapOne, ((BitmapDrawable) slotOne.getDrawable()).getBitmap());

        tap(form, CAMERA[1]);
        takePhoto(a, Color.GREEN);
        markUp = openMarkUp(a);
        drawStroke(markUp.get().findViewById(R.id.customView_IssueImage), 0.1f, 0.5f, 0.9f, 0.5f);
        tap(markUp.get().getWindow().getDecorView(), R.id.ll_BackIssueImage);
        assertTrue(markUp.get().isFinishing());
        // After Back the second slot keeps its placeholder name and no bitmap, so nothing from the
        // abandoned mark-up reaches the issue.
        assertEquals("issueImageTwo", AddNewIssueFragment.issueImageTwoName);
        assertNull(AddNewIssueFragment.bitmapTwo);
    }

    /**
     * Opens an issue with five photos and zooms each thumbnail in turn, checking the zoomed
     * image's colour and that the dialog goes away.
     */
    @Test
    public void j12IssueDetailZoomsEachPhoto() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "Cracked tile", "Open", "Other", "Ann", 5);
        MainActivity a = startOnIssuesTab(true);
        tap(row(issueList(a), R.id.textView_IssueTitle, "Cracked tile"), R.id.frameLayout_IssueAdapterRow);
        IssueDetailFragment detail = fragment(a, IssueDetailFragment.class);
        View v = detail.getView();
        assertEquals("Cracked tile", text(v, R.id.textView_DtlIssueTitle));
        assertEquals("Ann", text(v, R.id.textView_DtlIssueAssignTo));
        assertEquals("Open", text(v, R.id.textView_DtlIssueStatus));
        assertEquals("05-03-2024", text(v, R.id.textView_DtlIssueCreatDate));
        assertEquals("09-03-2024", text(v, R.id.textView_DtlIssueDueDate));
        int[] thumbs = {R.id.imageView_DtlIssueImageOne, R.id.imageView_DtlIssueImageTwo, R.id.imageView_DtlIssueImageThree,
                R.id.imageView_DtlIssueImageFour, R.id.imageView_DtlIssueImageFive};
        for (int slot = 0; slot < 5; slot++) {
            tap(v, thumbs[slot]);
            // The zoom dialog is found by its fragment tag; the loop relies on ll_RemoveDialog
            // removing it, so the next slot's lookup cannot return the previous dialog.
            DialogFragment zoom = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("txn_tag");
            ImageView big = zoom.getDialog().findViewById(R.id.imageView_Zoom);
            assertTrue(near(COLOURS[slot], ((BitmapDrawable) big.getDrawable()).getBitmap().getPixel(200, 150)));
            tap(zoom.getDialog().getWindow().getDecorView(), R.id.ll_RemoveDialog);
            assertNull(a.getSupportFragmentManager().findFragmentByTag("txn_tag"));
        }
    }

    /**
     * Edits an issue with five photos: a new title and status, slot 2 replaced from the camera,
     * slot 3 marked up again, slots 1 and 5 deleted and slot 4 left alone.
     */
    @Test
    public void j13EditIssueFieldsAndPhotos() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] before = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 5));
        allowFivePhotos();
        MainActivity a = startOnIssuesTab(true);
        rowMenu(issueList(a), "Cracked tile", R.id.llOnePopup);
        View form = fragment(a, EditIssue.class).getView();
        assertEquals("Cracked tile", ((EditText) form.findViewById(R.id.editText_IssueTitle)).getText().toString());
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("Cracked tile, fixed");
        choose(form.findViewById(R.id.spinner_IssueStatus), "Close");
        tap(form, CAMERA[1]);
        takePhoto(a, Color.BLACK);
        markUpAndSave(a);
        // Re-marking an existing photo opens the mark-up screen from the stored file, so
        // markUpAndSave works on the old picture rather than a new one.
        tap(form, R.id.imageView_EditIssueThreeImage);
        markUpAndSave(a);
        tap(form, R.id.imageView_DeleteIssueOneImage);
        tap(form, R.id.imageView_DeleteIssueFiveImage);
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(project, "Cracked tile, fixed") != null && fragment(a, EditIssue.class) == null);

        Issue issue = issue(project, "Cracked tile, fixed");
        assertEquals("Close", issue.getIssueStatus());
        assertEquals("Ann", issue.getIssueAssignTo());
        File[] after = photos(issue);
        // Deleted slots end up empty in the stored issue and their old files are removed from
        // disk.
        assertNull(after[0]);
        assertNull(after[4]);
        assertFalse(before[0].exists());
        assertFalse(before[4].exists());
        assertTrue(near(Color.BLACK, pixel(after[1], 0.5f, 0.2f)));
        assertFalse(before[1].exists());
        // The re-marked slot keeps its original colour, gains the red mark, and is written to a
        // new file while the old one is deleted.
        assertTrue(near(COLOURS[2], pixel(after[2], 0.5f, 0.2f)));
        assertTrue(near(Color.RED, pixel(after[2], 0.5f, 0.5f)));
        assertNotEquals(before[2], after[2]);
        assertFalse(before[2].exists());
        // The untouched slot keeps the very same file, so editing does not rewrite photos that did
        // not change.
        assertEquals(before[3], after[3]);
        assertTrue(after[3].exists());
        idleUntil(() -> shownTitles(issueList(a)).contains("Cracked tile, fixed"));
    }

    /**
     * Deletes one of two issues from the project screen, after confirming in the alert, and checks
     * that its three photo files go with it and the other issue stays.
     */
    @Test
    public void j14DeleteIssueWithItsPhotos() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] photos = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 3));
        addIssue(project, "Loose rail", "Open", "Other", "Ann", 1);
        MainActivity a = startOnProject("Tower A");
        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        rowMenu(list, "Cracked tile", R.id.llTwoPopup);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(issue(project, "Cracked tile"));
        assertNotNull(issue(project, "Loose rail"));
        for (int slot = 0; slot < 3; slot++) {
            assertFalse(photos[slot].exists());
        }
        assertEquals(Arrays.asList("Loose rail"), shownTitles(list));
    }

    /**
     * Shares an issue from the issue list: the app starts a chooser whose wrapped intent sends the
     * issue as text plus one attachment per stored photo.
     */
    @Test
    public void j15ShareIssueByMail() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] photos = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 3));
        MainActivity a = startOnIssuesTab(true);
        rowMenu(issueList(a), "Cracked tile", R.id.llThreePopup);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // The started intent is the chooser; the mail intent itself travels inside it as
        // EXTRA_INTENT.
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The description text checked here is the one addIssue stored for this title.
        assertTrue(text, text.contains("Title - Cracked tile") && text.contains("Status - Open")
                && text.contains("Description - Cracked tile described") && text.contains("05-03-2024"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, attached.size());
        for (int slot = 0; slot < 3; slot++) {
            // Each attachment must read back byte for byte as the photo in the same slot, so the
            // order of the attachments follows the slot order.
            assertArrayEquals(Files.readAllBytes(photos[slot].toPath()), sent(mail, attached.get(slot)));
        }
    }

    /**
     * Copies an issue with two photos: the copy takes the title plus " Copy", keeps the other
     * fields, and gets its own photo files with the same bytes.
     */
    @Test
    public void j16CopyIssueWithItsPhotos() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] originals = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 2));
        MainActivity a = startOnIssuesTab(true);
        rowMenu(issueList(a), "Cracked tile", R.id.llFourPopup);
        idleUntil(() -> issue(project, "Cracked tile Copy") != null);
        Issue copy = issue(project, "Cracked tile Copy");
        assertEquals("Ann", copy.getIssueAssignTo());
        assertEquals("05-03-2024", copy.getIssueDateRaised());
        File[] copies = photos(copy);
        for (int slot = 0; slot < 2; slot++) {
            assertNotEquals(originals[slot], copies[slot]);
            assertArrayEquals(Files.readAllBytes(originals[slot].toPath()), Files.readAllBytes(copies[slot].toPath()));
        }
        // The third slot was empty in the original, so it stays empty in the copy rather than
        // pointing at any file.
        assertNull(copies[2]);
        idleUntil(() -> shownTitles(issueList(a)).contains("Cracked tile Copy"));
    }

    /**
     * The h900dp qualifier gives a 900dp-high screen for the three rows and the drag below.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void j17ReorderIssuesByTheirDragHandle() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "First", "Open", "Other", "Ann", 0);
        addIssue(project, "Second", "Open", "Other", "Ann", 0);
        addIssue(project, "Third", "Open", "Other", "Ann", 0);
        MainActivity a = startOnProject("Tower A");
        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        assertEquals(Arrays.asList("First", "Second", "Third"), shownTitles(list));
        View first = row(list, R.id.textView_IssueTitle, "First");
        // The finger moves 1.5 row heights down from the first row's handle: for a 100-pixel row
        // that ends 150 pixels lower, past the second row's middle but short of the third's, so
        // First and Second swap and Third stays last.
        drag(list, first.findViewById(R.id.ll_DragDrop), (int) (first.getHeight() * 1.5f));
        assertEquals(Arrays.asList("Second", "First", "Third"), shownTitles(list));

        // Leaving the project and opening it again reloads the list, so the order seen afterwards
        // is the stored order, not just the adapter's in-memory one.
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.ll_BackProjectDetail);
        RecyclerView projects = a.findViewById(R.id.projectlist_Recycler);
        row(projects, R.id.textView_ProjectName, "Tower A").findViewById(R.id.llMain).performClick();
        idleUntil(() -> fragment(a, ProjectDetailFragment.class) != null);
        RecyclerView reopened = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(reopened).size() == 3);
        assertEquals(Arrays.asList("Second", "First", "Third"), shownTitles(reopened));
    }

    /**
     * Searches issues across two projects with all filters, then with only the assignee, then by
     * title, going back to the full list in between.
     */
    @Test
    public void j18SearchAllIssuesAndGoBackToTheFullList() throws Exception {
        ArrayList<ManageTag> tags = new ArrayList<>();
        tags.add(new ManageTag("Plumbing"));
        // A Plumbing tag is stored first so that Plumbing is offered by the category spinner in
        // the search dialog.
        LocalDatabase.getInstance().addTagInfo(tags);
        Project tower = addProject("Tower A", "TWA1");
        Project hall = addProject("Hall B", "HLB1");
        addIssue(tower, "Leak", "Open", "Plumbing", "Bob", 5);
        addIssue(tower, "Crack", "Close", "Other", "Ann", 0);
        addIssue(hall, "Stain", "Open", "Plumbing", "Bob", 0);
        MainActivity a = startOnIssuesTab(true);
        RecyclerView list = issueList(a);
        assertEquals(3, shownTitles(list).size());

        Dialog search = openSearch(a);
        choose(search.findViewById(R.id.spinner_SearchIssueProjectVise), "Tower A");
        choose(search.findViewById(R.id.spinner_SearchIssueStatus), "Open");
        choose(search.findViewById(R.id.spinner_SearchIssueCategoryVise), "Plumbing");
        ((EditText) search.findViewById(R.id.autocompleteTextView_AssignTo)).setText("Bob");
        tap(search.getWindow().getDecorView(), R.id.btn_AdvanceSearch);
        // Of the three issues only Leak is in Tower A, Open, Plumbing and assigned to Bob; Crack
        // fails status and Stain fails project.
        idleUntil(() -> shownTitles(list).equals(Arrays.asList("Leak")));
        View back = fragment(a, FragmentIssue.class).getView().findViewById(R.id.fab_BackToIssueList);
        assertEquals(View.VISIBLE, back.getVisibility());

        tap(row(list, R.id.textView_IssueTitle, "Leak"), R.id.frameLayout_IssueAdapterRow);
        View detail = fragment(a, IssueDetailFragment.class).getView();
        // Leak was made with five photos, so the detail screen reached from search results shows
        // the fifth photo row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_IssueDtlImage5).getVisibility());
        tap(detail, R.id.ll_BackIssueDetail);

        // The back button shown with the search results restores all three issues.
        back.performClick();
        idle();
        assertEquals(3, shownTitles(list).size());

        search = openSearch(a);
        ((EditText) search.findViewById(R.id.autocompleteTextView_AssignTo)).setText("Bob");
        tap(search.getWindow().getDecorView(), R.id.btn_AdvanceSearch);
        // With only the assignee set, Bob's two issues match, one from each project.
        idleUntil(() -> shownTitles(list).size() == 2);
        assertTrue(shownTitles(list).containsAll(Arrays.asList("Leak", "Stain")));

        search = openSearch(a);
        choose(search.findViewById(R.id.spinner_SearchIssue), "Stain");
        tap(search.getWindow().getDecorView(), R.id.btn_AdvanceSearch);
        idleUntil(() -> shownTitles(list).equals(Arrays.asList("Stain")));
    }

    /**
     * Deletes an issue from a list scrolled to its end, then from search results, and finally
     * checks that the full list still holds every remaining issue in order.
     */
    @Test
    public void j14DeleteFromAScrolledListAndFromSearchResults() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        for (int i = 1; i <= 8; i++) {
            // Even-numbered issues go to Bob and odd ones to Ann, so the search for Bob below
            // finds Issues 2, 4, 6 and 8.
            addIssue(project, "Issue " + i, "Open", "Other", i % 2 == 0 ? "Bob" : "Ann", 0);
        }
        MainActivity a = startOnIssuesTab(true);
        RecyclerView list = issueList(a);
        // A finger swipes the list up until its last row shows.
        while (!shownTitles(list).contains("Issue 1")) {
            // Each drag moves the finger up by half the list's height, scrolling the list down;
            // the loop stops once Issue 1, the last row, is on screen.
            drag(list, list, -list.getHeight() / 2);
        }
        rowMenu(list, "Issue 1", R.id.llTwoPopup);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(issue(project, "Issue 1"));
        assertEquals(7, list.getAdapter().getItemCount());
        assertFalse(shownTitles(list).contains("Issue 1"));

        Dialog search = openSearch(a);
        ((EditText) search.findViewById(R.id.autocompleteTextView_AssignTo)).setText("Bob");
        tap(search.getWindow().getDecorView(), R.id.btn_AdvanceSearch);
        // Bob's four issues make up the search results.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // A drag down by the full height scrolls back to the top, so Issue 4's row is on screen
        // for its menu.
        drag(list, list, list.getHeight());
        rowMenu(list, "Issue 4", R.id.llTwoPopup);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(issue(project, "Issue 4"));
        // The remaining results must be Bob's other three issues; the deleted row must not leave a
        // stale entry among them.
        assertEquals(Arrays.asList("Issue 2", "Issue 6", "Issue 8"), shownTitles(list));

        tap(fragment(a, FragmentIssue.class).getView(), R.id.fab_BackToIssueList);
        drag(list, list, list.getHeight());
        // The list is longer than the screen, so its titles are gathered over several scrolls; the
        // LinkedHashSet keeps the first-seen order and drops rows seen twice between overlapping
        // scrolls.
        Set<String> all = new LinkedHashSet<>(shownTitles(list));
        while (!all.contains("Issue 2")) {
            drag(list, list, -list.getHeight() / 2);
            all.addAll(shownTitles(list));
        }
        // Newest first, with Issues 1 and 4 gone.
        assertEquals(Arrays.asList("Issue 8", "Issue 7", "Issue 6", "Issue 5", "Issue 3", "Issue 2"), new ArrayList<>(all));
    }

    /**
     * Deletes an issue right after dragging it to a new position, then checks the rows left and
     * the issue count on the project screen.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void j14DeleteAReorderedIssueFromProjectDetail() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        // Only First has a photo, in the colour COLOURS[0], so a row showing that colour later can
        // only be a leftover of First.
        addIssue(project, "First", "Open", "Other", "Ann", 1);
        addIssue(project, "Second", "Open", "Other", "Ann", 0);
        addIssue(project, "Third", "Open", "Other", "Ann", 0);
        MainActivity a = startOnProject("Tower A");
        View screen = fragment(a, ProjectDetailFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.issuelist_Recycler);
        assertEquals(Arrays.asList("First", "Second", "Third"), shownTitles(list));
        assertEquals("3", text(screen, R.id.textView_TotalIssue));
        View first = row(list, R.id.textView_IssueTitle, "First");
        drag(list, first.findViewById(R.id.ll_DragDrop), (int) (first.getHeight() * 1.5f));
        assertEquals(Arrays.asList("Second", "First", "Third"), shownTitles(list));

        rowMenu(list, "First", R.id.llTwoPopup);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(issue(project, "First"));
        assertEquals(Arrays.asList("Second", "Third"), shownTitles(list));
        assertEquals("2", text(screen, R.id.textView_TotalIssue));
        for (String title : Arrays.asList("Second", "Third")) {
            ImageView photo = row(list, R.id.textView_IssueTitle, title).findViewById(R.id.imageView_ProjectImage);
            Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            // The centre pixel of each remaining row's picture must not be First's colour, so no
            // row kept the deleted issue's photo after the move and delete.
            assertFalse(title + " shows First's photo", near(COLOURS[0], shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        }
    }

    /**
     * The same share as j15, started from the project screen's list, with two photos and two
     * attachments.
     */
    @Test
    public void j15ShareIssueByMailFromProjectDetail() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] photos = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 2));
        MainActivity a = startOnProject("Tower A");
        rowMenu(fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler), "Cracked tile", R.id.llThreePopup);
        Intent mail = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Title - Cracked tile"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, attached.size());
        for (int slot = 0; slot < 2; slot++) {
            assertArrayEquals(Files.readAllBytes(photos[slot].toPath()), sent(mail, attached.get(slot)));
        }
    }

    /**
     * Copies an issue twice, once leaving the project screen at once and once closing the whole
     * activity straight after, and checks that both copies still get complete photo files.
     */
    @Test
    public void j16CopyIssueFinishesAfterTheUserLeaves() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] originals = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 2));
        // Started as start() does, but kept by its controller, so that the user can leave the app.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy as when the user leaves.
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
        MainActivity a = launched.get();
        RecyclerView projects = fragment(a, ProjectList.class).getView().findViewById(R.id.projectlist_Recycler);
        idleUntil(() -> projects.getAdapter().getItemCount() > 0);
        row(projects, R.id.textView_ProjectName, "Tower A").findViewById(R.id.llMain).performClick();
        idleUntil(() -> fragment(a, ProjectDetailFragment.class) != null);
        RecyclerView detail = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(detail).contains("Cracked tile"));
        rowMenu(detail, "Cracked tile", R.id.llFourPopup);
        // Back is tapped straight after the copy starts, so the copy must finish without the
        // project screen.
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.ll_BackProjectDetail);
        idleUntil(() -> issuesOf(project).size() == 2);

        ((TabLayout) a.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        idleUntil(() -> shownTitles(issueList(a)).contains("Cracked tile"));
        rowMenu(issueList(a), "Cracked tile", R.id.llFourPopup);
        // The activity is torn down while the second copy is still running; the copy must still be
        // stored with its photos.
        launched.pause().stop().destroy();
        idleUntil(() -> issuesOf(project).size() == 3);
        // The wait for the third stored issue can end before the copy's last step; the pause and
        // main-thread run let that step finish inside the test.
        Thread.sleep(200);
        idle(); // the copy's onPostExecute
        // The original and both copies must each hold two photos with the original bytes, so
        // neither copy was cut short.
        for (Issue issue : issuesOf(project)) {
            File[] copies = photos(issue);
            for (int slot = 0; slot < 2; slot++) {
                assertArrayEquals(Files.readAllBytes(originals[slot].toPath()), Files.readAllBytes(copies[slot].toPath()));
            }
        }
    }

    /**
     * Taps the list's search button, lets one frame pass so the dialog is shown, and returns it as
     * the most recent dialog.
     */
    private Dialog openSearch(MainActivity a) {
        tap(fragment(a, FragmentIssue.class).getView(), R.id.ll_SearchIssueList);
        frame();
        return ShadowDialog.getLatestDialog();
    }

    /** The date picker the field opens, with a day tapped and OK pressed. */
    private void pickDate(MainActivity a, View form, int field, int year, int month, int day) {
        tap(form, field);
        // The date picker is a fragment of the platform fragment manager; running its pending
        // transactions at once makes it findable by its tag right after the tap.
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The day is set on the picker directly and then OK is tapped, so the field gets the value
        // through the picker's own result path.
        picker.onDayOfMonthSelected(year, month, day);
        tap(picker.getDialog().getWindow().getDecorView(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
    }

    /** Presses the drag handle and moves the finger dy pixels down, then lifts it. */
    private void drag(RecyclerView list, View handle, int dy) {
        // The handle's window position minus the list's gives its position inside the list, the
        // frame of reference for events dispatched to the list.
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        // Ten moves of one tenth of dy each, 20 ms apart, with a frame after each, so the list and
        // its touch helper see a steady drag rather than a jump; for dy 150 the finger goes 15
        // pixels per step.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
            frame();
        }
        // The up event lands at the full offset, 300 ms after the down, which ends the drag where
        // the last move left it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        frame();
    }

    /**
     * The bytes the mail app reads from an attachment: a uri of the app's FileProvider, which the
     * mail intent grants it to read.
     */
    private byte[] sent(Intent mail, Uri attachment) throws Exception {
        // The attachment must be a content uri of the app's FileProvider authority, not a plain
        // file path.
        assertEquals("content://com.fenletec.provider", attachment.getScheme() + "://" + attachment.getAuthority());
        // Without the read grant on the mail intent the receiving app could not open these uris.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver goes through the FileProvider just as the mail app
        // would, so the bytes compared are the ones it would get.
        try (InputStream in = app().getContentResolver().openInputStream(attachment)) {
            return in.readAllBytes();
        }
    }

    /**
     * Saves an edit and then a new issue, each time recreating the activity straight after the
     * tap, and checks that each save still lands in the database.
     */
    @Test
    public void j10AndJ13SaveEndingAfterTheScreenIsRecreatedIsKept() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "Loose rail", "Open", "Other", "Ann", 0);
        MainActivity a = startOnIssuesTab(true);
        rowMenu(issueList(a), "Loose rail", R.id.llOnePopup);
        ((EditText) fragment(a, EditIssue.class).getView().findViewById(R.id.editText_IssueTitle)).setText("Loose rail, fixed");
        fragment(a, EditIssue.class).getView().findViewById(R.id.ll_AddNewIssueDb).performClick();
        // The recreate happens while the save is still running, so its result arrives after the
        // screen that started it is gone.
        a.recreate();
        idleUntil(() -> issue(project, "Loose rail, fixed") != null);

        // A second launch on the project screen repeats the case for a new issue.
        MainActivity b = startOnProject("Tower A");
        tap(fragment(b, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        ((EditText) fragment(b, AddNewIssueFragment.class).getView().findViewById(R.id.editText_IssueTitle)).setText("Cracked tile");
        fragment(b, AddNewIssueFragment.class).getView().findViewById(R.id.ll_AddNewIssueDb).performClick();
        b.recreate();
        idleUntil(() -> issue(project, "Cracked tile") != null);
        // A last frame lets any work the finished save posted to the recreated screen run inside
        // the test.
        frame();
    }

    /**
     * Opens the detail of an issue with five photos and checks that showing them leaves no photo
     * file held open.
     */
    @Test
    public void j12DetailLeavesNoPhotoFileOpen() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] photos = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 5));
        MainActivity a = startOnIssuesTab(true);
        // Open files are listed both before and after, so files already open for other reasons do
        // not count against the detail screen.
        List<String> before = openFiles();
        tap(row(issueList(a), R.id.textView_IssueTitle, "Cracked tile"), R.id.frameLayout_IssueAdapterRow);
        assertNotNull(fragment(a, IssueDetailFragment.class));
        List<String> after = openFiles();
        for (File photo : photos) {
            // The canonical path is compared because the /proc entries resolve to real paths,
            // which may differ from the path the File was built with.
            String path = photo.getCanonicalPath();
            assertEquals(photo + " left open", Collections.frequency(before, path), Collections.frequency(after, path));
        }
    }
}
