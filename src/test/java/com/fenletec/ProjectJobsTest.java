/*
 * Runs nine Projects-tab jobs end to end under Robolectric: listing and searching, creating,
 * opening, editing, deleting, copying, exporting and importing projects, and sharing or deleting a
 * recorded zip. Each test seeds projects, issues, photo files or zip records before start(), so
 * the first list load already sees them. It then acts only through the views, popups, dialogs and
 * pickers a user touches, and checks both the screen and what the database and image folder hold
 * afterwards. Work the app finishes later is awaited with waitFor or idle() before anything is
 * read back.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.ProjectDetailFragment;
import com.fenletec.fragment.ProjectList;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.model.ZipFile;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * J1-J9: each job as a user runs it from the Projects tab.
 */
public class ProjectJobsTest extends ProjectScreens {

    @Test
    public void j1ListsProjectsWithIssueCountsAndSearchFiltersAsTheUserTypes() throws Exception {
        // Only Tower A gets issues, so the count column is checked for a nonzero value (2) and for
        // zero (Bridge).
        Project tower = addProject("Tower A", "TA-1", null);
        addProject("Old Tower", "OT-1", null);
        addProject("Bridge", "BR-1", null);
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024");
        addIssue(tower, "Leak", "Open", "Bob", "06-02-2024");
        activity = start();

        // The list runs newest first: inserted Tower A, Old Tower, Bridge, it shows them in
        // reverse.
        assertEquals(Arrays.asList("Bridge", "Old Tower", "Tower A"), shownProjectNames());
        View row = projectRow("Tower A");
        assertEquals("TA-1", text(row, R.id.textView_ProjectId));
        // 01-02-2024 is the date the seeded project carries; the issue dates never feed the row's
        // date.
        assertEquals("01-02-2024", text(row, R.id.textView_ProjectDate));
        assertEquals("Total Snags", text(row, R.id.textViewLabelProjectListTotalIssue));
        assertEquals("2", text(row, R.id.textView_TotalIssue));
        assertEquals("0", text(projectRow("Bridge"), R.id.textView_TotalIssue));

        Toolbar bar = projectList().getView().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled, so this also proves
        // the toolbar menu has the search action.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_search, 0));
        MaterialSearchView search = projectList().getView().findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Opening the search gives focus to its text field, which is how the field is reached
        // here.
        EditText query = (EditText) search.findFocus();
        // "t" keeps Old Tower and Tower A but drops Bridge, which has no t, so matching works
        // inside names and ignores case.
        query.setText("t");
        assertEquals(Arrays.asList("Old Tower", "Tower A"), shownProjectNames());
        // The field now reads "tOWER A", still matching Tower A only, so the filter reruns on each
        // text change rather than on submit.
        query.append("OWER A");
        assertEquals(Arrays.asList("Tower A"), shownProjectNames());
        // Replacing the text filters from the full list again, since Bridge had been dropped by
        // the previous query.
        query.setText("brid");
        assertEquals(Arrays.asList("Bridge"), shownProjectNames());

        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its content description and the first match is clicked.
        search.findViewsWithText(close, "Close search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        // Lets posted UI work run, so the hidden search view and the restored list are seen.
        idle();
        assertEquals(View.GONE, search.getVisibility());
        // Closing the search brings back every project in the same newest-first order.
        assertEquals(Arrays.asList("Bridge", "Old Tower", "Tower A"), shownProjectNames());
    }

    @Test
    public void j2CreatesAProjectFromTheFormWithDateAndGalleryPhoto() throws Exception {
        activity = start();
        assertEquals(View.VISIBLE, projectList().getView().findViewById(R.id.layout_empty).getVisibility());

        tap(projectList().getView(), R.id.fab_AddNewProject);
        View form = screen("add_new_project").getView();
        type(form, R.id.editText_ProjectName, "Tower A");
        type(form, R.id.editText_ProjectSiteId, "TA-1");
        type(form, R.id.editText_ProjectDescription, "North block");
        tap(form, R.id.editText_ProjectCreationDate);
        // pickDate takes a zero-based month as DatePicker does, so (2024, 2, 15) gives 15-03-2024
        // in dd-MM-yyyy.
        pickDate(2024, 2, 15);
        assertEquals("15-03-2024", text(form, R.id.editText_ProjectCreationDate));
        tap(form, R.id.fabGalleryImage);
        // The gallery pick supplies a strongly blue image, which is what the blue channel above
        // 200 identifies below, both in the stored file and in the row.
        pickFromGallery();
        tap(form, R.id.ll_AddProjectDb);
        // Saving closes the form later; waiting for its tag to vanish makes sure the insert is
        // done before the database is read.
        waitFor(() -> screen("add_new_project") == null);

        Project p = project("Tower A");
        assertEquals("TA-1", p.getProjectSiteId());
        assertEquals("North block", p.getProjectDis());
        assertEquals("15-03-2024", p.getDate());
        // Decoding from the recorded path and name proves the photo file was written where the
        // project says it is.
        Bitmap stored = BitmapFactory.decodeFile(new File(p.getProjectImagePath(), p.getProjectImageName()).getPath());
        assertTrue(Color.blue(stored.getPixel(10, 10)) > 200);
        assertEquals(Arrays.asList("Tower A"), shownProjectNames());
        assertEquals(View.GONE, projectList().getView().findViewById(R.id.layout_empty).getVisibility());
        assertTrue(Color.blue(shown(projectRow("Tower A"), R.id.imageView_ProjectImage).getPixel(10, 10)) > 200);
    }

    @Test
    public void j3OpensAProjectWithItsIssuesAndZoomsItsPhoto() throws Exception {
        Project tower = addProject("Tower A", "TA-1", "tower.jpg");
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024", "crack.jpg");
        activity = start();
        assertTrue(Color.red(shown(projectRow("Tower A"), R.id.imageView_ProjectImage).getPixel(10, 10)) > 200);
        // After the row shows its photo, no file handle to tower.jpg is left open; canonical paths
        // are compared because openFiles reports them that way.
        assertFalse(openFiles().contains(new File(imageDir(), "tower.jpg").getCanonicalPath()));

        projectRow("Tower A").performClick();
        ProjectDetailFragment detail = screen("project_detail");
        // The detail list holds one header row plus one row per issue, so two rows means the
        // single issue has loaded.
        waitFor(() -> rows(detail.getView(), R.id.issuelist_Recycler).size() == 2);
        View header = rows(detail.getView(), R.id.issuelist_Recycler).get(0);
        View issue = rows(detail.getView(), R.id.issuelist_Recycler).get(1);
        assertEquals("Tower A", text(header, R.id.textView_ProjectNameVal));
        assertEquals("TA-1", text(header, R.id.textView_ProjectId));
        // "Block TA-1" is the description that seeding gives a project with code TA-1.
        assertEquals("Block TA-1", text(header, R.id.textView_ProjectDisVal));
        assertEquals("01-02-2024", text(header, R.id.textView_ProjectDateVal));
        assertEquals("1", text(header, R.id.textView_TotalIssue));
        assertEquals("Crack", text(issue, R.id.textView_IssueTitle));
        assertEquals("Open", text(issue, R.id.textView_IssueStatusVal));
        assertEquals("Bob", text(issue, R.id.textView_IssueAssignToVal));

        // The header's first zoom control opens the project photo in the dialog fragment tagged
        // txn_tag.
        tap(header, R.id.llZoomImage1);
        DialogFragment zoom = screen("txn_tag");
        Bitmap zoomed = shown(zoom.getView(), R.id.imageView_Zoom);
        // A 64-pixel-wide red bitmap shows the zoom holds the project photo and not a placeholder.
        assertEquals(64, zoomed.getWidth());
        assertTrue(Color.red(zoomed.getPixel(10, 10)) > 200);
    }

    @Test
    public void j4EditsAProjectFromItsDetailAndListAndDetailShowTheChange() throws Exception {
        addProject("Tower A", "TA-1", null);
        activity = start();
        projectRow("Tower A").performClick();
        ProjectDetailFragment detail = screen("project_detail");
        // With no issues only the header row exists, so one row marks the detail as loaded.
        waitFor(() -> rows(detail.getView(), R.id.issuelist_Recycler).size() == 1);

        tap(detail.getView(), R.id.ll_EditProjectFromDetail);
        View form = screen("edit_project").getView();
        assertEquals("Tower A", text(form, R.id.editText_ProjectName));
        assertEquals("TA-1", text(form, R.id.editText_ProjectSiteId));
        // The edit form is prefilled from the stored project, date included.
        assertEquals("01-02-2024", text(form, R.id.editText_ProjectCreationDate));
        type(form, R.id.editText_ProjectName, "Tower B");
        type(form, R.id.editText_ProjectDescription, "South block");
        tap(form, R.id.ll_EditProjectDb);
        waitFor(() -> screen("edit_project") == null);

        // Editing updates in place: exactly one project still exists.
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
        Project p = project("Tower B");
        assertEquals("TA-1", p.getProjectSiteId());
        assertEquals("South block", p.getProjectDis());
        // Code and date, left alone in the form, keep their stored values.
        assertEquals("01-02-2024", p.getDate());
        assertEquals(Arrays.asList("Tower B"), shownProjectNames());
        // Reopening the detail checks that it shows the edited name and description.
        projectRow("Tower B").performClick();
        ProjectDetailFragment again = screen("project_detail");
        waitFor(() -> rows(again.getView(), R.id.issuelist_Recycler).size() == 1);
        View header = rows(again.getView(), R.id.issuelist_Recycler).get(0);
        assertEquals("Tower B", text(header, R.id.textView_ProjectNameVal));
        assertEquals("South block", text(header, R.id.textView_ProjectDisVal));
    }

    @Test
    public void j5DeletesAProjectWithItsIssuesAndAllTheirPhotos() throws Exception {
        Project tower = addProject("Tower A", "TA-1", "tower.jpg");
        addProject("Bridge", "BR-1", null);
        // addIssue takes photo names after the date and a null leaves that slot empty, so the two
        // issues put gaps in different slots of the five.
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024", "crack1.jpg", null, "crack3.jpg");
        addIssue(tower, "Leak", "Open", "Bob", "06-02-2024", null, "leak2.jpg", null, "leak4.jpg", "leak5.jpg");
        activity = start();

        // rowMenu opens the row's popup and taps the given item; llTwoPopup deletes once the
        // positive button confirms.
        rowMenu("Tower A", R.id.llTwoPopup);
        answer(DialogInterface.BUTTON_POSITIVE);
        // ProjectList.deleteProject is a static flag that reads "yes" once the delete has run; it
        // is polled because the delete ends later.
        waitFor(() -> "yes".equals(ProjectList.deleteProject));

        assertNull(project("Tower A"));
        assertEquals(Arrays.asList("Bridge"), shownProjectNames());
        assertEquals(0, LocalDatabase.getInstance().getCountIssueList());
        // The project photo and every issue photo must be gone; Bridge had none, so the image
        // folder ends up empty.
        assertEquals(Arrays.asList(), Arrays.asList(imageDir().list()));
    }

    @Test
    public void j6CopiesAProjectWithItsIssuesUnderANewNameCodeAndDate() throws Exception {
        Project tower = addProject("Tower A", "TA-1", "tower.jpg");
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024", "crack.jpg");
        activity = start();

        // llFourPopup asks whether to copy; confirming opens the copy form as a dialog.
        rowMenu("Tower A", R.id.llFourPopup);
        answer(DialogInterface.BUTTON_POSITIVE);
        View form = dialog().getWindow().getDecorView();
        // The copy form starts with the source project's name and code.
        assertEquals("Tower A", text(form, R.id.editText_CopyProjectName));
        assertEquals("TA-1", text(form, R.id.editText_CopyProjectSiteId));
        type(form, R.id.editText_CopyProjectName, "Tower B");
        type(form, R.id.editText_CopyProjectSiteId, "TB-1");
        tap(form, R.id.textView_CopyProjectCreationDate);
        // Month 5 is June, so the copy's date becomes 01-06-2024.
        pickDate(2024, 5, 1);
        tap(form, R.id.btn_CopyProject);
        // The stored name is the typed name plus " Copy"; waiting until its row also shows 1 issue
        // makes sure the issues were copied before anything is read.
        waitFor(() -> shownProjectNames().contains("Tower B Copy")
                && "1".equals(text(projectRow("Tower B Copy"), R.id.textView_TotalIssue)));

        Project copy = project("Tower B Copy");
        assertEquals("TB-1", copy.getProjectSiteId());
        assertEquals("01-06-2024", copy.getDate());
        // The form has no description field, so the copy keeps the source's "Block TA-1".
        assertEquals("Block TA-1", copy.getProjectDis());
        // Photos are duplicated under new file names, and the existence checks show those new
        // files were written.
        assertNotEquals("tower.jpg", copy.getProjectImageName());
        assertTrue(new File(copy.getProjectImagePath(), copy.getProjectImageName()).exists());
        Issue copied = issues(copy).get(0);
        assertEquals("Crack", copied.getIssueTitle());
        assertNotEquals("crack.jpg", copied.getIssueImageOneName());
        assertTrue(new File(copied.getIssueImagePathOne(), copied.getIssueImageOneName()).exists());

        // The copy is newest, so it comes first; the source project, its issue and its photo file
        // stay as they were.
        assertEquals(Arrays.asList("Tower B Copy", "Tower A"), shownProjectNames());
        assertEquals("TA-1", project("Tower A").getProjectSiteId());
        assertEquals(1, issues(tower).size());
        assertTrue(new File(imageDir(), "crack.jpg").exists());
    }

    @Test
    public void j7ExportsAProjectAsAZipThatIsRecordedAndListed() throws Exception {
        Project tower = addProject("Tower A", "TA-1", "tower.jpg");
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024", "crack.jpg");
        activity = start();

        // llFivePopup opens the export dialog for that row.
        rowMenu("Tower A", R.id.llFivePopup);
        assertEquals("Tower A", text(dialog().getWindow().getDecorView(), R.id.textView_ZipProjectName));
        // generateZip runs the dialog's export and returns the ZipFile record it produced.
        ZipFile zip = generateZip(dialog().getWindow().getDecorView());

        // The name is "Project_", the project name, then an 8-digit date, T and a 6-digit time,
        // such as Project_Tower A_20240201T100000.zip; the actual name is printed if it does not
        // match.
        assertTrue(zip.getZipFileName(), zip.getZipFileName().matches("Project_Tower A_\\d{8}T\\d{6}\\.zip"));
        // The record ties the zip to the numeric project id, stored as a string.
        assertEquals(String.valueOf(tower.getProjectId()), zip.getZipProjectId());
        TreeMap<String, String> entries = entries(zip.getZipFilePath());
        // TreeMap sorts entry names, so the check ignores the order inside the archive: both JSON
        // files and both photos, nothing else.
        assertEquals(Arrays.asList("crack.jpg", "issue.json", "project.json", "tower.jpg"), new ArrayList<>(entries.keySet()));
        // project.json is an array holding one object whose "id" key carries the site code.
        JSONObject project = new JSONArray(entries.get("project.json")).getJSONObject(0);
        assertEquals("Tower A", project.getString("projectName"));
        assertEquals("TA-1", project.getString("id"));
        JSONArray issues = new JSONArray(entries.get("issue.json"));
        assertEquals(1, issues.length());
        assertEquals("Crack", issues.getJSONObject(0).getString("issueTitle"));
        // The photo entry and the source file are compared after the same UTF-8 decoding.
        assertEquals(new String(Files.readAllBytes(new File(imageDir(), "crack.jpg").toPath()), "UTF-8"),
                entries.get("crack.jpg"));

        // After exporting, the zip list screen opens with the new archive as its first row.
        View row = rows(screen("project_zip").getView(), R.id.recyclerView_ZipFile).get(0);
        assertEquals(zip.getZipFileName(), text(row, R.id.textView_ZipFileName));
    }

    @Test
    public void j8ImportsAnExportedZipLyingInDownloadsWhenOpenedWithAViewIntent() throws Exception {
        Project tower = addProject("Tower A", "TA-1", "tower.jpg");
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024", "crack.jpg");
        activity = start();
        rowMenu("Tower A", R.id.llFivePopup);
        ZipFile zip = generateZip(dialog().getWindow().getDecorView());

        // Another device: the project is not there, the shared zip was downloaded.
        LocalDatabase.getInstance().deleteAllIssue(tower.getProjectId());
        // Issues are removed by project id, then the project, then every photo file, so the import
        // below has only the archive to rebuild from.
        LocalDatabase.getInstance().deleteProjectInfo(tower.getProjectId());
        for (File f : imageDir().listFiles()) {
            f.delete();
        }
        // The copy goes into the public Downloads folder under the exported file name.
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                zip.getZipFileName());
        download.getParentFile().mkdirs();
        Files.copy(new File(zip.getZipFilePath()).toPath(), download.toPath());

        // Starting with a VIEW intent on the zip's file uri sends the activity down its import
        // path.
        activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(download), "application/zip"));
        // Advancing the main looper 3 seconds lets delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The import is over once the opened archive has been removed and the list shows the
        // project again.
        waitFor(() -> !download.exists() && shownProjectNames().equals(Arrays.asList("Tower A")));

        Project imported = project("Tower A");
        assertEquals("TA-1", imported.getProjectSiteId());
        assertEquals("Block TA-1", imported.getProjectDis());
        // Import restores photos under their exported names, unlike a copy.
        assertTrue(new File(imported.getProjectImagePath(), "tower.jpg").exists());
        Issue issue = issues(imported).get(0);
        assertEquals(1, issues(imported).size());
        assertEquals("Crack", issue.getIssueTitle());
        assertEquals("Bob", issue.getIssueAssignTo());
        assertTrue(new File(issue.getIssueImagePathOne(), "crack.jpg").exists());
        // No unzip folder may be left beside the archive in Downloads.
        assertFalse(new File(download.getParentFile(), "unzip").exists());
    }

    @Test
    public void j9SharesAndDeletesAZipFromTheSettingsZipList() throws Exception {
        // The file name follows the export pattern and the file sits in external storage's Temp
        // folder.
        File zip = new File(Environment.getExternalStorageDirectory(), "Temp/Project_Tower A_20240201T100000.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), "zip bytes".getBytes("UTF-8"));
        // Recording the zip straight in the database makes it appear in the list without an
        // export.
        LocalDatabase.getInstance().insertZipFileName(1, zip.getName(), zip.getPath(), "01-02-2024");
        activity = start();

        View list = zipListFromSettings();
        waitFor(() -> rows(list, R.id.recyclerView_ZipFile).size() == 1);
        View row = rows(list, R.id.recyclerView_ZipFile).get(0);
        assertEquals(zip.getName(), text(row, R.id.textView_ZipFileName));
        assertEquals("01-02-2024", text(row, R.id.textView_ZipDate));

        tap(row, R.id.ll_ContextMenuZip);
        // In the zip row's popup llTwoPopup shares and llOnePopup deletes.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.llTwoPopup);
        // The share is wrapped in a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri uses the app's FileProvider authority, and reading it back yields the
        // file's bytes, so it resolves to the same file.
        assertEquals("content://com.fenletec.provider", shared.getScheme() + "://" + shared.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
            assertEquals("zip bytes", new String(in.readAllBytes(), "UTF-8"));
        }

        tap(row, R.id.ll_ContextMenuZip);
        tap(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.llOnePopup);
        // Once confirmed, the delete removes the file, its database record and its row.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(zip.exists());
        assertTrue(LocalDatabase.getInstance().getZipFileList().isEmpty());
        assertEquals(0, rows(list, R.id.recyclerView_ZipFile).size());
    }
}
