/*
 * Lets the user edit one stored issue: it rereads the issue from LocalDatabase by the id in its
 * arguments, fills in the title, description, assignee, dates, status, category and project, and
 * shows up to five saved photos. Photo slots fill in order: a pick runs through a runtime
 * permission check and the gallery or camera, then goes to IssueImageEdit as a URI. Each slot's
 * pending file name and bitmap live in public static fields. Saving checks the title, then
 * InsertIssueInfoTask writes new photos as JPEG, deletes the files they replace, updates the row,
 * refreshes the project and issue lists and pops the back stack. Label texts, the date format and
 * the single-photo or five-photo layout come from Util.getIssueLable.
 */
package com.fenletec.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenletec.R;
import com.fenletec.activity.IssueImageEdit;
import com.fenletec.adapter.IssueManageTagAdapter;
import com.fenletec.adapter.IssueProjectTypeAdapter;
import com.fenletec.adapter.IssueStatusTypeAdapter;
import com.fenletec.app.Constant;
import com.fenletec.custom_view.CustomView;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.ManageTag;
import com.fenletec.model.Project;
import com.fenletec.util.Util;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends BaseFragment, which supplies the showProgressDialog and dismissProgressDialog calls made
 * around the save task. Much of the class repeats one pattern for five photo slots. Each slot has
 * a stored name, a pending name, a bitmap and an image view, handled by near-identical blocks
 * numbered one to five. A change to one slot's handling usually has to be made in all five blocks.
 */
public class EditIssue extends BaseFragment {

    /**
     * Bitmaps for the five photo slots, which storeImageOne to storeImageFive write to disk during
     * a save. No method in this class assigns them, and being static they are shared by every
     * instance. If a slot has a pending name but a null bitmap, its store method throws inside its
     * own try block and writes no file for that slot.
     */
    public static Bitmap bitmapOne, bitmapTwo, bitmapThree, bitmapFour, bitmapFive;
    @BindView(R.id.horizontalMultipleImage)
    HorizontalScrollView horizontalMultipleImage;
    @BindView(R.id.onemorelayout)
    LinearLayout onemorelayout;
    @BindView(R.id.inputType_IssueTitle)
    TextInputLayout inputTypeIssueTitle;
    @BindView(R.id.editText_IssueTitle)
    EditText editTextIssueTitle;
    @BindView(R.id.errorIssueName)
    TextView errorIssueName;
    @BindView(R.id.errorIssueDis)
    TextView errorIssueDes;
    @BindView(R.id.inputTypeIssueDes)
    TextInputLayout inputTypeIssueDes;
    @BindView(R.id.editText_IssueDescription)
    EditText editTextIssueDescription;
    @BindView(R.id.spinner_AddIssueProjectVise)
    Spinner spinnerAddIssueProjectVise;
    @BindView(R.id.inputType_IssueAssignTo)
    TextInputLayout inputTypeIssueAssignTo;
    @BindView(R.id.errorIssueAssignTo)
    TextView errorIssueAssignTo;
    @BindView(R.id.editText_IssueDateRaised)
    TextView textViewIssueDateRaised;
    @BindView(R.id.editText_IssueDateFix)
    TextView textViewIssueDateFix;
    @BindView(R.id.spinner_IssueStatus)
    Spinner spinnerIssueStatus;
    @BindView(R.id.spinner_IssueCategory)
    Spinner spinnerIssueCategory;
    @BindView(R.id.imageView_CaptureIssueOneImgeByGallery)
    LinearLayout imageViewCaptureIssueOneByGallery;
    @BindView(R.id.imageView_CaptureIssueOneImgeByCamera)
    LinearLayout imageViewCaptureIssueOneByCamera;
    @BindView(R.id.imageView_CaptureIssueTwoImageByGallery)
    LinearLayout imageViewCaptureIssueTwoByGallery;
    @BindView(R.id.imageView_CaptureIssueTwoImageByCamera)
    LinearLayout imageViewCaptureIssueTwoByCamera;
    @BindView(R.id.llIssue_image1)
    LinearLayout llIssueImage1;
    @BindView(R.id.llIssue_image2)
    LinearLayout llIssueImage2;


    /**
     * Image views of the five photo slots. Being static, they are replaced on each onCreateView
     * and always point at the views of the most recently inflated layout, not at a particular
     * instance. showIssueDetail draws stored photos into them, and the delete methods reset them
     * to the no_image drawable.
     */
    public static ImageView imageViewIssueImageOneEdit, imageViewIssueImageOneOneEdit;
    public static ImageView imageViewIssueImageTwoEdit;
    public static ImageView imageViewIssueImageThreeEdit;
    public static ImageView imageViewIssueImageFourEdit;
    public static ImageView imageViewIssueImageFiveEdit;

    @BindView(R.id.textViewLabelPhoto1)
    TextView textViewLabelPhoto1;
    @BindView(R.id.linearimageupload1)
    LinearLayout linearimageupload1;
    @BindView(R.id.textViewLabelPhoto2)
    TextView textViewLabelPhoto2;
    @BindView(R.id.linearimageupload2)
    LinearLayout linearimageupload2;
    @BindView(R.id.linearimageupload3)
    LinearLayout linearimageupload3;
    @BindView(R.id.linearimageupload4)
    LinearLayout linearimageupload4;
    @BindView(R.id.linearimageupload5)
    LinearLayout linearimageupload5;
    @BindView(R.id.ll_AddNewIssueDb)
    LinearLayout llAddNewIssueDb;
    @BindView(R.id.textViewAddnewIssueTitle)
    TextView textViewAddnewIssueTitle;
    @BindView(R.id.ll_BackAddNewIssue)
    LinearLayout llBackAddNewIssue;

    public Toolbar toolbar;

    /**
     * Static label views, reassigned on each onCreateView. onPrepareOptionsMenu writes the
     * customised label texts into them.
     */
    public static TextView textViewLableAddnewIssueCreateDate;

    static TextView textViewLableAddnewIssueDueDate;
    static TextView textViewLableAddnewIssueStatus;
    static TextInputLayout inputTypeIssueTitleHint;
    static TextInputLayout inputTypeIssueAssignHint;
    @BindView(R.id.ll_AddNewIssueProjectVise)
    LinearLayout addIssueProjectVise;
    public static CustomView customView = null;
    /**
     * Records which slot and source the next pick is for, for example "CaptureIssueTwoByGallery".
     * onClick sets it before any permission request because loadProjectImage reads it later,
     * possibly only from onRequestPermissionsResult. The edit buttons set "NoCaptureType", which
     * matches no branch in loadProjectImage, so a permission grant that arrives after that starts
     * nothing.
     */
    public static String captureType = "";
    /**
     * These start as the slot placeholders and are reset to them when a new screen starts and
     * after a save, as onClick's slot checks expect. doInBackground treats both empty and
     * placeholder as "nothing pending".
     */
    public static String issueImageOneName = "issueImageOne", issueImageTwoName = "issueImageTwo";
    public static String issueImageThreeName = "issueImageThree", issueImageFourName = "issueImageFour";
    public static String issueImageFiveName = "issueImageFive";
    /**
     * Set to "yes" after a successful save on a screen still shown. It is never reset to "no" in
     * this class.
     */
    public static String issueInsert = "no";
    /**
     * Key under which the caller puts the Issue to edit in the arguments. It is also the action
     * tag passed as the first parameter of InsertIssueInfoTask, and doInBackground saves only when
     * params[0] equals it.
     */
    public static String EDIT_ISSUE = "edit_issue";
    @BindView(R.id.root_layoutAddNewIssue)
    LinearLayout rootLayout;
    /**
     * issueInfoId is the Issue taken from the arguments and is used only for its id. issueInfo is
     * the row read from LocalDatabase by that id. Its image paths and dates are what the save and
     * the delete buttons work from, and setIssueRaisedDate writes picked dates into it.
     */
    Issue issueInfo, issueInfoId;
    View view;
    static AutoCompleteTextView autocompleteTextViewAssignTo;
    IssueProjectTypeAdapter issueProjectTypeAdapter;
    IssueStatusTypeAdapter issueStatusTypeAdapter;
    IssueManageTagAdapter issueManageTagAdapter;
    static EditText editTextIssueTitleDefault;
    static EditText editTextIssueDesDefault;
    Project projectInfo;
    String userImageUrl = "";
    /**
     * Request codes for startActivityForResult, by which onActivityResult tells a camera result
     * (0) from a gallery result (1). PERMISSION_REQUEST_CODE is also 1, but it comes back through
     * onRequestPermissionsResult, a separate callback, so the two do not collide.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * URI of the picture being handled. cameraIntent sets it to the output file before the camera
     * starts, and onSelectFromGalleryResult sets it to the picked content. onCaptureImageResult
     * reads it instead of the result intent, so it must still hold the camera's URI when that
     * result arrives.
     */
    static Uri path;
    String selectedtime = "", selectedtimetosend = "", selecteddate = "";
    String issueType = "", categoryType = "";

    List<Project> projectInfoList = new ArrayList<>();
    List<ManageTag> manageTagList = new ArrayList<>();

    /**
     * Project chosen in the project spinner. "0" and "no_select" hold only until the spinner's
     * listener first runs. doInBackground passes projectId to Integer.parseInt, so it must hold a
     * decimal integer string.
     */
    String projectId = "0", projectName = "no_select";
    /**
     * Image file names as stored in the database when the screen opened. Each holds either a real
     * name or its slot placeholder such as "issueImageOne", and stays "" until showIssueDetail
     * runs. The delete methods treat a non-empty, non-placeholder value as a file already on disk;
     * a save keeps it when nothing new is pending.
     */
    String dbImageFileNameOne = "", dbImageFileNameTwo = "";
    String dbImageFileNameThree = "", dbImageFileNameFour = "", dbImageFileNameFive = "";
    TextView textViewIssueTitleCount, textViewIssueDesCount;
    String issueCategory = "", issueStatus = "";
    /**
     * Label and date-format settings from Util.getIssueLable. They are read in onCreateView and
     * read again on each onPrepareOptionsMenu. Static, so every instance shares the latest copy.
     */
    static GeneralCustomization settingGenCus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this the fragment gets no onPrepareOptionsMenu calls, and that is where the
        // label texts, the redrawn dates and the photo-slot layout are applied.
        setHasOptionsMenu(true);
        // Inflates with the container's context, so container must not be null when this runs.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.edit_issue, container, false);
        ButterKnife.bind(this, view);
        settingGenCus = new GeneralCustomization();
        settingGenCus = Util.getIssueLable(getActivity());
        // ButterKnife cannot bind static fields, so the static views are looked up by id here.
        // Reassigning them on every inflation keeps them pointing at this layout.
        imageViewIssueImageOneEdit = (ImageView) view.findViewById(R.id.imageView_IssueImageOne);
        imageViewIssueImageTwoEdit = (ImageView) view.findViewById(R.id.imageView_IssueImageTwo);
        imageViewIssueImageThreeEdit = (ImageView) view.findViewById(R.id.imageView_IssueImageThree);
        imageViewIssueImageFourEdit = (ImageView) view.findViewById(R.id.imageView_IssueImageFour);
        imageViewIssueImageFiveEdit = (ImageView) view.findViewById(R.id.imageView_IssueImageFive);

        textViewLableAddnewIssueCreateDate = (TextView) view.findViewById(R.id.textViewLableAddnewIssueCreateDate);
        textViewLableAddnewIssueDueDate = (TextView) view.findViewById(R.id.textViewLableAddnewIssueDueDate);
        textViewLableAddnewIssueStatus = (TextView) view.findViewById(R.id.textViewLabelAddNewIssueStatus);
        textViewLableAddnewIssueStatus = (TextView) view.findViewById(R.id.textViewLabelAddNewIssueStatus);
        inputTypeIssueTitleHint = (TextInputLayout) view.findViewById(R.id.inputType_IssueTitle);
        inputTypeIssueAssignHint = (TextInputLayout) view.findViewById(R.id.inputType_IssueAssignTo);
        editTextIssueTitleDefault = (EditText) view.findViewById(R.id.editText_IssueTitle);
        editTextIssueDesDefault = (EditText) view.findViewById(R.id.editText_IssueDescription);
        autocompleteTextViewAssignTo = (AutoCompleteTextView) view.findViewById(R.id.autocompleteTextViewAssignTo);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new screen starts with no pending photo, as after a save: photos picked on a screen
        // left without saving are not kept. A screen recreated by the system keeps its photos.
        if (savedInstanceState == null) {
            issueImageOneName = "issueImageOne";
            issueImageTwoName = "issueImageTwo";
            issueImageThreeName = "issueImageThree";
            issueImageFourName = "issueImageFour";
            issueImageFiveName = "issueImageFive";
        }
        Util.hideKeyBoard(getActivity());
        // The arguments carry the Issue under EDIT_ISSUE. The row is read again by id so the form
        // shows what is stored now. A failed read is swallowed and leaves issueInfo unset, and
        // showIssueDetail is then skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            issueInfoId = (Issue) bundle.getSerializable(EDIT_ISSUE);
            try {
                issueInfo = LocalDatabase.getInstance().getIssueByIssueId(issueInfoId.getIssueId());
                if (issueInfo != null) {
                    Log.d("data", "issue id = " + issueInfo.getIssueId() + " project id = " + issueInfo.getProjectId());
                    showIssueDetail(issueInfo);
                }
            } catch (Exception e) {

            }
        }
        // Must run after issueInfo has been loaded, since it selects the issue's project by
        // reading issueInfo.
        setItemInProjectViseSpinner(spinnerAddIssueProjectVise);
        autocompleteTextViewAssignTo.setThreshold(1);
        setItemInAutoCompleteTextView(autocompleteTextViewAssignTo);
        // The counter views must be found before descriptionChCount and issueTitleChCount run,
        // because both read the counters' default text colours. Both counting watchers are
        // attached after showIssueDetail has set the text, so a counter first shows a number on
        // the next edit.
        textViewIssueTitleCount = (TextView) view.findViewById(R.id.textView_CountIssueTitle);
        textViewIssueDesCount = (TextView) view.findViewById(R.id.textView_CountIssueDes);
        descriptionChCount(editTextIssueDescription);
        issueTitleChCount(editTextIssueTitle);
        // A separate MyTextWatcher is attached to each of three fields, but it acts only for the
        // title, where it re-runs validateIssueName after every change. The error text therefore
        // clears as soon as a non-blank title is typed.
        editTextIssueTitle.addTextChangedListener(new MyTextWatcher(editTextIssueTitle));
        autocompleteTextViewAssignTo.addTextChangedListener(new MyTextWatcher(autocompleteTextViewAssignTo));
        editTextIssueDescription.addTextChangedListener(new MyTextWatcher(editTextIssueDescription));


    }

    /**
     * Fills the form from a stored issue. Dates are reformatted into the configured label date
     * format. The status and category spinners are built here, after issueStatus and issueCategory
     * are set, because each spinner selects the row whose name matches. Each photo slot loads path
     * + "/" + name from disk; for example, path "/x/images" with name "a.jpg" reads
     * "/x/images/a.jpg". A file that cannot be read gives a null bitmap, so that view shows
     * nothing.
     */
    private void showIssueDetail(Issue issueInfo) {
        issueCategory = issueInfo.getIssueCategory();
        issueStatus = issueInfo.getIssueStatus();
        String issueCreationDate = Util.getDateWithFormat(settingGenCus.getLabelDateFormat(), issueInfo.getIssueDateRaised());
        String issueDueDate = Util.getDateWithFormat(settingGenCus.getLabelDateFormat(), issueInfo.getIssueDateFix());
        editTextIssueTitle.setText(issueInfo.getIssueTitle());
        editTextIssueDescription.setText(issueInfo.getIssueDes());
        textViewIssueDateRaised.setText(issueCreationDate);
        textViewIssueDateFix.setText(issueDueDate);
        autocompleteTextViewAssignTo.setText(issueInfo.getIssueAssignTo());
        setItemInIssueTypeSpinner();
        setItemInIssueCategoryTypeSpinner();
        dbImageFileNameOne = issueInfo.getIssueImageOneName();
        dbImageFileNameTwo = issueInfo.getIssueImageTwoName();
        dbImageFileNameThree = issueInfo.getIssueImageThreeName();
        dbImageFileNameFour = issueInfo.getIssueImageFourName();
        dbImageFileNameFive = issueInfo.getIssueImageFiveName();
        String pathOne = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
        Log.d("data", "image path 1 edit issue " + pathOne);
        // A name equal to the slot placeholder, compared ignoring case, means the slot holds no
        // photo. The view then keeps the image set in the layout.
        if (!issueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
            File file = new File(pathOne);
            Bitmap bitmap = getImageFileFromSDCard(file);
            imageViewIssueImageOneEdit.setImageBitmap(bitmap);
        }
        String pathTwo = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
        Log.d("data", "image path 2 edit issue " + pathTwo);
        if (!issueInfo.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
            File file = new File(pathTwo);
            Bitmap bitmap = getImageFileFromSDCard(file);
            imageViewIssueImageTwoEdit.setImageBitmap(bitmap);
        }
        String pathThree = issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName();
        Log.d("data", "image path 2 edit issue " + pathTwo);
        if (!issueInfo.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
            File file = new File(pathThree);
            Bitmap bitmap = getImageFileFromSDCard(file);
            imageViewIssueImageThreeEdit.setImageBitmap(bitmap);
        }
        String pathFour = issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName();
        Log.d("data", "image path 2 edit issue " + pathTwo);
        if (!issueInfo.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
            File file = new File(pathFour);
            Bitmap bitmap = getImageFileFromSDCard(file);
            imageViewIssueImageFourEdit.setImageBitmap(bitmap);
        }
        String pathFive = issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName();
        Log.d("data", "image path 2 edit issue " + pathTwo);
        if (!issueInfo.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
            File file = new File(pathFive);
            Bitmap bitmap = getImageFileFromSDCard(file);
            imageViewIssueImageFiveEdit.setImageBitmap(bitmap);
        }
    }

    /**
     * Caps the description at Constant.charCount characters with a length filter, replacing any
     * filters set earlier. It attaches a watcher that writes the current length into the counter.
     * The counter's original colours are captured once, before the watcher exists, so they can be
     * restored whenever the length drops below the cap.
     */
    private void descriptionChCount(EditText editTextIssueDescription) {
        editTextIssueDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constant.charCount)});
        final ColorStateList countColor = textViewIssueDesCount.getTextColors();
        editTextIssueDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = editTextIssueDescription.length();
                String charCount = String.valueOf(length);
                Log.e("count", "" + charCount);
                textViewIssueDesCount.setText(charCount);


                // Non-empty text is aligned top-left and empty text is centred. This flips on
                // every change, including a change back to empty.
                if (s.length() > 0)
                    editTextIssueDescription.setGravity(Gravity.TOP | Gravity.LEFT);

                else
                    editTextIssueDescription.setGravity(Gravity.CENTER);

                // The counter turns red only when the length reaches exactly the 350 cap, and
                // back below it. The filter prevents any higher value.
                if (Integer.parseInt(charCount) == Constant.charCount) {
                    textViewIssueDesCount.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    textViewIssueDesCount.setTextColor(countColor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Decodes the whole file at full size, with no sampling. A missing file throws
     * FileNotFoundException, which is an IOException, so it is caught and null is returned. A file
     * that BitmapFactory cannot decode also gives null. The File is rebuilt from its own path
     * string, so it names the same file.
     */
    private Bitmap getImageFileFromSDCard(File filePath) {
        Bitmap bitmap = null;
        File file = new File(String.valueOf(filePath));
        try {
            FileInputStream fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Works like descriptionChCount with a fixed cap of 100. At exactly 100 characters the counter
     * turns red, and at 99 it returns to its captured colour. The length filter stops input from
     * going past 100, so equality is the only case that needs the red colour.
     */
    private void issueTitleChCount(EditText editTextIssueTitle) {
        editTextIssueTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        final ColorStateList countColor = textViewIssueTitleCount.getTextColors();
        editTextIssueTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = editTextIssueTitle.length();
                String charCount = String.valueOf(length);
                Log.e("count", "" + charCount);
                textViewIssueTitleCount.setText(charCount);


                if (s.length() > 0)
                    editTextIssueTitle.setGravity(Gravity.TOP | Gravity.LEFT);

                else
                    editTextIssueTitle.setGravity(Gravity.CENTER);

                if (Integer.parseInt(charCount) == 100) {
                    textViewIssueTitleCount.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    textViewIssueTitleCount.setTextColor(countColor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }


    /**
     * Suggests assignees taken from earlier issues. Each suggestion is an Issue object, and
     * ArrayAdapter shows and filters it by its toString(). With the threshold of 1 set in
     * onActivityCreated, suggestions appear after one typed character. No adapter is set when the
     * database returns null or an empty list. Choosing an item only hides the keyboard; the save
     * reads the field's text.
     */
    private void setItemInAutoCompleteTextView(AutoCompleteTextView autoCompleteTextViewAssignTo) {
        List<Issue> assignToList = new ArrayList<>();
        assignToList = LocalDatabase.getInstance().getAssignToFromIssueTable();
        if (assignToList != null && !assignToList.isEmpty()) {
            autoCompleteTextViewAssignTo.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, assignToList));
            autoCompleteTextViewAssignTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Issue assignTo = (Issue) parent.getItemAtPosition(position);
                    Log.d("setting", "" + assignTo.getIssueAssignTo());
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            });
        }
    }

    /**
     * Builds the project spinner with a "select project" row at index 0 ahead of the stored
     * projects, so spinner positions index straight into projectInfoList. Picking a row copies its
     * name and id into projectName and projectId, which doInBackground saves. Android also calls
     * the listener for the selection it makes on layout, so these fields follow the shown row even
     * if the user never touches it. When the issue has a project name, the row with a matching
     * project id is selected; with no match the spinner stays on row 0.
     */
    private void setItemInProjectViseSpinner(Spinner spinnerIssueProjectVise) {
        Project obj = new Project();
        obj.setProjectName(getString(R.string.select_project));
        projectInfoList = LocalDatabase.getInstance().getProject();
        projectInfoList.add(0, obj);
        if (projectInfoList != null && !projectInfoList.isEmpty()) {
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }
        spinnerIssueProjectVise.setAdapter(issueProjectTypeAdapter);

        spinnerIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Project projectInfo = projectInfoList.get(position);
                projectName = projectInfo.getProjectName();
                projectId = String.valueOf(projectInfo.getProjectId());
                Log.d("data", "project id " + projectId + " " + projectName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (!issueInfo.getProjectName().equalsIgnoreCase("")) {
            for (int i = 0; i < projectInfoList.size(); i++) {
                Project project = projectInfoList.get(i);
                if (project.getProjectId() == issueInfo.getProjectId()) {
                    spinnerIssueProjectVise.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Builds the category spinner with "not applicable" first, the stored tags in between and
     * "other" last. categoryType follows the selected row's name, and that name is what the save
     * stores. The stored category is matched by name ignoring case; with no match the spinner
     * stays on row 0, "not applicable".
     */
    public void setItemInIssueCategoryTypeSpinner() {
        ManageTag objNot = new ManageTag();
        objNot.setName(getString(R.string.notApplicable));
        ManageTag obj = new ManageTag();
        obj.setName(getString(R.string.cat_other));
        manageTagList = LocalDatabase.getInstance().getTag();
        manageTagList.add(0, objNot);
        manageTagList.add(manageTagList.size(), obj);
        Log.d("data", "manage tag " + manageTagList.size());
        if (manageTagList != null && !manageTagList.isEmpty()) {
            issueManageTagAdapter = new IssueManageTagAdapter(getActivity(), R.layout.spinner_row_manage_tag, R.id.textView_ManageTagType, manageTagList);
        }
        spinnerIssueCategory.setAdapter(issueManageTagAdapter);
        spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ManageTag type = manageTagList.get(position);
                categoryType = type.getName();
                Log.d("data", "" + projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (!issueCategory.equalsIgnoreCase("")) {
            for (int i = 0; i < manageTagList.size(); i++) {
                ManageTag tag = manageTagList.get(i);
                if (tag.getName().toString().equalsIgnoreCase(issueCategory)) {
                    spinnerIssueCategory.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Builds the status spinner from the stored statuses, with no extra rows. In the listener,
     * issueType is first set from the selected item's toString() and then overwritten with its
     * name, so the name is what gets saved. The stored status is restored by name ignoring case;
     * with no match the spinner stays on the first status.
     */
    public void setItemInIssueTypeSpinner() {
        List<ManageStatus> list = new ArrayList<>();
        list = LocalDatabase.getInstance().getStatus();
        issueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);
        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);
        final List<ManageStatus> finalList = list;
        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                issueType = spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus type = finalList.get(position);
                issueType = type.getName();
                Log.d("data", "" + issueType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        if (!issueStatus.equalsIgnoreCase("")) {
            for (int i = 0; i < list.size(); i++) {
                ManageStatus obj = list.get(i);
                if (obj.getName().toString().equalsIgnoreCase(issueStatus)) {
                    spinnerIssueStatus.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Only logs the bitmap's byte count; nothing is drawn, and a null bitmap throws.
     */
    public void setImageOnImageView(Bitmap bitmap) {
        Log.d("data", "imgae url " + bitmap.getByteCount());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reapplies the customised texts and layout each time the options menu is prepared. The whole
     * body sits in one try block, so any exception, such as issueInfo being null, silently skips
     * everything after it. The dates are redrawn from issueInfo, which setIssueRaisedDate updates,
     * so a date the user picked survives the redraw.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            settingGenCus = new GeneralCustomization();
            settingGenCus = Util.getIssueLable(getActivity());
            textViewLableAddnewIssueCreateDate.setEllipsize(TextUtils.TruncateAt.END);
            textViewLableAddnewIssueCreateDate.setSingleLine(true);
            textViewLableAddnewIssueDueDate.setEllipsize(TextUtils.TruncateAt.END);
            textViewLableAddnewIssueDueDate.setSingleLine(true);
            textViewLableAddnewIssueCreateDate.setText(settingGenCus.getLabelRasidDate());
            textViewLableAddnewIssueDueDate.setText(settingGenCus.getLabelDueDate());
            inputTypeIssueAssignHint.setHint(settingGenCus.getLabelAssignTo());
            // Both texts are built from the configured issue label; a label of "Bug", for example,
            // gives "Bug Status" and the title "Edit Bug".
            textViewLableAddnewIssueStatus.setText(settingGenCus.getLabelIssueLabel() + " Status");
            textViewAddnewIssueTitle.setText("Edit " + settingGenCus.getLabelIssueLabel());
            String issueCreationDate = Util.getDateWithFormat(settingGenCus.getLabelDateFormat(), issueInfo.getIssueDateRaised());
            String issueDueDate = Util.getDateWithFormat(settingGenCus.getLabelDateFormat(), issueInfo.getIssueDateFix());
            textViewIssueDateRaised.setText(issueCreationDate);
            textViewIssueDateFix.setText(issueDueDate);
            // When getAddSingleImage equals "false", ignoring case, only slot one is shown,
            // without its label, and the photo row is centred. Any other value shows all five
            // slots aligned to the start. Hiding a slot does not clear it: the save still
            // processes all five names.
            if (settingGenCus.getAddSingleImage().equalsIgnoreCase("false")) {
                Log.d("data", "add single image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.GONE);
                linearimageupload2.setVisibility(View.GONE);
                linearimageupload3.setVisibility(View.GONE);
                linearimageupload4.setVisibility(View.GONE);
                linearimageupload5.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                onemorelayout.setLayoutParams(params);
            } else {
                Log.d("data", "add multiple image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.VISIBLE);
                linearimageupload2.setVisibility(View.VISIBLE);
                linearimageupload3.setVisibility(View.VISIBLE);
                linearimageupload4.setVisibility(View.VISIBLE);
                linearimageupload5.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT);
                params.gravity = Gravity.START;
                onemorelayout.setLayoutParams(params);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Consumes the menu_add_issue_db item and does nothing with it; saving goes through the
     * ll_AddNewIssueDb click. All other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_add_issue_db:
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }

    /**
     * Only the title is checked before saving. Slashes are removed from the title, so "A/B fix"
     * becomes "AB fix". The dates are read back from their text views and converted from the
     * configured format by Util.convertDateDDMMYY. Status and category come from the spinner
     * listeners, not from the views.
     */
    private void submitForm() {
        if (!validateIssueName()) {
            return;
        } else {
            String issueTitle = editTextIssueTitle.getText().toString().replaceAll("/", "");
            String issueAssignTo = autocompleteTextViewAssignTo.getText().toString();
            String issueStatus = issueType;
            String issueCategory = categoryType;
            String issueDis = editTextIssueDescription.getText().toString();
            String issueDateRaised = textViewIssueDateRaised.getText().toString();
            String issueDateRaisedDMYFormat = Util.convertDateDDMMYY(settingGenCus.getLabelDateFormat(), issueDateRaised);
            String issueDateFix = textViewIssueDateFix.getText().toString();
            String issueDateFixDMYFormat = Util.convertDateDDMMYY(settingGenCus.getLabelDateFormat(), issueDateFix);
            // The task's parameters are positional: tag, title, assignee, status, category, raised
            // date, fix date, description. They match params[0] to params[7] in doInBackground, so
            // the order must not change on either side.
            new InsertIssueInfoTask().execute(EDIT_ISSUE, issueTitle, issueAssignTo, issueStatus, issueCategory, issueDateRaisedDMYFormat, issueDateFixDMYFormat, issueDis);
        }

    }

    /**
     * A title that is empty after trimming, including one made only of spaces, shows the error
     * text and returns false. Left gravity is set in both branches.
     */
    private boolean validateIssueName() {
        if (editTextIssueTitle.getText().toString().trim().isEmpty()) {
            errorIssueName.setText(getString(R.string.err_msg_issue_title));
            editTextIssueTitle.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueName.setText("");
            inputTypeIssueTitle.setErrorEnabled(false);
            editTextIssueTitle.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * Uses the same blank test as validateIssueName. On failure it changes only the gravity and
     * sets no error text; on success it clears the error text and turns off the layout's error
     * state.
     */
    private boolean validateIssueAssignTo() {
        if (autocompleteTextViewAssignTo.getText().toString().trim().isEmpty()) {
            autocompleteTextViewAssignTo.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueAssignTo.setText("");
            inputTypeIssueAssignTo.setErrorEnabled(false);
            autocompleteTextViewAssignTo.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * Same pattern as validateIssueAssignTo, applied to the description and its error views.
     */
    private boolean validateIssueDes() {
        if (editTextIssueDescription.getText().toString().trim().isEmpty()) {
            editTextIssueDescription.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueDes.setText("");
            inputTypeIssueDes.setErrorEnabled(false);
            editTextIssueDescription.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * One handler for every button, dispatched on the view id. Any exception is printed and
     * swallowed, so a failing branch does not end the app.
     */
    @OnClick({R.id.ll_BackAddNewIssue, R.id.editText_IssueDateRaised, R.id.editText_IssueDateFix, R.id.imageView_DeleteIssueOneImage,
            R.id.imageView_CaptureIssueFourImgeByGallery, R.id.imageView_CaptureIssueFourImgeByCamera, R.id.imageView_CaptureIssueThreeImgeByGallery,
            R.id.imageView_CaptureIssueThreeImgeByCamera,
            R.id.imageView_CaptureIssueTwoImageByGallery, R.id.imageView_CaptureIssueTwoImageByCamera, R.id.ll_AddNewIssueDb, R.id.imageView_EditIssueOneImage,
            R.id.imageView_CaptureIssueOneImgeByGallery, R.id.imageView_CaptureIssueOneImgeByCamera, R.id.imageView_EditIssueTwoImage,
            R.id.imageView_DeleteIssueTwoImage, R.id.imageView_EditIssueThreeImage, R.id.imageView_DeleteIssueThreeImage, R.id.imageView_EditIssueFourImage,
            R.id.imageView_DeleteIssueFourImage, R.id.imageView_DeleteIssueFiveImage, R.id.imageView_EditIssueFiveImage, R.id.imageView_CaptureIssueFiveImgeByGallery,
            R.id.imageView_CaptureIssueFiveImgeByCamera})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Pops only when the back stack has an entry; otherwise the press does nothing.
                case R.id.ll_BackAddNewIssue:
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;

                case R.id.ll_AddNewIssueDb:
                    submitForm();
                    break;

                // Slot one needs no earlier photo. From API level M onwards, requestPermission
                // checks the runtime permissions first; below M, loadProjectImage runs straight
                // away. Only this gallery case hides the keyboard first.
                case R.id.imageView_CaptureIssueOneImgeByGallery:
                    captureType = "CaptureIssueOneByGallery";
                    Util.hideSoftKeyBoard(getActivity(), view);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;

                case R.id.imageView_CaptureIssueOneImgeByCamera:
                    captureType = "CaptureIssueOneByCamera";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;

                // Opens the photo editor for slot one only when the slot has a stored or a pending
                // photo; otherwise a toast says none is available. The stored name and its store
                // path from Util.getImageStorePath go with the intent. A fixed "no_image_path"
                // takes the place of a picked URI.
                case R.id.imageView_EditIssueOneImage:
                    Log.d("data", "EditIssueOneImage");
                    captureType = "NoCaptureType";
                    if (dbImageFileNameOne.equalsIgnoreCase("issueImageOne") && issueImageOneName.equalsIgnoreCase("issueImageOne")) {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
                        myIntent.putExtra("from", "EditIssueDetail");
                        myIntent.putExtra("image", "image1");
                        myIntent.putExtra("edit", "yes");
                        myIntent.putExtra("image_path", "no_image_path");
                        myIntent.putExtra("name", dbImageFileNameOne);
                        String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), dbImageFileNameOne);
                        myIntent.putExtra("filePath", imageStorePath);
                        getActivity().startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                // Same as slot one, for slot two's stored and pending names; slots three to five
                // follow below.
                case R.id.imageView_EditIssueTwoImage:
                    Log.d("data", "EditIssueTwoImage");
                    captureType = "NoCaptureType";
                    Log.d("data", "EditIssueTwoImage" + dbImageFileNameTwo + " " + issueImageTwoName);
                    if (dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo") && issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
                        myIntent.putExtra("from", "EditIssueDetail");
                        myIntent.putExtra("image", "image2");
                        myIntent.putExtra("edit", "yes");
                        myIntent.putExtra("image_path", "no_image_path");
                        myIntent.putExtra("name", dbImageFileNameTwo);
                        String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), dbImageFileNameTwo);
                        myIntent.putExtra("filePath", imageStorePath);
                        getActivity().startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                case R.id.imageView_EditIssueThreeImage:
                    Log.d("data", "EditIssueTwoImage");
                    captureType = "NoCaptureType";
                    Log.d("data", "EditIssueTwoImage" + dbImageFileNameTwo + " " + issueImageTwoName);
                    if (dbImageFileNameThree.equalsIgnoreCase("issueImageThree") && issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
                        myIntent.putExtra("from", "EditIssueDetail");
                        myIntent.putExtra("image", "image3");
                        myIntent.putExtra("edit", "yes");
                        myIntent.putExtra("image_path", "no_image_path");
                        myIntent.putExtra("name", dbImageFileNameThree);
                        String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), dbImageFileNameThree);
                        myIntent.putExtra("filePath", imageStorePath);
                        getActivity().startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                case R.id.imageView_EditIssueFourImage:
                    Log.d("data", "EditIssueTwoImage");
                    captureType = "NoCaptureType";
                    Log.d("data", "EditIssueTwoImage" + dbImageFileNameTwo + " " + issueImageTwoName);
                    if (dbImageFileNameFour.equalsIgnoreCase("issueImageFour") && issueImageFourName.equalsIgnoreCase("issueImageFour")) {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
                        myIntent.putExtra("from", "EditIssueDetail");
                        myIntent.putExtra("image", "image4");
                        myIntent.putExtra("edit", "yes");
                        myIntent.putExtra("image_path", "no_image_path");
                        myIntent.putExtra("name", dbImageFileNameFour);
                        String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), dbImageFileNameFour);
                        myIntent.putExtra("filePath", imageStorePath);
                        getActivity().startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                case R.id.imageView_EditIssueFiveImage:
                    Log.d("data", "EditIssueTwoImage");
                    captureType = "NoCaptureType";
                    Log.d("data", "EditIssueTwoImage" + dbImageFileNameTwo + " " + issueImageTwoName);
                    if (dbImageFileNameFive.equalsIgnoreCase("issueImageFive") && issueImageFiveName.equalsIgnoreCase("issueImageFive")) {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
                        myIntent.putExtra("from", "EditIssueDetail");
                        myIntent.putExtra("image", "image5");
                        myIntent.putExtra("edit", "yes");
                        myIntent.putExtra("image_path", "no_image_path");
                        myIntent.putExtra("name", dbImageFileNameFive);
                        String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), dbImageFileNameFive);
                        myIntent.putExtra("filePath", imageStorePath);
                        getActivity().startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;

                // Slot two can be filled only after slot one holds a stored or a pending photo.
                // Each later slot is tied to the one before it in the same way, so photos are
                // added in order. Deleting an earlier slot afterwards does not clear the later
                // ones.
                case R.id.imageView_CaptureIssueTwoImageByGallery:
                    captureType = "CaptureIssueTwoByGallery";
                    if (issueImageOneName.equalsIgnoreCase("issueImageOne") && dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {
                        Toast.makeText(getActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueTwoImageByCamera:
                    captureType = "CaptureIssueTwoByCamera";
                    if (issueImageOneName.equalsIgnoreCase("issueImageOne") && dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {
                        Toast.makeText(getActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueThreeImgeByGallery:
                    captureType = "CaptureIssueThreeByGallery";
                    if (issueImageTwoName.equalsIgnoreCase("issueImageTwo") && dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {
                        Toast.makeText(getActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueThreeImgeByCamera:
                    captureType = "CaptureIssueThreeByCamera";
                    if (issueImageTwoName.equalsIgnoreCase("issueImageTwo") && dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {
                        Toast.makeText(getActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueFourImgeByGallery:
                    captureType = "CaptureIssueFourByGallery";
                    if (issueImageThreeName.equalsIgnoreCase("issueImageThree") && dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {
                        Toast.makeText(getActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueFourImgeByCamera:
                    captureType = "CaptureIssueFourByCamera";
                    if (issueImageThreeName.equalsIgnoreCase("issueImageThree") && dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {
                        Toast.makeText(getActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueFiveImgeByGallery:
                    captureType = "CaptureIssueFiveByGallery";
                    if (issueImageFourName.equalsIgnoreCase("issueImageFour") && dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {
                        Toast.makeText(getActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                case R.id.imageView_CaptureIssueFiveImgeByCamera:
                    captureType = "CaptureIssueFiveByCamera";
                    if (issueImageFourName.equalsIgnoreCase("issueImageFour") && dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {
                        Toast.makeText(getActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    }
                    break;

                // Each delete button clears only its own slot; see deleteIssueImage1.
                case R.id.imageView_DeleteIssueOneImage:
                    deleteIssueImage1();
                    break;

                case R.id.imageView_DeleteIssueTwoImage:
                    deleteIssueImage2();
                    break;

                case R.id.imageView_DeleteIssueThreeImage:
                    deleteIssueImage3();
                    break;

                case R.id.imageView_DeleteIssueFourImage:
                    deleteIssueImage4();
                    break;

                case R.id.imageView_DeleteIssueFiveImage:
                    deleteIssueImage5();
                    break;

                // Both date fields use setIssueRaisedDate, and the string argument picks which
                // field receives the date.
                case R.id.editText_IssueDateRaised:
                    Log.d("data", "raisd");
                    setIssueRaisedDate("create");
                    break;

                case R.id.editText_IssueDateFix:
                    Log.d("data", "rix");
                    setIssueRaisedDate("fix");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored photo is removed at once, not at save time. The row's slot-one name is set back to
     * the placeholder through LocalDatabase, the file at the stored path is deleted, and both the
     * stored and pending names are reset, so any pending photo is dropped too. A photo that is
     * only pending has no file yet, since files are written during a save, so clearing the view
     * and the name is enough. With neither, a toast is shown.
     */
    private void deleteIssueImage1() {
        Log.d("data", "deleteIssueImage1 " + dbImageFileNameOne);
        if (!dbImageFileNameOne.isEmpty() && !dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {
            Issue obj = new Issue();
            obj.setIssueId(issueInfo.getIssueId());
            obj.setIssueImageOneName("issueImageOne");
            LocalDatabase.getInstance().deleteIssueOneImage(obj);
            imageViewIssueImageOneEdit.setImageResource(R.drawable.no_image);
            String deleteImageOne = issueInfo.getIssueImagePathOne() + "/" + dbImageFileNameOne;
            Log.d("data", "image path " + path);
            deleteOldImageFile(deleteImageOne);
            dbImageFileNameOne = "issueImageOne";
            issueImageOneName = "issueImageOne";
        } else if (!issueImageOneName.equalsIgnoreCase("issueImageOne")) {
            Log.d("data", "delete local image" + issueImageOneName);
            imageViewIssueImageOneEdit.setImageResource(R.drawable.no_image);
            issueImageOneName = "issueImageOne";
        } else {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as deleteIssueImage1, using slot two's names, path and database call.
     */
    private void deleteIssueImage2() {

        if (!dbImageFileNameTwo.isEmpty() && !dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {
            Issue obj = new Issue();
            obj.setIssueId(issueInfo.getIssueId());
            obj.setIssueImageTwoName("issueImageTwo");
            LocalDatabase.getInstance().deleteIssueTwoImage(obj);
            imageViewIssueImageTwoEdit.setImageResource(R.drawable.no_image);
            String deleteImageTwo = issueInfo.getIssueImagePathTwo() + "/" + dbImageFileNameTwo;
            Log.d("data", "image path " + path);
            deleteOldImageFile(deleteImageTwo);
            dbImageFileNameTwo = "issueImageTwo";
            issueImageTwoName = "issueImageTwo";
        } else if (!issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
            Log.d("data", "delete local image" + issueImageOneName);
            imageViewIssueImageTwoEdit.setImageResource(R.drawable.no_image);
            issueImageTwoName = "issueImageTwo";
        } else {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as deleteIssueImage1, for slot three.
     */
    private void deleteIssueImage3() {

        if (!dbImageFileNameThree.isEmpty() && !dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {
            Issue obj = new Issue();
            obj.setIssueId(issueInfo.getIssueId());
            obj.setIssueImageThreeName("issueImageThree");
            LocalDatabase.getInstance().deleteIssueThreeImage(obj);
            imageViewIssueImageThreeEdit.setImageResource(R.drawable.no_image);
            String deleteImageThree = issueInfo.getIssueImagePathThree() + "/" + dbImageFileNameThree;
            Log.d("data", "image path " + path);
            deleteOldImageFile(deleteImageThree);
            dbImageFileNameThree = "issueImageThree";
            issueImageThreeName = "issueImageThree";
        } else if (!issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
            Log.d("data", "delete local image" + issueImageThreeName);
            imageViewIssueImageThreeEdit.setImageResource(R.drawable.no_image);
            issueImageThreeName = "issueImageThree";
        } else {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as deleteIssueImage1, for slot four.
     */
    private void deleteIssueImage4() {

        if (!dbImageFileNameFour.isEmpty() && !dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {
            Issue obj = new Issue();
            obj.setIssueId(issueInfo.getIssueId());
            obj.setIssueImageFourName("issueImageFour");
            LocalDatabase.getInstance().deleteIssueFourImage(obj);
            imageViewIssueImageFourEdit.setImageResource(R.drawable.no_image);
            String deleteImageFour = issueInfo.getIssueImagePathFour() + "/" + dbImageFileNameFour;
            Log.d("data", "image path " + path);
            deleteOldImageFile(deleteImageFour);
            dbImageFileNameFour = "issueImageFour";
            issueImageFourName = "issueImageFour";
        } else if (!issueImageFourName.equalsIgnoreCase("issueImageFour")) {
            Log.d("data", "delete local image" + issueImageFourName);
            imageViewIssueImageFourEdit.setImageResource(R.drawable.no_image);
            issueImageFourName = "issueImageFour";
        } else {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as deleteIssueImage1, for slot five.
     */
    private void deleteIssueImage5() {
        if (!dbImageFileNameFive.isEmpty() && !dbImageFileNameFive.equalsIgnoreCase("issueImageFive")) {
            Issue obj = new Issue();
            obj.setIssueId(issueInfo.getIssueId());
            obj.setIssueImageFiveName("issueImageFive");
            LocalDatabase.getInstance().deleteIssueFiveImage(obj);
            imageViewIssueImageFiveEdit.setImageResource(R.drawable.no_image);
            String deleteImageFive = issueInfo.getIssueImagePathFive() + "/" + dbImageFileNameFive;
            Log.d("data", "image path " + path);
            deleteOldImageFile(deleteImageFive);
            dbImageFileNameFive = "issueImageFive";
            issueImageFiveName = "issueImageFive";
        } else if (!issueImageFiveName.equalsIgnoreCase("issueImageFive")) {
            Log.d("data", "delete local image" + issueImageFiveName);
            imageViewIssueImageFiveEdit.setImageResource(R.drawable.no_image);
            issueImageFiveName = "issueImageFive";
        } else {
            Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Continues only when camera, write-storage and read-storage are all granted. If any one is
     * missing, all three are requested and the flow resumes in onRequestPermissionsResult. Below
     * API level M this does nothing, but onClick calls loadProjectImage directly there.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadProjectImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults follow the request order: camera, write storage, read storage.
                // Indexes 0 to 2 must each be granted; any denial ends the flow with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loadProjectImage();
                }
        }
    }

    /**
     * Chooses camera or gallery from captureType by an exact, case-sensitive match. Each string
     * matches at most one branch. Every value onClick sets for a capture button has a branch,
     * while "NoCaptureType" and "" fall through and start nothing.
     */
    private void loadProjectImage() {

        if (captureType.equals("CaptureIssueOneByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueOneOneByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueTwoByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueThreeByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueFourByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueFiveByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueOneByCamera")) {
            cameraIntent();
        }
        if (captureType.equals("CaptureIssueOneOneByCamera")) {
            cameraIntent();
        }
        if (captureType.equals("CaptureIssueTwoByCamera")) {
            cameraIntent();
        }
        if (captureType.equals("CaptureIssueThreeByCamera")) {
            cameraIntent();
        }
        if (captureType.equals("CaptureIssueFourByCamera")) {
            cameraIntent();
        }
        if (captureType.equals("CaptureIssueFiveByCamera")) {
            cameraIntent();
        }


    }

    /**
     * Opens a chooser over apps that return any image. The result arrives in onActivityResult
     * under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Camera apps write the photo to the EXTRA_OUTPUT URI and may return no data, so the URI is
     * stored in path first for onCaptureImageResult to pass on.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        path = Util.getOutputPhotoFile(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. A gallery result needs data to carry the picked URI. A
        // camera result does not, since its URI is already in path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE && data != null) onSelectFromGalleryResult(data);
            if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data);
        }
    }

    /**
     * Passes the picked content URI as a string to IssueImageEdit, with "from" set to
     * "EditIssueDetail". It does not add the "edit" and "name" extras that onClick's edit branches
     * send.
     */
    private void onSelectFromGalleryResult(Intent data) {
        path = data.getData();
        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
        myIntent.putExtra("image_path", path.toString());
        myIntent.putExtra("from", "EditIssueDetail");
        getActivity().startActivity(myIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same as the gallery case but for the camera file URI, started through the fragment instead
     * of the activity. path must still hold the URI that cameraIntent set.
     */
    private void onCaptureImageResult(Intent data) {
        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
        myIntent.putExtra("image_path", path.toString());
        myIntent.putExtra("from", "EditIssueDetail");
        startActivity(myIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Fits the bitmap inside reqWidth by reqHeight using whole-number ratios, so the aspect ratio
     * is only approximate. For 2000x1500 into 800x800, the ratio is 2000/800 = 2, giving 800x750,
     * which already fits in height. For 1000x3000, the width step gives ratio 1 and 800x3000; the
     * height step then gives ratio 3 and 1000/3, so 333x800. When a step runs, its ratio is at
     * least 1, so the ratio > 0 tests hold for any positive target size.
     */
    private Bitmap getScaledBitmap(Bitmap b, int reqWidth, int reqHeight) {
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();

        // Determine how much to scale down the image
        int nWidth = bWidth;
        int nHeight = bHeight;
        if (nWidth > reqWidth) {
            int ratio = bWidth / reqWidth;
            if (ratio > 0) {
                nWidth = reqWidth;
                nHeight = bHeight / ratio;
            }
        }
        if (nHeight > reqHeight) {
            int ratio = bHeight / reqHeight;
            if (ratio > 0) {
                nHeight = reqHeight;
                nWidth = bWidth / ratio;
            }
        }
        return Bitmap.createScaledBitmap(b, nWidth, nHeight, true);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Forces the keyboard visible for the window only when the view accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs the save off the main thread. onPreExecute shows progress, doInBackground writes photo
     * files and updates the row, and onPostExecute refreshes other screens and leaves.
     * doInBackground reads fragment fields and the static slot state directly, so those must not
     * change until it finishes.
     */
    private class InsertIssueInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals(EDIT_ISSUE)) {
                // Builds the whole updated row: text fields from params, the project from the
                // spinner fields, and the id from issueInfo.
                Issue obj = new Issue();
                obj.setIssueTitle(params[1]);
                obj.setIssueAssignTo(params[2]);
                obj.setIssueStatus(params[3]);
                obj.setIssueCategory(params[4]);
                obj.setIssueDateRaised(params[5]);
                obj.setIssueDateFix(params[6]);
                obj.setIssueDes(params[7]);
                obj.setProjectId(Integer.parseInt(projectId));
                obj.setProjectName(projectName);
                obj.setIssueId(issueInfo.getIssueId());
                Log.d("data", "issueImageOneName = " + issueImageOneName);
                Log.d("data", "issueImageTwoName = " + issueImageTwoName);
                // A pending name that is neither empty nor the placeholder means a new photo for
                // slot one. Util.getImageStorePath, given the new name, returns a folder that is
                // created if missing, and the bitmap is written into it under that name. The file
                // it replaces, old path + "/" + stored name, is then deleted. A slot with nothing
                // pending keeps its stored name and path unchanged.
                if (!issueImageOneName.isEmpty() && !issueImageOneName.equalsIgnoreCase("issueImageOne")) {
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageOneName);
                    Log.d("data", "" + imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    obj.setIssueImagePathOne(imageStorePath);
                    // Both branches store the image; mkdirs runs only when the folder does not
                    // exist yet.
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageOne(dir);
                    } else {
                        storeImageOne(dir);
                    }
                    obj.setIssueImageOneName(issueImageOneName);
                    String deleteImageOne = issueInfo.getIssueImagePathOne() + "/" + dbImageFileNameOne;
                    Log.d("data", "image path " + path);
                    deleteOldImageFile(deleteImageOne);
                } else {
                    obj.setIssueImageOneName(dbImageFileNameOne);
                    obj.setIssueImagePathOne(issueInfo.getIssueImagePathOne());
                }

                // Slots two to five repeat slot one's steps, each with its own pending name,
                // stored name, bitmap and path fields.
                if (!issueImageTwoName.isEmpty() && !issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                    Log.d("data", "enter in issue image two " + issueImageTwoName);
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageTwoName);
                    Log.d("data", "" + imageStorePath);
                    obj.setIssueImagePathTwo(imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageTwo(dir);
                    } else {
                        storeImageTwo(dir);
                    }
                    obj.setIssueImageTwoName(issueImageTwoName);
                    String deleteImageTwo = issueInfo.getIssueImagePathTwo() + "/" + dbImageFileNameTwo;
                    Log.d("data", "image path " + path);
                    deleteOldImageFile(deleteImageTwo);
                } else {
                    obj.setIssueImageTwoName(dbImageFileNameTwo);
                    obj.setIssueImagePathTwo(issueInfo.getIssueImagePathTwo());
                }

                if (!issueImageThreeName.isEmpty() && !issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                    Log.d("data", "enter in issue image two " + issueImageThreeName);
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageThreeName);
                    Log.d("data", "" + imageStorePath);
                    obj.setIssueImagePathThree(imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageThree(dir);
                    } else {
                        storeImageThree(dir);
                    }
                    obj.setIssueImageThreeName(issueImageThreeName);
                    String deleteImageThree = issueInfo.getIssueImagePathThree() + "/" + dbImageFileNameThree;
                    Log.d("data", "image path " + path);
                    deleteOldImageFile(deleteImageThree);
                } else {
                    obj.setIssueImageThreeName(dbImageFileNameThree);
                    obj.setIssueImagePathThree(issueInfo.getIssueImagePathThree());
                }

                if (!issueImageFourName.isEmpty() && !issueImageFourName.equalsIgnoreCase("issueImageFour")) {
                    Log.d("data", "enter in issue image two " + issueImageFourName);
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageFourName);
                    Log.d("data", "" + imageStorePath);
                    obj.setIssueImagePathFour(imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageFour(dir);
                    } else {
                        storeImageFour(dir);
                    }
                    obj.setIssueImageFourName(issueImageFourName);
                    String deleteImageFour = issueInfo.getIssueImagePathFour() + "/" + dbImageFileNameFour;
                    Log.d("data", "image path " + path);
                    deleteOldImageFile(deleteImageFour);
                } else {
                    obj.setIssueImageFourName(dbImageFileNameFour);
                    obj.setIssueImagePathFour(issueInfo.getIssueImagePathFour());
                }

                if (!issueImageFiveName.isEmpty() && !issueImageFiveName.equalsIgnoreCase("issueImageFive")) {
                    Log.d("data", "enter in issue image two " + issueImageFiveName);
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageFiveName);
                    Log.d("data", "" + imageStorePath);
                    obj.setIssueImagePathFive(imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageFive(dir);
                    } else {
                        storeImageFive(dir);
                    }
                    obj.setIssueImageFiveName(issueImageFiveName);
                    String deleteImageFive = issueInfo.getIssueImagePathFive() + "/" + dbImageFileNameFive;
                    Log.d("data", "image path " + path);
                    deleteOldImageFile(deleteImageFive);
                } else {
                    obj.setIssueImageFiveName(dbImageFileNameFive);
                    obj.setIssueImagePathFive(issueInfo.getIssueImagePathFive());
                }
                // Once the row is written, the pending names go back to their placeholders, so a
                // later save does not write the same photos again. The static bitmaps are left
                // untouched.
                LocalDatabase.getInstance().editProjectIssueInfo(obj);
                issueImageOneName = "issueImageOne";
                issueImageTwoName = "issueImageTwo";
                issueImageThreeName = "issueImageThree";
                issueImageFourName = "issueImageFour";
                issueImageFiveName = "issueImageFive";
            }
            // The result string is not read by onPostExecute, which shows the success toast
            // whenever the screen still has its activity.
            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The issue is stored; a screen left or recreated meanwhile has no activity to update.
            if (getActivity() == null) {
                return;
            }
            dismissProgressDialog();
            Util.hideKeyBoard(getActivity());
            Toast.makeText(getActivity(), "" + getString(R.string.successfully_inserted), Toast.LENGTH_LONG).show();
            // The project detail screen is found by its "project_detail" tag and notified. The
            // instanceof test also covers a missing fragment, since null is never an instance.
            Fragment fragment = getFragmentManager().findFragmentByTag("project_detail");
            if (fragment instanceof ProjectDetailFragment) {
                ProjectDetailFragment projectDetail = (ProjectDetailFragment) fragment;
                projectDetail.notifyFr("hello");
            }
            // Every fragment in the activity's manager is scanned for a FragmentIssue. All
            // refreshing happens before the pop below, so the screen shown next already reflects
            // the edited row.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                // Only the first FragmentIssue found is refreshed.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment obj = fragments.get(i);
                    if (obj != null && obj instanceof FragmentIssue) {
                        FragmentIssue issue = (FragmentIssue) obj;
                        issue.getIssueInfoListFromDatabase();
                        break;
                    }
                }
            }
            issueInsert = "yes";
            Util.hideSoftKeyBoard(getActivity(), getView());
            // Clears the picker's temporary files once the photos have been copied into their
            // store folders.
            deleteTempFile();
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Opens a date picker that starts on today and writes the chosen date into the raised or fix
     * field, depending on dateType.
     */
    private void setIssueRaisedDate(final String dateType) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Built as day-month-year with no zero padding: dayOfMonth 5 with
                        // zero-based monthOfYear 2 gives "5-3-" followed by the year. This form is
                        // stored on issueInfo, while the text view shows the date in the
                        // configured format.
                        String selectedtime = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        selectedtimetosend = selectedtime;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String date = Util.changeDatePickerDateFormat(calendar.getTime(), settingGenCus.getLabelDateFormat());
                        if (dateType.equals("create")) {
                            issueInfo.setIssueDateRaised(selectedtime);
                            textViewIssueDateRaised.setText(date);
                        }
                        if (dateType.equals("fix")) {
                            issueInfo.setIssueDateFix(selectedtime);
                            textViewIssueDateFix.setText(date);
                        }
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH)// Initial day selection
        );
        try {
            // The picker is shown through the activity's platform fragment manager. If the context
            // is not an Activity, the cast throws and the exception text is shown in a toast.
            Activity act = (Activity) getContext();
            dpd.show(act.getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Deletes the file only if it exists. The result of delete and any exception are ignored, so a
     * failed delete leaves the old file in place without notice.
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
     * Deletes only the entries directly inside the temp folder; File.delete leaves non-empty
     * subfolders in place. If the folder is missing, isDirectory is false and nothing happens.
     */
    private void deleteTempFile() {
        String tempUri = Util.getTempUri(getActivity());
        try {
            File dir = new File(tempUri);
            if (dir.isDirectory()) {

                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes slot one's bitmap into dir under the pending name. Only the width is tested. Wider
     * than 800 px is scaled by Util.scaleDown to at most 800 and saved as JPEG quality 60;
     * otherwise the original is saved at quality 50. So 1600x1200 is scaled and saved at 60, while
     * 600x2000 is saved unscaled at 50. Exceptions, including from a null bitmap, are printed, and
     * the save moves on to the next slot.
     */
    private void storeImageOne(File dir) {
        File file = new File(dir, issueImageOneName);
        try {
            float MAX_IMAGE_SIZE = 800f;
            OutputStream output = new FileOutputStream(file);
            if (bitmapOne.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap scaledBitmap = Util.scaleDown(bitmapOne, MAX_IMAGE_SIZE, true);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
            } else {
                bitmapOne.compress(Bitmap.CompressFormat.JPEG, 50, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as storeImageOne, using bitmapTwo and slot two's pending name.
     */
    private void storeImageTwo(File dir) {
        File file = new File(dir, issueImageTwoName);
        try {
            float MAX_IMAGE_SIZE = 800f;
            OutputStream output = new FileOutputStream(file);
            if (bitmapTwo.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap scaledBitmap = Util.scaleDown(bitmapTwo, MAX_IMAGE_SIZE, true);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
            } else {
                bitmapTwo.compress(Bitmap.CompressFormat.JPEG, 50, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as storeImageOne, using bitmapThree and slot three's pending name.
     */
    private void storeImageThree(File dir) {
        File file = new File(dir, issueImageThreeName);
        try {
            float MAX_IMAGE_SIZE = 800f;
            OutputStream output = new FileOutputStream(file);
            if (bitmapThree.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap scaledBitmap = Util.scaleDown(bitmapThree, MAX_IMAGE_SIZE, true);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
            } else {
                bitmapThree.compress(Bitmap.CompressFormat.JPEG, 50, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as storeImageOne, using bitmapFour and slot four's pending name.
     */
    private void storeImageFour(File dir) {
        File file = new File(dir, issueImageFourName);
        try {
            float MAX_IMAGE_SIZE = 800f;
            OutputStream output = new FileOutputStream(file);
            if (bitmapFour.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap scaledBitmap = Util.scaleDown(bitmapFour, MAX_IMAGE_SIZE, true);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
            } else {
                bitmapFour.compress(Bitmap.CompressFormat.JPEG, 50, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as storeImageOne, using bitmapFive and slot five's pending name.
     */
    private void storeImageFive(File dir) {
        File file = new File(dir, issueImageFiveName);
        try {
            float MAX_IMAGE_SIZE = 800f;
            OutputStream output = new FileOutputStream(file);
            if (bitmapFive.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap scaledBitmap = Util.scaleDown(bitmapFive, MAX_IMAGE_SIZE, true);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
            } else {
                bitmapFive.compress(Bitmap.CompressFormat.JPEG, 50, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One watcher class shared by several fields. It dispatches on the id of the view passed to
     * its constructor and acts only after each change is applied.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the title id has a case. For the assign-to and description fields, which
            // onActivityCreated also attaches it to, the switch does nothing.
            switch (view.getId()) {

                case R.id.editText_IssueTitle:
                    validateIssueName();
                    break;

            }
        }
    }
}
