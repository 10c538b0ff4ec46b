package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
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

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The rules and error paths the issue jobs rest on: the title check, the project the issue goes
 * to, photo slots filled in order (and left empty), and deleting photo five.
 */
public class IssueRulesTest extends IssueTestBase {

    @Test
    public void titleIsRequiredToAddAndToEdit() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        addIssue(project, "Loose rail", "Open", "Other", "Ann", 0);
        MainActivity a = startOnProject("Tower A");
        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        EditText title = form.findViewById(R.id.editText_IssueTitle);
        title.setText("   ");
        tap(form, R.id.ll_AddNewIssueDb);
        assertEquals(a.getString(R.string.err_msg_issue_title), text(form, R.id.errorIssueName));
        assertEquals(1, issuesOf(project).size());
        title.setText("Floor 2/3");
        assertEquals("", text(form, R.id.errorIssueName));
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(project, "Floor 23") != null);

        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Loose rail"));
        rowMenu(list, "Loose rail", R.id.llOnePopup);
        form = fragment(a, EditIssue.class).getView();
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("");
        tap(form, R.id.ll_AddNewIssueDb);
        assertEquals(a.getString(R.string.err_msg_issue_title), text(form, R.id.errorIssueName));
        assertNotNull(issue(project, "Loose rail"));
        assertNotNull(fragment(a, EditIssue.class));
    }

    @Test
    public void issueGoesToTheProjectChosenAndNoneCanBeChosenWithoutProjects() throws Exception {
        MainActivity a = startOnIssuesTab(false);
        tap(fragment(a, FragmentIssue.class).getView(), R.id.fab_AddNewIssue_IssueList);
        assertFalse(fragment(a, AddNewIssueFragment.class).getView().findViewById(R.id.spinner_AddIssueProjectVise).isEnabled());
        tap(fragment(a, AddNewIssueFragment.class).getView(), R.id.ll_BackAddNewIssue);
        assertNull(fragment(a, AddNewIssueFragment.class));

        addProject("Tower A", "TWA1");
        Project hall = addProject("Hall B", "HLB1");
        tap(fragment(a, FragmentIssue.class).getView(), R.id.fab_AddNewIssue_IssueList);
        View form = fragment(a, AddNewIssueFragment.class).getView();
        assertTrue(form.findViewById(R.id.spinner_AddIssueProjectVise).isEnabled());
        choose(form.findViewById(R.id.spinner_AddIssueProjectVise), "Hall B");
        ((EditText) form.findViewById(R.id.editText_IssueTitle)).setText("Damp wall");
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(hall, "Damp wall") != null);
        assertEquals("Hall B", issue(hall, "Damp wall").getProjectName());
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
        tap(form, R.id.imageView_CaptureIssueTwoImageByGallery);
        assertEquals(a.getString(R.string.first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        tap(form, R.id.imageView_ZoomIssueOneImage);
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.imageView_CaptureIssueOneImgeByGallery);
        pickFromGallery(a, galleryPhoto("one.jpg", Color.BLUE));
        markUpAndSave(a);
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(project, "Cracked tile") != null && fragment(a, AddNewIssueFragment.class) == null);
        Issue issue = issue(project, "Cracked tile");
        File[] photos = photos(issue);
        assertTrue(photos[0].exists());
        for (int slot = 1; slot < 5; slot++) {
            assertNull(photos[slot]);
        }
        assertNull(issue.getIssueImagePathFive());

        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Cracked tile"));
        tap(row(list, R.id.textView_IssueTitle, "Cracked tile"), R.id.frameLayout_IssueAdapterRow);
        View detail = fragment(a, IssueDetailFragment.class).getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_IssueDtlImage1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_IssueDtlImage2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_IssueDtlImage5).getVisibility());

        // Editing keeps the order too, also after an earlier edit was saved.
        for (int round = 0; round < 2; round++) {
            tap(detail, R.id.ll_EditIssueFromDetail);
            form = fragment(a, EditIssue.class).getView();
            tap(form, R.id.imageView_CaptureIssueThreeImgeByGallery);
            assertEquals(a.getString(R.string.second), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            tap(form, R.id.ll_AddNewIssueDb);
            idleUntil(() -> fragment(a, EditIssue.class) == null);
            tap(row(list, R.id.textView_IssueTitle, "Cracked tile"), R.id.frameLayout_IssueAdapterRow);
            detail = fragment(a, IssueDetailFragment.class).getView();
        }
    }

    @Test
    public void deletingPhotoFiveLeavesItsSlotEmptyAndTheOthersAlone() throws Exception {
        Project project = addProject("Tower A", "TWA1");
        File[] photos = photos(addIssue(project, "Cracked tile", "Open", "Other", "Ann", 5));
        allowFivePhotos();
        MainActivity a = startOnIssuesTab(true);
        rowMenu(issueList(a), "Cracked tile", R.id.llOnePopup);
        View form = fragment(a, EditIssue.class).getView();
        tap(form, R.id.imageView_DeleteIssueFiveImage);
        Issue issue = issue(project, "Cracked tile");
        assertEquals("issueImageFive", issue.getIssueImageFiveName());
        assertEquals(photos[3].getName(), issue.getIssueImageFourName());
        assertFalse(photos[4].exists());
        assertTrue(photos[3].exists());
        tap(form, R.id.imageView_DeleteIssueFiveImage);
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());

        tap(form, R.id.ll_BackAddNewIssue);
        rowMenu(issueList(a), "Cracked tile", R.id.llOnePopup);
        form = fragment(a, EditIssue.class).getView();
        assertEquals("Cracked tile", ((EditText) form.findViewById(R.id.editText_IssueTitle)).getText().toString());
        assertTrue(near(COLOURS[3], ((BitmapDrawable) ((ImageView) form.findViewById(R.id.imageView_IssueImageFour))
                .getDrawable()).getBitmap().getPixel(200, 150)));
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
        tap(form, R.id.ll_BackAddNewIssue);

        tap(fragment(a, ProjectDetailFragment.class).getView(), R.id.fab_AddNewIssue);
        form = fragment(a, AddNewIssueFragment.class).getView();
        EditText title = form.findViewById(R.id.editText_IssueTitle);
        title.setText("Cracked tile");
        a.supportInvalidateOptionsMenu();
        frame();
        assertEquals("Cracked tile", title.getText().toString());
        tap(form, R.id.imageView_CaptureIssueTwoImageByGallery);
        assertEquals(a.getString(R.string.first), ShadowToast.getTextOfLatestToast());
        tap(form, R.id.ll_AddNewIssueDb);
        idleUntil(() -> issue(project, "Cracked tile") != null && fragment(a, AddNewIssueFragment.class) == null);
        assertNull(photos(issue(project, "Cracked tile"))[0]);

        // The edit form likewise: a photo picked and left unsaved does not go to the next issue edited.
        RecyclerView list = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        idleUntil(() -> shownTitles(list).contains("Cracked tile"));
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
