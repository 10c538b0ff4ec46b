/*
 * Checks the rules and error paths behind the project jobs: field errors in the create, edit and
 * copy forms, the 12-character code cut, the no_image placeholder, deletes from a narrowed or
 * scrolled list, the export filter, and imports of archives made by hand. As in the job tests,
 * each test seeds state, starts the activity and acts through views and dialogs. selectStatus and
 * exportedTitles drive the export dialog and turn its archive into issue titles. writeZip builds a
 * fixed archive with issue.json before project.json, and importZip opens it with a VIEW intent and
 * waits until the app has removed it.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.ProjectDetailFragment;
import com.fenletec.fragment.ProjectList;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.Project;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The rules and error paths the project jobs rest on.
 */
public class ProjectRulesTest extends ProjectScreens {

    @Test
    public void newProjectFormRefusesEmptyNameEmptyOrTakenCodeCutsALongCodeAndTakesACameraPhoto() throws Exception {
        addProject("Tower A", "TA-1", null);
        activity = start();
        tap(projectList().getView(), R.id.fab_AddNewProject);
        View form = screen("add_new_project").getView();
        TextInputLayout name = form.findViewById(R.id.inputTypeProjectName);

        // Saving an empty form puts the name error on the name field's TextInputLayout.
        tap(form, R.id.ll_AddProjectDb);
        assertEquals(activity.getString(R.string.err_msg_project_name), name.getError());
        // The name has spaces around it, yet the project is found later as "Tower B", so they are
        // trimmed.
        type(form, R.id.editText_ProjectName, "  Tower B ");
        tap(form, R.id.ll_AddProjectDb);
        assertNull(name.getError());
        // With a valid name the missing-code error is set on the code EditText itself.
        assertEquals(activity.getString(R.string.err_msg_project_code), error(form, R.id.editText_ProjectSiteId));
        type(form, R.id.editText_ProjectSiteId, "TA-1");
        tap(form, R.id.ll_AddProjectDb);
        // A code already in use is refused: nothing is inserted and the form stays open.
        assertEquals(activity.getString(R.string.err_msg_project_code_exist), error(form, R.id.editText_ProjectSiteId));
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
        assertNotNull(screen("add_new_project"));

        type(form, R.id.editText_ProjectSiteId, "TOWER-B-NORTH-1");
        // Input is cut to 12 characters: the 15-character "TOWER-B-NORTH-1" becomes
        // "TOWER-B-NORT".
        assertEquals("TOWER-B-NORT", text(form, R.id.editText_ProjectSiteId));
        tap(form, R.id.fabCaptureImage);
        // The camera photo is green, which the green channel check at 407 relies on.
        takePhoto();
        tap(form, R.id.ll_AddProjectDb);
        waitFor(() -> screen("add_new_project") == null);
        Project p = project("Tower B");
        assertEquals("TOWER-B-NORT", p.getProjectSiteId());
        Bitmap stored = BitmapFactory.decodeFile(new File(p.getProjectImagePath(), p.getProjectImageName()).getPath());
        assertTrue(Color.green(stored.getPixel(10, 10)) > 200);
        // The new project lists first, since the list runs newest first.
        assertEquals(Arrays.asList("Tower B", "Tower A"), shownProjectNames());
    }

    @Test
    public void aProjectWithoutPhotoShowsThePlaceholderZoomsItAndExportsOnlyItsJson() throws Exception {
        activity = start();
        tap(projectList().getView(), R.id.fab_AddNewProject);
        View form = screen("add_new_project").getView();
        type(form, R.id.editText_ProjectName, "Bridge");
        type(form, R.id.editText_ProjectSiteId, "BR-1");
        tap(form, R.id.ll_AddProjectDb);
        waitFor(() -> screen("add_new_project") == null);
        // Without a photo the stored image name is the literal "projectImage".
        assertEquals("projectImage", project("Bridge").getProjectImageName());
        Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no_image);
        // sameAs compares pixels, so the row must show exactly the decoded no_image drawable.
        assertTrue(placeholder.sameAs(shown(projectRow("Bridge"), R.id.imageView_ProjectImage)));

        projectRow("Bridge").performClick();
        ProjectDetailFragment detail = screen("project_detail");
        waitFor(() -> rows(detail.getView(), R.id.issuelist_Recycler).size() == 1);
        tap(rows(detail.getView(), R.id.issuelist_Recycler).get(0), R.id.llZoomImage1);
        DialogFragment zoom = screen("txn_tag");
        // The zoom shows the same placeholder when there is no photo.
        assertTrue(placeholder.sameAs(shown(zoom.getView(), R.id.imageView_Zoom)));
        zoom.dismiss();
        // Leaving the detail brings back the list, where rowMenu finds the row.
        tap(detail.getView(), R.id.ll_BackProjectDetail);

        rowMenu("Bridge", R.id.llFivePopup);
        // With no photo and no issues the archive holds project.json alone, without issue.json.
        assertEquals(Arrays.asList("project.json"), Arrays.asList(entries(generateZip(dialog().getWindow().getDecorView()).getZipFilePath()).keySet().toArray()));
    }

    @Test
    public void editRefusesAnotherProjectsCodeAndReplacesThePhotoAndDate() throws Exception {
        addProject("Tower A", "TA-1", "old.jpg");
        addProject("Bridge", "BR-1", null);
        activity = start();
        rowMenu("Tower A", R.id.llOnePopup);
        View form = screen("edit_project").getView();

        // Taking another project's code is refused, and Tower A keeps TA-1 in the database.
        type(form, R.id.editText_ProjectSiteId, "BR-1");
        tap(form, R.id.ll_EditProjectDb);
        assertEquals(activity.getString(R.string.err_msg_project_code_exist), error(form, R.id.editText_ProjectSiteId));
        assertEquals("TA-1", project("Tower A").getProjectSiteId());

        type(form, R.id.editText_ProjectSiteId, "TA-2");
        tap(form, R.id.fabGalleryImage);
        pickFromGallery();
        tap(form, R.id.editText_ProjectCreationDate);
        // Month 0 is January, so the date becomes 31-01-2022.
        pickDate(2022, 0, 31);
        tap(form, R.id.ll_EditProjectDb);
        waitFor(() -> screen("edit_project") == null);
        Project p = project("Tower A");
        assertEquals("TA-2", p.getProjectSiteId());
        assertEquals("31-01-2022", p.getDate());
        Bitmap stored = BitmapFactory.decodeFile(new File(p.getProjectImagePath(), p.getProjectImageName()).getPath());
        assertTrue(Color.blue(stored.getPixel(10, 10)) > 200);
        // The replaced photo file old.jpg is deleted from the image folder.
        assertFalse(new File(imageDir(), "old.jpg").exists());
        // The list row shows the new date after the edit.
        assertEquals("31-01-2022", text(projectRow("Tower A"), R.id.textView_ProjectDate));
    }

    @Test
    public void copyDialogRefusesEmptyNameEmptyCodeAndTheSourcesCodeAndCutsALongCode() throws Exception {
        addProject("Tower A", "TA-1", null);
        activity = start();
        rowMenu("Tower A", R.id.llFourPopup);
        answer(DialogInterface.BUTTON_POSITIVE);
        View form = dialog().getWindow().getDecorView();

        // The form opens holding the source's own code, so copying at once is refused as taken;
        // copy errors go to separate text views.
        tap(form, R.id.btn_CopyProject);
        assertEquals(activity.getString(R.string.err_msg_project_code_exist), text(form, R.id.errorProjectCode));
        type(form, R.id.editText_CopyProjectName, " ");
        // The name error appears as soon as a blank name is typed, without tapping copy; " "
        // counts as empty.
        assertEquals(activity.getString(R.string.err_msg_project_name), text(form, R.id.errorProjectName));
        type(form, R.id.editText_CopyProjectName, "Tower B");
        type(form, R.id.editText_CopyProjectSiteId, "");
        tap(form, R.id.btn_CopyProject);
        // An empty code gets the missing-code error, and no project has been added.
        assertEquals(activity.getString(R.string.err_msg_project_code), text(form, R.id.errorProjectCode));
        assertEquals(1, LocalDatabase.getInstance().getProject().size());

        type(form, R.id.editText_CopyProjectSiteId, "TOWER-B-NORTH-1");
        tap(form, R.id.btn_CopyProject);
        waitFor(() -> shownProjectNames().contains("Tower B Copy"));
        // The copy form cuts codes to 12 characters like the create form; a source with no photo
        // leaves the copy with "projectImage".
        assertEquals("TOWER-B-NORT", project("Tower B Copy").getProjectSiteId());
        assertEquals("projectImage", project("Tower B Copy").getProjectImageName());
    }

    /**
     * A row's delete removes that row's project, also while a search has narrowed the list and
     * when the list is scrolled.
     */
    @Test
    public void deleteFromASearchedOrScrolledListRemovesThatRowsProject() throws Exception {
        addProject("Tower A", "TA-1", null);
        addProject("Old Tower", "OT-1", null);
        addProject("Bridge", "BR-1", null);
        // Twenty more projects make the list longer than the screen, so Bridge has to be scrolled
        // into view later.
        for (int i = 1; i <= 20; i++) {
            // %02d pads the numbers, giving names Site 01 to Site 20.
            addProject(String.format("Site %02d", i), "S-" + i, null);
        }
        activity = start();
        Toolbar bar = projectList().getView().findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.action_search, 0);
        MaterialSearchView search = projectList().getView().findViewById(R.id.search_view);
        ((EditText) search.findFocus()).setText("tow");
        assertEquals(Arrays.asList("Old Tower", "Tower A"), shownProjectNames());
        rowMenu("Tower A", R.id.llTwoPopup);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "yes".equals(ProjectList.deleteProject));
        assertNull(project("Tower A"));
        assertEquals(Arrays.asList("Old Tower"), shownProjectNames());
        ArrayList<View> close = new ArrayList<>();
        search.findViewsWithText(close, "Close search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        idle();

        // The flag still holds "yes" from the first delete and must be reset, or the next wait
        // would pass at once.
        ProjectList.deleteProject = "no";
        ((RecyclerView) projectList().getView().findViewById(R.id.projectlist_Recycler)).scrollToPosition(21);
        rowMenu("Bridge", R.id.llTwoPopup);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "yes".equals(ProjectList.deleteProject));
        assertNull(project("Bridge"));
        // 23 seeded projects minus the two deleted leaves 21.
        assertEquals(21, LocalDatabase.getInstance().getProject().size());
        List<String> shown = shownProjectNames();
        // The list's tail now runs Site 01 then Old Tower, with Bridge gone from between them.
        assertEquals(Arrays.asList("Site 01", "Old Tower"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void deleteFromTheScrolledZipListRemovesThatZip() throws Exception {
        File temp = new File(Environment.getExternalStorageDirectory(), "Temp");
        temp.mkdirs();
        // Each record is tied to project id i and points to a real file in Temp.
        for (int i = 1; i <= 20; i++) {
            File zip = new File(temp, String.format("Project_Site %02d_20240201T100000.zip", i));
            Files.write(zip.toPath(), "zip bytes".getBytes("UTF-8"));
            LocalDatabase.getInstance().insertZipFileName(i, zip.getName(), zip.getPath(), "01-02-2024");
        }
        activity = start();
        View list = zipListFromSettings();
        waitFor(() -> rows(list, R.id.recyclerView_ZipFile).size() > 0);
        ((RecyclerView) list.findViewById(R.id.recyclerView_ZipFile)).scrollToPosition(19);
        List<View> rows = rows(list, R.id.recyclerView_ZipFile);
        View last = rows.get(rows.size() - 1);
        // The last row is Site 01, the first record inserted, so the zip list runs newest first.
        assertEquals("Project_Site 01_20240201T100000.zip", text(last, R.id.textView_ZipFileName));
        tap(last, R.id.ll_ContextMenuZip);
        tap(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.llOnePopup);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertFalse(new File(temp, "Project_Site 01_20240201T100000.zip").exists());
        // Deleting removes the file and leaves 19 records.
        assertEquals(19, LocalDatabase.getInstance().getZipFileList().size());
        rows = rows(list, R.id.recyclerView_ZipFile);
        // Site 02 is now the last row, so the row that was tapped is the one removed.
        assertEquals("Project_Site 02_20240201T100000.zip", text(rows.get(rows.size() - 1), R.id.textView_ZipFileName));
    }

    @Test
    public void zipFilterKeepsTheChosenStatusOrAssigneeAndDatesAndItsPlaceholderMeansAnyStatus() throws Exception {
        Project tower = addProject("Tower A", "TA-1", null);
        // The three issues differ in status, assignee and date, so each filter below keeps a
        // different one.
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024");
        addIssue(tower, "Leak", "Open", "Bob", "20-02-2024");
        addIssue(tower, "Stain", "Close", "Ann", "06-02-2024");
        activity = start();

        rowMenu("Tower A", R.id.llFivePopup);
        selectStatus("Close");
        // Status Close alone keeps Stain.
        assertEquals(Arrays.asList("Stain"), exportedTitles(dialog().getWindow().getDecorView()));

        rowMenu("Tower A", R.id.llFivePopup);
        // Choosing the please_select placeholder turns the status filter off.
        selectStatus(activity.getString(R.string.please_select));
        View filter = dialog().getWindow().getDecorView();
        AutoCompleteTextView assignTo = filter.findViewById(R.id.autocompleteTextView_AssignTo);
        assignTo.requestFocus();
        assignTo.setText("Bo");
        // Suggestions are built later; waiting until "Bo" matches one assignee ensures Bob is the
        // only row.
        waitFor(() -> assignTo.getAdapter().getCount() == 1);
        assignTo.showDropDown();
        ListView suggestions = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // Clicking the first suggestion puts "Bob" into the field, as a tap in the drop-down
        // would.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Bob", assignTo.getText().toString());
        tap(filter, R.id.textView_StartDate);
        pickDate(2024, 1, 1);
        tap(filter, R.id.textView_EndDate);
        // Month 1 is February, so the range is 01-02-2024 to 10-02-2024: Crack stays, Leak falls
        // outside by date and Stain by assignee.
        pickDate(2024, 1, 10);
        assertEquals(Arrays.asList("Crack"), exportedTitles(filter));
    }

    /**
     * Matches spinner items by ManageStatus name; with no match the selection is unchanged, and
     * with several the last one wins. idle() then lets the selection listener run.
     */
    private void selectStatus(String status) {
        Spinner spinner = dialog().getWindow().getDecorView().findViewById(R.id.spinner_ZipProjectStatus);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((ManageStatus) spinner.getItemAtPosition(i)).getName().equals(status)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    /**
     * Exports with the given filter dialog and reads issue.json; a missing entry counts as an
     * empty array, so a filter that keeps nothing yields an empty list instead of an error.
     */
    private List<String> exportedTitles(View filter) throws Exception {
        String json = entries(generateZip(filter).getZipFilePath()).get("issue.json");
        List<String> titles = new ArrayList<>();
        JSONArray issues = new JSONArray(json == null ? "[]" : json);
        for (int i = 0; i < issues.length(); i++) {
            titles.add(issues.getJSONObject(i).getString("issueTitle"));
        }
        return titles;
    }

    /**
     * A device may list issue.json before project.json when it zips; and a zip of a project whose
     * site code the device already has adds the issues to that project.
     */
    @Test
    public void importTakesIssueJsonBeforeProjectJsonAndReusesAProjectWithTheSameCode() throws Exception {
        activity = start();
        // The first import creates Tower A from project.json, although issue.json comes first in
        // the archive.
        importZip();
        waitFor(() -> shownProjectNames().equals(Arrays.asList("Tower A")));
        Project tower = project("Tower A");
        assertEquals("TA-1", tower.getProjectSiteId());
        assertEquals(1, issues(tower).size());
        assertEquals("Crack", issues(tower).get(0).getIssueTitle());
        assertTrue(new File(issues(tower).get(0).getIssueImagePathOne(), "crack.jpg").exists());

        importZip();
        // Importing the same code TA-1 again adds its issue to the existing project: two issues,
        // still one project.
        waitFor(() -> issues(tower).size() == 2);
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
    }

    /**
     * The archive the user opened is the one imported and removed, though an older share of the
     * project lies in Downloads too.
     */
    @Test
    public void importTakesTheArchiveTheUserOpenedThoughAnotherLiesInDownloads() throws Exception {
        // An older share sits in Downloads itself, with an earlier time stamp.
        File older = new File(downloads(), "Project_Tower A_20240101T090000.zip");
        writeZip(older);
        // The archive actually opened lies in the Shared subfolder.
        importZip(new File(downloads(), "Shared/Project_Tower A_20240201T100000.zip"));
        waitFor(() -> shownProjectNames().equals(Arrays.asList("Tower A")));
        assertEquals(1, issues(project("Tower A")).size());
        // Only the opened archive is imported and removed; the older one is left.
        assertTrue(older.exists());

        // Most apps hand the file over as a content uri, which names no file.
        File shared = new File(downloads(), "Shared/Project_Tower A_20240301T100000.zip");
        // A third share with a later stamp, opened below through a content uri.
        writeZip(shared);
        activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(
                FileProvider.getUriForFile(app(), "com.fenletec.provider", shared), "application/zip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The list shows the new count once the import is over.
        waitFor(() -> text(projectRow("Tower A"), R.id.textView_TotalIssue).equals("2"));
        // The older archive still survives an import from a content uri.
        assertTrue(older.exists());
    }

    private static File downloads() {
        // Public Downloads folder, where the shared archives are placed.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private void importZip() throws Exception {
        importZip(new File(downloads(), "Project_Tower A_20240201T100000.zip"));
    }

    /** Writes the shared zip at download and opens it with the app, as a VIEW intent does. */
    private void importZip(File download) throws Exception {
        writeZip(download);
        activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(download), "application/zip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The import is over once the app has removed the opened archive.
        waitFor(() -> !download.exists());
    }

    private void writeZip(File download) throws Exception {
        download.getParentFile().mkdirs();
        // photo writes a green image into the cache folder, and its bytes become the crack.jpg
        // entry.
        File crack = photo(new File(app().getCacheDir(), "crack.jpg"), Color.GREEN);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(download))) {
            // issue.json is written before project.json on purpose, the order the import has to
            // cope with.
            zip.putNextEntry(new ZipEntry("issue.json"));
            zip.write(("[{\"issueTitle\":\"Crack\",\"issueStatus\":\"Open\",\"issueAssignTo\":\"Bob\","
                    + "\"issueCategory\":\"Other\",\"issueDateRaised\":\"05-02-2024\",\"issueDateFix\":\"05-02-2024\","
                    + "\"issueDes\":\"About Crack\",\"projectName\":\"Tower A\",\"issueImageOneName\":\"crack.jpg\","
                    + "\"issueImageTwoName\":\"issueImageTwo\",\"issueImageThreeName\":\"issueImageThree\","
                    + "\"issueImageFourName\":\"issueImageFour\",\"issueImageFiveName\":\"issueImageFive\"}]").getBytes("UTF-8"));
            // project.json carries site code TA-1, numeric id 7 and image name "projectImage", so
            // the project comes without a photo.
            zip.putNextEntry(new ZipEntry("project.json"));
            zip.write(("[{\"id\":\"TA-1\",\"date\":\"01-02-2024\",\"projectName\":\"Tower A\",\"projectLocation\":\"\","
                    + "\"dis\":\"North block\",\"projectImageName\":\"projectImage\",\"projectId\":7}]").getBytes("UTF-8"));
            // Only the issue's first photo is included; its other slots carry plain names with no
            // file.
            zip.putNextEntry(new ZipEntry("crack.jpg"));
            zip.write(Files.readAllBytes(crack.toPath()));
        }
    }
}
