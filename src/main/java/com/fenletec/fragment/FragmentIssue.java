/*
 * Shows every stored issue in a fast-scroll list and lets the user open, edit, delete, share, copy
 * and search them. ProjectInfoListTask loads the full list from LocalDatabase on a background
 * thread into issueInfoList, then shows either the recycler or an empty panel. The advance-search
 * dialog fills four spinners and an autocomplete field whose listeners write the shared criteria
 * fields. IssueInfoListTask reads those fields, runs a filtered query, shows the result in place
 * of the full list, and resets them. Each row's menu dialog stores its issue in copyIssueInfo, and
 * CopyIssueInfoTask reads that issue, duplicates its image files and reloads both this list and a
 * ProjectList's counts.
 */
package com.fenletec.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.fenletec.adapter.IssueAssignToAdapter;
import com.fenletec.adapter.IssueListAdapterForAllIssue;
import com.fenletec.adapter.IssueManageTagAdapter;
import com.fenletec.adapter.IssueProjectTypeAdapter;
import com.fenletec.adapter.IssueSearchTypeAdapter;
import com.fenletec.adapter.IssueStatusTypeAdapter;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.ManageTag;
import com.fenletec.model.Project;
import com.fenletec.util.Util;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentIssue extends BaseFragment {
    /**
     * Set in onAttach. showdialog builds its builder and inflater from it, and CopyIssueInfoTask
     * passes it, cast to FragmentActivity, to Util.getImageStorePath.
     */
    private Activity activity;
    /**
     * The menu dialog last built by showdialog. Each of its option listeners closes it through
     * this field, so it must be assigned before any option is tapped, which create() at the end of
     * showdialog does.
     */
    private AlertDialog alert;
    /**
     * Assigned each time showAdvanceSearchDialog runs. IssueInfoListTask reads its text when a
     * search starts, so the search dialog must have been shown before that task runs.
     */
    AutoCompleteTextView autoCompleteTextViewAssignTo;
    private Context context;
    /**
     * The issue whose menu was opened last, set by showdialog before the menu appears.
     * CopyIssueInfoTask reads it both to build the copy and, afterwards, for the project id it
     * refreshes counts for.
     */
    Issue copyIssueInfo;
    /**
     * Editor on the app's default shared preferences, used once in onCreate.
     */
    private SharedPreferences.Editor editor;
    /**
     * Shown while the full list is on screen. Scrolling down hides it, scrolling up brings it
     * back, and a search with results replaces it with fabBackToIssueList.
     */
    @BindView(R.id.fab_AddNewIssue_IssueList)
    FloatingActionButton fabAddNewIssue;
    /**
     * Visible only while search results are in the list. Tapping it swaps issueInfoList back in
     * and restores the add button.
     */
    @BindView(R.id.fab_BackToIssueList)
    FloatingActionButton fabBackToIssueList;
    IssueAssignToAdapter issueAssignToAdapter;
    IssueStatusTypeAdapter issueCategoryTypeAdapter;
    /**
     * The recycler's one adapter. Its list is switched between issueInfoList and search results
     * through setIssueInfoList, always together with obj for labels.
     */
    IssueListAdapterForAllIssue issueListAdapter;
    @BindView(R.id.issuelist_RecyclerIssue)
    FastScrollRecyclerView issueListRecyclerIssue;
    /**
     * Spinner adapters, each rebuilt from the database every time the advance-search dialog opens.
     */
    IssueManageTagAdapter issueManageTagAdapter;
    IssueProjectTypeAdapter issueProjectTypeAdapter;
    IssueSearchTypeAdapter issueSearchTypeAdapter;
    IssueStatusTypeAdapter issueStatusTypeAdapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.ll_SearchIssueList)
    LinearLayout llSearchIssueList;
    /**
     * Label and date-format settings from Util.getIssueLable, used for titles, empty-state text
     * and share text, and handed to the list adapter. It is null until onActivityCreated, and
     * setUserVisibleHint reloads it when settings change.
     */
    GeneralCustomization obj;
    Point p;
    PopupWindow popup;
    /**
     * Panel shown instead of the recycler when the database holds no issues.
     */
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.root_layout_issue)
    LinearLayout rootLayout;
    @BindView(R.id.textViewIssueListTitle)
    public TextView textViewIssueListTitle;
    @BindView(R.id.text_empty)
    TextView text_empty;
    View view;
    /**
     * The full list from the last load. ProjectInfoListTask replaces the whole reference on its
     * background thread, so the adapter sees the new list only once setIssueInfoList is called
     * again.
     */
    private List<Issue> issueInfoList = new ArrayList();
    /**
     * Result of the last advance search, replaced wholesale by each IssueInfoListTask run.
     */
    private List<Issue> filterdIssueInfoList = new ArrayList();
    /**
     * Each of these lists is reloaded and padded with placeholder rows every time the search
     * dialog opens. The spinner listeners index into these fields, so they must stay the same
     * lists that were handed to the adapters.
     */
    List<Project> projectInfoList = new ArrayList<>();
    List<Issue> issueNameList = new ArrayList<>();
    List<ManageTag> manageTagList = new ArrayList<>();
    List<ManageStatus> manageStatusList = new ArrayList<>();
    /**
     * True while the page is marked visible. setUserVisibleHint uses it so that a reload happens
     * only on a change from unmarked to visible.
     */
    boolean isVisited = false;
    /**
     * The search criteria below are written by the dialog's listeners and read by
     * IssueInfoListTask. Empty strings and 0 are their blank values, and the task puts them back
     * to these after every search.
     */
    String statusType = "";
    int projectId = 0;
    String projectName = "";
    String categoryType = "";
    String assignToStr = "";
    /**
     * Holds String.valueOf of the chosen issue's id, so the database query receives it as text.
     */
    String issueId = "";

    /**
     * Copies copyIssueInfo into a new issue, with fresh copies of its image files, then reloads
     * the list. It uses the activity saved in onAttach, so the copy is finished even when the
     * fragment has left its activity meanwhile.
     */
    private class CopyIssueInfoTask extends AsyncTask<String, Void, String> {
        CopyIssueInfoTask() {
        }

        /**
         * Runs on the UI thread before doInBackground. The progress dialog shown here is dismissed
         * at the end of onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("data", "onPreExecute");
            FragmentIssue.this.showProgressDialog();
        }

        /**
         * Only the argument "copy_issue" does any work; any other string goes straight to the
         * return. The copy takes title, assignee, status, category, both dates, description and
         * project from copyIssueInfo, but not the id. " Copy" is added to the title, so "Pump
         * leak" becomes "Pump leak Copy".
         */
        protected String doInBackground(String... strings) {
            if (strings[0].equals("copy_issue")) {
                Issue issueObj = new Issue();
                issueObj.setIssueTitle(FragmentIssue.this.copyIssueInfo.getIssueTitle() + " Copy");
                issueObj.setIssueAssignTo(FragmentIssue.this.copyIssueInfo.getIssueAssignTo());
                issueObj.setIssueStatus(FragmentIssue.this.copyIssueInfo.getIssueStatus());
                issueObj.setIssueCategory(FragmentIssue.this.copyIssueInfo.getIssueCategory());
                issueObj.setIssueDateRaised(FragmentIssue.this.copyIssueInfo.getIssueDateRaised());
                issueObj.setIssueDateFix(FragmentIssue.this.copyIssueInfo.getIssueDateFix());
                issueObj.setIssueDes(FragmentIssue.this.copyIssueInfo.getIssueDes());
                issueObj.setProjectId(FragmentIssue.this.copyIssueInfo.getProjectId());
                issueObj.setProjectName(FragmentIssue.this.copyIssueInfo.getProjectName());
                // A null name leaves the slot empty on the copy. A name equal, ignoring case, to
                // "issueImageOne" is carried over unchanged with no path and no file copy. Any
                // other name gets a new file.
                if (FragmentIssue.this.copyIssueInfo.getIssueImageOneName() != null) {
                    if (FragmentIssue.this.copyIssueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                        issueObj.setIssueImageOneName("issueImageOne");
                    } else {
                        // The pattern resolves to the second, giving names of the form
                        // picture_yyyyMMddTHHmmss.jpg. The same string is used for the store path
                        // lookup, the stored name and the destination file, so all three agree.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                        String imageStorePathOne = Util.getImageStorePath((FragmentActivity) FragmentIssue.this.activity, FragmentIssue.this.obj.getInternalPath(), "picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImageOneName("picture_" + timeStamp + ".jpg");
                        Log.d("data1", "imageStorePath" + imageStorePathOne);
                        issueObj.setIssueImagePathOne(imageStorePathOne);
                        // The source is the original's stored folder plus name. The destination is
                        // the folder returned by Util.getImageStorePath plus the new name.
                        File sourceFilePathOne = new File(FragmentIssue.this.copyIssueInfo.getIssueImagePathOne(), FragmentIssue.this.copyIssueInfo.getIssueImageOneName());
                        File destFilePathOne = new File(imageStorePathOne, "picture_" + timeStamp + ".jpg");
                        try {
                            // The copy keeps the new name and path whatever happens here, because
                            // copyImageOne catches its own errors and reports none.
                            FragmentIssue.this.copyImageOne(sourceFilePathOne, destFilePathOne);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The pause makes the next slot's timestamp fall at least one second later, which
                // keeps the generated picture_ names of different slots apart. It runs whether or
                // not an image was copied, so a copy takes about four seconds.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Slots two to five follow the same rule as slot one, each compared against its
                // own literal name and given its own timestamped file.
                if (FragmentIssue.this.copyIssueInfo.getIssueImageTwoName() != null) {
                    if (FragmentIssue.this.copyIssueInfo.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                        issueObj.setIssueImageTwoName("issueImageTwo");
                    } else {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                        String imageStorePathTwo = Util.getImageStorePath((FragmentActivity) FragmentIssue.this.activity, FragmentIssue.this.obj.getInternalPath(), "picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImageTwoName("picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImagePathTwo(imageStorePathTwo);
                        File sourceFilePathTwo = new File(FragmentIssue.this.copyIssueInfo.getIssueImagePathTwo(), FragmentIssue.this.copyIssueInfo.getIssueImageTwoName());
                        File destFilePathTwo = new File(imageStorePathTwo, "picture_" + timeStamp + ".jpg");
                        Log.d("dataxy2", "AllDetail11" + imageStorePathTwo + " " + "picture_" + timeStamp + ".jpg" + " " + FragmentIssue.this.copyIssueInfo.getIssueImagePathTwo() + " " + FragmentIssue.this.copyIssueInfo.getIssueImageTwoName());
                        try {
                            FragmentIssue.this.copyImageOne(sourceFilePathTwo, destFilePathTwo);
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
                if (FragmentIssue.this.copyIssueInfo.getIssueImageThreeName() != null) {
                    if (FragmentIssue.this.copyIssueInfo.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                        issueObj.setIssueImageThreeName("issueImageThree");
                    } else {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                        String destFileNameThree = "picture_" + timeStamp + ".jpg";
                        String imageStorePathThree = Util.getImageStorePath((FragmentActivity) FragmentIssue.this.activity, FragmentIssue.this.obj.getInternalPath(), "picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImageThreeName("picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImagePathThree(imageStorePathThree);
                        File sourceFilePathThree = new File(FragmentIssue.this.copyIssueInfo.getIssueImagePathThree(), FragmentIssue.this.copyIssueInfo.getIssueImageThreeName());
                        File destFilePathThree = new File(imageStorePathThree, destFileNameThree);
                        Log.d("dataxy3", "AllDetail11" + imageStorePathThree + " " + destFileNameThree + " " + FragmentIssue.this.copyIssueInfo.getIssueImagePathThree() + " " + FragmentIssue.this.copyIssueInfo.getIssueImageThreeName());
                        try {
                            FragmentIssue.this.copyImageOne(sourceFilePathThree, destFilePathThree);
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
                if (FragmentIssue.this.copyIssueInfo.getIssueImageFourName() != null) {
                    if (FragmentIssue.this.copyIssueInfo.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                        issueObj.setIssueImageFourName("issueImageFour");
                    } else {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                        String destFileNameFour = "picture_" + timeStamp + ".jpg";
                        String imageStorePathFour = Util.getImageStorePath((FragmentActivity) FragmentIssue.this.activity, FragmentIssue.this.obj.getInternalPath(), "picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImageFourName("picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImagePathFour(imageStorePathFour);
                        File sourceFilePathFour = new File(FragmentIssue.this.copyIssueInfo.getIssueImagePathFour(), FragmentIssue.this.copyIssueInfo.getIssueImageFourName());
                        File destFilePathFour = new File(imageStorePathFour, destFileNameFour);
                        Log.d("dataxy4", "AllDetail11" + imageStorePathFour + " " + destFileNameFour + " " + FragmentIssue.this.copyIssueInfo.getIssueImagePathFour() + " " + FragmentIssue.this.copyIssueInfo.getIssueImageFourName());
                        try {
                            FragmentIssue.this.copyImageOne(sourceFilePathFour, destFilePathFour);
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
                if (FragmentIssue.this.copyIssueInfo.getIssueImageFiveName() != null) {
                    if (FragmentIssue.this.copyIssueInfo.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                        issueObj.setIssueImageFiveName("issueImageFive");
                    } else {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                        String destFileNameFive = "picture_" + timeStamp + ".jpg";
                        String imageStorePathFive = Util.getImageStorePath((FragmentActivity) FragmentIssue.this.activity, FragmentIssue.this.obj.getInternalPath(), "picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImageFiveName("picture_" + timeStamp + ".jpg");
                        issueObj.setIssueImagePathFive(imageStorePathFive);
                        File sourceFilePathFive = new File(FragmentIssue.this.copyIssueInfo.getIssueImagePathFive(), FragmentIssue.this.copyIssueInfo.getIssueImageFiveName());
                        File destFilePathFive = new File(imageStorePathFive, destFileNameFive);
                        Log.d("daxyta5", "AllDetail11" + imageStorePathFive + " " + destFileNameFive + " " + FragmentIssue.this.copyIssueInfo.getIssueImagePathFive() + " " + FragmentIssue.this.copyIssueInfo.getIssueImageFiveName());
                        try {
                            FragmentIssue.this.copyImageOne(sourceFilePathFive, destFilePathFive);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Stored once, after all five slots are settled, so the new row already carries
                // every new image name and path.
                LocalDatabase.getInstance().addProjectIssue(issueObj);
            }
            // The same message is returned for any argument, even when nothing was copied.
            // onPostExecute passes it to super and does not otherwise use it.
            return "Issue copyed";
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("data", "onPostExecute");
            // Rebinds the current list at once. getIssueInfoListFromDatabase then starts a fresh
            // load, and that load brings the new copy into view when it finishes.
            FragmentIssue.this.issueListAdapter.setIssueInfoList(FragmentIssue.this.issueInfoList, FragmentIssue.this.obj);
            FragmentIssue.this.issueListAdapter.notifyDataSetChanged();
            FragmentIssue.this.getIssueInfoListFromDatabase();
            // The copy belongs to the same project as its source, so that project's count is the
            // one that changed.
            FragmentIssue.this.updateProjectIssueCount(FragmentIssue.this.copyIssueInfo.getProjectId());
            FragmentIssue.this.dismissProgressDialog();
        }
    }

    /**
     * Loads every issue on a background thread, then shows either the list or the empty panel on
     * the UI thread.
     */
    private class ProjectInfoListTask extends AsyncTask<Void, Void, List<Issue>> {
        private ProjectInfoListTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentIssue.this.showProgressDialog();
        }

        protected List<Issue> doInBackground(Void... voids) {
            // The field is replaced here, off the UI thread, and the same list is also returned to
            // onPostExecute.
            FragmentIssue.this.issueInfoList = LocalDatabase.getInstance().getAllIssue();
            return FragmentIssue.this.issueInfoList;
        }

        protected void onPostExecute(List<Issue> issueInfoList) {
            Log.d("data", "" + issueInfoList.size());
            super.onPostExecute(issueInfoList);
            // With no issues, the empty text is built from the labels. With a plural label
            // "Issues" and a singular label "Issue", it reads "There are no Issues added yet.
            // Please Tap on “+” button to add new Issue."
            if (issueInfoList == null || issueInfoList.isEmpty()) {
                FragmentIssue.this.rlEmpty.setVisibility(View.VISIBLE);
                FragmentIssue.this.issueListRecyclerIssue.setVisibility(View.GONE);
                FragmentIssue.this.text_empty.setText("There are no " + FragmentIssue.this.obj.getLabelIssueLabelPlural() + " added yet. Please Tap on “+” button to add new " + FragmentIssue.this.obj.getLabelIssueLabel() + ".");
            } else {
                FragmentIssue.this.issueListRecyclerIssue.setVisibility(View.VISIBLE);
                FragmentIssue.this.rlEmpty.setVisibility(View.GONE);
                // The adapter gets the freshly loaded list. This also ends any search view,
                // although the back button stays as it was.
                FragmentIssue.this.issueListAdapter.setIssueInfoList(issueInfoList, FragmentIssue.this.obj);
                FragmentIssue.this.issueListAdapter.notifyDataSetChanged();
            }
            FragmentIssue.this.dismissProgressDialog();
        }
    }

    /**
     * Runs the advance search with the shared criteria fields and, when anything matches, shows
     * the result in place of the full list.
     */
    private class IssueInfoListTask extends AsyncTask<Void, Void, List<Issue>> {
        private IssueInfoListTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentIssue.this.showProgressDialog();
        }

        protected List<Issue> doInBackground(Void... voids) {
            try {
                // The assignee is taken from the field's current text, so typed text counts even
                // when no suggestion was picked.
                FragmentIssue.this.assignToStr = FragmentIssue.this.autoCompleteTextViewAssignTo.getText().toString();
                Log.d("data", FragmentIssue.this.statusType + " " + FragmentIssue.this.projectName + FragmentIssue.this.categoryType + " " + FragmentIssue.this.projectId + " " + FragmentIssue.this.assignToStr);
                // Every criterion is passed, including blanks and placeholder names such as the
                // first spinner rows. How those values narrow or widen the result is decided
                // inside getAllFilteredIssue.
                FragmentIssue.this.filterdIssueInfoList = LocalDatabase.getInstance().getAllFilteredIssue(FragmentIssue.this.getActivity(), FragmentIssue.this.statusType, FragmentIssue.this.assignToStr, FragmentIssue.this.projectId, FragmentIssue.this.categoryType, FragmentIssue.this.issueId);
            } catch (Exception e) {
                // A failed search finds nothing, rather than handing back the last search's results.
                FragmentIssue.this.filterdIssueInfoList = new ArrayList();
            }
            return FragmentIssue.this.filterdIssueInfoList;
        }

        protected void onPostExecute(List<Issue> filterdIssueInfoList) {
            Log.d("data", "" + filterdIssueInfoList.size());
            super.onPostExecute(filterdIssueInfoList);
            // The criteria are cleared before the result is checked. The next search therefore
            // starts from blanks unless the listeners of the next dialog write new values.
            FragmentIssue.this.statusType = "";
            FragmentIssue.this.projectId = 0;
            FragmentIssue.this.projectName = "";
            FragmentIssue.this.categoryType = "";
            FragmentIssue.this.assignToStr = "";
            FragmentIssue.this.issueId = "";
            // With no match, the list keeps what it showed before and only a toast appears. A
            // match swaps in the results and replaces the add button with the back button.
            if (filterdIssueInfoList == null || filterdIssueInfoList.isEmpty()) {
                Toast.makeText(FragmentIssue.this.getActivity(), "No match found", Toast.LENGTH_SHORT).show();
            } else {
                FragmentIssue.this.issueListAdapter.setIssueInfoList(filterdIssueInfoList, FragmentIssue.this.obj);
                FragmentIssue.this.issueListAdapter.notifyDataSetChanged();
                FragmentIssue.this.fabAddNewIssue.setVisibility(View.GONE);
                FragmentIssue.this.fabBackToIssueList.setVisibility(View.VISIBLE);
            }
            FragmentIssue.this.dismissProgressDialog();
        }
    }

    /**
     * Replaces the VM policy with a StrictMode policy that has no detections enabled. It then
     * stores "status" under tapTargetStatusIssue, and commit writes it before onCreate returns.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Log.e("calling1", "okkkkkk");
        this.editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
        this.editor.putString("tapTargetStatusIssue", "status");
        this.editor.commit();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, the fragment would not receive onPrepareOptionsMenu and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        this.view = LayoutInflater.from(container.getContext()).inflate(R.layout.issue_list, container, false);
        ButterKnife.bind(this, this.view);
        Util.hideSoftKeyBoard(getActivity(), this.view);
        Log.e("calling2", "okkkkkk");
        return this.view;
    }

    /**
     * obj must be set before initAdapter, because initAdapter hands obj to the adapter and starts
     * the first load.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.obj = new GeneralCustomization();
        this.obj = Util.getIssueLable(getActivity());
        this.textViewIssueListTitle.setText(this.obj.getLabelIssueLabelPlural());
        Log.e("calling3", "okkkkkk");
        initAdapter();
        this.issueListRecyclerIssue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // dy is the vertical change since the last callback. A positive value, scrolling down
            // the list, hides the add button; a negative value shows it; 0 leaves it as it is.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    FragmentIssue.this.fabAddNewIssue.hide();
                } else if (dy < 0) {
                    FragmentIssue.this.fabAddNewIssue.show();
                }
            }
        });
    }

    /**
     * When the page becomes visible, it reloads only if another screen set one of three static
     * flags: issue inserted, settings changed or project deleted. A reload clears all three flags.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !this.isVisited) {
            this.isVisited = true;
            Log.d("data", "setUserVisibleHint" + this.isVisited);
            if (AddNewIssueFragment.issueInsert.equalsIgnoreCase("yes") || SettingGeneralCustomization.settingChangeIssueList || ProjectList.deleteProject.equalsIgnoreCase("yes")) {
                this.obj = new GeneralCustomization();
                this.obj = Util.getIssueLable(getActivity());
                getIssueInfoListFromDatabase();
                AddNewIssueFragment.issueInsert = "no";
                SettingGeneralCustomization.settingChangeIssueList = false;
                ProjectList.deleteProject = "no";
            }
        } else if (this.isVisited) {
            this.isVisited = false;
            Log.d("data", "setUserVisibleHint" + this.isVisited);
        }
    }

    /**
     * Hides the soft keyboard each time the menu is prepared.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d("data", "Fragment issue screen call");
        Util.hideSoftKeyBoard(getActivity());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_addvance_search_issue) {
            Toast.makeText(getActivity(), "advance search", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new full-screen dialog on every call. It fills the dialog's spinners and assignee
     * field from the database, and the search button starts IssueInfoListTask with whatever the
     * listeners stored.
     */
    private void showAdvanceSearchDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.issue_advance_search_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullScreen;
        dialog.show();
        ((LinearLayout) dialog.findViewById(R.id.ll_AdvanceDialogDismiss)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Labels follow the customised names in obj, so a singular label "Task" shows as "Task
        // Status".
        TextView textViewLabelStatus = (TextView) dialog.findViewById(R.id.textViewLabelAdvanceSearchIssueStatus);
        TextView textViewLabelAssignTo = (TextView) dialog.findViewById(R.id.textViewLabelAdvanceSearchAssignTo);
        textViewLabelStatus.setText(this.obj.getLabelIssueLabel() + " Status");
        textViewLabelAssignTo.setText(this.obj.getLabelAssignTo());
        Spinner spinnerIssueStatus = (Spinner) dialog.findViewById(R.id.spinner_SearchIssueStatus);
        Spinner spinnerIssueProjectVise = (Spinner) dialog.findViewById(R.id.spinner_SearchIssueProjectVise);
        Spinner spinnerIssueCategoryVise = (Spinner) dialog.findViewById(R.id.spinner_SearchIssueCategoryVise);
        this.autoCompleteTextViewAssignTo = (AutoCompleteTextView) dialog.findViewById(R.id.autocompleteTextView_AssignTo);
        // Suggestions appear after the first typed character.
        this.autoCompleteTextViewAssignTo.setThreshold(1);
        // Each spinner setter reloads its list field and replaces its adapter field, so values
        // from an earlier dialog are not reused.
        setAdvanceSearchSpinner(spinnerIssueStatus, spinnerIssueProjectVise, spinnerIssueCategoryVise, this.autoCompleteTextViewAssignTo);
        setItemInIssueSpinner((Spinner) dialog.findViewById(R.id.spinner_SearchIssue));
        ((Button) dialog.findViewById(R.id.btn_AdvanceSearch)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("data", FragmentIssue.this.categoryType + " " + FragmentIssue.this.projectId + FragmentIssue.this.statusType);
                // The task reads the criteria fields when it runs, so it searches whatever the
                // listeners last stored. The dialog is closed only after the task has started.
                new IssueInfoListTask().execute(new Void[0]);
                dialog.dismiss();
                Util.hideSoftKeyBoard(FragmentIssue.this.getActivity());
            }
        });
    }

    private void setAdvanceSearchSpinner(Spinner spinnerIssueStatus, Spinner spinnerIssueProjectVise, Spinner spinnerIssueCategoryVise, AutoCompleteTextView autoCompleteTextViewAssignTo) {
        setItemInIssueTypeSpinner(spinnerIssueStatus);
        setItemInProjectViseSpinner(spinnerIssueProjectVise);
        setItemInCategoryViseSpinner(spinnerIssueCategoryVise);
        setItemInAutoCompleteTextView(autoCompleteTextViewAssignTo);
    }

    /**
     * Suggestions come from getAssignToFromIssueTable as Issue objects, and ArrayAdapter shows
     * each one by its toString. With no rows, neither an adapter nor a pick listener is attached,
     * and typing still feeds the search.
     */
    private void setItemInAutoCompleteTextView(AutoCompleteTextView autoCompleteTextViewAssignTo) {
        List<Issue> assignToList = new ArrayList();
        assignToList = LocalDatabase.getInstance().getAssignToFromIssueTable();
        if (assignToList != null && !assignToList.isEmpty()) {
            autoCompleteTextViewAssignTo.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, assignToList));
            final AutoCompleteTextView autoCompleteTextView = autoCompleteTextViewAssignTo;
            autoCompleteTextViewAssignTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Issue assignTo = (Issue) parent.getItemAtPosition(position);
                    Log.d("data", "assign to = " + assignTo.getIssueAssignTo());
                    // Stores the field's text rather than the picked Issue. The suggestion's own
                    // text is therefore what ends up searched, and IssueInfoListTask re-reads the
                    // field in any case.
                    FragmentIssue.this.assignToStr = autoCompleteTextView.getText().toString();
                    ((InputMethodManager) FragmentIssue.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            });
        }
    }

    /**
     * A placeholder Issue titled by select_issue goes first, so position i in the spinner is
     * issueNameList.get(i) and position 0 means no particular issue.
     */
    private void setItemInIssueSpinner(Spinner spinnerIssue) {
        Issue issueName = new Issue();
        issueName.setIssueTitle(getString(R.string.select_issue));
        this.issueNameList = LocalDatabase.getInstance().getIssueTitle();
        // getIssueTitle must return a list that allows add, since the placeholder is inserted into
        // it.
        this.issueNameList.add(0, issueName);
        if (this.issueNameList != null && !this.issueNameList.isEmpty()) {
            this.issueSearchTypeAdapter = new IssueSearchTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, this.issueNameList);
        }
        spinnerIssue.setAdapter(this.issueSearchTypeAdapter);
        spinnerIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Issue selectedIssue = FragmentIssue.this.issueNameList.get(i);
                // Also overwrites projectName, which the project spinner sets too. Whichever
                // listener fires last decides its value.
                FragmentIssue.this.projectName = selectedIssue.getProjectName();
                // For the placeholder row, this is the id that a newly built Issue holds.
                FragmentIssue.this.issueId = String.valueOf(selectedIssue.getIssueId());
                Log.d("data", "" + FragmentIssue.this.issueId);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * The list is notApplicable first, then the stored tags, then cat_other last. With tags A and
     * B, the positions are 0 notApplicable, 1 A, 2 B and 3 cat_other.
     */
    private void setItemInCategoryViseSpinner(Spinner spinnerIssueCategoryVise) {
        ManageTag manageTagAnyOther = new ManageTag();
        manageTagAnyOther.setName(getString(R.string.cat_other));
        ManageTag manageTagNotApplicable = new ManageTag();
        manageTagNotApplicable.setName(getString(R.string.notApplicable));
        this.manageTagList = LocalDatabase.getInstance().getTag();
        this.manageTagList.add(0, manageTagNotApplicable);
        this.manageTagList.add(this.manageTagList.size(), manageTagAnyOther);
        Log.d("data", "manage tag " + this.manageTagList.size());
        if (this.manageTagList != null && !this.manageTagList.isEmpty()) {
            this.issueManageTagAdapter = new IssueManageTagAdapter(getActivity(), R.layout.spinner_row_manage_tag, R.id.textView_ManageTagType, this.manageTagList);
        }
        spinnerIssueCategoryVise.setAdapter(this.issueManageTagAdapter);
        spinnerIssueCategoryVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The category is sent to the search by its display name, including the two added
                // rows.
                FragmentIssue.this.categoryType = FragmentIssue.this.manageTagList.get(i).getName();
                Log.d("data", "" + FragmentIssue.this.projectId);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * A select_project placeholder goes first, so position i is projectInfoList.get(i). getProject
     * must return a list that allows add.
     */
    private void setItemInProjectViseSpinner(Spinner spinnerIssueProjectVise) {
        Project selectProject = new Project();
        selectProject.setProjectName(getString(R.string.select_project));
        this.projectInfoList = LocalDatabase.getInstance().getProject();
        this.projectInfoList.add(0, selectProject);
        if (this.projectInfoList != null && !this.projectInfoList.isEmpty()) {
            this.issueProjectTypeAdapter = new IssueProjectTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, this.projectInfoList);
        }
        spinnerIssueProjectVise.setAdapter(this.issueProjectTypeAdapter);
        spinnerIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Project selectedProject = FragmentIssue.this.projectInfoList.get(i);
                FragmentIssue.this.projectName = selectedProject.getProjectName();
                // Choosing the placeholder copies whatever id a newly built Project holds into
                // projectId.
                FragmentIssue.this.projectId = selectedProject.getProjectId();
                Log.d("data", "" + FragmentIssue.this.projectId);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * The list is please_select first, then the stored statuses, then all last. With statuses Open
     * and Closed, the positions are 0 please_select, 1 Open, 2 Closed and 3 all.
     */
    private void setItemInIssueTypeSpinner(Spinner spinnerIssueStatus) {
        ManageStatus manageStatusAll = new ManageStatus();
        manageStatusAll.setName(getString(R.string.all));
        ManageStatus manageStatusSelect = new ManageStatus();
        manageStatusSelect.setName(getString(R.string.please_select));
        this.manageStatusList = LocalDatabase.getInstance().getStatus();
        this.manageStatusList.add(0, manageStatusSelect);
        this.manageStatusList.add(this.manageStatusList.size(), manageStatusAll);
        Log.d("data", "manage tag " + this.manageStatusList.size());
        if (this.manageStatusList != null && !this.manageStatusList.isEmpty()) {
            this.issueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, this.manageStatusList);
        }
        spinnerIssueStatus.setAdapter(this.issueStatusTypeAdapter);
        this.issueStatusTypeAdapter.notifyDataSetChanged();

        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The status goes to the search by name, so the first and last rows send their
                // display text.
                FragmentIssue.this.statusType = FragmentIssue.this.manageStatusList.get(i).getName();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setItemInAssignToViseSpinner(Spinner spinnerAssignTo) {
        List<Issue> assignToList = new ArrayList();
        assignToList = LocalDatabase.getInstance().getAssignToFromIssueTable();
        if (assignToList != null && !assignToList.isEmpty()) {
            this.issueAssignToAdapter = new IssueAssignToAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, assignToList);
        }
        spinnerAssignTo.setAdapter(this.issueAssignToAdapter);
    }

    /**
     * Uses a LinearLayoutManager, which defaults to a vertical list, and binds the adapter to the
     * current issueInfoList before the first load. The listener is attached after the load starts;
     * this is still in time, because onPostExecute and row clicks run later on the UI thread.
     */
    public void initAdapter() {
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.issueListRecyclerIssue.setLayoutManager(this.layoutManager);
        // Turning nested scrolling off leaves the recycler's own fast-scroll handling to move the
        // list.
        this.issueListRecyclerIssue.setNestedScrollingEnabled(false);
        this.issueListAdapter = new IssueListAdapterForAllIssue(getActivity());
        this.issueListAdapter.setIssueInfoList(this.issueInfoList, this.obj);
        this.issueListRecyclerIssue.setAdapter(this.issueListAdapter);
        getIssueInfoListFromDatabase();
        // Only issueEditDelete and issueDetail act; the two project callbacks are left empty.
        this.issueListAdapter.setListener(new IssueListAdapterForAllIssue.IssueListListener() {
            public void bookInfo(Project projectInfo) {
            }

            public void itemClick(int position, View view, List<Project> list) {
            }

            public void issueEditDelete(Issue issueInfo, LinearLayout llContextMenu, int position) {
                // Opens the row menu, then hides the keyboard.
                FragmentIssue.this.showdialog(issueInfo, llContextMenu, position);
                Util.hideSoftKeyBoard(FragmentIssue.this.getActivity(), FragmentIssue.this.getView());
            }

            // Opens IssueDetailFragment with the issue serialized under ISSUE_DETAIL and "from"
            // set to "issue_list". It is added into root_fragment_issue_list with the tag
            // "issue_detail_issue".
            public void issueDetail(Issue issue) {
                Log.d("data", "click");
                IssueDetailFragment issueDetail = new IssueDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(IssueDetailFragment.ISSUE_DETAIL, issue);
                bundle.putString("from", "issue_list");
                issueDetail.setArguments(bundle);
                Util.addFragmentScreenWithBackState(FragmentIssue.this.getActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, issueDetail, "issue_detail_issue");
            }
        });
    }

    /**
     * Shows the row menu as an AlertDialog built from custom_popup_menu2. Its areas are, in order,
     * edit, delete, share, copy and close. llConextMenu is not read.
     */
    private void showdialog(final Issue issueInfo, LinearLayout llConextMenu, final int position) {
        // Stored first, so that the copy option and CopyIssueInfoTask can find this issue later.
        this.copyIssueInfo = issueInfo;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LinearLayout viewGroup = (LinearLayout) this.activity.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is missing, the dialog is still created and shown, but with no
        // content.
        if (layoutInflater != null) {
            View layout = layoutInflater.inflate(R.layout.custom_popup_menu2, viewGroup);
            builder.setView(layout);
            LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
            LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
            LinearLayout llPopUp3 = (LinearLayout) layout.findViewById(R.id.llThreePopup);
            LinearLayout llPopUp4 = (LinearLayout) layout.findViewById(R.id.llFourPopup);
            LinearLayout removediaolg = (LinearLayout) layout.findViewById(R.id.removediaolg);
            llPopUp1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The menu closes before EditIssue is pushed with the issue under EDIT_ISSUE.
                    FragmentIssue.this.alert.dismiss();
                    EditIssue editProject = new EditIssue();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                    editProject.setArguments(bundle);
                    Util.addFragmentScreenWithBackState(FragmentIssue.this.getActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, editProject, "edit_issue");
                }
            });
            llPopUp2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Delete goes through a confirmation dialog; nothing is removed until the user
                    // answers yes there.
                    FragmentIssue.this.showConfirmDialog(issueInfo, position);
                    FragmentIssue.this.alert.dismiss();
                }
            });
            llPopUp3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentIssue.this.alert.dismiss();
                    new File(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());
                    // ACTION_SEND_MULTIPLE carries a text body plus image streams. The body lists
                    // title, raised date, due date, assignee, status and description, one per
                    // line, with both dates put in obj's date format.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    emailIntent.setType("text/plain");
                    String issueCreateDate = Util.changeDateWithFormat(FragmentIssue.this.obj.getLabelDateFormat(), issueInfo.getIssueDateRaised());
                    String issueDueDate = Util.changeDateWithFormat(FragmentIssue.this.obj.getLabelDateFormat(), issueInfo.getIssueDateFix());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Title - " + issueInfo.getIssueTitle() + "\n" + FragmentIssue.this.obj.getLabelRasidDate() + " - " + issueCreateDate + "\n" + FragmentIssue.this.obj.getLabelDueDate() + " - " + issueDueDate + "\n" + FragmentIssue.this.obj.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\nStatus - " + issueInfo.getIssueStatus() + "\nDescription - " + issueInfo.getIssueDes());
                    List<String> filePaths = new ArrayList<>();
                    // A slot is shared only when its path is non-empty. The file is path + "/" +
                    // name, so folder /x with name a.jpg gives /x/a.jpg.
                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne()) && issueInfo.getIssueImagePathOne() != null) {
                        String imagePathOne = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
                        filePaths.add(imagePathOne);
                    }
                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo()) && issueInfo.getIssueImagePathTwo() != null) {
                        String imagePathTwo = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
                        filePaths.add(imagePathTwo);
                    }
                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathThree()) && issueInfo.getIssueImagePathThree() != null) {
                        String imagePathThree = issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName();
                        filePaths.add(imagePathThree);
                    }
                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFour()) && issueInfo.getIssueImagePathFour() != null) {
                        String imagePathFour = issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName();
                        filePaths.add(imagePathFour);
                    }
                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFive()) && issueInfo.getIssueImagePathFive() != null) {
                        String imagePathFive = issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName();
                        filePaths.add(imagePathFive);
                    }
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < filePaths.size(); i++) {
                        String file = filePaths.get(i);
                        // Images are copied into Audit_Assistant on external storage and numbered
                        // by their index in filePaths, not by slot. With images only in slots one
                        // and three, the copies are IMG_0.jpg and IMG_1.jpg, and a later share
                        // overwrites them.
                        String dstPath = Environment.getExternalStorageDirectory() + "/Audit_Assistant/";
                        File fileIn = new File(file);
                        File dscFile = new File(dstPath);
                        try {
                            File expFile = FragmentIssue.this.exportFile(fileIn, dscFile, i);
                            // exportFile gives null when the folder cannot be made or the image not
                            // copied; that image is then left out.
                            if (expFile != null) {
                                // The authority is the package name plus ".provider".
                                // getUriForFile needs a FileProvider registered under that
                                // authority whose paths cover the export folder.
                                Uri u = FileProvider.getUriForFile(FragmentIssue.this.getActivity(), FragmentIssue.this.getActivity().getPackageName() + ".provider", expFile);
                                uris.add(u);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // Lets the receiving app open the content URIs without storage permission of
                    // its own.
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Shows a chooser titled "Send mail..." under request code 7.
                    FragmentIssue.this.startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);
                }
            });
            llPopUp4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentIssue.this.alert.dismiss();
                    // The menu closes before the background copy starts.
                    FragmentIssue.this.copyIssue();
                }
            });
            removediaolg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentIssue.this.alert.dismiss();
                }
            });
        }
        this.alert = builder.create();
        this.alert.show();
    }

    private void showContextMenu(Issue issueInfo, LinearLayout llConextMenu, int position) {
        int[] location = new int[2];
        llConextMenu.getLocationOnScreen(location);
        this.p = new Point();
        this.p.x = location[0];
        this.p.y = location[1];
        if (this.popup == null) {
            showPopup(getActivity(), this.p, issueInfo, position);
            return;
        }
        showPopup(getActivity(), this.p, issueInfo, position);
    }

    private void showPopup(FragmentActivity context, Point p, final Issue issueInfo, final int position) {
        int popupWidth = 430;
        this.copyIssueInfo = issueInfo;
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_popup_menu, viewGroup);
        this.popup = new PopupWindow(context);
        this.popup.setContentView(layout);
        this.popup.setWidth(popupWidth);
        this.popup.setOutsideTouchable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        this.popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
        LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
        LinearLayout llPopUp3 = (LinearLayout) layout.findViewById(R.id.llThreePopup);
        LinearLayout llPopUp4 = (LinearLayout) layout.findViewById(R.id.llFourPopup);
        llPopUp1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentIssue.this.popup.dismiss();
                EditIssue editProject = new EditIssue();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editProject.setArguments(bundle);
                Util.addFragmentScreenWithBackState(FragmentIssue.this.getActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, editProject, "edit_issue");
            }
        });
        llPopUp2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentIssue.this.showConfirmDialog(issueInfo, position);
                FragmentIssue.this.popup.dismiss();
            }
        });
        llPopUp3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentIssue.this.popup.dismiss();
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("text/plain");
                String issueCreateDate = Util.changeDateWithFormat(FragmentIssue.this.obj.getLabelDateFormat(), issueInfo.getIssueDateRaised());
                String issueDueDate = Util.changeDateWithFormat(FragmentIssue.this.obj.getLabelDateFormat(), issueInfo.getIssueDateFix());
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Title - " + issueInfo.getIssueTitle() + "\n" + FragmentIssue.this.obj.getLabelRasidDate() + " - " + issueCreateDate + "\n" + FragmentIssue.this.obj.getLabelDueDate() + " - " + issueDueDate + "\n" + FragmentIssue.this.obj.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\nStatus - " + issueInfo.getIssueStatus() + "\nDescription - " + issueInfo.getIssueDes());
                List<String> filePaths = new ArrayList<>();
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne())) {
                    String imagePathOne = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
                    filePaths.add(imagePathOne);
                }
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo())) {
                    String imagePathTwo = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
                    filePaths.add(imagePathTwo);
                }
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < filePaths.size(); i++) {
                    String file = filePaths.get(i);
                    String dstPath = Environment.getExternalStorageDirectory() + "/temp/";
                    File fileIn = new File(file);
                    File dscFile = new File(dstPath);
                    try {
                        File expFile = FragmentIssue.this.exportFile(fileIn, dscFile, i);
                        if (expFile != null) {
                            Uri u = FileProvider.getUriForFile(FragmentIssue.this.getActivity(), FragmentIssue.this.getActivity().getApplicationContext().getPackageName() + ".provider", expFile);
                            uris.add(u);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                FragmentIssue.this.startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);
            }
        });
        llPopUp4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentIssue.this.popup.dismiss();
                FragmentIssue.this.copyIssue();
            }
        });
    }

    /**
     * Starts the copy with the "copy_issue" action that doInBackground checks for. copyIssueInfo
     * must already be set, as showdialog does.
     */
    private void copyIssue() {
        new CopyIssueInfoTask().execute("copy_issue");
    }

    private void updateProjectIssueCount(int projectId) {
        // Refreshes the first ProjectList found among the activity's fragments, so its per-project
        // issue counts match the database. If none is found, or the fragment has left its
        // activity while the copy ran, nothing happens.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            int i = 0;
            while (true) {
                if (i >= fragments.size()) {
                    break;
                }
                Fragment frag = fragments.get(i);
                // getFragments can hold null entries, hence the null check.
                if (frag != null && (frag instanceof ProjectList)) {
                    ((ProjectList) frag).getProjectListFromDatabase();
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Copies the whole file through channels when the source exists; a missing source does
     * nothing. FileOutputStream creates or truncates the destination. Every exception, including
     * failure to open either file, is caught here, so callers never receive the declared
     * IOException.
     */
    private void copyImageOne(File sourceFile, File destFile) throws IOException {
        try {
            if (sourceFile.exists()) {
                FileChannel source = new FileInputStream(sourceFile).getChannel();
                FileChannel destination = null;
                try {
                    destination = new FileOutputStream(destFile).getChannel();
                    if (!(destination == null || source == null)) {
                        // Copies from offset 0 for source.size() bytes in one transferFrom call.
                        destination.transferFrom(source, 0, source.size());
                    }
                } finally {
                    // Both channels are closed in finally, even when the transfer throws.
                    if (source != null) {
                        source.close();
                    }
                    if (destination != null) {
                        destination.close();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void copyImageTwo(File sourceFile, File destFile) throws IOException {
        try {
            if (sourceFile.exists()) {
                FileChannel source = new FileInputStream(sourceFile).getChannel();
                FileChannel destination = new FileOutputStream(destFile).getChannel();
                if (!(destination == null || source == null)) {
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
     * Copies src into dst as IMG_<i>.jpg, replacing any file of that name. mkdir creates only the
     * last folder level, so the parent must already exist. If dst cannot be made, or the file
     * cannot be opened or copied, null is returned; those errors are not rethrown.
     */
    private File exportFile(File src, File dst, int i) throws IOException {
        File expFile = null;
        // exists() is checked first, so mkdir runs only when the folder is missing.
        if (dst.exists() || dst.mkdir()) {
            // With dst as folder "temp" and i as 2, the result is temp/IMG_2.jpg.
            expFile = new File(dst.getPath() + File.separator + "IMG_" + i + ".jpg");
            FileChannel outChannel = null;
            FileChannel inChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(expFile).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (Exception e) {
                expFile = null;
            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        }
        return expFile;
    }

    /**
     * Asks for confirmation with the title appended. A confirm_delete_msg text followed by title
     * "Pump" reads "<message> Pump?". Only the positive button changes anything.
     */
    private void showConfirmDialog(final Issue issueInfo, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_delete_msg) + " " + issueInfo.getIssueTitle() + "?");
        String positiveText = getString(R.string.yes);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Order of work: the database row first, then the in-memory lists and adapter, then
                // the image files, then the project counts.
                FragmentIssue.this.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // The row is deleted by id, so the database change does not depend on which list
                // the dialog was opened from.
                LocalDatabase.getInstance().deleteIssueInfo(issueInfo.getIssueId());
                dialog.dismiss();
                // The row's own issue leaves the list the adapter shows and, while that is a search
                // result, the full list the back button restores. All rows are rebound, so the
                // positions they hand back to the listener match the shortened list.
                FragmentIssue.this.issueListAdapter.getIssueInfoList().remove(issueInfo);
                for (int i = 0; i < FragmentIssue.this.issueInfoList.size(); i++) {
                    // The full list is matched by id, and at most the first match is removed.
                    if (FragmentIssue.this.issueInfoList.get(i).getIssueId() == issueInfo.getIssueId()) {
                        FragmentIssue.this.issueInfoList.remove(i);
                        break;
                    }
                }
                FragmentIssue.this.issueListAdapter.notifyDataSetChanged();
                // Each of the five slots is tried in turn. deleteOldImageFile skips paths with no
                // file, so empty or null slots do nothing, and one failure in this block skips the
                // remaining slots.
                try {
                    String imagePathOne = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
                    if (!imagePathOne.isEmpty()) {
                        Log.d("data", "image path " + imagePathOne);
                        FragmentIssue.this.deleteOldImageFile(imagePathOne);
                    }
                    String imagePathTwo = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
                    if (!imagePathTwo.isEmpty()) {
                        Log.d("data", "image path " + imagePathTwo);
                        FragmentIssue.this.deleteOldImageFile(imagePathTwo);
                    }
                    String imagePathThree = issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName();
                    if (!imagePathThree.isEmpty()) {
                        Log.d("data", "image path " + imagePathThree);
                        FragmentIssue.this.deleteOldImageFile(imagePathThree);
                    }
                    String imagePathFour = issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName();
                    if (!imagePathFour.isEmpty()) {
                        Log.d("data", "image path " + imagePathFour);
                        FragmentIssue.this.deleteOldImageFile(imagePathFour);
                    }
                    String imagePathFive = issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName();
                    if (!imagePathFive.isEmpty()) {
                        Log.d("data", "image path " + imagePathFive);
                        FragmentIssue.this.deleteOldImageFile(imagePathFive);
                    }
                } catch (Exception e) {
                }
                // The deleted issue's project is the one whose count changed.
                FragmentIssue.this.updateProjectListCounter(issueInfo.getProjectId());
            }
        });
        String negativeText = getString(R.string.no);
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs the same search as updateProjectIssueCount, but without the null check on getActivity,
     * so it must be called while the fragment is attached.
     */
    private void updateProjectListCounter(int projectId) {
        if (getActivity().getSupportFragmentManager() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            int i = 0;
            while (true) {
                if (i >= fragments.size()) {
                    break;
                }
                Fragment frag = fragments.get(i);
                if (frag != null && (frag instanceof ProjectList)) {
                    ((ProjectList) frag).getProjectListFromDatabase();
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Deletes the file if it exists. The result of delete and any exception are ignored, so a file
     * that cannot be removed stays in place without notice.
     */
    private void deleteOldImageFile(String file) {
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
        }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Each call starts a new ProjectInfoListTask. AsyncTask.execute runs tasks one after another,
     * so quick repeated calls load in turn.
     */
    public void getIssueInfoListFromDatabase() {
        new ProjectInfoListTask().execute(new Void[0]);
    }

    public void update() {
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.fab_AddNewIssue_IssueList, R.id.fab_BackToIssueList, R.id.ll_SearchIssueList})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.fab_AddNewIssue_IssueList:
                    Log.d("data", "raisd");
                    AddNewIssueFragment addNewIssue = new AddNewIssueFragment();
                    Bundle bundle = new Bundle();
                    // Tells AddNewIssueFragment where it was opened from and that it is adding
                    // rather than editing.
                    bundle.putString("from", "FragmentIssue");
                    bundle.putString("issueType", "issue_add");
                    addNewIssue.setArguments(bundle);
                    Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, addNewIssue, "add_new_issue");
                    return;
                case R.id.fab_BackToIssueList:
                    // Leaves search results. The full issueInfoList is rebound, and the adapter is
                    // set on the recycler again, so the list is rebuilt from the adapter.
                    this.fabAddNewIssue.setVisibility(View.VISIBLE);
                    this.fabBackToIssueList.setVisibility(View.GONE);
                    this.issueListAdapter.setIssueInfoList(this.issueInfoList, this.obj);
                    this.issueListRecyclerIssue.setAdapter(this.issueListAdapter);
                    this.issueListAdapter.notifyDataChanged();
                    return;
                case R.id.ll_SearchIssueList:
                    // Opens a new search dialog; the criteria it collects are used only when its
                    // search button is pressed.
                    showAdvanceSearchDialog();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the attaching context both as activity and as context. The cast requires the host to
     * be an Activity, otherwise it throws ClassCastException.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.context = context;
    }
}
