/*
 * Shows one project's details and its issue list, and lets the user add, edit, delete, share and
 * copy issues. onActivityCreated reads the Project from the arguments, fills the header views,
 * then starts IssueInfoListTask. That task loads the issues off the UI thread and builds a new
 * IssueListAdapter over a list whose first slot is a null header. Row menus (a PopupWindow or an
 * AlertDialog) store the chosen issue in copyIssueInfo and lead to edit, a delete confirmation, an
 * email share intent, or CopyIssueInfoTask. Deletes and copies refresh this list and also any
 * ProjectList and FragmentIssue held by the activity's fragment manager.
 */
package com.fenletec.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.adapter.IssueListAdapter;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.util.SwipeAndDragHelper;
import com.fenletec.util.Util;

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

/**
 * Implements View.OnClickListener itself, so one onClick tells the four header views apart by
 * comparing the clicked view with each field.
 */
public class ProjectDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which callers put the Serializable Project; onActivityCreated reads it back
     * with this same key.
     */
    public static String PROJECT_DETAIL = "project_detail";
    View view;
    /**
     * Set from the arguments in onActivityCreated. The load task, the add-issue button and the
     * edit-project button all read it, so it has to be set before initAdapter runs.
     */
    Project projectInfo;
    @BindView(R.id.textView_ProjectNameVal)
    TextView textViewProjectNameVal;
    @BindView(R.id.textView_ProjectDisVal)
    TextView textViewProjectDisVal;
    @BindView(R.id.textView_ProjectDateVal)
    TextView textViewProjectDateVal;
    @BindView(R.id.textView_ProjectId)
    TextView textViewProjectId;
    @BindView(R.id.textView_ProjectLocationVal)
    TextView textViewProjectLocationVal;
    @BindView(R.id.textView_TotalIssue)
    TextView textViewTotalIssue;
    @BindView(R.id.imageView_ProjectImageDetail)
    ImageView imageViewProjectImageDetail;
    /**
     * Static so that the static nested DFragment, which holds no reference to this fragment, can
     * read the image to zoom. onActivityCreated points it at the header image, and
     * zoomProjectImage may later point it at another view.
     */
    static ImageView imageViewProjectImageDetailZoom;
    @BindView(R.id.ll_EditProjectFromDetail)
    LinearLayout llEditProjectFromDetail;
    @BindView(R.id.fab_AddNewIssue)
    FloatingActionButton fabAddNewIssue;
    @BindView(R.id.issuelist_Recycler)
    RecyclerView issueListRecycler;
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.llZoomImage1)
    LinearLayout llZoomImage1;

    IssueListAdapter issueListAdapter;
    @BindView(R.id.ll_BackProjectDetail)
    LinearLayout llBackProjectDetail;
    /**
     * The issue picked from a row menu. showPopup and showdialog set it, and CopyIssueInfoTask
     * reads it as the source of the copy.
     */
    Issue copyIssueInfo;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    PopupWindow popup;
    /**
     * Screen position of the tapped row, filled by showContextMenu and passed to showPopup.
     */
    Point p;

    /**
     * Label and format settings from Util.getIssueLable. They are reloaded in onCreateView and
     * onPrepareOptionsMenu, and read for dates, labels and the image store path.
     */
    GeneralCustomization obj;
    @BindView(R.id.textViewLabel_ProjectDetailTotalIssue)
    TextView textViewLabelTotalIssue;
    @BindView(R.id.textViewLabel_ProjectDetailCreateDate)
    TextView textViewLabelCreateDate;
    public static boolean addNewIssue = false;
    /**
     * Shared between the load task, which replaces it, and the delete handler, which removes from
     * it. After a load its slot 0 holds null for the adapter's header, so the issue count is its
     * size minus one.
     */
    private List<Issue> issueInfoList = new ArrayList<>();
    /**
     * Saved in onAttach; showdialog and CopyIssueInfoTask use it instead of getActivity().
     */
    private Activity activity;
    private Context context;
    /**
     * The row menu dialog built by showdialog; its click handlers close it through this field.
     */
    private AlertDialog alert;

    public ProjectDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The layout is inflated with the container's context but not attached; the framework adds
        // the returned view.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.project_detail, container, false);
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        obj = new GeneralCustomization();
        // The settings are loaded here, before onActivityCreated, because showProjectDetail
        // already needs obj for the date format.
        obj = Util.getIssueLable(getActivity());
        Log.d("data", "" + obj.getLabelRasidDate());
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reassigns the field ButterKnife bound to the same id, so both refer to one button.
        fabAddNewIssue = (FloatingActionButton) view.findViewById(R.id.fab_AddNewIssue);

        fabAddNewIssue.setOnClickListener(this);
        llBackProjectDetail.setOnClickListener(this);
        llZoomImage1.setOnClickListener(this);
        // Points the static zoom field at the header image. showProjectDetail sets its bitmap just
        // below, and DFragment reads it later.
        imageViewProjectImageDetailZoom = (ImageView) view.findViewById(R.id.imageView_ProjectImageDetail);
        llEditProjectFromDetail.setOnClickListener(this);

        // With no arguments, projectInfo stays null and the header views are not filled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectInfo = (Project) bundle.getSerializable(ProjectDetailFragment.PROJECT_DETAIL);
            showProjectDetail(projectInfo);
            Log.d("data", "project id" + projectInfo.getProjectId());

        }

        // The spinner stays visible until IssueInfoListTask.onPostExecute hides it.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }


        layoutManager = new LinearLayoutManager(getActivity());
        issueListRecycler.setLayoutManager(layoutManager);

        //issue fab hide on scroll
        issueListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list moved toward later rows, so the button hides. A
                // negative dy shows it again, and zero, as on a layout pass, changes nothing.
                if (dy > 0)
                    fabAddNewIssue.hide();
                else if (dy < 0) {
                    fabAddNewIssue.show();
                }

            }
        });

        // Runs last because the load task reads projectInfo and fills the RecyclerView whose
        // layout manager is set above.
        initAdapter();
    }


    /**
     * Fills the header from the Project. The issue count is queried from LocalDatabase on the UI
     * thread. Both branches give the same text, since String.valueOf(0) is "0".
     */
    private void showProjectDetail(Project projectInfo) {
        int count = LocalDatabase.getInstance().getIssueCount(projectInfo.getProjectId());
        if (count != 0) {
            textViewTotalIssue.setText(String.valueOf(count));
        } else {
            textViewTotalIssue.setText("0");
        }
        // The stored project date is reformatted with the date format chosen in obj.
        String projectCreationDateFormet = Util.getDateWithFormat(obj.getLabelDateFormat(), projectInfo.getDate());
        textViewProjectDateVal.setText(projectCreationDateFormet);
        textViewProjectNameVal.setText(projectInfo.getProjectName());
        textViewProjectId.setText(projectInfo.getProjectSiteId());
        textViewProjectDisVal.setText(projectInfo.getProjectDis());
        textViewProjectLocationVal.setText(projectInfo.getProjectLocation());
        // The image path is the folder, a slash and the file name; for example, folder A and name
        // b.jpg give A/b.jpg.
        String path = projectInfo.getProjectImagePath() + "/" + projectInfo.getProjectImageName();
        Log.d("data", "image path " + path);
        Bitmap bitmap = getImageFileFromSDCard(path);
        // A null bitmap, from a missing file or from data that cannot be decoded, falls back to
        // the no_image drawable.
        if (bitmap != null) {
            imageViewProjectImageDetailZoom.setImageBitmap(bitmap);
        } else {
            imageViewProjectImageDetailZoom.setImageResource(R.drawable.no_image);
        }

    }

    /**
     * Decodes the whole file at full size. A missing file raises FileNotFoundException, which is
     * an IOException, so it is printed and null is returned. BitmapFactory also returns null when
     * the data is not an image.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imageFile = new File(filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d("data", "onPrepareOptionsMenu project detail");
        Util.hideSoftKeyBoard(getActivity());
        obj = new GeneralCustomization();
        obj = Util.getIssueLable(getActivity());

        textViewLabelTotalIssue.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelTotalIssue.setSingleLine(true);
        // For example, a plural label of "Issues" shows "Total Issues", cut with an ellipsis if it
        // does not fit on one line.
        textViewLabelTotalIssue.setText("Total " + obj.getLabelIssueLabelPlural());
    }

    /**
     * Only starts the background load. Each call builds a fresh adapter in onPostExecute.
     */
    private void initAdapter() {

        getIssueInfoListFromDB();
    }

    /**
     * Records the row's screen position in p and opens the PopupWindow menu there. Both branches
     * make a new popup.
     */
    private void showContextMenu(Issue issueInfo, LinearLayout llConextMenu, int position) {
        int[] location = new int[2];
        llConextMenu.getLocationOnScreen(location);
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        if (popup == null) {
            //create the view
            showPopup(getActivity(), p, issueInfo, position);

        } else {
            showPopup(getActivity(), p, issueInfo, position);
        }
    }

    private void showPopup(final FragmentActivity context, Point p, final Issue issueInfo, final int position) {
        // The width is in pixels. Offsets of 30 place the popup below and to the right of the
        // row's top-left corner; for example, a row at (100, 500) gives (130, 530).
        int popupWidth = 430;
        copyIssueInfo = issueInfo;
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.custom_popup_menu, viewGroup);
        // A new PopupWindow replaces the field each time, so the click handlers below close the
        // latest one.
        popup = new PopupWindow(context);

        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setOutsideTouchable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        //Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

        // The four rows are, in order, edit, delete, share by email and copy.
        LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
        LinearLayout llPopUp3 = (LinearLayout) layout.findViewById(R.id.llThreePopup);
        LinearLayout llPopUp4 = (LinearLayout) layout.findViewById(R.id.llFourPopup);

        llPopUp1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close the window.
                popup.dismiss();
                // Opens EditIssue for this issue in the same container, with a back-stack entry.
                EditIssue editProject = new EditIssue();
                Bundle bundle = new Bundle();
                bundle.putSerializable(editProject.EDIT_ISSUE, issueInfo);
                editProject.setArguments(bundle);
                Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                        R.id.root_fragment_project_list, editProject, "edit_issue");


            }
        });
        llPopUp2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirmation dialog does the deletion; the popup closes either way.
                showConfirmDialog(issueInfo, position);

                popup.dismiss();
            }
        });
        llPopUp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_SEND_MULTIPLE carries a list of image URIs in EXTRA_STREAM along with the
                // text body.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                String issueCreateDate = Util.changeDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateRaised());
                String issueDueDate = Util.changeDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateFix());

                // The body lines are title, raised date, due date, assignee, status and
                // description, each prefixed by a label from obj or a fixed word.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Title - " + issueInfo.getIssueTitle() + "\n" +
                        obj.getLabelRasidDate() + " - " + issueCreateDate + "\n" + obj.getLabelDueDate() + " - " + issueDueDate + "\n" +
                        obj.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\n" +
                        "Status - " + issueInfo.getIssueStatus()+"\n"+"Description - "+issueInfo.getIssueDes());
                List<String> filePaths = new ArrayList<>();

                // This menu attaches at most images one and two. A slot whose folder path is empty
                // or null is skipped.
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne())) {
                    filePaths.add(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());
                }

                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo())) {
                    filePaths.add(issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName());
                }

                ArrayList<Uri> uris = new ArrayList<Uri>();

                // Each image is copied into a fixed external folder as IMG_<index>.jpg, where the
                // index is the position in filePaths. Earlier exports with the same index are
                // overwritten.
                for (int i = 0; i < filePaths.size(); i++) {
                    String file = filePaths.get(i);
                    String dstPath = Environment.getExternalStorageDirectory() + "/Site_Inspection/";
                    File fileIn = new File(file);
                    File dscFile = new File(dstPath);
                    try {
                        File expFile = exportFile(fileIn, dscFile, i);
                        // The authority is the package name plus ".provider". It must match the
                        // FileProvider authority declared for this app, or getUriForFile throws.
                        // A null export file (folder not made or image not copied) is left out.
                        if (expFile != null) {
                            Uri u = FileProvider.getUriForFile(
                                    getActivity(),
                                    getActivity().getApplicationContext()
                                            .getPackageName() + ".provider", expFile);
                            uris.add(u);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The read grant lets the receiving mail app open the content URIs.
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick which app sends the mail.
                startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);

            }
        });


        llPopUp4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The copy reads copyIssueInfo, which showPopup set to this row's issue.
                copyIssue();
            }
        });
    }

    /**
     * Starts the copy task with the one command string that doInBackground checks for.
     */
    private void copyIssue() {
        new ProjectDetailFragment.CopyIssueInfoTask().execute("copy_issue");

    }

    /**
     * Copies the whole file with one channel transfer from position 0. A missing source writes
     * nothing. Any exception, including a failed open, is caught here, so none reaches the caller
     * despite the throws clause.
     */
    private void copyImageOne(File sourceFile, File destFile) throws IOException {
        try {
            if (sourceFile.exists()) {
                FileChannel source = new FileInputStream(sourceFile).getChannel();
                FileChannel destination = null;
                try {
                    destination = new FileOutputStream(destFile).getChannel();
                    if (destination != null && source != null) {
                        destination.transferFrom(source, 0, source.size());

                    }
                } finally {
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

    /**
     * Copies src into dst as IMG_<i>.jpg and returns the new file. dst is created with mkdir,
     * which makes only the last folder, so its parent must already exist. Returns null if the
     * folder cannot be made or the copy fails.
     */
    private File exportFile(File src, File dst, int i) throws IOException {
        File expFile;
        //if folder does not exist
        if (!dst.exists()) {
            if (!dst.mkdir()) {
                return null;
            }
        }
        // For example, dst /x/Site_Inspection with i = 1 gives /x/Site_Inspection/IMG_1.jpg.
        expFile = new File(dst.getPath() + File.separator + "IMG_" + i + ".jpg");
        FileChannel inChannel = null;

        FileChannel outChannel = null;
        try {
            // If src is missing, the exception is printed and both channels stay null. The
            // transfer below then throws, the throw is caught, and null is returned.
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(expFile).getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Copy errors are caught here, and null is returned to the caller.
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);

        } catch (Exception e) {
            expFile = null;
        } finally {
            // The channels are closed in finally, so the files are released after both success and
            // failure.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
        return expFile;
    }


    /**
     * Asks for confirmation before deleting. Yes deletes the database row, updates this list and
     * the other screens, and then removes up to five image files; No only closes the dialog. Any
     * exception in the Yes path is swallowed and stops the steps after it.
     */
    private void showConfirmDialog(final Issue issueInfo, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        // The message is the confirm text, the issue title and a question mark.
        builder.setMessage(getString(R.string.confirm_delete_msg) + " " + issueInfo.getIssueTitle() + "?");
        String positiveText = getString(R.string.yes);
        builder.setPositiveButton(positiveText,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // The database row goes first, so the refreshes below read data that
                            // no longer has this issue.
                            LocalDatabase.getInstance().deleteIssueInfo(issueInfo.getIssueId());

                            dialog.dismiss();

                            // The row's own issue is removed from the shared adapter list, not the
                            // entry at position, which a drag leaves stale. This runs only after the
                            // database delete returns without throwing. The count leaves out the
                            // header's null slot.
                            issueInfoList.remove(issueInfo);
                            issueListAdapter.notifyDataSetChanged();
                            textViewTotalIssue.setText(String.valueOf(issueInfoList.size() - 1));

                            // Refreshes the project counts in ProjectList and the issue list in
                            // FragmentIssue, if the activity's fragment manager holds them.
                            updateProjectListIssueCount();
                            updateProjectIssueList();

                            //image1 delete

                            String pathOne = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
                            // Each image path is its folder, a slash and its file name;
                            // deleteOldImageFile removes the file only if it exists.
                            if (!pathOne.isEmpty()) {
                                Log.d("data", "image path " + pathOne);
                                deleteOldImageFile(pathOne);
                            }

                            //delete image 2
                            String pathTwo = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
                            if (!pathTwo.isEmpty()) {
                                Log.d("data", "image path " + pathTwo);
                                deleteOldImageFile(pathTwo);
                            }

                            //delete image 3
                            String pathThree = issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName();
                            if (!pathThree.isEmpty()) {
                                Log.d("data", "image path " + pathThree);
                                deleteOldImageFile(pathThree);
                            }

                            //delete image 4
                            String pathFour = issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName();
                            if (!pathFour.isEmpty()) {
                                Log.d("data", "image path " + pathFour);
                                deleteOldImageFile(pathFour);
                            }

                            //delete image 5
                            String pathFive = issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName();
                            if (!pathFive.isEmpty()) {
                                Log.d("data", "image path " + pathFive);
                                deleteOldImageFile(pathFive);
                            }


                        } catch (Exception e) {

                        }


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
     * Deletes the file if it is present. The boolean result and any exception are ignored, so a
     * file that cannot be removed stays without notice.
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

    /**
     * Asks the first FragmentIssue held by the activity's fragment manager to reload its issues
     * from the database.
     */
    private void updateProjectIssueList() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments;
            fragments = fm.getFragments();
            // An empty list skips the loop. Only the first FragmentIssue found is refreshed.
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
     * Asks the first ProjectList held by the activity's fragment manager to reload its projects,
     * so their issue counts change.
     */
    private void updateProjectListIssueCount() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments;
            fragments = fm.getFragments();
            // The loop stops at the first ProjectList it finds.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag != null && frag instanceof ProjectList) {
                    ((ProjectList) frag).getProjectListFromDatabase();
                    break;
                }
            }
        }
    }

    /**
     * Public so that other screens can start a reload; initAdapter, notifyFr and the copy task
     * also call it.
     */
    public void getIssueInfoListFromDB() {
        new IssueInfoListTask().execute();
    }

    /**
     * Loads the project's issues off the UI thread, then rebuilds the adapter, the swipe/drag
     * helper and the listeners on the UI thread.
     */
    private class IssueInfoListTask extends AsyncTask<Void, Void, List<Issue>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected List<Issue> doInBackground(Void... voids) {

            // Runs on a background thread and replaces the shared field, so the same list object
            // is the one onPostExecute receives and later changes.
            issueInfoList = LocalDatabase.getInstance().getIssue(projectInfo.getProjectId());
            return issueInfoList;

        }

        @Override
        protected void onPostExecute(List<Issue> issueInfoList) {
            Log.d("data", "" + issueInfoList.size());
            super.onPostExecute(issueInfoList);
            // The null at index 0 stands for the adapter's header row. This is also the field's
            // list, so issueInfoList gains the null too; for example, 3 issues become 4 entries.
            issueInfoList.add(0, null);
            if (issueInfoList != null && !issueInfoList.isEmpty()) {

                issueListRecycler.setVisibility(View.VISIBLE);
                // The list keeps its header row; the empty layout shows over it when the null
                // slot is all there is.
                rlEmpty.setVisibility(issueInfoList.size() > 1 ? View.GONE : View.VISIBLE);
                // A new adapter is made on each load, so the listeners and the touch helper are
                // set up again each time.
                issueListAdapter = new IssueListAdapter(getActivity(), projectInfo);

                // SwipeAndDragHelper works on the adapter. The adapter gets the ItemTouchHelper so
                // its rows can start drags, and the helper is attached after setAdapter.
                SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(issueListAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
                issueListAdapter.setTouchHelper(touchHelper);
                issueListAdapter.setIssueInfoList(issueInfoList, obj);
                issueListRecycler.setAdapter(issueListAdapter);
                touchHelper.attachToRecyclerView(issueListRecycler);

                //set menu button event listener
                issueListAdapter.setListener(new IssueListAdapter.IssueListListener() {
                    @Override
                    public void issueEditDelete(Issue issueInfo, LinearLayout llContextMenu, int position) {
                          // Opens the AlertDialog row menu for this issue.
                          showdialog(issueInfo,llContextMenu, position);
                    }

                    @Override
                    public void issueDetail(Issue issue) {
                        Log.d("data", "click");

                        IssueDetailFragment issueDetail = new IssueDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(IssueDetailFragment.ISSUE_DETAIL, issue);
                        bundle.putString("from", "project_detail");
                        issueDetail.setArguments(bundle);
                        Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                                R.id.root_fragment_project_list, issueDetail, "issue_detail");
                    }

                    @Override
                    public void zoomProjectImage(ImageView imageViewProjectImageDetail) {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // Points the static field at the image view the adapter passed, so
                        // DFragment shows that image.
                        imageViewProjectImageDetailZoom = imageViewProjectImageDetail;
                        DialogFragment dFragment = new DFragment();
                        dFragment.show(ft, "txn_tag");
                    }

                });
            }
            // The header slot is left out of the count; for example, 3 issues plus the null give
            // size 4, which shows as 3.
            textViewTotalIssue.setText(String.valueOf(issueInfoList.size() - 1));
            // Hides both the progress dialog shown in onPreExecute and the layout's spinner.
            dismissProgressDialog();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Empty; calling it does nothing.
     */
    private void getProjectListFromDatabase() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Each if compares the clicked view with a field by identity, so at most one branch runs
        // for a click.
        if (view == fabAddNewIssue) {
            Util.hideKeyBoard(getActivity());
            // AddNewIssueFragment receives the project and a from value that names this class.
            AddNewIssueFragment addNewIssue = new AddNewIssueFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", "ProjectDetailFragment");
            bundle.putSerializable(AddNewIssueFragment.ADD_NEW_ISSUE, projectInfo);
            addNewIssue.setArguments(bundle);
            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                    R.id.root_fragment_project_list, addNewIssue, "add_new_issue");
        }

        if (view == llBackProjectDetail) {
            Util.hideKeyBoard(getActivity());
            // Pops only when an entry exists, and pops at once rather than scheduling it.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }

        // Opens the zoom dialog on the image held in the static field.
        if (view == llZoomImage1) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            DialogFragment dFragment = new DFragment();
            dFragment.show(ft, "txn_tag");


        }
        if (view == llEditProjectFromDetail) {
            Util.hideKeyBoard(getActivity());
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            // This fragment is removed and the top back-stack entry popped before the edit screen
            // is added, so the edit screen takes this screen's place in the container.
            trans.remove(this);
            trans.commit();
            manager.popBackStack();
            EditProjectFragment editProject = new EditProjectFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(editProject.EDIT_PROJECT, projectInfo);
            editProject.setArguments(bundle);
            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                    R.id.root_fragment_project_list, editProject, "edit_project");


        }
    }

    @SuppressLint("ValidFragment")
    public static class DFragment extends DialogFragment {
        ImageView imageViewZoom;
        LinearLayout llRemoveDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.zoom_image, container, false);

            getDialog().setTitle("DialogFragment Tutorial");
            imageViewZoom = (ImageView) rootView.findViewById(R.id.imageView_Zoom);
            llRemoveDialog = (LinearLayout) rootView.findViewById(R.id.ll_RemoveDialog);

            Bitmap bitmap = ((BitmapDrawable) imageViewProjectImageDetailZoom.getDrawable()).getBitmap();
            imageViewZoom.setImageBitmap(bitmap);

            llRemoveDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close row only dismisses this dialog.
                    dismiss();
                }
            });
            return rootView;
        }
    }

    /**
     * Shows the same zoom view as DFragment, but in a plain Dialog built from this fragment's
     * activity.
     */
    private void showZoomImage() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.zoom_image);
        dialog.setTitle("Title...");
        ImageView imageViewZoom = (ImageView) dialog.findViewById(R.id.imageView_Zoom);
        LinearLayout llRemoveDialog = (LinearLayout) dialog.findViewById(R.id.ll_RemoveDialog);

        Bitmap bitmap = ((BitmapDrawable) imageViewProjectImageDetailZoom.getDrawable()).getBitmap();
        imageViewZoom.setImageBitmap(bitmap);
        llRemoveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Entry point for other screens. The text argument is not read; the list is reloaded from the
     * database.
     */
    public void notifyFr(String txt) {
        Log.d("data", "call fragment notity");
        getIssueInfoListFromDB();
    }

    /**
     * Builds a new issue from copyIssueInfo, copies its image files under new names, and stores
     * it. The lists are then reloaded on the UI thread. It uses the activity saved in onAttach, so
     * the copy is finished even when the user has left this screen meanwhile.
     */
    private class CopyIssueInfoTask extends AsyncTask<String, Void, String> {
        CopyIssueInfoTask() {


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("data", "onPreExecute");
            // Shows the progress dialog until onPostExecute dismisses it.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the copy_issue command does work; any other value returns the result string
            // without copying.
            if (params[0].equals("copy_issue")) {
                Log.d("data", "doInBackground");
                Issue issueObj = new Issue();
                // For example, a title "Roof leak" becomes "Roof leak Copy". The text fields and
                // the project link are copied, and no issue id is set.
                issueObj.setIssueTitle(copyIssueInfo.getIssueTitle() + " Copy");
                issueObj.setIssueAssignTo(copyIssueInfo.getIssueAssignTo());
                issueObj.setIssueStatus(copyIssueInfo.getIssueStatus());
                issueObj.setIssueCategory(copyIssueInfo.getIssueCategory());
                issueObj.setIssueDateRaised(copyIssueInfo.getIssueDateRaised());
                issueObj.setIssueDateFix(copyIssueInfo.getIssueDateFix());
                issueObj.setIssueDes(copyIssueInfo.getIssueDes());
                issueObj.setProjectId(copyIssueInfo.getProjectId());
                issueObj.setProjectName(copyIssueInfo.getProjectName());
                //For image one
                if (copyIssueInfo.getIssueImageOneName() != null) {
                    // Reached only when slot one has a name. A name equal, ignoring case, to
                    // issueImageOne is kept as it is, with no path and no file copy. Any other
                    // name gets a new file.
                    if (copyIssueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                        issueObj.setIssueImageOneName("issueImageOne");
                        Log.d("data", "copy image1= " + copyIssueInfo.getIssueImageOneName());
                    } else {
                        Log.d("data", "copy image1= " + copyIssueInfo.getIssueImageOneName());

                        // The new name is picture_ followed by the date and the time to the
                        // second, then .jpg. Two names made in the same second would therefore be
                        // equal.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String imageFileNameOne = "picture_" + timeStamp + ".jpg";
                        issueObj.setIssueImageOneName(imageFileNameOne);
                        // Uses the activity saved in onAttach and the internal path from obj to
                        // pick the folder for the new file.
                        String imageStorePathOne = Util.getImageStorePath((FragmentActivity) activity, obj.getInternalPath(), imageFileNameOne);

                        Log.d("data", ("imageStorePath") + "" + imageStorePathOne);
                        issueObj.setIssueImagePathOne(imageStorePathOne);
                        //copy image
                        File sourceFilePathOne = new File(copyIssueInfo.getIssueImagePathOne(), copyIssueInfo.getIssueImageOneName());
                        File destFilePathOne = new File(imageStorePathOne, imageFileNameOne);
                        try {
                            copyImageOne(sourceFilePathOne, destFilePathOne);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                try {
                    // Waits one second so the next slot's timestamp, which has one-second
                    // resolution, differs from this one. With four waits, each copy takes at least
                    // four seconds.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Slot two follows the same rules as slot one, with issueImageTwo as its
                // placeholder.
                if (copyIssueInfo.getIssueImageTwoName() != null) {
                    //For image2
                    if (copyIssueInfo.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                        issueObj.setIssueImageTwoName("issueImageTwo");
                        Log.d("data", "copy image2= " + copyIssueInfo.getIssueImageTwoName());

                    } else {
                        Log.d("data", "copy image2= " + copyIssueInfo.getIssueImageTwoName());
                        //generate image name for added image to store
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String imageFileNameTwo = "picture_" + timeStamp + ".jpg";
                        issueObj.setIssueImageTwoName(imageFileNameTwo);
                        String imageStorePathTwo = Util.getImageStorePath((FragmentActivity) activity, obj.getInternalPath(), imageFileNameTwo);
                        Log.d("data", ("imageStorePath") + "" + imageStorePathTwo);
                        issueObj.setIssueImagePathTwo(imageStorePathTwo);
                        //copy image
                        File sourceFilePathTwo = new File(copyIssueInfo.getIssueImagePathTwo(), copyIssueInfo.getIssueImageTwoName());
                        File destFilePathTwo = new File(imageStorePathTwo, imageFileNameTwo);
                        try {
                            copyImageOne(sourceFilePathTwo, destFilePathTwo);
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

                // Slots three to five repeat the same pattern, each with its own placeholder name.
                if (copyIssueInfo.getIssueImageThreeName() != null) {
                    //For image3
                    if (copyIssueInfo.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                        issueObj.setIssueImageThreeName("issueImageThree");
                    } else {
                        //generate image name for added image to store
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String imageFileNameThree = "picture_" + timeStamp + ".jpg";
                        issueObj.setIssueImageThreeName(imageFileNameThree);
                        String imageStorePathThree = Util.getImageStorePath((FragmentActivity) activity, obj.getInternalPath(), imageFileNameThree);
                        issueObj.setIssueImagePathThree(imageStorePathThree);
                        //copy image
                        File sourceFilePathThree = new File(copyIssueInfo.getIssueImagePathThree(), copyIssueInfo.getIssueImageThreeName());
                        File destFilePathThree = new File(imageStorePathThree, imageFileNameThree);
                        try {
                            copyImageOne(sourceFilePathThree, destFilePathThree);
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
                    //For image4
                    if (copyIssueInfo.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                        issueObj.setIssueImageFourName("issueImageFour");
                    } else {
                        //generate image name for added image to store
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String imageFileNameFour = "picture_" + timeStamp + ".jpg";
                        issueObj.setIssueImageFourName(imageFileNameFour);
                        String imageStorePathFour = Util.getImageStorePath((FragmentActivity) activity, obj.getInternalPath(), imageFileNameFour);
                        issueObj.setIssueImagePathFour(imageStorePathFour);
                        //copy image
                        File sourceFilePathFour = new File(copyIssueInfo.getIssueImagePathFour(), copyIssueInfo.getIssueImageFourName());
                        File destFilePathFour = new File(imageStorePathFour, imageFileNameFour);
                        try {
                            copyImageOne(sourceFilePathFour, destFilePathFour);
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
                    //For image5
                    if (copyIssueInfo.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                        issueObj.setIssueImageFiveName("issueImageFive");
                    } else {
                        //generate image name for added image to store
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String imageFileNameFive = "picture_" + timeStamp + ".jpg";
                        issueObj.setIssueImageFiveName(imageFileNameFive);
                        String imageStorePathFive = Util.getImageStorePath((FragmentActivity) activity, obj.getInternalPath(), imageFileNameFive);
                        issueObj.setIssueImagePathFive(imageStorePathFive);
                        //copy image
                        File sourceFilePathFive = new File(copyIssueInfo.getIssueImagePathFive(), copyIssueInfo.getIssueImageFiveName());
                        File destFilePathFive = new File(imageStorePathFive, imageFileNameFive);
                        try {
                            copyImageOne(sourceFilePathFive, destFilePathFive);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The new issue is stored only after all five image slots are handled.
                LocalDatabase.getInstance().addProjectIssue(issueObj);
            }


            // Returned for every command, whether or not a copy was made; onPostExecute only
            // passes it to super.
            return "Issue copyed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread; any exception in the refresh steps below is swallowed.
            dismissProgressDialog();
            Log.d("data", "onPostExecute");
            try {
                // Starts a fresh load so this list is rebuilt with the copy, while the other
                // screens reload as well.
                getIssueInfoListFromDB();
                updateProjectListIssueCount();
                updateProjectIssueList();
                textViewTotalIssue.setText(String.valueOf(issueInfoList.size()));

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, and the cast throws if it is not one.
        activity = (Activity) context;
        this.context = context;
    }

    /**
     * Builds the row menu as an AlertDialog with edit, delete, share, copy and close.
     * copyIssueInfo is set first, for the copy option.
     */
    private void showdialog(Issue issueInfo, LinearLayout llConextMenu, int position) {
        copyIssueInfo = issueInfo;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            final View layout = layoutInflater.inflate(R.layout.custom_popup_menu2, viewGroup);
            builder.setView(layout);
            LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
            LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
            LinearLayout llPopUp3 = (LinearLayout) layout.findViewById(R.id.llThreePopup);
            LinearLayout llPopUp4 = (LinearLayout) layout.findViewById(R.id.llFourPopup);
            LinearLayout removediaolg = (LinearLayout) layout.findViewById(R.id.removediaolg);

            llPopUp1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Close the window.
                    alert.dismiss();
                    // Same edit navigation as in the popup menu.
                    EditIssue editProject = new EditIssue();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(editProject.EDIT_ISSUE, issueInfo);
                    editProject.setArguments(bundle);
                    Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(),
                            R.id.root_fragment_project_list, editProject, "edit_issue");


                }
            });
            llPopUp2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showConfirmDialog(issueInfo, position);

                    alert.dismiss();
                }
            });
            llPopUp3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the menu before building the share intent.
                    alert.dismiss();
                    File f1 = new File(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());

                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                    emailIntent.setType("text/plain");

                    String issueCreateDate = Util.changeDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateRaised());
                    String issueDueDate = Util.changeDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateFix());

                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Title - " + issueInfo.getIssueTitle() + "\n" +
                            obj.getLabelRasidDate() + " - " + issueCreateDate + "\n" + obj.getLabelDueDate() + " - " + issueDueDate + "\n" +
                            obj.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\n" +
                            "Status - " + issueInfo.getIssueStatus() + "\n" + "Description - " + issueInfo.getIssueDes());
                    List<String> filePaths = new ArrayList<>();

                    // This menu attaches up to five images and skips slots whose folder path is
                    // empty or null. For example, with images one and three present, image one
                    // becomes IMG_0.jpg and image three becomes IMG_1.jpg.
                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne()) && issueInfo.getIssueImagePathOne() != null) {
                        filePaths.add(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());
                    }

                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo()) && issueInfo.getIssueImagePathTwo() != null) {
                        filePaths.add(issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName());
                    }

                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathThree()) && issueInfo.getIssueImagePathThree() != null) {
                        filePaths.add(issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName());
                    }

                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFour()) && issueInfo.getIssueImagePathFour() != null) {
                        filePaths.add(issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName());
                    }

                    if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFive()) && issueInfo.getIssueImagePathFive() != null) {
                        filePaths.add(issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName());
                    }

                    ArrayList<Uri> uris = new ArrayList<Uri>();

                    for (int i = 0; i < filePaths.size(); i++) {
                        String file = filePaths.get(i);
                        // Exports go to the Audit_Assistant folder, not the Site_Inspection folder
                        // that showPopup uses.
                        String dstPath = Environment.getExternalStorageDirectory() + "/Audit_Assistant/";
                        File fileIn = new File(file);
                        File dscFile = new File(dstPath);
                        try {
                            File expFile = exportFile(fileIn, dscFile, i);
                            // exportFile gives null when the folder cannot be made or the image
                            // not copied; that image is then left out.
                            if (expFile != null) {
                                // Uses the same provider authority as the popup share path, since
                                // both are built from the package name.
                                Uri u = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", expFile);
                                uris.add(u);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);
                }
            });

            llPopUp4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    copyIssue();
                }
            });
            // The close option only dismisses the dialog.
            removediaolg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
        }

        // alert is assigned here, after the listeners are set. They read it only on a click, and
        // by then it is set.
        alert = builder.create();
        alert.show();
    }
}
