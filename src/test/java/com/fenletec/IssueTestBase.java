/*
 * Provides the shared steps of the issue tests: seeding projects and issues straight into
 * LocalDatabase, writing single-colour JPEG photos, answering the gallery, camera and mark-up
 * activities the app starts, and finding fragments, list rows and texts on screen. tap and the
 * activity answers run idle() afterwards, so posted work has run before anything is checked.
 * Started requests are taken in the order the app made them, so a gallery or camera answer comes
 * before markUpAndSave. The forms' static photo fields, the database singleton and the default
 * preferences are shared; the @Before method puts the static fields back to empty slots.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenletec.activity.IssueImageEdit;
import com.fenletec.activity.MainActivity;
import com.fenletec.app.Root;
import com.fenletec.custom_view.CustomView;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.EditIssue;
import com.fenletec.fragment.FragmentIssue;
import com.fenletec.fragment.ProjectDetailFragment;
import com.fenletec.fragment.ProjectList;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the issue tests share: a project to add issues to, photos made as a camera or gallery makes
 * them, the camera/gallery/mark-up steps a user goes through, and finding views on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class IssueTestBase extends AppTest {

    /**
     * The forms keep their photo slots in static fields, which Robolectric keeps from test to test.
     */
    @Before
    public void resetIssueFormStatics() {
        // Both forms get the same placeholder for each slot, the name photos() reads as an empty
        // slot; the chained assignment sets the EditIssue field first and then the
        // AddNewIssueFragment field.
        AddNewIssueFragment.issueImageOneName = EditIssue.issueImageOneName = PLACEHOLDERS[0];
        AddNewIssueFragment.issueImageTwoName = EditIssue.issueImageTwoName = PLACEHOLDERS[1];
        AddNewIssueFragment.issueImageThreeName = EditIssue.issueImageThreeName = PLACEHOLDERS[2];
        AddNewIssueFragment.issueImageFourName = EditIssue.issueImageFourName = PLACEHOLDERS[3];
        AddNewIssueFragment.issueImageFiveName = EditIssue.issueImageFiveName = PLACEHOLDERS[4];
        // Bitmaps are cleared so no photo picked in an earlier test shows on a form.
        AddNewIssueFragment.bitmapOne = AddNewIssueFragment.bitmapTwo = AddNewIssueFragment.bitmapThree = null;
        AddNewIssueFragment.bitmapFour = AddNewIssueFragment.bitmapFive = null;
        EditIssue.bitmapOne = EditIssue.bitmapTwo = EditIssue.bitmapThree = EditIssue.bitmapFour = EditIssue.bitmapFive = null;
        AddNewIssueFragment.captureType = EditIssue.captureType = "";
        AddNewIssueFragment.issueInsert = "no";
    }

    /** A project as the Projects tab stores it (its own test adds one through the screens). */
    protected Project addProject(String name, String code) {
        Project project = new Project();
        project.setProjectName(name);
        project.setProjectSiteId(code);
        project.setProjectDis("Site of " + name);
        project.setDate("01-03-2024");
        project.setProjectImageName("");
        project.setProjectImagePath("");
        // addProjectInfo gives back no id, so the project is read back by its site code. Codes
        // must therefore differ between the projects of one test, and the returned copy carries
        // the id that addIssue needs.
        LocalDatabase.getInstance().addProjectInfo(project);
        for (Project p : LocalDatabase.getInstance().getProject()) {
            if (p.getProjectSiteId().equals(code)) {
                return p;
            }
        }
        // Reached only when no stored project has this code.
        throw new AssertionError("project not stored");
    }

    /** The setting (Settings, default values) that shows five photo slots instead of one. */
    protected void allowFivePhotos() {
        // commit() writes synchronously, so the setting is in place before the next screen reads
        // it.
        Root.getDefaultAppSharedPreferences(app()).edit().putString("ADD_SINGLE_IMAGE", "true").commit();
    }

    /** A JPEG of one colour, as a camera or the gallery leaves it. */
    protected static void writePhoto(OutputStream out, int color) throws Exception {
        // The photo is 400 by 300 pixels, so pixel(photo, 0.5f, 0.5f) reads (200, 150).
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        // The stream is closed here, so callers pass one they do not use again.
        out.close();
    }

    protected File galleryPhoto(String name, int color) throws Exception {
        // The folder lives under the app's external files directory; mkdirs leaves an existing
        // folder as it is.
        File dir = new File(app().getExternalFilesDir(null), "gallery");
        dir.mkdirs();
        File file = new File(dir, name);
        writePhoto(new FileOutputStream(file), color);
        return file;
    }

    /** Plays the gallery: the chooser the app started gets the picked photo back. */
    protected void pickFromGallery(Activity activity, File photo) {
        // Takes the next started request, so each call answers one started activity, in the order
        // the app started them.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no gallery started", request);
        // The app starts a chooser whose EXTRA_INTENT must be a GET_CONTENT request; the result
        // goes back to the chooser request, with the photo's file Uri as its data.
        Intent target = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // idle lets the app handle the result before the next step looks for what it started.
        idle();
    }

    /** Plays the camera: it writes its photo where the app asked (EXTRA_OUTPUT) and returns no data. */
    protected void takePhoto(Activity activity, int color) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera started", request);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The photo is written through the content resolver to the Uri the app passed in
        // EXTRA_OUTPUT, and the result carries null data, as a camera returns when it was given an
        // output.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(app().getContentResolver().openOutputStream(output), color);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The mark-up screen the app started, created as Android creates it. */
    protected ActivityController<IssueImageEdit> openMarkUp(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("mark-up screen not started", started);
        Intent intent = started.intent;
        assertEquals(IssueImageEdit.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible, using the intent the
        // app started it with.
        ActivityController<IssueImageEdit> controller = Robolectric.buildActivity(IssueImageEdit.class, intent).setup();
        idle();
        return controller;
    }

    /** Draws one stroke across the photo with a finger, from (x1, y1) to (x2, y2) in view fractions. */
    protected void drawStroke(CustomView view, float x1, float y1, float x2, float y2) {
        // Positions are fractions of the view's size; the events run 10 ms apart from t, and the
        // up event comes 60 ms after the down.
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 * w, y1 * h, 0));
        // Five moves walk the line in equal fifths: for the stroke in markUpAndSave, x goes
        // through 0.32, 0.44, 0.56, 0.68 and 0.80 of the width while y stays at 0.5.
        for (int i = 1; i <= 5; i++) {
            float f = i / 5f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    (x1 + (x2 - x1) * f) * w, (y1 + (y2 - y1) * f) * h, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2 * w, y2 * h, 0));
    }

    /** Marks the photo on the mark-up screen with one stroke and saves it. */
    protected void markUpAndSave(Activity from) {
        ActivityController<IssueImageEdit> controller = openMarkUp(from);
        IssueImageEdit edit = controller.get();
        CustomView view = edit.findViewById(R.id.customView_IssueImage);
        drawStroke(view, 0.2f, 0.5f, 0.8f, 0.5f);
        // One down-move-up sequence must be kept as a single entry in getTouchPoints.
        assertEquals(1, view.getTouchPoints().size());
        edit.findViewById(R.id.ll_SaveIssueImage).performClick();
        // Saving must finish the mark-up screen; idle then runs what the save posted.
        assertTrue(edit.isFinishing());
        idle();
    }

    protected void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        // performClick returns false when the view has no click listener, and the message then
        // names the view's resource entry.
        assertTrue("cannot tap " + root.getResources().getResourceEntryName(id), view.performClick());
        idle();
    }

    /** Lets the screen lay itself out (Android draws a frame every 16 ms). */
    protected void frame() {
        // idleFor advances the main looper's clock by 50 ms, about three frames, and runs
        // everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        T found = null;
        // Scans all fragments and keeps the last added one of the type; null means none is added,
        // which the tests use to see that a screen has closed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** The row of a list whose text view textId shows text. */
    protected View row(RecyclerView list, int textId, String text) {
        // Lays the list out first, then checks only the children the list has attached, so a row
        // scrolled off screen is not found and ends in an AssertionError.
        frame();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Titles of the issue rows a list shows, top to bottom. */
    protected List<String> shownTitles(RecyclerView list) {
        frame();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title view are skipped, so other kinds of row add nothing.
            TextView view = list.getChildAt(i).findViewById(R.id.textView_IssueTitle);
            if (view != null) {
                titles.add(view.getText().toString());
            }
        }
        return titles;
    }

    protected MainActivity startOnProject(String name) throws Exception {
        MainActivity a = start();
        RecyclerView list = fragment(a, ProjectList.class).getView().findViewById(R.id.projectlist_Recycler);
        // Waits for the project list to load before looking for the row by name; the click goes to
        // the row's llMain view.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list, R.id.textView_ProjectName, name).findViewById(R.id.llMain).performClick();
        idleUntil(() -> fragment(a, ProjectDetailFragment.class) != null);
        RecyclerView issues = fragment(a, ProjectDetailFragment.class).getView().findViewById(R.id.issuelist_Recycler);
        // Returns only once the issue list has an adapter, so tests can wait on its rows straight
        // away.
        idleUntil(() -> issues.getAdapter() != null);
        return a;
    }

    protected MainActivity startOnIssuesTab(boolean withIssues) throws Exception {
        MainActivity a = start();
        ((TabLayout) a.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        // An empty issue list never gets items, so the wait is skipped when no issues are
        // expected.
        idleUntil(() -> !withIssues || issueList(a).getAdapter().getItemCount() > 0);
        return a;
    }

    protected RecyclerView issueList(MainActivity a) {
        return fragment(a, FragmentIssue.class).getView().findViewById(R.id.issuelist_RecyclerIssue);
    }

    /** Taps the menu of an issue row and then the menu entry entryId. */
    protected void rowMenu(RecyclerView list, String title, int entryId) {
        tap(row(list, R.id.textView_IssueTitle, title), R.id.ll_ContextMenu);
        // The row menu is a dialog; the root view of its popup lets tap search the whole dialog
        // for the entry.
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(R.id.popup).getRootView(), entryId);
    }

    /**
     * An issue as the add screen stores it (its own test adds one through the screens), with a
     * photo file of its own colour in each of the first photos slots.
     */
    protected Issue addIssue(Project p, String title, String status, String tag, String assignTo, int photos)
            throws Exception {
        Issue issue = new Issue();
        issue.setProjectId(p.getProjectId());
        issue.setProjectName(p.getProjectName());
        issue.setIssueTitle(title);
        issue.setIssueStatus(status);
        issue.setIssueCategory(tag);
        issue.setIssueAssignTo(assignTo);
        issue.setIssueDes(title + " described");
        issue.setIssueDateRaised("05-03-2024");
        issue.setIssueDateFix("09-03-2024");
        // Photos go into the app's private imageDir folder, and each filled slot's path is set to
        // that folder.
        String dir = app().getDir("imageDir", 0).getAbsolutePath();
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            // The first photos slots get a file name built from the title with spaces turned into
            // underscores, and the others keep their placeholders. For "Cracked tile" with photos
            // = 2, slots one and two hold picture_Cracked_tile_1.jpg and
            // picture_Cracked_tile_2.jpg, and slots three to five get placeholders and null paths.
            // A count of five or more fills all five slots.
            names[i] = i < photos ? "picture_" + title.replace(' ', '_') + "_" + (i + 1) + ".jpg" : PLACEHOLDERS[i];
            if (i < photos) {
                writePhoto(new FileOutputStream(new File(dir, names[i])), COLOURS[i]);
            }
        }
        issue.setIssueImageOneName(names[0]);
        issue.setIssueImageTwoName(names[1]);
        issue.setIssueImageThreeName(names[2]);
        issue.setIssueImageFourName(names[3]);
        issue.setIssueImageFiveName(names[4]);
        issue.setIssueImagePathOne(photos > 0 ? dir : null);
        issue.setIssueImagePathTwo(photos > 1 ? dir : null);
        issue.setIssueImagePathThree(photos > 2 ? dir : null);
        issue.setIssueImagePathFour(photos > 3 ? dir : null);
        issue.setIssueImagePathFive(photos > 4 ? dir : null);
        // The new issue goes after the project's highest order id.
        issue.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(p.getProjectId()) + 1);
        LocalDatabase.getInstance().addProjectIssue(issue);
        // The issue is read back so that the returned one carries its database id.
        return issue(p, title);
    }

    /**
     * Names a slot keeps while it is empty; photos() turns them into null.
     */
    protected static final String[] PLACEHOLDERS = {"issueImageOne", "issueImageTwo", "issueImageThree", "issueImageFour", "issueImageFive"};
    /**
     * The colour of each slot's photo in addIssue, so a pixel tells which slot a shown photo came
     * from.
     */
    protected static final int[] COLOURS = {Color.BLUE, Color.GREEN, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    protected Issue issue(Project p, String title) {
        // Returns the first issue whose title matches exactly, or null while none is stored, which
        // the idleUntil waits rely on.
        for (Issue i : issuesOf(p)) {
            if (i.getIssueTitle().equals(title)) {
                return i;
            }
        }
        return null;
    }

    protected List<Issue> issuesOf(Project project) {
        return LocalDatabase.getInstance().getIssue(project.getProjectId());
    }

    /** The stored photo files of an issue, slot by slot (null for an empty slot). */
    protected static File[] photos(Issue issue) {
        String[] names = {issue.getIssueImageOneName(), issue.getIssueImageTwoName(), issue.getIssueImageThreeName(),
                issue.getIssueImageFourName(), issue.getIssueImageFiveName()};
        String[] paths = {issue.getIssueImagePathOne(), issue.getIssueImagePathTwo(), issue.getIssueImagePathThree(),
                issue.getIssueImagePathFour(), issue.getIssueImagePathFive()};
        File[] files = new File[5];
        for (int i = 0; i < 5; i++) {
            // A slot counts as empty when its name still equals its placeholder, whatever its
            // path; otherwise the file is its path folder plus its name.
            files[i] = names[i].equals(PLACEHOLDERS[i]) ? null : new File(paths[i], names[i]);
        }
        return files;
    }

    /** The colour of a stored photo at (fx, fy), in fractions of its size. */
    protected static int pixel(File photo, float fx, float fy) {
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        // The fractions are scaled by the decoded size and truncated, so (0.5, 0.5) on a 400 by
        // 300 photo reads pixel (200, 150).
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    /** True when the two colours are the same but for JPEG noise. */
    protected static boolean near(int expected, int actual) {
        // Each channel may differ by up to 39: pure blue passes against (10, 5, 230) but fails
        // against (0, 0, 200).
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** A user's pick in a spinner's drop-down. */
    protected void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each entry's drop-down view is built fresh from the adapter and its first text view
            // compared; the match is selected by index, and a frame lets the selection's listener
            // run.
            if (findText(spinner.getAdapter().getView(i, null, spinner)).getText().toString().equals(text)) {
                spinner.setSelection(i);
                frame();
                return;
            }
        }
        throw new AssertionError("no " + text + " to choose");
    }

    protected static TextView findText(View item) {
        // The search runs depth-first in child order; a group holding no text view gives null,
        // which the parent's loop skips.
        if (item instanceof TextView) {
            return (TextView) item;
        }
        ViewGroup group = (ViewGroup) item;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = findText(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        // Reads the current text of the text view with this id as a String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
