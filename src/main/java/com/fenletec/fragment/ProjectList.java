/*
 * Shows the projects stored in LocalDatabase as a searchable list, and runs the actions for each
 * project: edit, delete with its issues and images, PDF report, copy with its issues and images,
 * and export to a zip archive. It also imports such an archive when the activity was started with
 * a data uri. getProjectListFromDatabase reloads projectInfoList and hands it to
 * ProjectListAdapter, while processQuery hands the adapter a filtered list instead. Export goes
 * from showZipFilterDialog, which fills shared filter fields, through GenerateZipTask, which
 * writes JSON and images into Temp/project, zips the folder and records the archive. Copy chains
 * CopyProjectIssueInfoTask into CopyIssueInfoTask, and import goes from onActivityCreated through
 * AddShareProjectIssueInfoListTask to unzip.
 */
package com.fenletec.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenletec.R;
import com.fenletec.activity.GenerateReport;
import com.fenletec.activity.MainActivity;
import com.fenletec.adapter.IssueStatusTypeAdapter;
import com.fenletec.adapter.ProjectListAdapter;
import com.fenletec.app.Constant;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.Project;
import com.fenletec.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Dialogs and AsyncTask subclasses share the fragment's fields. The export dialog sets projectId,
 * projectName and the filter fields, which GenerateZipTask and createZip read later. The copy menu
 * sets copyProjectInfo, which both copy tasks read. lastId links the two copy tasks, and
 * zipProjectLastId links the two JSON branches of unzip. When a method changes one of these
 * fields, check which task reads it afterwards and on which thread.
 */
public class ProjectList extends BaseFragment {

    private Context context;
    private Activity activity;
    /**
     * Holds the full project list as last loaded from the database. Search results are built from
     * it, and the adapter gets it back when search closes. Each reload replaces it with a new list
     * rather than clearing it.
     */
    private List<Project> projectInfoList = new ArrayList<>();
    /**
     * Holds the issues of one project. The copy and delete tasks refill it from their background
     * threads before walking it.
     */
    private List<Issue> issueInfoList = new ArrayList<>();
    ProjectListAdapter projectListAdapter;
    IssueStatusTypeAdapter issueStatusTypeAdapter;
    @BindView(R.id.projectlist_Recycler)
    FastScrollRecyclerView projectListRecycler;
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.fab_AddNewProject)
    FloatingActionButton fabAddNewProject;
    LinearLayoutManager layoutManager;
    private AlertDialog alert;
    PopupWindow popup;
    private SharedPreferences.Editor editor;
    /**
     * Public and static, so it can be read without an instance. The delete task sets it to "yes"
     * once the issues of a project are gone, and nothing in this class sets it back to "no".
     */
    public static String deleteProject = "no";
    /**
     * True while the fragment is the visible page. setUserVisibleHint uses it to act only on the
     * change from hidden to shown, not on every call.
     */
    boolean isVisited = false;
    /**
     * Holds the id that getLastId returns right after the copied project is inserted.
     * CopyIssueInfoTask gives this id to every copied issue, so it must be read before that task
     * starts.
     */
    int lastId = 0;
    /**
     * Holds the path and name of a Project_*.zip that getFilesFromDir found under Downloads. The
     * import uses them only when the launching uri cannot be read as a file.
     */
    String zipFilePath = "";
    String zipFileName = "";
    /**
     * Holds the database id of the project that the imported archive maps to. It starts at 123,
     * the value unzip checks when it meets issue.json. After a project.json entry it holds the id
     * of the last project in that file, and it keeps that value across imports on the same
     * fragment.
     */
    int zipProjectLastId = 123;
    /**
     * Chunk size in bytes for extractFile's reads from the zip stream.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * The generate button of the export dialog sets both fields. projectName is "Project_" plus
     * the project name plus "_" plus a timestamp. GenerateZipTask, createZip and
     * GenerateZipTask.onPostExecute all build the archive file name and path from it, so it must
     * not change while an export runs.
     */
    int projectId;
    String projectName;
    /**
     * Holds the project chosen for copying. It is assigned the list's own Project object, so
     * submitForm writes the edited name, site id and date onto that object. Its project id still
     * names the original project, which CopyIssueInfoTask uses to find the issues to copy.
     */
    Project copyProjectInfo;
    View view;
    GeneralCustomization generalCustomization;
    private ActionBar actionBar;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    private MaterialSearchView searchView;
    private String currentQuery;
    List<Issue> issueInfo;
    List<Project> projectInfo;
    /**
     * These are the export filters: assignee, start date, end date and status name. The dates hold
     * what Util.convertDateDDMMYY returns. GenerateZipTask passes all four to
     * getIssueListForGenZipFile, and its onPostExecute resets them to empty for the next export.
     */
    String assignToStr = "";
    /**
     * On each date pick the picked date is appended to selectedtime as year-month-day, with a
     * one-based month. selectedtimetosend then copies the whole string.
     */
    String selectedtime = "";
    String selectedtimetosend = "";
    String startDate = "";
    String endDate = "";
    /**
     * The copy dialog's views are kept as fields so the validate methods and submitForm can read
     * them after showCopyProjectDialog returns. Each new copy dialog binds them again to its own
     * views.
     */
    TextView textViewProjectCreationDate;
    EditText editTextProjectName;
    EditText editTextProjectCode;
    TextView errorProjectCode;
    TextView errorProjectName;
    TextInputLayout inputTypeProjectCode;
    TextInputLayout inputTypeProjectName;
    String statusType = "";
    /**
     * count is the PDF report count read just before GenerateReport starts, and newCount is read
     * again when it returns. A rise from count to newCount means a report was made.
     */
    int count;
    int newCount;
    TextView textViewCountProjectName;
    TextView textViewCountProjectCode;
    /**
     * Rows for the export status spinner, in order: a please-select row, the database statuses,
     * then an all row. A spinner position indexes this list directly.
     */
    List<ManageStatus> manageStatusList = new ArrayList<>();
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructs it.
     * It runs the delayed import start and the reload that updateProjectListTask posts.
     */
    final Handler handler = new Handler();
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 111;
    boolean isPermissionOn = false;
    /**
     * Screen position of a row's menu view. showContextMenu fills it and passes it to showPopup as
     * the anchor.
     */
    Point p;

    public ProjectList() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.hideKeyBoard(getActivity());
        // Stores tapTargetStatus = "status" in the default preferences. commit writes
        // synchronously, so the value is on disk before onCreate continues.
        editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
        editor.putString("tapTargetStatus", "status");
        editor.commit();
        Util.hideKeyBoard(getActivity());
    }

    public Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the options menu enabled, the framework calls onPrepareOptionsMenu, which installs
        // the search item and attaches searchView to it.
        setHasOptionsMenu(true);
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.project_list, container, false);
        // ButterKnife fills the @BindView fields and wires fabAdd to the add button. The list
        // views are null until this runs, so it must come before anything that touches them.
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        SharedPreferences tapTargetPrefs = getActivity().getSharedPreferences("SINGLE_TAP_TARGET", Context.MODE_PRIVATE);
        tapTargetPrefs.edit();
        tapTargetPrefs.getBoolean("isFinished", false);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // searchView must be found before setupSearch registers its listeners.
        // onPrepareOptionsMenu registers them again after attaching the menu item.
        searchView = (MaterialSearchView) view.findViewById(R.id.search_view);
        setupSearch();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar here is the toolbar that onCreateView installed, so this has to run after
        // onCreateView.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        generalCustomization = new GeneralCustomization();
        // Util.getIssueLable supplies the label, date format and storage settings. The adapter,
        // the dialogs and the image store paths all read them, so they are loaded before
        // initAdapter.
        generalCustomization = Util.getIssueLable(getActivity());
        initAdapter();
        // Hides the add button while the list scrolls down (dy > 0) and shows it again on an
        // upward scroll. A dy of 0 changes nothing.
        projectListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    fabAddNewProject.hide();
                } else if (dy < 0) {
                    fabAddNewProject.show();
                }
            }
        });

        String extension = "zip";
        // The MIME type for zip is looked up only to be logged.
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Log.d("data", "mimetype = " + mimetype);
        // A data uri on the launching intent means the app was opened on an archive to import.
        // Without one, nothing is imported.
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            // This progress dialog stays up through the 3000 ms delay and the import. It is
            // dismissed in AddShareProjectIssueInfoListTask.onPostExecute, or when the storage
            // permission is refused.
            showProgressDialog();
            // After 3000 ms the import starts. On API 23 and up it goes through requestPermission,
            // which may ask the user first. Below that it starts directly, because those versions
            // grant storage permission at install.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        addShareProject();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Starts the import on a background thread. The task reads the intent's uri itself, so nothing
     * is passed in.
     */
    private void addShareProject() {
        AddShareProjectIssueInfoListTask addShareProjectIssueInfoListTask = new AddShareProjectIssueInfoListTask();
        addShareProjectIssueInfoListTask.execute();
    }

    /**
     * Flag shared by the two JSON branches of unzip: 0 by default, 1 once issue.json had to wait
     * for a project id. It is a field, not a local, so it outlives the import that set it.
     */
    private int issueJsonHeldBack = 0;

    /**
     * Extracts into Downloads/unzip, then deletes the archive at zipFilePath. A failure inside
     * unzip is printed and the archive is kept.
     */
    private void unzipFile(String zipFilePath, String zipFileName) {
        File file;
        // Extraction goes to the fixed folder Downloads/unzip. readJsonProject reads from that
        // same folder, so the two paths must stay in step.
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/unzip");
        String destDirectory = file.toString();
        try {
            unzip(zipFilePath, destDirectory);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Reached only when unzip returned normally. The archive that was just imported is then
        // removed, whether it is the cache copy or the file the uri named.
        Log.d("data", "delete zip -- " + zipFilePath);
        File fileZip = new File(zipFilePath);
        fileZip.delete();
    }

    /**
     * Copies the file at zipFilePath to unzipLocation in 1024-byte chunks, XORing each byte with
     * 0x38 in place before writing it. Applying the same copy twice gives back the original bytes.
     * Both streams are closed in finally, and any failure is rethrown to the caller.
     */
    public void copyZip(String zipFilePath, String unzipLocation) throws Exception {
        Log.d("data", "start copy " + zipFilePath + " " + unzipLocation);
        FileInputStream fis = new FileInputStream(zipFilePath);
        FileOutputStream fos = new FileOutputStream(unzipLocation);
        byte[] buf = new byte[1024];
        int count;
        try {
            // read returns how many bytes it filled, so only buf[0..count) is transformed and
            // written. Bytes left in the buffer from an earlier chunk are never written.
            while ((count = fis.read(buf)) != -1) {
                for (int i = 0; i < count; i++) {
                    buf[i] = (byte) (buf[i] ^ 0x38);
                }
                fos.write(buf, 0, count);
                Log.d("data", "copy zip" + fos.toString());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (fis != null) fis.close();
            if (fos != null) fos.close();
        }
    }

    /**
     * Walks the archive one entry at a time and writes each file entry under destDirectory. It
     * then acts on the entry by name: project.json inserts projects, issue.json inserts issues,
     * and *.jpg is copied into the image store. At the end the extraction folder is removed and
     * the issue fragment refreshed. It runs on the import task's background thread and blocks for
     * at least a second per imported issue and 1.5 s per project.
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        // mkdir creates only the last folder. The import task creates Downloads itself beforehand.
        if (!destDir.exists()) {
            Log.d("dataaa", "start copy " + zipFilePath + "Hello" + destDirectory);
            destDir.mkdir();
        }
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry entry = null;
        entry = zipIn.getNextEntry();
        // iterates over entries in the zip file
        String imageStorePath = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), "imageFileName");
        Log.d("data", "image store path " + imageStorePath);
        while (entry != null) {
            // Entry names are appended to destDirectory as they are, and isInsideDirectory then
            // rejects any name that resolves outside it. For example, with destDirectory /d/unzip,
            // an entry named ../x.jpg resolves to /d/x.jpg and is skipped.
            String filePath = destDirectory + File.separator + entry.getName();
            if (!isInsideDirectory(destDir, new File(filePath))) {
                Log.d("data", "skip entry outside destination " + entry.getName());
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
                continue;
            }
            if (!entry.isDirectory()) {
                // if the entry is a file, extracts it
                Log.d("data", "if the entry is a file");
                Log.d("data", "file " + entry.getName() + " " + filePath);
                // The entry is written to disk in full before the JSON branches below read it back
                // by name.
                extractFile(zipIn, filePath, entry.getName());
                // The whole entry name is compared, so only a top-level project.json matches.
                // readJsonProject then finds it at the top of the extraction folder.
                if (entry.getName().equalsIgnoreCase("project.json")) {
                    Log.d("nameoffilejson", "file " + entry.getName());
                    try {
                        // getString throws JSONException for any missing key. That ends the loop
                        // for this file and leaves the later objects in it unimported.
                        JSONArray jArray = new JSONArray(readJsonProject(entry.getName(), filePath));
                        for (int i = 0; i < jArray.length(); i++) {
                            String projectNameStr = jArray.getJSONObject(i).getString("projectName");
                            String createionDate = jArray.getJSONObject(i).getString("date");
                            String discription = jArray.getJSONObject(i).getString("dis");
                            String projectImageName = jArray.getJSONObject(i).getString("projectImageName");
                            String projectLocation = jArray.getJSONObject(i).getString("projectLocation");
                            String siteId = jArray.getJSONObject(i).getString("id");
                            Project obj = new Project();
                            obj.setProjectName(projectNameStr);
                            obj.setProjectImageName(projectImageName);
                            obj.setDate(createionDate);
                            obj.setProjectLocation(projectLocation);
                            obj.setProjectSiteId(siteId);
                            obj.setProjectDis(discription);
                            obj.setProjectImagePath(imageStorePath);
                            // checkProjectCodeAndReturnId returns 0 when no project has this site
                            // id. The project is then inserted and its new id looked up by the
                            // same site id; otherwise the existing project is reused and nothing
                            // is inserted. Example: an unknown site id S1 gives 0, the insert gets
                            // id 7, zipProjectLastId becomes 7, and later issues attach to project
                            // 7.
                            int projectId = LocalDatabase.getInstance().checkProjectCodeAndReturnId(siteId);
                            if (projectId == 0) {
                                LocalDatabase.getInstance().addProjectInfo(obj);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                zipProjectLastId = LocalDatabase.getInstance().checkProjectCodeAndReturnId(siteId);
                                Log.d("data", "no exist zipProjectLastId = " + zipProjectLastId);
                                Log.d("AllIdInfo", "" + zipProjectLastId + "projectId" + projectId + "siteId" + siteId);
                            } else {
                                zipProjectLastId = projectId;
                                Log.d("data", "exist zipProjectLastId = " + zipProjectLastId);
                                Log.d("AllIdInfoooo", "" + zipProjectLastId + "projectId" + projectId + "siteId" + siteId);

                            }

                            // Pauses 1.5 s after each project object, on top of the 1 s pause
                            // after an insert.
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // issue.json came before project.json: import its issues now that the project id is known
                    if (issueJsonHeldBack == 1) {
                        Log.d("datatest1", "" + zipProjectLastId);
                        try {
                            String issueAssignTo;
                            String issueCategory;
                            String issueDateFix;
                            String issueDateRaised;
                            String issueDes;
                            String issueImageOneName;
                            String issueImageTwoName;
                            // Names three to five default to the placeholder strings that
                            // GenerateZipTask treats as no image. The defaults are set once before
                            // the loop, so an issue that lacks one of these keys keeps the value
                            // the previous issue set.
                            String issueImageThreeName = "issueImageThree";
                            String issueImageFourName = "issueImageFour";
                            String issueImageFiveName = "issueImageFive";
                            String issueStatus;
                            String issueTitle;
                            String projectName;
                            // Reads issue.json, which was extracted earlier into the same folder.
                            // filePath here belongs to project.json, but readJsonProject does not
                            // use it.
                            JSONArray jArray = new JSONArray(readJsonProject("issue.json", filePath));
                            Log.d("datatest2", "issue json" + jArray.length());
                            for (int i = 0; i < jArray.length(); i++) {
                                issueAssignTo = jArray.getJSONObject(i).getString("issueAssignTo");
                                issueCategory = jArray.getJSONObject(i).getString("issueCategory");
                                issueDateFix = jArray.getJSONObject(i).getString("issueDateFix");
                                issueDateRaised = jArray.getJSONObject(i).getString("issueDateRaised");
                                issueDes = jArray.getJSONObject(i).getString("issueDes");
                                issueImageOneName = jArray.getJSONObject(i).getString("issueImageOneName");
                                issueImageTwoName = jArray.getJSONObject(i).getString("issueImageTwoName");
                                if (jArray.getJSONObject(i).has("issueImageThreeName")) {
                                    issueImageThreeName = jArray.getJSONObject(i).getString("issueImageThreeName");
                                }
                                if (jArray.getJSONObject(i).has("issueImageFourName")) {
                                    issueImageFourName = jArray.getJSONObject(i).getString("issueImageFourName");
                                }
                                if (jArray.getJSONObject(i).has("issueImageFiveName")) {
                                    issueImageFiveName = jArray.getJSONObject(i).getString("issueImageFiveName");
                                }
                                issueStatus = jArray.getJSONObject(i).getString("issueStatus");
                                issueTitle = jArray.getJSONObject(i).getString("issueTitle");
                                projectName = jArray.getJSONObject(i).getString("projectName");
                                Issue obj = new Issue();
                                obj.setIssueTitle(issueTitle);
                                obj.setIssueAssignTo(issueAssignTo);
                                obj.setIssueStatus(issueStatus);
                                obj.setIssueCategory(issueCategory);
                                obj.setIssueDateRaised(issueDateRaised);
                                obj.setIssueDateFix(issueDateFix);
                                obj.setIssueDes(issueDes);
                                obj.setIssueImageOneName(issueImageOneName);
                                obj.setIssueImageTwoName(issueImageTwoName);
                                obj.setIssueImageThreeName(issueImageThreeName);
                                obj.setIssueImageFourName(issueImageFourName);
                                obj.setIssueImageFiveName(issueImageFiveName);
                                Log.e("datatest2", " " + projectId + "siteiD" + zipProjectLastId);
                                // Every issue gets zipProjectLastId, the id of the last project
                                // read from project.json, whatever the issue's own projectName
                                // says.
                                obj.setProjectId(zipProjectLastId);
                                obj.setProjectName(projectName);
                                // All five image paths point at the shared image store folder. The
                                // *.jpg entries are copied there under their own names.
                                obj.setIssueImagePathOne(imageStorePath);
                                obj.setIssueImagePathTwo(imageStorePath);
                                obj.setIssueImagePathThree(imageStorePath);
                                obj.setIssueImagePathFour(imageStorePath);
                                obj.setIssueImagePathFive(imageStorePath);
                                LocalDatabase.getInstance().addProjectIssue(obj);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This check runs after the project.json check for the same entry. The names
                // differ, so at most one JSON branch fires per entry.
                if (entry.getName().equalsIgnoreCase("issue.json")) {
                    Log.d("nameoffilejson", "file " + entry.getName());
                    // Still 123 means no project id is known yet. issueJsonHeldBack = 1 tells the project.json
                    // branch to import this file once the id exists.
                    if (zipProjectLastId == 123) {
                        issueJsonHeldBack = 1;
                    } else {
                        try {
                            String issueAssignTo;
                            String issueCategory;
                            String issueDateFix;
                            String issueDateRaised;
                            String issueDes;
                            String issueImageOneName;
                            String issueImageTwoName;
                            String issueImageThreeName = "issueImageThree";
                            String issueImageFourName = "issueImageFour";
                            String issueImageFiveName = "issueImageFive";
                            String issueStatus;
                            String issueTitle;
                            String projectName;
                            // A project id is already known here, because project.json came first
                            // or an earlier import set the field. The issues are therefore
                            // inserted at once.
                            JSONArray jArray = new JSONArray(readJsonProject(entry.getName(), filePath));
                            Log.d("datatest2", "issue json" + jArray.length());
                            for (int i = 0; i < jArray.length(); i++) {
                                issueAssignTo = jArray.getJSONObject(i).getString("issueAssignTo");
                                issueCategory = jArray.getJSONObject(i).getString("issueCategory");
                                issueDateFix = jArray.getJSONObject(i).getString("issueDateFix");
                                issueDateRaised = jArray.getJSONObject(i).getString("issueDateRaised");
                                issueDes = jArray.getJSONObject(i).getString("issueDes");
                                issueImageOneName = jArray.getJSONObject(i).getString("issueImageOneName");
                                issueImageTwoName = jArray.getJSONObject(i).getString("issueImageTwoName");
                                if (jArray.getJSONObject(i).has("issueImageThreeName")) {
                                    issueImageThreeName = jArray.getJSONObject(i).getString("issueImageThreeName");
                                }
                                if (jArray.getJSONObject(i).has("issueImageFourName")) {
                                    issueImageFourName = jArray.getJSONObject(i).getString("issueImageFourName");
                                }
                                if (jArray.getJSONObject(i).has("issueImageFiveName")) {
                                    issueImageFiveName = jArray.getJSONObject(i).getString("issueImageFiveName");
                                }

                                issueStatus = jArray.getJSONObject(i).getString("issueStatus");
                                issueTitle = jArray.getJSONObject(i).getString("issueTitle");
                                projectName = jArray.getJSONObject(i).getString("projectName");
                                Issue obj = new Issue();
                                obj.setIssueTitle(issueTitle);
                                obj.setIssueAssignTo(issueAssignTo);
                                obj.setIssueStatus(issueStatus);
                                obj.setIssueCategory(issueCategory);
                                obj.setIssueDateRaised(issueDateRaised);
                                obj.setIssueDateFix(issueDateFix);
                                obj.setIssueDes(issueDes);
                                obj.setIssueImageOneName(issueImageOneName);
                                obj.setIssueImageTwoName(issueImageTwoName);
                                obj.setIssueImageThreeName(issueImageThreeName);
                                obj.setIssueImageFourName(issueImageFourName);
                                obj.setIssueImageFiveName(issueImageFiveName);
                                Log.e("datatest2", " " + projectId + "siteiD" + zipProjectLastId);
                                obj.setProjectId(zipProjectLastId);
                                obj.setProjectName(projectName);
                                obj.setIssueImagePathOne(imageStorePath);
                                obj.setIssueImagePathTwo(imageStorePath);
                                obj.setIssueImagePathThree(imageStorePath);
                                obj.setIssueImagePathFour(imageStorePath);
                                obj.setIssueImagePathFive(imageStorePath);
                                LocalDatabase.getInstance().addProjectIssue(obj);

                                // Pauses one second after each issue insert, as the held-back
                                // branch does.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // endsWith is case-sensitive, so only lower-case .jpg entries are copied to the
                // image store. Other images stay in the extraction folder and are deleted with it.
                if (entry.getName().endsWith(".jpg")) {
                    Log.d("nameoffilejson", "file " + entry.getName());
                    Log.d("data", "end with jpg" + entry.getName().toString());

                    Log.d("data", "" + imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    File sourceFilePath = new File(filePath);
                    // The destination keeps the entry's name, including any folder part, under
                    // imageStorePath. isInsideDirectory must approve it before storeZipFileImage
                    // copies it.
                    File destFilePath = new File(imageStorePath, entry.getName());
                    Log.d("data", "source file path " + sourceFilePath);
                    Log.d("data", "destFilePath  " + destFilePath);
                    boolean destInsideImageDir = isInsideDirectory(dir, destFilePath);
                    // Both branches copy the same way; the first also creates the image folder,
                    // with its parents, before copying.
                    if (!dir.exists()) {
                        dir.mkdirs();
                        if (destInsideImageDir) {
                            storeZipFileImage(sourceFilePath, destFilePath);
                        }
                    } else {
                        if (destInsideImageDir) {
                            storeZipFileImage(sourceFilePath, destFilePath);
                        }
                    }
                }
            } else {
                // if the entry is a directory, make the directory
                Log.d("data", "if the entry is a directory");
                // mkdir creates only this one level, and its result is not checked.
                File dir = new File(filePath);
                dir.mkdir();
            }
            // closeEntry skips any unread bytes of the entry, so getNextEntry starts at the next
            // entry header.
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();

        }
        zipIn.close();
        // After all entries are handled, the extraction folder and everything in it are deleted.
        // The open FragmentIssue, if any, then reloads its issues from the rows just inserted.
        File fileDelete = new File(destDirectory);
        deleteUnZipFile(fileDelete);
        getIssueInfoListFromDatabase();
    }


    /**
     * Compares canonical paths, which resolve .. and symbolic links. Appending the separator stops
     * a sibling with a longer name from passing: base /d/unzip accepts /d/unzip/a.jpg but not
     * /d/unzipped/a.jpg. The base folder itself counts as inside.
     */
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Deletes a folder tree depth first and returns whether all of it went. A missing folder
     * counts as success, while a plain file passed in is left alone and false returned. The first
     * failed delete stops the walk and returns false with the rest still on disk. Any exception is
     * swallowed and the status so far returned.
     */
    private boolean deleteUnZipFile(File directory) {
        boolean status = false;
        if (directory != null) {
            try {
                if (!directory.exists()) {
                    status = true;
                } else if (directory.isDirectory()) {
                    String[] files = directory.list();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            File file = new File(directory, files[i]);
                            if (file.isDirectory()) {
                                status = deleteUnZipFile(file);
                            } else {
                                status = file.delete();
                            }
                            if (!status) {
                                return false;
                            }
                        }
                    }
                    status = directory.delete();
                }
            } catch (Exception e) {

            }
        }
        return status;
    }

    /**
     * Wraps copyImageProject and prints any exception, though copyImageProject already catches its
     * own.
     */
    private void storeZipFileImage(File sourceFilePath, File destFilePath) {
        try {
            copyImageProject(sourceFilePath, destFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private String readJsonProject(String file, String filePath) {
        File filedir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/unzip", file);
        BufferedReader br = null;
        String response = "";
        try {
            br = new BufferedReader(new FileReader(filedir));
            String line = "";
            StringBuilder sb = new StringBuilder();
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                response = sb.toString();
            } finally {
                br.close();
            }


        } catch (FileNotFoundException f) {
            f.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }
        return response;
    }

    /**
     * Copies the current entry's bytes to filePath, overwriting any file there.
     * ZipInputStream.read returns -1 at the end of the current entry, not at the end of the
     * archive.
     */
    private void extractFile(ZipInputStream zipIn, String filePath, String fileName) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read = 0;
        while ((read = zipIn.read(bytesIn)) != -1) {
            bos.write(bytesIn, 0, read);
        }
        bos.close();
    }

    /**
     * Searches dir recursively for a file whose name starts with Project_ and ends with .zip, and
     * stores its path and name in zipFilePath and zipFileName. The return ends only the current
     * folder's loop; the caller's loop goes on, so a later match in an enclosing folder overwrites
     * the fields. With no match, the fields keep their earlier values.
     */
    public void getFilesFromDir(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File currentFile : listFile) {
                if (currentFile.isDirectory()) {
                    getFilesFromDir(currentFile);
                } else {
                    if (currentFile.getName().endsWith(".zip") && currentFile.getName().startsWith("Project_") &&
                            !currentFile.getName().equalsIgnoreCase("")) {
                        zipFilePath = currentFile.getAbsolutePath();
                        zipFileName = currentFile.getName();
                        return;
                    }
                }
            }
        }
    }

    /**
     * A pager calls this as the fragment becomes visible or hidden. On a change from hidden to
     * shown it reloads labels and the list, but only when SettingGeneralCustomization has flagged
     * a settings change and the view exists. It then clears that flag so the reload happens once.
     * A hide only resets isVisited.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isVisited) {
            isVisited = true;
            Log.d("data", "setUserVisibleHint" + isVisited);
            if (SettingGeneralCustomization.settingChangeProjectList && getView() != null) {
                generalCustomization = new GeneralCustomization();
                generalCustomization = Util.getIssueLable(getActivity());
                getProjectListFromDatabase();
                SettingGeneralCustomization.settingChangeProjectList = false;
            }
        } else if (isVisited) {
            isVisited = false;
            Log.d("data", "setUserVisibleHint" + isVisited);
        }
    }

    /**
     * Submitting and every keystroke both filter the list through processQuery. Opening the search
     * view restores the last query. Closing it clears the query and gives the adapter the full
     * projectInfoList back.
     */
    private void setupSearch() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                processQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                processQuery(newText);
                return true;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                searchView.setQuery(currentQuery, false);
            }

            @Override
            public void onSearchViewClosed() {
                currentQuery = "";
                projectListAdapter.setProjectInfoList(projectInfoList, generalCustomization);
            }
        });
    }

    /**
     * Matches project names in projectInfoList against the query as a case-insensitive substring.
     * The adapter gets a new result list, so projectInfoList itself stays unchanged. Example: the
     * query "site" matches "North Site" and "Site B" but not "Depot". An empty query matches every
     * project.
     */
    private void processQuery(String query) {
        Log.d("data", "processQuery " + query);
        currentQuery = query;
        ArrayList<Project> result = new ArrayList<>();
        for (Project project : projectInfoList) {
            if (project.getProjectName().toLowerCase().contains(query.toLowerCase())) {
                result.add(project);
                Log.d("data", "processQuery " + project.getProjectName());
            }
        }
        projectListAdapter.setProjectInfoList(result, generalCustomization);
        projectListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs each time the menu is prepared. It clears any items, hides the home and up buttons,
     * inflates the search menu and attaches searchView to its search item. It then registers the
     * search listeners again.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();

        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        getActivity().getMenuInflater().inflate(R.menu.menu_search_project, menu);
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        setupSearch();
    }

    /**
     * The adapter is created with the current, possibly empty, list and then filled by
     * getProjectListFromDatabase, which also switches between the list and the empty layout. Of
     * the listener's three callbacks, itemClick does nothing. projectDetail opens
     * ProjectDetailFragment with the project as a serializable argument, and projectEditDelete
     * opens the action dialog.
     */
    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        projectListRecycler.setLayoutManager(layoutManager);
        projectListRecycler.setNestedScrollingEnabled(false);
        projectListAdapter = new ProjectListAdapter(getActivity());
        projectListAdapter.setProjectInfoList(projectInfoList, generalCustomization);
        projectListRecycler.setAdapter(projectListAdapter);
        getProjectListFromDatabase();
        projectListAdapter.setListener(new ProjectListAdapter.ProjectListListener() {
            @Override
            public void itemClick(int position, View view, List<Project> projectInfoList) {

            }

            @Override
            public void projectDetail(Project projectInfo) {
                Log.d("data", "click");
                Util.hideKeyBoard(getActivity());
                ProjectDetailFragment projectDetailFragment = new ProjectDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectDetailFragment.PROJECT_DETAIL, projectInfo);
                projectDetailFragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                        R.id.root_fragment_project_list, projectDetailFragment, "project_detail");
            }

            @Override
            public void projectEditDelete(Project projectInfo, LinearLayout llConextMenu, int position) {
                showdialog(projectInfo, llConextMenu, position);
            }
        });
    }

    /**
     * Reads the menu view's position on screen into p and opens the popup there. Both branches of
     * the null check make the same call.
     */
    private void showContextMenu(Project projectInfo, LinearLayout llConextMenu, int position) {
        //get point of moreoption image
        int[] location = new int[2];
        llConextMenu.getLocationOnScreen(location);
        //accessing global Point
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        if (popup == null) {
            showPopup(getActivity(), p, projectInfo, position);
        } else {
            showPopup(getActivity(), p, projectInfo, position);
        }
    }

    /**
     * Builds the action dialog for one project, with five rows (edit, delete, PDF report, copy and
     * zip export) plus a close row. It needs the activity field that onAttach sets. Every row
     * dismisses alert, which is assigned only at the end of this method, after the listeners are
     * set; clicks come later, so alert is set by then.
     */
    private void showdialog(Project projectInfo, LinearLayout llConextMenu, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View layout = layoutInflater.inflate(R.layout.custom_pop_up_menu_project2, viewGroup);
            builder.setView(layout);
            LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
            LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
            LinearLayout llPopUp3 = (LinearLayout) layout.findViewById(R.id.llThreePopup);
            LinearLayout llPopUp4 = (LinearLayout) layout.findViewById(R.id.llFourPopup);
            LinearLayout llPopUp5 = (LinearLayout) layout.findViewById(R.id.llFivePopup);
            LinearLayout removediaolg = (LinearLayout) layout.findViewById(R.id.removediaolg);
            llPopUp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    EditProjectFragment editProjectFragment = new EditProjectFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EditProjectFragment.EDIT_PROJECT, projectInfo);
                    editProjectFragment.setArguments(bundle);
                    Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                            R.id.root_fragment_project_list, editProjectFragment, "edit_project");
                }
            });
            llPopUp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row only opens the confirmation dialog, which does the actual delete.
                    showConfirmDialog(projectInfo, position);
                    alert.dismiss();
                }
            });

            llPopUp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the report count before launch lets onActivityResult, on request
                    // code 100, tell whether a report was added.
                    count = LocalDatabase.getInstance().getPdfReportCount();
                    Intent myIntent = new Intent(getActivity(), GenerateReport.class);
                    myIntent.putExtra("from", "project_list");
                    myIntent.putExtra("projectName", projectInfo.getProjectName());
                    startActivityForResult(myIntent, 100);
                    alert.dismiss();
                }
            });

            llPopUp4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyProjectInfo = new Project();
                    copyProjectInfo = projectInfo;
                    alert.dismiss();
                    showConfirmDialogForCopy(projectInfo, position);
                }
            });

            llPopUp5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    showZipFilterDialog(projectInfo);
                }
            });

            removediaolg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
        }
        alert = builder.create();
        alert.show();
    }

    /**
     * Offers the same five actions as showdialog, but in a PopupWindow 430 px wide, placed at p
     * plus 30 px right and 30 px down. Each call builds a new window and stores it in popup, which
     * the row listeners dismiss.
     */
    private void showPopup(FragmentActivity context, Point p, Project projectInfo, int position) {
        int popupWidth = 430;
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.custom_pop_up_menu_project, viewGroup);
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setOutsideTouchable(true);
        // Some offset to shift the popup a bit to the right and down, relative to the view's position.
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        //Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

        LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
        LinearLayout llPopUp3 = (LinearLayout) layout.findViewById(R.id.llThreePopup);
        LinearLayout llPopUp4 = (LinearLayout) layout.findViewById(R.id.llFourPopup);
        LinearLayout llPopUp5 = (LinearLayout) layout.findViewById(R.id.llFivePopup);
        llPopUp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                EditProjectFragment editProjectFragment = new EditProjectFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EditProjectFragment.EDIT_PROJECT, projectInfo);
                editProjectFragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                        R.id.root_fragment_project_list, editProjectFragment, "edit_project");
            }
        });
        llPopUp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(projectInfo, position);
                popup.dismiss();
            }
        });

        llPopUp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = LocalDatabase.getInstance().getPdfReportCount();
                Intent myIntent = new Intent(getActivity(), GenerateReport.class);
                myIntent.putExtra("from", "project_list");
                myIntent.putExtra("projectName", projectInfo.getProjectName());
                startActivityForResult(myIntent, 100);
                popup.dismiss();
            }
        });

        llPopUp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyProjectInfo = new Project();
                copyProjectInfo = projectInfo;
                popup.dismiss();
                showConfirmDialogForCopy(projectInfo, position);
            }
        });

        llPopUp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                showZipFilterDialog(projectInfo);
            }
        });
    }

    /**
     * Collects the export filters into the fragment's fields: status through the spinner, assignee
     * through the autocomplete, and start and end dates through the date picker. Generate closes
     * the dialog, stores the project id and archive name, and starts the export. Closing with the
     * dismiss row does not reset the fields, so picked values stay until an export finishes and
     * clears them.
     */
    private void showZipFilterDialog(Project projectInfo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_dialog_for_gen_project_zip);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullScreen;
        dialog.show();
        final LinearLayout ll_AdvanceDialogDismiss = (LinearLayout) dialog.findViewById(R.id.ll_AdvanceDialogDismiss);
        ll_AdvanceDialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView textViewProjectName = (TextView) dialog.findViewById(R.id.textView_ZipProjectName);
        final TextView textViewStartDate = (TextView) dialog.findViewById(R.id.textView_StartDate);
        final TextView textViewEndDate = (TextView) dialog.findViewById(R.id.textView_EndDate);
        TextView textViewLabelStatus = (TextView) dialog.findViewById(R.id.textViewLabelAdvanceSearchIssueStatus);
        // The status label is built from the custom issue label; for example, the label Defect
        // gives "Defect Status".
        textViewLabelStatus.setText(generalCustomization.getLabelIssueLabel() + " Status");
        TextView textViewLabelAssignTo = (TextView) dialog.findViewById(R.id.textViewLabelAdvanceSearchAssignTo);
        textViewLabelAssignTo.setText(generalCustomization.getLabelAssignTo());
        final Spinner spinnerIssueStatus = (Spinner) dialog.findViewById(R.id.spinner_ZipProjectStatus);
        final AutoCompleteTextView autoCompleteTextViewAssignTo = (AutoCompleteTextView) dialog.findViewById(R.id.autocompleteTextView_AssignTo);
        // A threshold of 1 shows suggestions from the first typed character.
        autoCompleteTextViewAssignTo.setThreshold(1);
        textViewProjectName.setText(projectInfo.getProjectName());
        setAdvanceSearchSpinner(autoCompleteTextViewAssignTo, spinnerIssueStatus);
        textViewStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIssueRaisedDate("start", textViewStartDate);
            }
        });
        textViewEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIssueRaisedDate("end", textViewEndDate);
            }
        });
        Button buttonYes = (Button) dialog.findViewById(R.id.btn_GenerateZip);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Util.hideSoftKeyBoard(getActivity());
                projectId = projectInfo.getProjectId();
                // No locale is given, so the default locale formats the timestamp. The pattern
                // gives 15 characters, so a project named Bridge gives Project_Bridge_ followed by
                // those 15 characters.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                String timeStamp = dateFormat.format(new Date());
                projectName = "Project_" + projectInfo.getProjectName() + "_" + timeStamp;
                generateZipFile(projectInfo.getProjectId());
            }
        });
    }

    /**
     * Opens a date picker preset to today. On a pick it writes the date, in the configured label
     * format, into textView. For dateType "start" or "end" it also stores the date, converted by
     * Util.convertDateDDMMYY, in startDate or endDate. The copy dialog reuses the "end" type, so
     * picking a creation date there also sets endDate.
     */
    private void setIssueRaisedDate(final String dateType, final TextView textView) {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear from the picker is zero-based, hence the + 1. The text is
                        // appended to the earlier value of selectedtime rather than replacing it.
                        selectedtime = selectedtime + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        selectedtimetosend = selectedtime;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String selectedDate = Util.changeDatePickerDateFormat(calendar.getTime(), generalCustomization.getLabelDateFormat());
                        if (dateType.equals("start")) {
                            textView.setText(selectedDate);
                            startDate = Util.convertDateDDMMYY(generalCustomization.getLabelDateFormat(), textView.getText().toString());
                            Log.d("data", "start date " + calendar.getTime() + " " + startDate);
                        }
                        if (dateType.equals("end")) {
                            textView.setText(selectedDate);
                            endDate = Util.convertDateDDMMYY(generalCustomization.getLabelDateFormat(), textView.getText().toString());
                            Log.d("data", "end date " + calendar.getTime() + " " + endDate);
                        }
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        // If the picker cannot be shown, for example because the context is not an Activity, the
        // failure is shown in a toast instead of being thrown. The picker uses the platform
        // fragment manager, not the support one.
        try {
            Activity activity = (Activity) getContext();
            dpd.show(activity.getFragmentManager(), "Datepickerdialog");

        } catch (Exception e) {
            Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void setAdvanceSearchSpinner(AutoCompleteTextView autoCompleteTextViewAssignTo, Spinner spinnerIssueStatus) {
        setItemInAutoCompleteTextView(autoCompleteTextViewAssignTo);
        setItemInIssueTypeSpinner(spinnerIssueStatus);
    }

    /**
     * Builds the status list and preselects the all row. Example: three stored statuses give five
     * rows, with please-select at index 0, the statuses at 1 to 3 and all at 4. Any selection,
     * including the preselection, writes the row's name to statusType, which is passed on
     * unchanged to getIssueListForGenZipFile.
     */
    private void setItemInIssueTypeSpinner(Spinner spinnerIssueStatus) {
        ManageStatus obj = new ManageStatus();
        obj.setName(getString(R.string.all));
        ManageStatus objNot = new ManageStatus();
        objNot.setName(getString(R.string.please_select));
        manageStatusList = LocalDatabase.getInstance().getStatus();
        manageStatusList.add(0, objNot);
        manageStatusList.add(manageStatusList.size(), obj);
        Log.d("data", "manage tag " + manageStatusList.size());
        if (manageStatusList != null && !manageStatusList.isEmpty()) {
            issueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type,
                    R.id.textView_IssueType, manageStatusList);
        }
        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);
        issueStatusTypeAdapter.notifyDataSetChanged();

        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ManageStatus type = manageStatusList.get(position);
                statusType = type.getName();
                Log.d("data", "status " + statusType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Names are compared with R.string.All, ignoring case. With no match, the spinner stays on
        // its first row.
        for (int i = 0; i < manageStatusList.size(); i++) {
            ManageStatus type = manageStatusList.get(i);
            if (type.getName().equalsIgnoreCase(getString(R.string.All))) {
                spinnerIssueStatus.setSelection(i);
                break;
            }
        }
    }

    /**
     * The suggestions are the Issue rows from getAssignToFromIssueTable, which ArrayAdapter shows
     * through each object's toString. assignToStr is set only when a suggestion is picked, taken
     * from its getIssueAssignTo; typed text that is not picked is not used. With no rows, the
     * field gets no adapter.
     */
    private void setItemInAutoCompleteTextView(AutoCompleteTextView autoCompleteTextViewAssignTo) {
        List<String> listState = new ArrayList<>();
        List<Issue> assignTo = LocalDatabase.getInstance().getAssignToFromIssueTable();
        if (assignTo != null && !assignTo.isEmpty()) {
            ArrayAdapter<Issue> autoAdapter = new ArrayAdapter<Issue>(getActivity(),
                    android.R.layout.simple_list_item_1, assignTo);
            autoCompleteTextViewAssignTo.setAdapter(autoAdapter);
            autoCompleteTextViewAssignTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Issue obj = (Issue) parent.getItemAtPosition(position);
                    Log.d("setting", "" + obj.getIssueAssignTo());
                    assignToStr = obj.getIssueAssignTo();
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            });
        }

    }

    private void generateZipFile(int projectId) {
        createJsonFileForProject(projectId);
    }

    /**
     * Makes sure Temp and Temp/project exist on external storage, then starts GenerateZipTask.
     * Both branches start it the same way.
     */
    private void createJsonFileForProject(int projectId) {
        File root = new File(Environment.getExternalStorageDirectory()
                + "/Temp/");
        File project = new File(root.getAbsolutePath() + "/project");
        try {
            if (!root.exists()) {
                root.mkdirs();
            }
            if (!project.exists()) {
                project.mkdirs();
                storeData();
            } else {
                storeData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void storeData() {
        GenerateZipTask generateZipTask = new GenerateZipTask();
        generateZipTask.execute("zip");
    }

    /**
     * Builds the export archive. The dialog fields select the project and issues, the background
     * step writes JSON and images into Temp/project and zips the folder, and onPostExecute records
     * the archive and opens ZipFileFragment. Its only parameter must be "zip" for any work to
     * happen.
     */
    private class GenerateZipTask extends AsyncTask<String, Void, String> {
        GenerateZipTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String val = params[0];
            if (val.equals("zip")) {
                File root = new File(Environment.getExternalStorageDirectory()
                        + "/Temp/");
                File project = new File(root.getAbsolutePath() + "/project");
                projectInfo = new ArrayList<>();
                issueInfo = new ArrayList<>();
                Log.d("data", "project id " + projectId + " " + statusType);
                // getProjectById returns a list; if it is empty, no project.json and no project
                // image are written. getIssueListForGenZipFile applies all four filters from the
                // dialog.
                projectInfo = LocalDatabase.getInstance().getProjectById(projectId);
                issueInfo = LocalDatabase.getInstance().getIssueListForGenZipFile(projectId, assignToStr, startDate, endDate, statusType);
                Log.d("data", "project info size " + projectInfo.size());
                Log.d("data", "issue info size " + issueInfo.size());
                for (int i = 0; i < issueInfo.size(); i++) {
                    Issue obj = issueInfo.get(i);
                    Log.d("data", "filter --- " + obj.getIssueDateRaised());
                }

                if (!projectInfo.isEmpty()) {
                    Gson gson = new GsonBuilder()
                            .create();
                    // Gson names the keys after the model's fields, or their @SerializedName.
                    // unzip reads the keys projectName, date, dis, projectImageName,
                    // projectLocation and id, so these names must match for an archive to import.
                    JsonArray myCustomArray = gson.toJsonTree(projectInfo).getAsJsonArray();
                    String data = myCustomArray.toString();
                    Log.d("data", "json " + data);
                    FileWriter file;
                    String fileName = "project.json";
                    try {
                        file = new FileWriter(project + "/" + fileName);
                        file.write(data);
                        file.flush();
                        file.close();
                    } catch (IOException e) {
                        Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
                    }
                }

                for (int i = 0; i < projectInfo.size(); i++) {
                    Project projectObj = projectInfo.get(i);
                    // A project image is copied unless its name is the "projectImage" placeholder.
                    // The copy keeps its file name inside Temp/project.
                    if (!projectObj.getProjectImageName().isEmpty() &&
                            projectObj.getProjectImageName() != null &&
                            !projectObj.getProjectImageName().equalsIgnoreCase("projectImage")) {
                        File sourceFilePathOne = new File(projectObj.getProjectImagePath(),
                                projectObj.getProjectImageName());
                        File destFilePathOne = new File(root.getAbsolutePath() + "/project/",
                                projectObj.getProjectImageName());
                        try {
                            copyImage(sourceFilePathOne, destFilePathOne);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!issueInfo.isEmpty()) {
                    Gson gson = new GsonBuilder()
                            .create();
                    // unzip reads issueTitle, issueStatus, issueAssignTo and the other issue keys
                    // from this file by name, so the Issue field names must match them.
                    JsonArray myCustomArray = gson.toJsonTree(issueInfo).getAsJsonArray();
                    String data = myCustomArray.toString();
                    Log.d("data", "json " + data);
                    FileWriter file;
                    String fileName = "issue.json";
                    try {
                        file = new FileWriter(project + "/" + fileName);
                        file.write(data);
                        file.flush();
                        file.close();
                    } catch (IOException e) {
                        Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
                    }
                }
                // Up to five images per issue are copied into Temp/project under their own names.
                // A slot that holds its placeholder (issueImageOne to issueImageFive) or an empty
                // name is skipped. Copy errors are printed and do not stop the export. The
                // one-second pauses between slots make each issue take at least four seconds.
                for (int i = 0; i < issueInfo.size(); i++) {
                    Issue issueObj = issueInfo.get(i);
                    if (!issueObj.getIssueImageOneName().isEmpty()) {
                        if (issueObj.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                            issueObj.setIssueImageOneName("issueImageOne");
                        } else {
                            Log.d("data", "copy image1= " + issueObj.getIssueImageOneName());
                            File sourceFilePathOne = new File(issueObj.getIssueImagePathOne(),
                                    issueObj.getIssueImageOneName());
                            File destFilePathOne = new File(root.getAbsolutePath() + "/project/",
                                    issueObj.getIssueImageOneName());
                            try {
                                copyImage(sourceFilePathOne, destFilePathOne);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!issueObj.getIssueImageTwoName().isEmpty()) {
                        if (issueObj.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                            issueObj.setIssueImageTwoName("issueImageTwo");
                            Log.d("data", "copy image2= " + issueObj.getIssueImageTwoName());
                        } else {
                            Log.d("data", "copy image2= " + issueObj.getIssueImageTwoName());
                            File sourceFilePathTwo = new File(issueObj.getIssueImagePathTwo(),
                                    issueObj.getIssueImageTwoName());
                            File destFilePathTwo = new File(root.getAbsolutePath() + "/project/",
                                    issueObj.getIssueImageTwoName());
                            try {
                                copyImage(sourceFilePathTwo, destFilePathTwo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!issueObj.getIssueImageThreeName().isEmpty()) {
                        if (issueObj.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            issueObj.setIssueImageThreeName("issueImageThree");
                            Log.d("data", "copy image2= " + issueObj.getIssueImageThreeName());
                        } else {
                            Log.d("data", "copy image3= " + issueObj.getIssueImageThreeName());
                            File sourceFilePathThree = new File(issueObj.getIssueImagePathThree(),
                                    issueObj.getIssueImageThreeName());
                            File destFilePathThree = new File(root.getAbsolutePath() + "/project/",
                                    issueObj.getIssueImageThreeName());
                            try {
                                copyImage(sourceFilePathThree, destFilePathThree);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!issueObj.getIssueImageFourName().isEmpty()) {
                        if (issueObj.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                            issueObj.setIssueImageFourName("issueImageFour");
                            Log.d("data", "copy image2= " + issueObj.getIssueImageFourName());
                        } else {
                            Log.d("data", "copy image3= " + issueObj.getIssueImageFourName());
                            File sourceFilePathFour = new File(issueObj.getIssueImagePathFour(),
                                    issueObj.getIssueImageFourName());
                            File destFilePathFour = new File(root.getAbsolutePath() + "/project/",
                                    issueObj.getIssueImageFourName());
                            try {
                                copyImage(sourceFilePathFour, destFilePathFour);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!issueObj.getIssueImageFiveName().isEmpty()) {
                        if (issueObj.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                            issueObj.setIssueImageFiveName("issueImageFive");
                            Log.d("data", "copy image2= " + issueObj.getIssueImageFiveName());
                        } else {
                            Log.d("data", "copy image3= " + issueObj.getIssueImageFiveName());
                            File sourceFilePathFive = new File(issueObj.getIssueImagePathFive(),
                                    issueObj.getIssueImageFiveName());
                            File destFilePathFive = new File(root.getAbsolutePath() + "/project/",
                                    issueObj.getIssueImageFiveName());
                            try {
                                copyImage(sourceFilePathFive, destFilePathFive);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Zipping runs only after all files are in place, and createZip then deletes
                // Temp/project.
                createZip();
            }
            return "zip";
        }


        /**
         * Rebuilds the archive name and path from projectName exactly as createZip built them, and
         * stores the creation date as dd-MM-yyyy in English. The record is stored whatever the
         * background step produced. The filters are then reset for the next export.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("data", "check");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String timeStamp = dateFormat.format(new Date());
            String zipFileName = projectName + ".zip";
            String zipFilePath = Environment.getExternalStorageDirectory()
                    + "/Temp/" + projectName + ".zip";
            storeZipFileNameInDB(projectId, zipFileName, zipFilePath, timeStamp);
            assignToStr = "";
            startDate = "";
            endDate = "";
            statusType = "";
            dismissProgressDialog();
            ZipFileFragment zipFileFragment = new ZipFileFragment();
            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                    R.id.root_fragment_project_list, zipFileFragment, "project_zip");

        }
    }

    /**
     * Loads the projects on a background thread into projectInfoList and hands them to the adapter
     * on the UI thread. A null or empty result leaves the adapter as it was and does not show the
     * empty layout.
     */
    private class ProjectInfoListTask extends AsyncTask<Void, Void, List<Project>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            Log.d("data", "show progress");
        }

        @Override
        protected List<Project> doInBackground(Void... voids) {
            projectInfoList = LocalDatabase.getInstance().getProject();
            Log.d("data", "doInBackground" + projectInfoList.size());
            return projectInfoList;
        }

        @Override
        protected void onPostExecute(List<Project> projectInfoList) {
            Log.d("data", "" + projectInfoList.size());
            super.onPostExecute(projectInfoList);
            if (projectInfoList != null && !projectInfoList.isEmpty()) {
                projectListAdapter.setProjectInfoList(projectInfoList, generalCustomization);
                projectListAdapter.notifyDataSetChanged();
            }
            dismissProgressDialog();
        }
    }


    /**
     * Yes opens the copy form through showCopyProjectDialog; No only closes the dialog.
     */
    private void showConfirmDialogForCopy(final Project projectInfo, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_copy_msg) + " project " + projectInfo.getProjectName() + "?");

        String positiveText = getString(R.string.yes);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        dialog.dismiss();
                        showCopyProjectDialog(projectInfo);
                    }
                });

        String negativeText = getString(R.string.no);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Prefills the name, site id and date from the project and binds the form views to the fields.
     * Each text field gets two watchers: MyTextWatcher validates after each change, and the count
     * watcher caps the length and updates the counter. The copy button runs submitForm, which
     * closes the dialog only on success.
     */
    private void showCopyProjectDialog(Project projectInfo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.copy_project_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullScreen;
        dialog.show();
        editTextProjectName = (EditText) dialog.findViewById(R.id.editText_CopyProjectName);
        editTextProjectCode = (EditText) dialog.findViewById(R.id.editText_CopyProjectSiteId);
        textViewProjectCreationDate = (TextView) dialog.findViewById(R.id.textView_CopyProjectCreationDate);
        errorProjectName = (TextView) dialog.findViewById(R.id.errorProjectName);
        errorProjectCode = (TextView) dialog.findViewById(R.id.errorProjectCode);
        inputTypeProjectName = (TextInputLayout) dialog.findViewById(R.id.inputTypeProjectName);
        inputTypeProjectCode = (TextInputLayout) dialog.findViewById(R.id.inputTypeSiteId);
        textViewCountProjectName = (TextView) dialog.findViewById(R.id.textView_CountProjectName);
        textViewCountProjectCode = (TextView) dialog.findViewById(R.id.textView_CountProjectCode);
        editTextProjectName.setText(projectInfo.getProjectName());
        editTextProjectCode.setText(projectInfo.getProjectSiteId());
        textViewProjectCreationDate.setText(projectInfo.getDate());
        // The text is set before the watchers are added, so the prefill triggers no validation and
        // no counter update. The counters keep their layout text until the first edit.
        editTextProjectName.addTextChangedListener(new MyTextWatcher(editTextProjectName));
        editTextProjectCode.addTextChangedListener(new MyTextWatcher(editTextProjectCode));
        projectNameChCount(editTextProjectName);
        projectCodeChCount(editTextProjectCode);
        textViewProjectCreationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIssueRaisedDate("end", textViewProjectCreationDate);
            }
        });
        Button buttonYes = (Button) dialog.findViewById(R.id.btn_CopyProject);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm(dialog);
            }
        });

    }

    /**
     * Caps the name at Constant.charCountProjectName characters with a LengthFilter, replacing any
     * earlier filters. On each change the counter shows the length, the text sits top-left when
     * there is text and centred when empty, and the counter turns red once the length reaches the
     * cap. Example: with a cap of N, typing the Nth character turns the counter red.
     */
    private void projectNameChCount(final EditText editTextProjectName) {
        editTextProjectName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constant.charCountProjectName)});
        editTextProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = editTextProjectName.length();
                String charCount = String.valueOf(length);
                Log.e("count", "" + charCount);
                textViewCountProjectName.setText(charCount);
                if (s.length() > 0) {
                    editTextProjectName.setGravity(Gravity.LEFT | Gravity.TOP);
                } else {
                    editTextProjectName.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(charCount) == Constant.charCountProjectName) {
                    textViewCountProjectName.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Works like projectNameChCount for the site id field, capped at Constant.charCountProjectCode
     * and updating textViewCountProjectCode.
     */
    private void projectCodeChCount(final EditText projectCode) {
        projectCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constant.charCountProjectCode)});
        projectCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = projectCode.length();
                String charCount = String.valueOf(length);
                Log.e("count", "" + charCount);
                textViewCountProjectCode.setText(charCount);
                if (s.length() > 0) {
                    projectCode.setGravity(Gravity.LEFT | Gravity.TOP);
                } else {
                    projectCode.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(charCount) == Constant.charCountProjectCode) {
                    textViewCountProjectCode.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * The checks run in order, and each stops on failure: a non-blank name, then a non-empty code,
     * then a code not already stored. The form is prefilled with the original site id, so the code
     * must be changed before the copy can go ahead. On success the entries are written into
     * copyProjectInfo and the copy tasks start.
     */
    private void submitForm(Dialog dialog) {

        if (!validateProjectName()) {
            return;
        }
        if (!validateProjectCode()) {
            return;
        }
        if (uniqueProjectCode()) {
            return;
        }
        Toast.makeText(getActivity(), "" + getString(R.string.successfully_updated), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        copyProjectInfo.setProjectName(editTextProjectName.getText().toString());
        copyProjectInfo.setProjectSiteId(editTextProjectCode.getText().toString());
        copyProjectInfo.setDate(textViewProjectCreationDate.getText().toString());
        copyWholeProject();
    }

    /**
     * The name is trimmed before the empty test, so a name of only spaces fails.
     */
    private boolean validateProjectName() {
        if (editTextProjectName.getText().toString().trim().isEmpty()) {
            errorProjectName.setText(getString(R.string.err_msg_project_name));
            editTextProjectName.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectName.setText("");
            inputTypeProjectName.setErrorEnabled(false);
            editTextProjectName.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * Returns true when the code is already stored, the reverse of the two validate methods.
     * submitForm stops on true.
     */
    private boolean uniqueProjectCode() {
        boolean codeExist = LocalDatabase.getInstance().checkProjectCode(editTextProjectCode.getText().toString());
        if (codeExist) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code_exist));
            editTextProjectCode.setGravity(Gravity.LEFT);
            return true;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
            editTextProjectCode.setGravity(Gravity.LEFT);
        }
        return false;
    }

    /**
     * The code is not trimmed, so only an empty field fails here.
     */
    private boolean validateProjectCode() {
        if (editTextProjectCode.getText().toString().isEmpty()) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code));
            editTextProjectCode.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
            editTextProjectCode.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * Inserts the copy of copyProjectInfo: its name plus " Copy", with the site id, location, date
     * and description as edited. A real project image is copied to a new picture_<timestamp>.jpg
     * in the image store, while the "projectImage" placeholder is kept as it is. onPostExecute
     * reloads the list, reads the new project's id with getLastId and chains CopyIssueInfoTask.
     */
    private class CopyProjectIssueInfoTask extends AsyncTask<String, Void, String> {
        CopyProjectIssueInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("data", "onPreExecute");
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals("copy_issue")) {
                Log.d("data", "doInBackground");
                Project projectObj = new Project();
                projectObj.setProjectName(copyProjectInfo.getProjectName() + " Copy");
                projectObj.setProjectSiteId(copyProjectInfo.getProjectSiteId());
                projectObj.setProjectLocation(copyProjectInfo.getProjectLocation());
                projectObj.setDate(copyProjectInfo.getDate());
                projectObj.setProjectDis(copyProjectInfo.getProjectDis());
                if (!copyProjectInfo.getProjectImageName().isEmpty()) {
                    if (copyProjectInfo.getProjectImageName().equalsIgnoreCase("projectImage")) {
                        projectObj.setProjectImageName("projectImage");
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String imageFileNameOne = "picture_" + timeStamp + ".jpg";
                        projectObj.setProjectImageName(imageFileNameOne);
                        String imageStorePathOne = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), imageFileNameOne);
                        Log.d("data", "imageStorePath" + imageStorePathOne);
                        projectObj.setProjectImagePath(imageStorePathOne);
                        File sourceFilePath = new File(copyProjectInfo.getProjectImagePath(),
                                copyProjectInfo.getProjectImageName());
                        File destFilePath = new File(imageStorePathOne, imageFileNameOne);
                        try {
                            copyImageProject(sourceFilePath, destFilePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The insert must finish before onPostExecute calls getLastId, whose value the
                // issue copies use as their project id.
                LocalDatabase.getInstance().addProjectInfo(projectObj);
            }
            return "project copyed";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("data", "onPostExecute");
            projectInfoList = new ArrayList<>();
            projectInfoList = LocalDatabase.getInstance().getProject();
            if (projectInfoList == null || projectInfoList.isEmpty()) {
                rlEmpty.setVisibility(View.VISIBLE);
                projectListRecycler.setVisibility(View.GONE);
            } else {
                projectListRecycler.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                projectListAdapter.setProjectInfoList(projectInfoList, generalCustomization);
                projectListAdapter.notifyDataSetChanged();
            }
            lastId = LocalDatabase.getInstance().getLastId();
            Log.d("data", "onPostExecute last id " + lastId);
            CopyIssueInfoTask copyIssueInfoTask = new CopyIssueInfoTask();
            copyIssueInfoTask.execute("copy_issue");
        }
    }


    /**
     * Validates its own field after every change, choosing the check by view id: the name or the
     * site id of the copy form.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.editText_CopyProjectName:
                    validateProjectName();
                    break;
                case R.id.editText_CopyProjectSiteId:
                    validateProjectCode();
                    break;
            }
        }
    }

    /**
     * Copies the whole file through FileChannel.transferFrom. A missing source is skipped without
     * error. Any exception is swallowed, so callers cannot tell whether a copy failed.
     */
    private void copyImageProject(File sourceFilePath, File destFilePath) {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            if (sourceFilePath.exists()) {
                source = new FileInputStream(sourceFilePath).getChannel();
                destination = new FileOutputStream(destFilePath).getChannel();
                if (destination != null && source != null) {
                    destination.transferFrom(source, 0, source.size());
                }
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();

                }
            }
        } catch (Exception e) {

        }
    }

    private void copyWholeProject() {
        CopyProjectIssueInfoTask copyProjectIssueInfo = new CopyProjectIssueInfoTask();
        copyProjectIssueInfo.execute("copy_issue");
    }

    /**
     * Copies every issue of the original project, found by copyProjectInfo's id, to the new
     * project id in lastId. Each real image gets a new file name, picture_<timestamp>.jpg, and is
     * copied into the image store, while placeholder names are kept. The timestamps have
     * one-second resolution, and the one-second pauses between slots keep the names within one
     * issue apart.
     */
    private class CopyIssueInfoTask extends AsyncTask<String, Void, String> {
        CopyIssueInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("data", "onPreExecute");
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals("copy_issue")) {
                Log.d("data", "doInBackground");
                issueInfoList = new ArrayList<>();
                issueInfoList = LocalDatabase.getInstance().getIssue(copyProjectInfo.getProjectId());
                Log.d("data", "doInBackground issue info list " + issueInfoList.size());
                for (int i = 0; i < issueInfoList.size(); i++) {
                    Issue issueObj = new Issue();
                    issueObj = new Issue();
                    Issue copyIssueInfo = issueInfoList.get(i);
                    issueObj.setIssueTitle(copyIssueInfo.getIssueTitle());
                    issueObj.setIssueAssignTo(copyIssueInfo.getIssueAssignTo());
                    issueObj.setIssueStatus(copyIssueInfo.getIssueStatus());
                    issueObj.setIssueCategory(copyIssueInfo.getIssueCategory());
                    issueObj.setIssueDateRaised(copyIssueInfo.getIssueDateRaised());
                    issueObj.setIssueDateFix(copyIssueInfo.getIssueDateFix());
                    issueObj.setIssueDes(copyIssueInfo.getIssueDes());
                    // Every copy points at the new project through lastId, not at the original.
                    issueObj.setProjectId(lastId);
                    issueObj.setProjectName(copyIssueInfo.getProjectName());
                    // A null name leaves this slot of the copy unset. The placeholder name is
                    // carried over unchanged and no file is copied.
                    if (copyIssueInfo.getIssueImageOneName() != null) {
                        if (copyIssueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                            issueObj.setIssueImageOneName("issueImageOne");
                            Log.d("data", "copy image1= " + copyIssueInfo.getIssueImageOneName());
                        } else {
                            Log.d("data", "copy image1= " + copyIssueInfo.getIssueImageOneName());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            String timeStamp = dateFormat.format(new Date());
                            String imageFileNameOne = "picture_" + timeStamp + ".jpg";
                            issueObj.setIssueImageOneName(imageFileNameOne);
                            String imageStorePathOne = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), imageFileNameOne);
                            Log.d("data", "imageStorePath" + imageStorePathOne);
                            issueObj.setIssueImagePathOne(imageStorePathOne);
                            File sourceFilePathOne = new File(copyIssueInfo.getIssueImagePathOne(),
                                    copyIssueInfo.getIssueImageOneName());
                            File destFilePathOne = new File(imageStorePathOne, imageFileNameOne);
                            try {
                                copyImage(sourceFilePathOne, destFilePathOne);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (copyIssueInfo.getIssueImageTwoName() != null) {
                        if (copyIssueInfo.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                            issueObj.setIssueImageTwoName("issueImageTwo");
                            Log.d("data", "copy image2= " + copyIssueInfo.getIssueImageTwoName());
                        } else {
                            Log.d("data", "copy image2= " + copyIssueInfo.getIssueImageTwoName());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            String timeStamp = dateFormat.format(new Date());
                            String imageFileNameTwo = "picture_" + timeStamp + ".jpg";
                            issueObj.setIssueImageTwoName(imageFileNameTwo);
                            String imageStorePathTwo = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), imageFileNameTwo);
                            Log.d("data", "imageStorePath" + imageStorePathTwo);
                            issueObj.setIssueImagePathTwo(imageStorePathTwo);
                            File sourceFilePathTwo = new File(copyIssueInfo.getIssueImagePathTwo(),
                                    copyIssueInfo.getIssueImageTwoName());
                            File destFilePathTwo = new File(imageStorePathTwo, imageFileNameTwo);
                            try {
                                copyImage(sourceFilePathTwo, destFilePathTwo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (copyIssueInfo.getIssueImageThreeName() != null) {
                        if (copyIssueInfo.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            issueObj.setIssueImageThreeName("issueImageThree");
                            Log.d("data", "copy image3= " + copyIssueInfo.getIssueImageThreeName());
                        } else {
                            Log.d("data", "copy image2= " + copyIssueInfo.getIssueImageThreeName());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            String timeStamp = dateFormat.format(new Date());
                            String imageFileNameThree = "picture_" + timeStamp + ".jpg";
                            issueObj.setIssueImageThreeName(imageFileNameThree);
                            String imageStorePathThree = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), imageFileNameThree);
                            Log.d("data", "imageStorePath" + imageStorePathThree);
                            issueObj.setIssueImagePathThree(imageStorePathThree);
                            File sourceFilePathThree = new File(copyIssueInfo.getIssueImagePathThree(),
                                    copyIssueInfo.getIssueImageThreeName());
                            File destFilePathThree = new File(imageStorePathThree, imageFileNameThree);
                            try {
                                copyImage(sourceFilePathThree, destFilePathThree);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (copyIssueInfo.getIssueImageFourName() != null) {
                        if (copyIssueInfo.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                            issueObj.setIssueImageFourName("issueImageFour");
                            Log.d("data", "copy image4= " + copyIssueInfo.getIssueImageFourName());
                        } else {
                            Log.d("data", "copy image2= " + copyIssueInfo.getIssueImageFourName());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            String timeStamp = dateFormat.format(new Date());
                            String imageFileNameFour = "picture_" + timeStamp + ".jpg";
                            issueObj.setIssueImageFourName(imageFileNameFour);
                            String imageStorePathFour = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), imageFileNameFour);
                            Log.d("data", "imageStorePath" + imageStorePathFour);
                            issueObj.setIssueImagePathFour(imageStorePathFour);
                            File sourceFilePathFour = new File(copyIssueInfo.getIssueImagePathFour(),
                                    copyIssueInfo.getIssueImageFourName());
                            File destFilePathFour = new File(imageStorePathFour, imageFileNameFour);
                            try {
                                copyImage(sourceFilePathFour, destFilePathFour);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (copyIssueInfo.getIssueImageFiveName() != null) {
                        if (copyIssueInfo.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                            issueObj.setIssueImageFiveName("issueImageFive");
                            Log.d("data", "copy image5= " + copyIssueInfo.getIssueImageFiveName());
                        } else {
                            Log.d("data", "copy image5= " + copyIssueInfo.getIssueImageFiveName());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            String timeStamp = dateFormat.format(new Date());
                            String imageFileNameFive = "picture_" + timeStamp + ".jpg";
                            issueObj.setIssueImageFiveName(imageFileNameFive);
                            String imageStorePathFive = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), imageFileNameFive);
                            Log.d("data", "imageStorePath" + imageStorePathFive);
                            issueObj.setIssueImagePathFive(imageStorePathFive);
                            File sourceFilePathFive = new File(copyIssueInfo.getIssueImagePathFive(),
                                    copyIssueInfo.getIssueImageFiveName());
                            File destFilePathFive = new File(imageStorePathFive, imageFileNameFive);
                            try {
                                copyImage(sourceFilePathFive, destFilePathFive);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LocalDatabase.getInstance().addProjectIssue(issueObj);
                }
            }
            return "Issue copyed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("data", "onPostExecute successfully copy whole issue ");
            // Reloads this list and refreshes the issue fragment, then dismisses the dialog that
            // CopyProjectIssueInfoTask showed.
            getProjectListFromDatabase();
            getIssueInfoListFromDatabase();
            dismissProgressDialog();
        }

    }

    /**
     * Refreshes the first FragmentIssue found among the activity's fragments.
     */
    private void getIssueInfoListFromDatabase() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag != null && frag instanceof FragmentIssue) {
                    ((FragmentIssue) frag).getIssueInfoListFromDatabase();
                    break;
                }
            }
        }
    }


    /**
     * Copies a file the same way as copyImageProject. The IOException in the signature never
     * reaches callers, because every exception is caught inside.
     */
    private void copyImage(File sourceFilePath, File destFilePath) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            if (sourceFilePath.exists()) {
                source = new FileInputStream(sourceFilePath).getChannel();
                destination = new FileOutputStream(destFilePath).getChannel();
                if (destination != null && source != null) {
                    destination.transferFrom(source, 0, source.size());
                }
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts CopyIssueInfoTask on its own, without inserting a project first, so lastId must
     * already hold the target project id.
     */
    private void copyIssue() {
        CopyIssueInfoTask copyIssueInfoTask = new CopyIssueInfoTask();
        copyIssueInfoTask.execute("copy_issue");
    }


    /**
     * On Yes, the project row is deleted and removed from the adapter list and from
     * projectInfoList, and the adapter is notified. The project image file is then removed, and
     * the issues and their images are deleted in the background.
     */
    private void showConfirmDialog(final Project projectInfo, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_delete_msg) + " project " + projectInfo.getProjectName() + "?");

        String positiveText = getString(R.string.yes);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        LocalDatabase.getInstance().deleteProjectInfo(projectInfo.getProjectId());
                        dialog.dismiss();
                        // position indexes the list the adapter shows: the search result while
                        // a search is open, else projectInfoList itself.
                        projectListAdapter.getProjectInfoList().remove(position);
                        projectInfoList.remove(projectInfo);
                        projectListAdapter.notifyItemRemoved(position);
                        // Rebinds the rows from position onward so their stored positions match
                        // the shortened list.
                        projectListAdapter.notifyItemRangeChanged(position, projectInfoList.size());
                        // The path is the stored folder, then "/", then the file name.
                        // deleteOldImageFile does nothing if no file is at that path.
                        String path = projectInfo.getProjectImagePath() + "/" + projectInfo.getProjectImageName();
                        Log.d("data", "image path " + path);
                        deleteOldImageFile(path);
                        // The id goes to the task as a string and is parsed back with
                        // Integer.parseInt.
                        String projectId = String.valueOf(projectInfo.getProjectId());
                        DeleteAllIssuesThatIsRelatedToThisProjectInfoTask deleteAllIssuesThatIsRelatedToThisProjectInfoTask = new DeleteAllIssuesThatIsRelatedToThisProjectInfoTask();
                        deleteAllIssuesThatIsRelatedToThisProjectInfoTask.execute("delete_issue", projectId);
                    }
                });

        String negativeText = getString(R.string.no);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * For the given project, deletes the five image slots of each issue, then all its issue
     * rows, then sets deleteProject to "yes". params are "delete_issue" and the project id as a
     * string.
     */
    private class DeleteAllIssuesThatIsRelatedToThisProjectInfoTask extends AsyncTask<String, Void, String> {
        DeleteAllIssuesThatIsRelatedToThisProjectInfoTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals("delete_issue")) {
                int projectId = Integer.parseInt(params[1]);
                issueInfoList = LocalDatabase.getInstance().getIssue(projectId);
                // Each issue's five image files are found by joining the folder and the name. An
                // exception on one issue skips the rest of that issue's slots but not the other
                // issues.
                for (int i = 0; i < issueInfoList.size(); i++) {
                    Issue issueInfo = issueInfoList.get(i);
                    try {
                        String pathOne = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
                        if (!pathOne.isEmpty()) {
                            Log.d("data", "image path " + pathOne);
                            deleteOldImageFile(pathOne);
                        }
                        String pathTwo = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
                        if (!pathTwo.isEmpty()) {
                            Log.d("data", "image path " + pathTwo);
                            deleteOldImageFile(pathTwo);
                        }
                        deleteOldImageFile(issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName());
                        deleteOldImageFile(issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName());
                        deleteOldImageFile(issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName());

                    } catch (Exception e) {
                    }
                }
                // The issue rows are deleted only after their image file names have been read.
                LocalDatabase.getInstance().deleteAllIssue(projectId);
            }
            deleteProject = "yes";
            return "Issue inserted";

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            Toast.makeText(getActivity(), "" + getString(R.string.successfully_deleted), Toast.LENGTH_LONG).show();
            // The empty layout appears once the last project is gone; otherwise the list stays as
            // the adapter left it.
            if (projectInfoList.size() == 0 || projectInfoList.isEmpty()) {
                rlEmpty.setVisibility(View.VISIBLE);
                projectListRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Deletes the file if it exists. A failed delete or any exception is ignored.
     */
    private void deleteOldImageFile(String path) {
        try {
            File pictureFile = new File(path);
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the project list through a task that posts the reload to the UI thread; projectId
     * is not passed on.
     */
    public void upDateTotalIssueCount(int projectId) {
        updateProjectListTask updateProjectList = new updateProjectListTask();
        updateProjectList.execute("update_list");
    }

    private class updateProjectListTask extends AsyncTask<String, Void, String> {
        updateProjectListTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals("update_list")) {
                // It changes views and the adapter, so it runs on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getProjectListFromDatabase();
                    }
                });
            }
            return "Issue inserted";

        }

        /**
         * The dialog may close here before the posted reload runs. getProjectListFromDatabase
         * dismisses it again when the reload does run.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
        }
    }

    /**
     * Reads all projects on the calling thread and replaces projectInfoList. A null or empty
     * result shows the empty layout; otherwise the list is shown with the adapter refreshed. It
     * ends by dismissing the progress dialog on both paths.
     */
    public void getProjectListFromDatabase() {
        projectInfoList = LocalDatabase.getInstance().getProject();
        if (projectInfoList == null || projectInfoList.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            projectListRecycler.setVisibility(View.GONE);
        } else {
            projectListRecycler.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            projectListAdapter.setProjectInfoList(projectInfoList, generalCustomization);
            projectListAdapter.notifyDataSetChanged();
        }
        dismissProgressDialog();
    }

    public void getProjectTotalIssueCount(int projectId) {
        LocalDatabase.getInstance().getIssueCount(projectId);
    }

    /**
     * ButterKnife binds this to the add button. It opens AddNewProject in
     * root_fragment_project_list.
     */
    @OnClick(R.id.fab_AddNewProject)
    public void fabAdd(View v) {
        AddNewProject addNewProjectFragment = new AddNewProject();
        Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                R.id.root_fragment_project_list, addNewProjectFragment, "add_new_project");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only request code 100, from the report screen, is handled. A higher report count than before
     * the launch means a report was made, and the user is then offered the report tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            Util.hideSoftKeyBoard(getActivity(), view);
            newCount = LocalDatabase.getInstance().getPdfReportCount();
            if (count < newCount) {
                showDialog();
            }
        }
    }

    /**
     * Reloads the first ReportFragment found, then offers to switch to tab index 2 of
     * home_tab_layout.
     */
    private void showDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment instanceof ReportFragment) {
                    ((ReportFragment) fragment).reloadListView();
                    break;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);

        builder.setMessage(getActivity().getString(R.string.go_to_report));
        String positiveText = getActivity().getString(R.string.Ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TabLayout tabLayout = (TabLayout) ((MainActivity) getActivity()).findViewById(R.id.home_tab_layout);
                        // getTabAt(2) is the third tab. The cast requires the host activity to be
                        // MainActivity.
                        tabLayout.getTabAt(2).select();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void storeZipFileNameInDB(int projectId, String zipFileName, String zipFilePath, String createdOn) {
        LocalDatabase.getInstance().insertZipFileName(projectId, zipFileName, zipFilePath, createdOn);
    }

    private void shareFile(File file) {
        Log.d("data", "gmail " + file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, path);
        getActivity().startActivity(Intent.createChooser(sharingIntent, "Share file using"));
    }

    /**
     * Writes Temp/<projectName>.zip from the files in Temp/project, then deletes Temp/project so
     * the next export starts empty. An IOException while zipping is printed, and the folder is
     * deleted anyway.
     */
    private void createZip() {
        File root = new File(Environment.getExternalStorageDirectory()
                + "/Temp/");
        File des = new File(Environment.getExternalStorageDirectory()
                + "/Temp/" + projectName + ".zip");
        String destOutputFile = des.getAbsolutePath().toString();
        try {
            FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory()
                    + "/Temp/" + projectName + ".zip");
            ZipOutputStream zos = new ZipOutputStream(fos);
            File srcFile = new File(root.getAbsolutePath() + "/project");
            String sourceFolder = srcFile.getAbsolutePath().toString();
            // Entries are named by file name only, so the archive is flat. project.json,
            // issue.json and the images sit at its top level, where unzip looks for them.
            addDirToArchive(zos, srcFile);
            zos.close();
        } catch (IOException ioe) {
            System.out.println("Error creating zip file: " + ioe);
        }
        File projectDir = new File(root.getAbsolutePath() + "/project");
        deleteUnZipFile(projectDir);
    }

    /**
     * Adds every file below srcFile to the archive, walking subfolders, and names each entry by
     * its bare file name. A second file with a name already added fails with an exception that is
     * printed, and that file is skipped.
     */
    private static void addDirToArchive(ZipOutputStream zos, File srcFile) {
        File[] files = srcFile.listFiles();
        System.out.println("Adding directory: " + srcFile.getName());
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                addDirToArchive(zos, files[i]);
                continue;
            }
            try {
                System.out.println("tAdding file: " + files[i].getName());
                byte buffer[] = new byte[1024];
                FileInputStream fis = new FileInputStream(files[i]);
                zos.putNextEntry(new ZipEntry(files[i].getName()));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
                fis.close();
            } catch (IOException ioe) {
                System.out.println("IOException :" + ioe);
            }
        }
    }

    /**
     * Keeps the host activity and context for showdialog and the permission toast. The cast
     * requires the context to be an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.context = context;
    }

    /**
     * On API 23 and up, imports straight away if both storage permissions are granted. Otherwise
     * it asks for both, and onRequestPermissionsResult continues under code 111.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                addShareProject();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * The results come in the order requested, write then read, and both must be granted before
     * the import starts. A refusal shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    addShareProject();
                } else {
                    Toast.makeText(activity, "Permission Is required for import the project", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
        }
    }

    /**
     * Import task: extracts and imports the archive that the launching intent's uri names, then
     * reloads the list. Only when that cannot be read is the first Project_*.zip found under
     * Downloads imported.
     */
    private class AddShareProjectIssueInfoListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // For a file uri this gives a real path. For a content uri it is the provider's path,
            // which normally names no file here, so the isFile check below fails.
            String path = getActivity().getIntent().getData().getPath();
            Log.d("data", "mimetype = " + path);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath());
            File opened = new File(path);
            // A content uri, as most apps hand a file over, has no file path: its bytes are
            // copied to a file in the cache, and that is imported.
            if (!opened.isFile()) {
                // The copy goes to a fixed name in the app cache, replacing any earlier one. A
                // failed copy deletes the partial file, so the Downloads fallback is used instead.
                opened = new File(getActivity().getCacheDir(), "opened.zip");
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(getActivity().getIntent().getData());
                    FileOutputStream out = new FileOutputStream(opened);
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    opened.delete();
                }
            }

            // Both branches scan Downloads and import the same way; the first only creates the
            // folder beforehand.
            if (!file.exists()) {
                Log.d("dataa", "mimetype = " + path);
                file.mkdir();
                getFilesFromDir(file);
                // The archive opened from the uri takes priority. unzipFile deletes whichever
                // archive it imported once extraction succeeds.
                unzipFile(opened.isFile() ? opened.getPath() : zipFilePath, zipFileName);
            } else {
                Log.d("dataaa", "mimetype = " + file);
                getFilesFromDir(file);
                unzipFile(opened.isFile() ? opened.getPath() : zipFilePath, zipFileName);
            }
            return "add";
        }

        /**
         * Reloads the list on the UI thread after the background import has written its rows.
         */
        protected void onPostExecute(String add) {
            Log.d("pro", "onPostExecute");
            getProjectListFromDatabase();
            dismissProgressDialog();
        }
    }
}
