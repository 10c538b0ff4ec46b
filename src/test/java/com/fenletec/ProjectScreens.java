/*
 * Helpers the project tests build on, acting as the user would: each tap calls idle() afterwards
 * so click handlers and fragment changes settle before the test checks anything. Screens are found
 * through the activity's support fragment manager. List rows are read by laying out the
 * RecyclerView at a fixed phone size. Records are seeded and read straight through the
 * LocalDatabase singleton. Camera and gallery replies go back through Robolectric's shadow of the
 * activity, and waitFor polls for background tasks. Subclasses must assign activity before any
 * view helper runs.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletec.activity.MainActivity;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.ProjectList;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.model.ZipFile;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;

/**
 * What the project tests share: the Projects tab's screens and dialogs as a user reaches them,
 * typing and taps, and the parts the device plays (camera, gallery, date picker taps).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProjectScreens extends AppTest {

    /**
     * Nothing here assigns this field; every fragment, dialog and camera helper dereferences it,
     * so a subclass must set it before calling them.
     */
    protected MainActivity activity;

    /**
     * ProjectList.deleteProject is static, so a value left by one test would otherwise carry into
     * later tests run in the same JVM.
     */
    @After
    public void resetProjectStatics() {
        ProjectList.deleteProject = "no";
    }

    /**
     * Returns the first ProjectList among the attached fragments. It fails with an AssertionError
     * rather than a null, so a missing list is reported where it is looked up.
     */
    protected ProjectList projectList() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectList) {
                return (ProjectList) f;
            }
        }
        throw new AssertionError("no ProjectList");
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen(String tag) {
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Sets the text directly, with no key events, so text watchers see one change.
     */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Null when the field shows no error.
     */
    protected static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    /**
     * The idle() after the click lets work the click posted, such as dialogs and fragment commits,
     * run before the caller looks.
     */
    protected void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The bitmap an image view shows. */
    protected static Bitmap shown(View root, int id) {
        // Throws ClassCastException if the view holds a drawable other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The rows of a list as laid out on a phone screen. */
    protected static List<View> rows(View root, int id) {
        // A RecyclerView only creates row views once measured and laid out, so this forces an
        // exact 1080x1920 pass. Only rows that fit in that height are returned, in screen order.
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected List<String> shownProjectNames() {
        List<String> names = new ArrayList<>();
        // The names come back in on-screen order, so tests can assert sort order with one list
        // comparison.
        for (View row : rows(projectList().getView(), R.id.projectlist_Recycler)) {
            names.add(text(row, R.id.textView_ProjectName));
        }
        return names;
    }

    protected View projectRow(String name) {
        for (View row : rows(projectList().getView(), R.id.projectlist_Recycler)) {
            if (text(row, R.id.textView_ProjectName).equals(name)) {
                return row;
            }
        }
        // The failure message lists the names actually shown, to tell a missing row from a
        // misnamed one.
        throw new AssertionError("no row " + name + " in " + shownProjectNames());
    }

    /**
     * Reads every stored project and returns the first exact name match, or null when none
     * matches; with duplicate names the first one listed wins.
     */
    protected static Project project(String name) {
        for (Project p : LocalDatabase.getInstance().getProject()) {
            if (p.getProjectName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    protected static List<Issue> issues(Project project) {
        // Throws NullPointerException when given the null that project() returns for an unknown
        // name.
        return LocalDatabase.getInstance().getIssue(project.getProjectId());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE ...) of the alert on top. */
    protected void answer(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** Opens a project row's menu and taps an item: R.id.llOnePopup edit ... llFivePopup zip. */
    protected void rowMenu(String name, int item) {
        // The row's menu handle opens a dialog. The item is then searched in that newest dialog's
        // window, so no other dialog may open in between.
        tap(projectRow(name), R.id.ll_ContextMenu);
        tap(dialog().getWindow().getDecorView(), item);
    }

    /** On the date picker now open, the user taps a day (month counted from 0) and OK. */
    protected void pickDate(int year, int month, int day) {
        // The picker sits in the framework fragment manager, not the support one, under the tag
        // "Datepickerdialog". Selecting the day and then clicking mdtp_ok delivers it as a user
        // would; for example pickDate(2024, 1, 10) picks 10 February 2024.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    /** A real JPEG. */
    protected static File photo(File file, int color) throws Exception {
        // mkdirs lets callers name files in folders not yet created. The picture is a solid 64x48
        // bitmap compressed at JPEG quality 90, and the same File is returned.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The camera app's part: it writes its photo where the app asked and answers OK. */
    protected void takePhoto() throws Exception {
        // Takes the request the app started for a result, and the output uri the app put in
        // MediaStore.EXTRA_OUTPUT.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = photo(new File(app().getCacheDir(), "shot.jpg"), Color.GREEN);
        // The photo is written before the result is delivered, so the app finds the file when it
        // handles RESULT_OK; the data intent is null, as when a camera writes to EXTRA_OUTPUT.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Files.copy(shot.toPath(), out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** The gallery app's part: the user picks a photo and its uri comes back. */
    protected void pickFromGallery() throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked file lies in the public DCIM folder, and only its file uri comes back as the
        // result data.
        File picked = photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "gallery.jpg"), Color.BLUE);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
    }

    /** Like idleUntil, for the export, copy and import tasks that pause a second per photo slot. */
    protected void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 60 seconds. Each round runs pending main-thread work and then sleeps 50
        // ms, so background threads can progress. Exceptions thrown by the condition end the wait
        // at once.
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idle();
            Thread.sleep(50);
        }
        // One more idle() runs callbacks posted by the task after the condition became true.
        idle();
    }

    /** Settings tab, item R.string.project_zip: the zip backups screen. */
    protected View zipListFromSettings() {
        ((TabLayout) activity.findViewById(R.id.home_tab_layout)).getTabAt(3).select();
        idle();
        ExpandableListView settings = activity.findViewById(R.id.expandableListView);
        // Child 6 of group 0 is converted to a flat list position. getView with a null convertView
        // builds that row fresh, so its text can be checked before clicking.
        int item = settings.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 6));
        View zipItem = settings.getAdapter().getView(item, null, settings);
        // Checking the label first makes a shifted settings menu fail here instead of opening the
        // wrong screen.
        assertEquals(activity.getString(R.string.project_zip), text(zipItem, R.id.settingText));
        settings.performItemClick(zipItem, item, 0);
        return screen("project_zip").getView();
    }

    /** Taps Generate on the zip filter dialog and waits for the zip to be recorded. */
    protected ZipFile generateZip(View filter) throws Exception {
        // Counts the records first so the wait ends only when a new zip is recorded, not on one
        // left from before.
        int before = LocalDatabase.getInstance().getZipFileList().size();
        tap(filter, R.id.btn_GenerateZip);
        waitFor(() -> LocalDatabase.getInstance().getZipFileList().size() > before);
        // Returns whichever record getZipFileList puts first after the count grows.
        return LocalDatabase.getInstance().getZipFileList().get(0);
    }

    /** Entry name to content (as text) of a zip file. */
    protected static TreeMap<String, String> entries(String zip) throws Exception {
        // A TreeMap keeps entries sorted by name, so maps from two zips compare equal whatever
        // order the archive stored them in.
        TreeMap<String, String> entries = new TreeMap<>();
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = file.getInputStream(entry)) {
                    byte[] buf = new byte[4096];
                    // Reads in 4096-byte chunks until read returns 0 or -1. Every entry, images
                    // included, is decoded as UTF-8 text, so binary content is only fit for
                    // presence checks.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                }
                entries.put(entry.getName(), bytes.toString("UTF-8"));
            }
        }
        return entries;
    }

    // Set-up data that J2 (projects) and the issue helper's tests prove the screens make.

    protected File imageDir() {
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the folder if it is absent.
        return app().getDir("imageDir", 0);
    }

    /** A project as AddNewProject stores it; photo null for none. */
    protected Project addProject(String name, String code, String photo) throws Exception {
        // The fields are fixed: for example addProject("Tower A", "TWA1", null) stores description
        // "Block TWA1" and date "01-02-2024", with image name "projectImage" and no file written.
        Project p = new Project();
        p.setProjectName(name);
        p.setProjectSiteId(code);
        p.setProjectDis("Block " + code);
        p.setDate("01-02-2024");
        p.setProjectLocation("");
        p.setProjectImagePath(imageDir().getAbsolutePath());
        p.setProjectImageName(photo == null ? "projectImage" : photo);
        if (photo != null) {
            photo(new File(imageDir(), photo), Color.RED);
        }
        LocalDatabase.getInstance().addProjectInfo(p);
        // Re-reads the project by name so the returned object carries the id the database
        // assigned.
        return project(name);
    }

    /**
     * An issue as InsertIssueInfoTask stores it: empty photo slots keep their default name and no
     * folder. photos[i] (null for none) goes to slot i + 1.
     */
    protected void addIssue(Project project, String title, String status, String assignTo, String raised,
                            String... photos) throws Exception {
        Issue i = new Issue();
        i.setProjectId(project.getProjectId());
        i.setProjectName(project.getProjectName());
        i.setIssueTitle(title);
        i.setIssueStatus(status);
        i.setIssueAssignTo(assignTo);
        i.setIssueCategory("Other");
        i.setIssueDateRaised(raised);
        i.setIssueDateFix(raised);
        i.setIssueDes("About " + title);
        // Every slot starts with its default name and no path. Only slots given a photo get a
        // folder, matching the comment above.
        i.setIssueImageOneName("issueImageOne");
        i.setIssueImageTwoName("issueImageTwo");
        i.setIssueImageThreeName("issueImageThree");
        i.setIssueImageFourName("issueImageFour");
        i.setIssueImageFiveName("issueImageFive");
        String dir = imageDir().getAbsolutePath();
        // Index i fills slot i + 1; for example ("a.jpg", null, "c.jpg") fills slots one and
        // three. Indexes 4 and up all land in slot five, so the last of them wins.
        for (int slot = 0; slot < photos.length; slot++) {
            if (photos[slot] == null) {
                continue;
            }
            photo(new File(dir, photos[slot]), Color.GREEN);
            switch (slot) {
                case 0: i.setIssueImageOneName(photos[slot]); i.setIssueImagePathOne(dir); break;
                case 1: i.setIssueImageTwoName(photos[slot]); i.setIssueImagePathTwo(dir); break;
                case 2: i.setIssueImageThreeName(photos[slot]); i.setIssueImagePathThree(dir); break;
                case 3: i.setIssueImageFourName(photos[slot]); i.setIssueImagePathFour(dir); break;
                default: i.setIssueImageFiveName(photos[slot]); i.setIssueImagePathFive(dir); break;
            }
        }
        // Each new issue gets an order id one past the highest stored for its project, so issues
        // are numbered in the order they were added.
        i.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(project.getProjectId()) + 1);
        LocalDatabase.getInstance().addProjectIssue(i);
    }
}
