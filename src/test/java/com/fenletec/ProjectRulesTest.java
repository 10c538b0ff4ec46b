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
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.ProjectDetailFragment;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.Project;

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

        tap(form, R.id.ll_AddProjectDb);
        assertEquals(activity.getString(R.string.err_msg_project_name), name.getError());
        type(form, R.id.editText_ProjectName, "  Tower B ");
        tap(form, R.id.ll_AddProjectDb);
        assertNull(name.getError());
        assertEquals(activity.getString(R.string.err_msg_project_code), error(form, R.id.editText_ProjectSiteId));
        type(form, R.id.editText_ProjectSiteId, "TA-1");
        tap(form, R.id.ll_AddProjectDb);
        assertEquals(activity.getString(R.string.err_msg_project_code_exist), error(form, R.id.editText_ProjectSiteId));
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
        assertNotNull(screen("add_new_project"));

        type(form, R.id.editText_ProjectSiteId, "TOWER-B-NORTH-1");
        assertEquals("TOWER-B-NORT", text(form, R.id.editText_ProjectSiteId));
        tap(form, R.id.fabCaptureImage);
        takePhoto();
        tap(form, R.id.ll_AddProjectDb);
        waitFor(() -> screen("add_new_project") == null);
        Project p = project("Tower B");
        assertEquals("TOWER-B-NORT", p.getProjectSiteId());
        Bitmap stored = BitmapFactory.decodeFile(new File(p.getProjectImagePath(), p.getProjectImageName()).getPath());
        assertTrue(Color.green(stored.getPixel(10, 10)) > 200);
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
        assertEquals("projectImage", project("Bridge").getProjectImageName());
        Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no_image);
        assertTrue(placeholder.sameAs(shown(projectRow("Bridge"), R.id.imageView_ProjectImage)));

        projectRow("Bridge").performClick();
        ProjectDetailFragment detail = screen("project_detail");
        waitFor(() -> rows(detail.getView(), R.id.issuelist_Recycler).size() == 1);
        tap(rows(detail.getView(), R.id.issuelist_Recycler).get(0), R.id.llZoomImage1);
        DialogFragment zoom = screen("txn_tag");
        assertTrue(placeholder.sameAs(shown(zoom.getView(), R.id.imageView_Zoom)));
        zoom.dismiss();
        tap(detail.getView(), R.id.ll_BackProjectDetail);

        rowMenu("Bridge", R.id.llFivePopup);
        assertEquals(Arrays.asList("project.json"), Arrays.asList(entries(generateZip(dialog().getWindow().getDecorView()).getZipFilePath()).keySet().toArray()));
    }

    @Test
    public void editRefusesAnotherProjectsCodeAndReplacesThePhotoAndDate() throws Exception {
        addProject("Tower A", "TA-1", "old.jpg");
        addProject("Bridge", "BR-1", null);
        activity = start();
        rowMenu("Tower A", R.id.llOnePopup);
        View form = screen("edit_project").getView();

        type(form, R.id.editText_ProjectSiteId, "BR-1");
        tap(form, R.id.ll_EditProjectDb);
        assertEquals(activity.getString(R.string.err_msg_project_code_exist), error(form, R.id.editText_ProjectSiteId));
        assertEquals("TA-1", project("Tower A").getProjectSiteId());

        type(form, R.id.editText_ProjectSiteId, "TA-2");
        tap(form, R.id.fabGalleryImage);
        pickFromGallery();
        tap(form, R.id.editText_ProjectCreationDate);
        pickDate(2022, 0, 31);
        tap(form, R.id.ll_EditProjectDb);
        waitFor(() -> screen("edit_project") == null);
        Project p = project("Tower A");
        assertEquals("TA-2", p.getProjectSiteId());
        assertEquals("31-01-2022", p.getDate());
        Bitmap stored = BitmapFactory.decodeFile(new File(p.getProjectImagePath(), p.getProjectImageName()).getPath());
        assertTrue(Color.blue(stored.getPixel(10, 10)) > 200);
        assertFalse(new File(imageDir(), "old.jpg").exists());
        assertEquals("31-01-2022", text(projectRow("Tower A"), R.id.textView_ProjectDate));
    }

    @Test
    public void copyDialogRefusesEmptyNameEmptyCodeAndTheSourcesCodeAndCutsALongCode() throws Exception {
        addProject("Tower A", "TA-1", null);
        activity = start();
        rowMenu("Tower A", R.id.llFourPopup);
        answer(DialogInterface.BUTTON_POSITIVE);
        View form = dialog().getWindow().getDecorView();

        tap(form, R.id.btn_CopyProject);
        assertEquals(activity.getString(R.string.err_msg_project_code_exist), text(form, R.id.errorProjectCode));
        type(form, R.id.editText_CopyProjectName, " ");
        assertEquals(activity.getString(R.string.err_msg_project_name), text(form, R.id.errorProjectName));
        type(form, R.id.editText_CopyProjectName, "Tower B");
        type(form, R.id.editText_CopyProjectSiteId, "");
        tap(form, R.id.btn_CopyProject);
        assertEquals(activity.getString(R.string.err_msg_project_code), text(form, R.id.errorProjectCode));
        assertEquals(1, LocalDatabase.getInstance().getProject().size());

        type(form, R.id.editText_CopyProjectSiteId, "TOWER-B-NORTH-1");
        tap(form, R.id.btn_CopyProject);
        waitFor(() -> shownProjectNames().contains("Tower B Copy"));
        assertEquals("TOWER-B-NORT", project("Tower B Copy").getProjectSiteId());
        assertEquals("projectImage", project("Tower B Copy").getProjectImageName());
    }

    @Test
    public void zipFilterKeepsTheChosenStatusOrAssigneeAndDatesAndItsPlaceholderMeansAnyStatus() throws Exception {
        Project tower = addProject("Tower A", "TA-1", null);
        addIssue(tower, "Crack", "Open", "Bob", "05-02-2024");
        addIssue(tower, "Leak", "Open", "Bob", "20-02-2024");
        addIssue(tower, "Stain", "Close", "Ann", "06-02-2024");
        activity = start();

        rowMenu("Tower A", R.id.llFivePopup);
        selectStatus("Close");
        assertEquals(Arrays.asList("Stain"), exportedTitles(dialog().getWindow().getDecorView()));

        rowMenu("Tower A", R.id.llFivePopup);
        selectStatus(activity.getString(R.string.please_select));
        View filter = dialog().getWindow().getDecorView();
        AutoCompleteTextView assignTo = filter.findViewById(R.id.autocompleteTextView_AssignTo);
        assignTo.requestFocus();
        assignTo.setText("Bo");
        waitFor(() -> assignTo.getAdapter().getCount() == 1);
        assignTo.showDropDown();
        ListView suggestions = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Bob", assignTo.getText().toString());
        tap(filter, R.id.textView_StartDate);
        pickDate(2024, 1, 1);
        tap(filter, R.id.textView_EndDate);
        pickDate(2024, 1, 10);
        assertEquals(Arrays.asList("Crack"), exportedTitles(filter));
    }

    private void selectStatus(String status) {
        Spinner spinner = dialog().getWindow().getDecorView().findViewById(R.id.spinner_ZipProjectStatus);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((ManageStatus) spinner.getItemAtPosition(i)).getName().equals(status)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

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
        importZip();
        waitFor(() -> shownProjectNames().equals(Arrays.asList("Tower A")));
        Project tower = project("Tower A");
        assertEquals("TA-1", tower.getProjectSiteId());
        assertEquals(1, issues(tower).size());
        assertEquals("Crack", issues(tower).get(0).getIssueTitle());
        assertTrue(new File(issues(tower).get(0).getIssueImagePathOne(), "crack.jpg").exists());

        importZip();
        waitFor(() -> issues(tower).size() == 2);
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
    }

    private void importZip() throws Exception {
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Project_Tower A_20240201T100000.zip");
        download.getParentFile().mkdirs();
        File crack = photo(new File(app().getCacheDir(), "crack.jpg"), Color.GREEN);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(download))) {
            zip.putNextEntry(new ZipEntry("issue.json"));
            zip.write(("[{\"issueTitle\":\"Crack\",\"issueStatus\":\"Open\",\"issueAssignTo\":\"Bob\","
                    + "\"issueCategory\":\"Other\",\"issueDateRaised\":\"05-02-2024\",\"issueDateFix\":\"05-02-2024\","
                    + "\"issueDes\":\"About Crack\",\"projectName\":\"Tower A\",\"issueImageOneName\":\"crack.jpg\","
                    + "\"issueImageTwoName\":\"issueImageTwo\",\"issueImageThreeName\":\"issueImageThree\","
                    + "\"issueImageFourName\":\"issueImageFour\",\"issueImageFiveName\":\"issueImageFive\"}]").getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("project.json"));
            zip.write(("[{\"id\":\"TA-1\",\"date\":\"01-02-2024\",\"projectName\":\"Tower A\",\"projectLocation\":\"\","
                    + "\"dis\":\"North block\",\"projectImageName\":\"projectImage\",\"projectId\":7}]").getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("crack.jpg"));
            zip.write(Files.readAllBytes(crack.toPath()));
        }
        activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(download), "application/zip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !download.exists());
    }
}
