/*
 * Builds and saves a new issue from a form of title, description, assign-to, status, category,
 * project, two dates and up to five photos. onActivityCreated fills the spinners from
 * LocalDatabase and sets default dates, and onPrepareOptionsMenu applies the configured labels,
 * default texts and photo layout. Photo buttons record captureType, pass a permission check and
 * open the gallery or camera, then hand the result to IssueImageEdit; zoom buttons set the static
 * zoom before showing DFragment. Submitting validates the title, then InsertIssueInfoTask writes
 * the filled photo slots and the issue in the background, refreshes other fragments, resets the
 * static slot names and pops the screen.
 */
package com.fenletec.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddNewIssueFragment extends BaseFragment {

    String userImageUrl = "";
    View view;
    @BindView(R.id.linearimageupload1)
    LinearLayout linearimageupload1;
    @BindView(R.id.linearimageupload2)
    LinearLayout linearimageupload2;
    @BindView(R.id.linearimageupload3)
    LinearLayout linearimageupload3;
    @BindView(R.id.linearimageupload4)
    LinearLayout linearimageupload4;
    @BindView(R.id.linearimageupload5)
    LinearLayout linearimageupload5;
    @BindView(R.id.imageView_CaptureIssueOneImgeByGallery)
    LinearLayout imageViewCaptureIssueOneByGallery;
    @BindView(R.id.imageView_CaptureIssueOneImgeByCamera)
    LinearLayout imageViewCaptureIssueOneByCamera;
    /**
     * Static so that the static nested DFragment, which holds no reference to this fragment, can
     * read the photo shown in slot one. onCreateView reassigns it on every inflate, so it points
     * at the most recently created view.
     */
    public static ImageView imageViewIssueImageOne;
    @BindView(R.id.imageView_ZoomIssueOneImage)
    LinearLayout imageViewZoomIssueOneImage;
    @BindView(R.id.imageView_EditIssueOneImage)
    LinearLayout imageViewEditIssueOneImage;
    @BindView(R.id.textViewLabelPhoto1)
    TextView textViewLabelPhoto1;
    @BindView(R.id.imageView_CaptureIssueTwoImageByGallery)
    LinearLayout imageViewCaptureIssueTwoByGallery;
    @BindView(R.id.imageView_CaptureIssueTwoImageByCamera)
    LinearLayout imageViewCaptureIssueTwoByCamera;
    /**
     * Static for the same reason as imageViewIssueImageOne; DFragment reads it when zoom is
     * "zoomImage2".
     */
    public static ImageView imageViewIssueImageTwo;
    @BindView(R.id.imageView_ZoomIssueTwoImage)
    LinearLayout imageViewZoomIssueTwoImage;
    @BindView(R.id.imageView_EditIssueTwoImage)
    LinearLayout imageViewEditIssueTwoImage;
    @BindView(R.id.textViewLabelPhoto2)
    TextView textViewLabelPhoto2;
    @BindView(R.id.onemorelayout)
    LinearLayout onemorelayout;
    /**
     * Slots three to five follow the same pattern; DFragment chooses among them by the zoom values
     * "zoomImage3" to "zoomImage5".
     */
    public static ImageView imageViewIssueImageThree;
    public static ImageView imageViewIssueImageFour;
    public static ImageView imageViewIssueImageFive;
    @BindView(R.id.llIssue_image1)
    LinearLayout llIssueImage1;
    @BindView(R.id.llIssue_image2)
    LinearLayout llIssueImage2;
    @BindView(R.id.horizontalMultipleImage)
    HorizontalScrollView horizontalMultipleImage;
    @BindView(R.id.editText_IssueTitle)
    EditText editTextIssueTitle;
    @BindView(R.id.editText_IssueDescription)
    EditText editTextIssueDescription;
    /**
     * Holds the Uri of the last camera target or gallery pick. cameraIntent sets it before
     * launching the camera and onCaptureImageResult reads it back, because the camera's result
     * Intent is not used for the location. Being static, it is shared by every instance of this
     * fragment.
     */
    static Uri path;
    Uri tempUriCameraImage;
    /**
     * Request codes that onActivityResult uses to tell a camera result (0) from a gallery result
     * (1). SELECT_FILE and PERMISSION_REQUEST_CODE are both 1, but they arrive through different
     * callbacks, so they do not collide.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    @BindView(R.id.ll_AddNewIssueDb)
    LinearLayout llAddNewIssueDb;
    @BindView(R.id.spinner_IssueStatus)
    Spinner spinnerIssueStatus;
    IssueProjectTypeAdapter issueProjectTypeAdapter;
    IssueManageTagAdapter issueManageTagAdapter;
    Bitmap bitmap;
    @BindView(R.id.spinner_IssueCategory)
    Spinner spinnerIssueCategory;
    IssueStatusTypeAdapter issueStatusTypeAdapter;
    String selectedtime = "";
    String selectedtimetosend = "";
    String selecteddate = "";
    /**
     * Configuration loaded through Util.getIssueLable: the date format for both date fields, label
     * wording, default texts, the internal storage path for photos and the single or multiple
     * photo switch. It is reloaded in onCreateView and again on every onPrepareOptionsMenu.
     */
    static GeneralCustomization settingGenCus;
    public Toolbar toolbar;
    TextView textViewIssueTitleCount, textViewIssueDesCount;
    /**
     * Static references to the same EditText widgets as the bound editTextIssueTitle and
     * editTextIssueDescription, since they are looked up by the same ids; text read through either
     * field is the same.
     */
    public static EditText editTextIssueTitleDefault, editTextIssueDesDefault;
    /**
     * Photo bitmaps, one per slot, that the storeImage methods compress to files. This class reads
     * them but does not assign them, so a slot whose name is no longer the default needs its
     * bitmap set before submitting.
     */
    public static Bitmap bitmapOne, bitmapTwo, bitmapThree, bitmapFour, bitmapFive;
    String issueType = "";
    String categoryType = "";
    String sig = "imagename_empty";
    public static CustomView customView = null;
    // An image name still equal to its default value means no image was added for that slot.
    public static String captureType = "", issueImageOneName = "issueImageOne", issueImageTwoName = "issueImageTwo", issueImageThreeName = "issueImageThree", issueImageFourName = "issueImageFour", issueImageFiveName = "issueImageFive", ADD_NEW_ISSUE = "ADD_NEW_ISSUE", issueInsert = "no";
    @BindView(R.id.editText_IssueDateRaised)
    TextView textViewIssueDateRaised;
    @BindView(R.id.editText_IssueDateFix)
    TextView textViewIssueDateFix;
    @BindView(R.id.textViewAddnewIssueTitle)
    TextView textViewAddnewIssueTitle;
    /**
     * Labels whose text onPrepareOptionsMenu replaces with the configured wording each time the
     * menu is prepared.
     */
    public static TextView textViewLableAddnewIssueCreateDate, textViewLableAddnewIssueDueDate, textViewLableAddnewIssueStatus;
    @BindView(R.id.root_layoutAddNewIssue)
    LinearLayout rootLayout;
    /**
     * Same widgets as the bound inputTypeIssueTitle and inputTypeIssueAssignTo; these static
     * copies are the ones whose hints are rewritten from the configuration.
     */
    public static TextInputLayout inputTypeIssueTitleHint, inputTypeIssueAssignHint;
    /**
     * The project the issue is saved under. When opened from ProjectDetailFragment it starts as
     * the project passed in the arguments; every spinner selection replaces it with that row.
     * InsertIssueInfoTask reads its id and name, so it must be non-null by the time the form is
     * submitted.
     */
    Project projectInfo;
    /**
     * Spinner rows by position. Index 0 is the placeholder added in setItemInProjectViseSpinner,
     * so a spinner position is used directly as an index into this list.
     */
    List<Project> projectInfoList = new ArrayList<>();
    /**
     * Category rows by position, with the "not applicable" entry first and the "other" entry last,
     * as built in setItemInIssueCategoryTypeSpinner.
     */
    List<ManageTag> manageTagList = new ArrayList<>();
    @BindView(R.id.inputTypeIssueDes)
    TextInputLayout inputTypeIssueDes;
    @BindView(R.id.inputType_IssueTitle)
    TextInputLayout inputTypeIssueTitle;
    @BindView(R.id.errorIssueName)
    TextView errorIssueName;
    @BindView(R.id.errorIssueDis)
    TextView errorIssueDes;
    @BindView(R.id.inputType_IssueAssignTo)
    TextInputLayout inputTypeIssueAssignTo;
    public static AutoCompleteTextView autocompleteTextViewAssignTo;
    @BindView(R.id.errorIssueAssignTo)
    TextView errorIssueAssignTo;
    @BindView(R.id.ll_BackAddNewIssue)
    LinearLayout llBackAddNewIssue;
    @BindView(R.id.spinner_AddIssueProjectVise)
    Spinner spinnerAddIssueProjectVise;

    @BindView(R.id.ll_AddNewIssueProjectVise)
    LinearLayout addIssueProjectVise;
    /**
     * Defaults that stay until the project spinner reports a selection; from then on they mirror
     * the chosen row.
     */
    String projectId = "0";
    String projectName = "no_select";

    /**
     * Resetting only on a fresh start matters because the slot names are static and outlive any
     * one instance; without this, names left behind by an earlier screen would make slots look
     * filled here.
     */
    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new screen starts with every slot empty, as after a save: photos picked on a screen
        // left without saving are not kept. A screen recreated by the system keeps its photos.
        if (savedInstanceState == null) {
            issueImageOneName = "issueImageOne";
            issueImageTwoName = "issueImageTwo";
            issueImageThreeName = "issueImageThree";
            issueImageFourName = "issueImageFour";
            issueImageFiveName = "issueImageFive";
        }
    }

    /**
     * Inflates the form and looks up the views shared as static fields. setHasOptionsMenu(true) is
     * what makes onPrepareOptionsMenu run, and that is where the labels, default texts and photo
     * layout are applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The context comes from the container, so this fragment must be placed inside a
        // container; a null container throws a NullPointerException here.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.add_new_issue, container, false);
        ButterKnife.bind(this, view);
        // The fresh GeneralCustomization is replaced at once by the one Util.getIssueLable returns
        // for this activity.
        settingGenCus = new GeneralCustomization();
        settingGenCus = Util.getIssueLable(getActivity());

        // ButterKnife cannot bind static fields, so these static views are looked up directly on
        // the inflated view instead of through @BindView.
        imageViewIssueImageOne = (ImageView) view.findViewById(R.id.imageView_IssueImageOne);
        imageViewIssueImageTwo = (ImageView) view.findViewById(R.id.imageView_IssueImageTwo);
        imageViewIssueImageThree = (ImageView) view.findViewById(R.id.imageView_IssueImageThree);
        imageViewIssueImageFour = (ImageView) view.findViewById(R.id.imageView_IssueImageFour);
        imageViewIssueImageFive = (ImageView) view.findViewById(R.id.imageView_IssueImageFive);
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
        // The "from" argument decides how the project row behaves: both known callers show it, and
        // only ProjectDetailFragment also passes a project to preselect.
        Bundle bundle = getArguments();
        String from = "";
        if (bundle != null) {
            // A bundle given to this fragment must carry a "from" string, because equals is called
            // on the value directly and a missing key yields null.
            from = bundle.getString("from");
            if (from.equals("FragmentIssue")) {
                Log.d("data", "from" + from);
                addIssueProjectVise.setVisibility(View.VISIBLE);
            }
            if (from.equals("ProjectDetailFragment")) {
                addIssueProjectVise.setVisibility(View.VISIBLE);
                // The project is read back as a Serializable under the ADD_NEW_ISSUE key; it seeds
                // projectInfo so setItemInProjectViseSpinner can find its row by name.
                projectInfo = (Project) bundle.getSerializable(ADD_NEW_ISSUE);
                Log.d("data", "from" + from);
            }
        }
        // The project spinner is filled first because it needs the "from" value and the seeded
        // projectInfo; the status and category spinners depend on nothing set here.
        setItemInProjectViseSpinner(spinnerAddIssueProjectVise, from);
        setItemInIssueTypeSpinner();
        setItemInIssueCategoryTypeSpinner();
        // The raised date starts as today and the fix date as the date
        // Util.getDateAfterCurrentDate returns, both in the configured display format that
        // submitForm later converts back.
        String issueCreationDate = Util.getCurrentDate(settingGenCus.getLabelDateFormat());
        textViewIssueDateRaised.setText(issueCreationDate);
        String issueFixDate = Util.getDateAfterCurrentDate(settingGenCus.getLabelDateFormat());
        textViewIssueDateFix.setText(issueFixDate);
        // The counters must be found before descriptionChCount and issueTitleChCount run, because
        // those read the counters' starting colors immediately.
        textViewIssueTitleCount = (TextView) view.findViewById(R.id.textView_CountIssueTitle);
        textViewIssueDesCount = (TextView) view.findViewById(R.id.textView_CountIssueDes);
        // Each text field gets two listeners: the counter watcher added by these helpers, and a
        // MyTextWatcher that revalidates the field after every change.
        descriptionChCount(editTextIssueDesDefault);
        issueTitleChCount(editTextIssueTitleDefault);
        editTextIssueTitleDefault.addTextChangedListener(new MyTextWatcher(editTextIssueTitleDefault));
        editTextIssueDesDefault.addTextChangedListener(new MyTextWatcher(editTextIssueDesDefault));
        // Suggestions appear as soon as one character has been typed.
        autocompleteTextViewAssignTo.setThreshold(1);
        setItemInAutoCompleteTextView(autocompleteTextViewAssignTo);
    }

    private void descriptionChCount(EditText editTextIssueDescription) {
        // setFilters replaces any filters already on the field. The 350-character cap is enforced
        // here, and the counter turns red when the length reaches exactly 350, and back below it.
        editTextIssueDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constant.charCount)});
        // The color is captured once, before any typing, so that clearing the red warning restores
        // exactly the counter's starting color.
        final ColorStateList countColor = textViewIssueDesCount.getTextColors();
        editTextIssueDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count comes from the field itself; because the length filter blocks input
                // past the cap, it can reach the cap but not exceed it.
                int length = editTextIssueDescription.length();
                final String charCount = String.valueOf(length);
                Log.e("count", "" + charCount);
                textViewIssueDesCount.setText(charCount);
                // An empty field centers its content, the first character moves it to the top
                // left, and deleting all text centers it again.
                if (s.length() > 0) {
                    editTextIssueDescription.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    editTextIssueDescription.setGravity(Gravity.CENTER);
                }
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

    private void issueTitleChCount(EditText editTextIssueTitle) {
        // The title cap is 100 characters. The counter turns red at exactly 100, and back below it.
        editTextIssueTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // As in descriptionChCount, the starting color is captured so the red warning can be
        // undone.
        final ColorStateList countColor = textViewIssueTitleCount.getTextColors();
        editTextIssueTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = editTextIssueTitle.length();
                final String charCount = String.valueOf(length);
                Log.e("count", "" + charCount);
                textViewIssueTitleCount.setText(charCount);
                if (s.length() > 0) {
                    editTextIssueTitle.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    editTextIssueTitle.setGravity(Gravity.CENTER);
                }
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
     * Offers assign-to suggestions taken from existing issues in LocalDatabase. With a null or
     * empty list no adapter is set, so the field behaves as plain text input.
     */
    private void setItemInAutoCompleteTextView(final AutoCompleteTextView autoCompleteTextViewAssignTo) {
        List<String> assignToIssueList = new ArrayList<>();
        List<Issue> assignToList = LocalDatabase.getInstance().getAssignToFromIssueTable();
        if (assignToList != null && !assignToList.isEmpty()) {
            // ArrayAdapter displays each Issue, and filters on it, by its toString value, so the
            // suggestion text depends on how Issue renders itself.
            autoCompleteTextViewAssignTo.setAdapter(new ArrayAdapter<Issue>(getActivity(), android.R.layout.simple_list_item_1, assignToList));

            // Choosing a suggestion only logs it and hides the keyboard; the text placed in the
            // field is what the AutoCompleteTextView inserts for the chosen item.
            autoCompleteTextViewAssignTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Issue assignTo = (Issue) parent.getItemAtPosition(position);
                    Log.d("setting", "" + assignTo.getIssueAssignTo());
                    // The keyboard is hidden using the window token of the tapped suggestion row.
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            });
        }


    }

    /**
     * Fills the project spinner with a placeholder row followed by the projects from
     * LocalDatabase, and keeps projectInfo, projectName and projectId in step with the selection.
     * Opened from ProjectDetailFragment it preselects the passed project; opened from
     * FragmentIssue with no stored projects it locks the spinner on the placeholder.
     */
    private void setItemInProjectViseSpinner(Spinner spinnerIssueProjectVise, String from) {
        Project obj = new Project();
        obj.setProjectName(getString(R.string.select_project));
        // The list returned here has an element inserted at the front, so it must be modifiable.
        projectInfoList = LocalDatabase.getInstance().getProject();
        // The placeholder at index 0 shifts every real project to index 1 and up, matching the
        // spinner positions one to one.
        projectInfoList.add(0, obj);
        if (projectInfoList != null && !projectInfoList.isEmpty()) {
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }

        spinnerIssueProjectVise.setAdapter(issueProjectTypeAdapter);
        spinnerIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener copies the whole row, so choosing the placeholder makes projectInfo
                // the placeholder Project, holding only its display name.
                projectInfo = projectInfoList.get(i);
                projectName = projectInfo.getProjectName();
                projectId = String.valueOf(projectInfo.getProjectId());
                Log.d("data", "" + projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Preselects by a case-insensitive name match, stopping at the first hit. Example: rows
        // [placeholder, "Alpha", "Beta"] with a passed project named "beta" gives setSelection(2),
        // and the listener then sets projectInfo to the "Beta" row.
        if (from.equalsIgnoreCase("ProjectDetailFragment")) {
            for (int i = 0; i < projectInfoList.size(); i++) {
                Project project = projectInfoList.get(i);
                if (project.getProjectName().toString().equalsIgnoreCase(projectInfo.getProjectName())) {
                    spinnerIssueProjectVise.setSelection(i);
                    break;
                }
            }
        }
        // A size of 1 means only the placeholder is present, that is the database returned no
        // projects, so the spinner is disabled.
        if (from.equalsIgnoreCase("FragmentIssue") && projectInfoList.size() == 1) {
            spinnerIssueProjectVise.setEnabled(false);
            spinnerIssueProjectVise.setClickable(false);
        }

    }

    /**
     * Builds the category list as a "not applicable" entry, the stored tags, then an "other"
     * entry. Example: tags "UI" and "Data" give [not applicable, UI, Data, other], and the logged
     * size is 4.
     */
    public void setItemInIssueCategoryTypeSpinner() {
        ManageTag obj = new ManageTag();
        obj.setName(getString(R.string.cat_other));
        ManageTag objNot = new ManageTag();
        objNot.setName(getString(R.string.notApplicable));
        manageTagList = LocalDatabase.getInstance().getTag();
        manageTagList.add(0, objNot);
        // Inserting at index size appends, so the "other" entry always ends up last.
        manageTagList.add(manageTagList.size(), obj);
        Log.d("data", "manage tag " + manageTagList.size());
        if (manageTagList != null && !manageTagList.isEmpty()) {
            issueManageTagAdapter = new IssueManageTagAdapter(getActivity(), R.layout.spinner_row_manage_tag, R.id.textView_ManageTagType, manageTagList);
        }

        spinnerIssueCategory.setAdapter(issueManageTagAdapter);

        spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                ManageTag type = manageTagList.get(i);
                // The chosen row's name is kept as text, so picking one of the two added entries
                // stores that entry's display string as the category.
                categoryType = type.getName();
                Log.d("data", "" + projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the category list and adapter from the database exactly as
     * setItemInIssueCategoryTypeSpinner does, for callers that need the spinner to reflect changed
     * tags. The earlier selection is not restored here.
     */
    public void updateItemInIssueCategoryTypeSpinner() {
        ManageTag obj = new ManageTag();
        obj.setName(getString(R.string.cat_other));
        ManageTag objNot = new ManageTag();
        objNot.setName(getString(R.string.notApplicable));
        manageTagList = LocalDatabase.getInstance().getTag();
        manageTagList.add(0, objNot);
        manageTagList.add(manageTagList.size(), obj);
        Log.d("data", "manage tag " + manageTagList.size());
        if (manageTagList != null && !manageTagList.isEmpty()) {
            issueManageTagAdapter = new IssueManageTagAdapter(getActivity(), R.layout.spinner_row_manage_tag, R.id.textView_ManageTagType, manageTagList);
        }

        spinnerIssueCategory.setAdapter(issueManageTagAdapter);
        issueManageTagAdapter.notifyDataSetChanged();
        spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                ManageTag type = manageTagList.get(i);
                categoryType = type.getName();
                Log.d("data", "" + projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Fills the status spinner straight from the stored statuses, with no placeholder row, so
     * position i maps to finalList index i.
     */
    public void setItemInIssueTypeSpinner() {
        List<String> albumLst = new ArrayList<String>();
        final List<ManageStatus> finalList = LocalDatabase.getInstance().getStatus();
        issueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, finalList);
        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);
        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                issueType = spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus type = finalList.get(i);
                // Whatever the first assignment yields is replaced by the status name, which is
                // the value submitForm passes on as the issue status.
                issueType = type.getName();
                Log.d("data", "" + issueType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the status spinner and its listener from the database in the same way as
     * setItemInIssueTypeSpinner, for callers that need changed statuses shown.
     */
    public void updateItemInIssueTypeSpinner() {
        List<String> albumLst = new ArrayList<String>();
        final List<ManageStatus> finalList = LocalDatabase.getInstance().getStatus();
        issueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, finalList);
        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);
        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                issueType = spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus type = finalList.get(i);
                issueType = type.getName();
                Log.d("data", "" + issueType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Only logs the bitmap's size in bytes; no image view is changed, and a null bitmap throws
     * here.
     */
    public void setImageOnImageView(Bitmap bitmap) {
        Log.d("data", "imgae url " + bitmap.getByteCount());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * This runs every time the options menu is prepared. Each call reloads the labels, and fills
     * the title, description and assign-to fields with the configured defaults while they are
     * still empty, so typed text stays. Any exception is swallowed and leaves the views as they
     * were.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The whole body sits in a try block, so a view that is not yet bound or a configuration
        // value that is null stops the update without crashing.
        super.onPrepareOptionsMenu(menu);
        try {
            Log.d("data", "addnew issue onPrepareOptionsMenu");
            // The configuration is read again on each pass so that changed labels and defaults
            // show up the next time the menu is prepared.
            settingGenCus = new GeneralCustomization();
            settingGenCus = Util.getIssueLable(getActivity());
            textViewLableAddnewIssueCreateDate.setEllipsize(TextUtils.TruncateAt.END);
            textViewLableAddnewIssueCreateDate.setSingleLine(true);
            textViewLableAddnewIssueDueDate.setEllipsize(TextUtils.TruncateAt.END);
            textViewLableAddnewIssueDueDate.setSingleLine(true);
            textViewLableAddnewIssueCreateDate.setText(settingGenCus.getLabelRasidDate());
            textViewLableAddnewIssueDueDate.setText(settingGenCus.getLabelDueDate());
            // Labels are built from the configured issue label. Example: a label of "Bug" gives
            // the hint "Bug title", the status label "Bug Status" and the heading "Add new Bug".
            inputTypeIssueTitleHint.setHint(settingGenCus.getLabelIssueLabel() + " title");
            inputTypeIssueAssignHint.setHint(settingGenCus.getLabelAssignTo());
            textViewLableAddnewIssueStatus.setText(settingGenCus.getLabelIssueLabel() + " Status");
            if (editTextIssueTitleDefault.length() == 0) {
                editTextIssueTitleDefault.setText(settingGenCus.getDefaultIssueTitle());
            }
            if (editTextIssueDesDefault.length() == 0) {
                editTextIssueDesDefault.setText(settingGenCus.getDefaultDescription());
            }
            textViewAddnewIssueTitle.setText("Add new " + settingGenCus.getLabelIssueLabel());
            if (autocompleteTextViewAssignTo.length() == 0) {
                autocompleteTextViewAssignTo.setText(settingGenCus.getDefaultAssignTo());
            }
            String addImageSingleOrMultiple = settingGenCus.getAddSingleImage();
            Log.d("data", "add image" + addImageSingleOrMultiple);
            // A value equal to "false", ignoring case, selects the single-photo layout: slot one
            // only, without its label; any other value shows all five slots. A null value throws
            // inside the try block and leaves the previous layout.
            if (addImageSingleOrMultiple.equalsIgnoreCase("false")) {
                Log.d("data", "add single image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.GONE);
                linearimageupload2.setVisibility(View.GONE);
                linearimageupload3.setVisibility(View.GONE);
                linearimageupload4.setVisibility(View.GONE);
                linearimageupload5.setVisibility(View.GONE);
                FrameLayout.LayoutParams params;
                // In single mode the photo row is fixed at 300 pixels wide and centered; multiple
                // mode uses wrap_content aligned to the start so the row can scroll horizontally.
                params = new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.MATCH_PARENT);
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
                FrameLayout.LayoutParams params;
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.START;
                onemorelayout.setLayoutParams(params);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // This menu id is consumed without action; saving is started by the ll_AddNewIssueDb
            // click handled in onClick.
            case R.id.menu_add_issue_db:
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }
    }


    /**
     * Collects the form values and starts InsertIssueInfoTask. Only the title is required here; an
     * empty assign-to or description does not stop the save.
     */
    private void submitForm() {
        if (!validateIssueName()) {

            return;
        }
        // Every "/" is removed from the title, so "A/B crash" is saved as "AB crash".
        String issueTitle = editTextIssueTitle.getText().toString().replaceAll("/", "");
        String issueAssignTo = autocompleteTextViewAssignTo.getText().toString();
        String issueStatus = issueType;
        String issueCategory = categoryType;
        String issueDateRaised = textViewIssueDateRaised.getText().toString();
        // Both dates are shown in the configured format and converted with Util.convertDateDDMMYY
        // before saving, so the stored form does not depend on the display setting.
        String issueDateRaisedDMYFormat = Util.convertDateDDMMYY(settingGenCus.getLabelDateFormat(),issueDateRaised);
        String issueDateFix = textViewIssueDateFix.getText().toString();
        String issueDateFixDMYFormat = Util.convertDateDDMMYY(settingGenCus.getLabelDateFormat(),issueDateFix);
        String issueDis = editTextIssueDescription.getText().toString();
        // The argument order is a contract with doInBackground: index 0 is the action tag, then
        // title, assign-to, status, category, raised date, fix date and description at indices 1
        // to 7.
        new InsertIssueInfoTask().execute("add_issue", issueTitle, issueAssignTo, issueStatus, issueCategory, issueDateRaisedDMYFormat, issueDateFixDMYFormat, issueDis);
    }

    /**
     * Rejects a title that is empty after trimming, so whitespace alone fails, and shows the error
     * text below the field; a valid title clears that text. It runs on submit and after every
     * title edit.
     */
    private boolean validateIssueName() {
        if (editTextIssueTitle.getText().toString().trim().isEmpty()) {
            errorIssueName.setText(getString(R.string.err_msg_issue_title));
            editTextIssueTitle.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueName.setText("");
            editTextIssueTitle.setGravity(Gravity.LEFT);
            inputTypeIssueTitle.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * An empty value, after trimming, returns false and only resets gravity; a non-empty value
     * clears the error text and the layout's error state.
     */
    private boolean validateIssueAssignTo() {
        if (autocompleteTextViewAssignTo.getText().toString().trim().isEmpty()) {
            autocompleteTextViewAssignTo.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueAssignTo.setText("");
            autocompleteTextViewAssignTo.setGravity(Gravity.LEFT);
            inputTypeIssueAssignTo.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same pattern as validateIssueAssignTo for the description field.
     */
    private boolean validateIssueDes() {
        if (editTextIssueDescription.getText().toString().trim().isEmpty()) {
            editTextIssueDescription.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueDes.setText("");
            editTextIssueDescription.setGravity(Gravity.LEFT);
            inputTypeIssueDes.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * One watcher class shared by several fields; it keeps the field it was created for and uses
     * that field's id to choose which validator to run.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Only the three listed ids have validators; a field with any other id is left
            // unchecked.
            switch (view.getId()) {
                case R.id.editText_IssueTitle:
                    validateIssueName();
                    break;
                case R.id.editText_IssueDescription:
                    validateIssueDes();
                    break;
                case R.id.autocompleteTextViewAssignTo:
                    validateIssueAssignTo();
                    break;


            }
        }
    }

    @OnClick({R.id.imageView_CaptureIssueOneImgeByGallery, R.id.imageView_CaptureIssueOneImgeByCamera,
            R.id.imageView_ZoomIssueOneImage, R.id.imageView_ZoomIssueTwoImage,
            R.id.imageView_CaptureIssueTwoImageByGallery, R.id.imageView_CaptureIssueTwoImageByCamera,
            R.id.imageView_CaptureIssueThreeImgeByGallery, R.id.imageView_CaptureIssueThreeImgeByCamera, R.id.ll_BackAddNewIssue,
            R.id.imageView_CaptureIssueFourImgeByGallery, R.id.imageView_CaptureIssueFourImgeByCamera,
            R.id.imageView_CaptureIssueFiveImgeByGallery, R.id.imageView_CaptureIssueFiveImgeByCamera,
            R.id.imageView_ZoomIssueThreeImage, R.id.imageView_ZoomIssueFourImage,
            R.id.imageView_ZoomIssueFiveImage, R.id.ll_AddNewIssueDb, R.id.editText_IssueDateRaised, R.id.editText_IssueDateFix,
            R.id.imageView_EditIssueOneImage, R.id.imageView_EditIssueTwoImage})
    public void onClick(View view) {
        // ButterKnife routes every id listed above to this method. Any exception from a branch is
        // printed and swallowed, so a failed click leaves the screen as it was.
        try {
            switch (view.getId()) {

                case R.id.imageView_CaptureIssueOneImgeByGallery:
                    // captureType is stored before the permission check because the permission
                    // result arrives later in onRequestPermissionsResult, and loadProjectImage
                    // reads captureType to choose gallery or camera.
                    captureType = "CaptureIssueOneByGallery";
                    Util.hideSoftKeyBoard(getActivity(), view);
                    // Runtime permissions exist only from Android M on; older versions open the
                    // picker directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueOneImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueOneByCamera";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_ZoomIssueOneImage:
                    Log.d("data", "ZoomIssueOneImage");
                    // zoom is set before the dialog is created because DFragment.onCreateView
                    // reads it to choose which image view to copy.
                    zoom = "zoomImage1";
                    // A slot name still at its default means there is no photo, so a toast is
                    // shown instead of the dialog.
                    if (!issueImageOneName.equals("issueImageOne")) {
                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        ft1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        DialogFragment df1 = new DFragment();
                        df1.show(ft1, "txn_tag");
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueTwoImage:
                    Log.d("data", "ZoomIssueTwoImage");
                    zoom = "zoomImage2";
                    if (!issueImageTwoName.equals("issueImageTwo")) {
                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        ft1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        DialogFragment df1 = new DFragment();
                        df1.show(ft1, "txn_tag");
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_CaptureIssueTwoImageByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueTwoByGallery";
                    // Photos fill in order: slot two opens only once slot one's name has changed.
                    // Example: tapping the slot three camera while slot two is empty shows the
                    // R.string.second toast and launches nothing.
                    if (!issueImageOneName.equalsIgnoreCase("issueImageOne")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.imageView_CaptureIssueTwoImageByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueTwoByCamera";
                    if (!issueImageOneName.equalsIgnoreCase("issueImageOne")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.imageView_CaptureIssueThreeImgeByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueThreeByGallery";
                    if (!issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.imageView_CaptureIssueThreeImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueThreeByCamera";
                    if (!issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_CaptureIssueFourImgeByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueFourByGallery";
                    if (!issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_CaptureIssueFourImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueFourByCamera";
                    if (!issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_CaptureIssueFiveImgeByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueFiveByGallery";
                    if (!issueImageFourName.equalsIgnoreCase("issueImageFour")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_CaptureIssueFiveImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    captureType = "CaptureIssueFiveByCamera";
                    if (!issueImageFourName.equalsIgnoreCase("issueImageFour")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        } else {
                            loadProjectImage();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueThreeImage:
                    Log.d("data", "ZoomIssueTwoImage");
                    zoom = "zoomImage3";
                    if (!issueImageThreeName.equals("issueImageThree")) {
                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        ft1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        DialogFragment df1 = new DFragment();
                        df1.show(ft1, "txn_tag");
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueFourImage:
                    Log.d("data", "ZoomIssueTwoImage");
                    zoom = "zoomImage4";
                    if (!issueImageFourName.equals("issueImageFour")) {
                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        ft1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        DialogFragment df1 = new DFragment();
                        df1.show(ft1, "txn_tag");
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueFiveImage:
                    Log.d("data", "ZoomIssueTwoImage");
                    zoom = "zoomImage5";
                    if (!issueImageFiveName.equals("issueImageFive")) {
                        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                        ft1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        DialogFragment df1 = new DFragment();
                        df1.show(ft1, "txn_tag");
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_AddNewIssueDb:

                    Util.hideSoftKeyBoard(getActivity(), view);
                    // The keyboard is hidden before submitForm so it is not left open over the
                    // progress dialog.
                    submitForm();
                    break;
                case R.id.editText_IssueDateRaised:
                    Log.d("data", "raisd");
                    // Both date fields share one picker; the string tells the callback which field
                    // to write.
                    setIssueRaisedDate("create");
                    break;
                case R.id.editText_IssueDateFix:
                    Log.d("data", "rix");
                    setIssueRaisedDate("fix");
                    break;
                case R.id.ll_BackAddNewIssue:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    // The screen is popped only when the back stack has entries; otherwise the tap
                    // does nothing.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the combined camera and storage permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Opens the picker at once when all three permissions are already granted; otherwise asks for
     * all three together, and the answer comes back in onRequestPermissionsResult. Below Android M
     * it does nothing, which is why callers take their own older-version path.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                loadProjectImage();
            } else {
                // All three permissions are requested even if only one is missing; their order
                // here fixes the indices checked in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // The indices 0, 1 and 2 follow the request order: camera, write storage, read
                // storage. The length check stops a cancelled request, which returns an empty
                // array, before indexing; any denial leaves the picker closed without a message.
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loadProjectImage();
                }
            }
        }
    }

    /**
     * Dispatches on captureType alone: every "ByGallery" value opens the gallery and every
     * "ByCamera" value opens the camera, whatever the slot. The values are distinct, so at most
     * one branch runs, and an empty or unknown captureType opens nothing.
     */
    private void loadProjectImage() {
        if (captureType.equals("CaptureIssueOneByGallery")) {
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

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick the app; the result returns to onActivityResult under
        // SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Launches the camera with an output Uri so the full-size photo is written to that location.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The Uri is saved in the static path before launching because onCaptureImageResult relies
        // on it rather than on the returned Intent.
        path = Util.getOutputPhotoFile(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the gallery or camera leaves every slot
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // A gallery result needs its Intent for the picked Uri, hence the null check; a camera
            // result does not, since the location is already in path.
            if (requestCode == SELECT_FILE && data != null) {
                onSelectFromGalleryResult(data);
            }
            if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        // path is overwritten with the picked image's Uri, replacing any earlier camera target.
        path = data.getData();
        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
        myIntent.putExtra("image_path", path.toString());
        myIntent.putExtra("from", "AddNewissueFragment");
        myIntent.putExtra("edit", "no");
        // The editor is started without a result request, so this fragment is not called back when
        // it finishes.
        getActivity().startActivity(myIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void onCaptureImageResult(Intent data) {
        Intent myIntent = new Intent(getActivity(), IssueImageEdit.class);
        myIntent.putExtra("image_path", path.toString());
        myIntent.putExtra("from", "AddNewissueFragment");
        // Apart from the image_path source, the extra "image" is the only difference from the
        // gallery launch, marking the photo as coming from the camera.
        myIntent.putExtra("image", "image");
        myIntent.putExtra("edit", "no");
        startActivity(myIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Tells DFragment which slot to show. It is set by the zoom branches of onClick and cleared by
     * the dialog's remove button; closing the dialog another way leaves it set until the next zoom
     * tap overwrites it.
     */
    public static String zoom = "";

    /**
     * Full-size preview of one photo slot. Being a static nested class, it reads the slot's bitmap
     * from the static image views rather than from this fragment.
     */
    @SuppressLint("ValidFragment")
    public static class DFragment extends DialogFragment {
        ImageView imageViewZoom;
        LinearLayout llRemoveDialog;
        Bitmap bitmap;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.zoom_image, container, false);
            getDialog().setTitle("DialogFragment Tutorial");
            imageViewZoom = (ImageView) rootView.findViewById(R.id.imageView_Zoom);
            llRemoveDialog = (LinearLayout) rootView.findViewById(R.id.ll_RemoveDialog);
            // Each branch casts the view's drawable to BitmapDrawable, so the slot's view must be
            // showing a bitmap. If zoom matches no slot, bitmap stays null and the preview stays
            // empty.
            if (zoom.equalsIgnoreCase("zoomImage1")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageOne.getDrawable()).getBitmap();
            }
            if (zoom.equalsIgnoreCase("zoomImage2")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageTwo.getDrawable()).getBitmap();
            }
            if (zoom.equalsIgnoreCase("zoomImage3")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageThree.getDrawable()).getBitmap();
            }
            if (zoom.equalsIgnoreCase("zoomImage4")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageFour.getDrawable()).getBitmap();
            }
            if (zoom.equalsIgnoreCase("zoomImage5")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageFive.getDrawable()).getBitmap();
            }
            imageViewZoom.setImageBitmap(bitmap);
            llRemoveDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // zoom is cleared before dismissing so a later dialog cannot reuse a stale
                    // slot choice.
                    zoom = "";
                    DFragment.this.dismiss();
                }
            });
            return rootView;

        }
    }

    /**
     * Shrinks a bitmap by whole-number ratios, first by width and then by height. Example:
     * 1600x3200 with a limit of 800x800 gives width ratio 2 and 800x1600; height 1600 is still
     * over 800, so ratio 3200/800 = 4 gives 800 high and 1600/4 = 400 wide, for 400x800.
     */
    private Bitmap getScaledBitmap(Bitmap b, int reqWidth, int reqHeight) {
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        int nWidth = bWidth;
        int nHeight = bHeight;
        if (nWidth > reqWidth) {
            // Integer division truncates, so the ratio is a whole number; ratio > 0 holds whenever
            // the width exceeds the limit, since bWidth / reqWidth is then at least 1.
            int ratio = bWidth / reqWidth;
            if (ratio > 0) {
                nWidth = reqWidth;
                nHeight = bHeight / ratio;
            }
        }
        // This step divides the original width, not the width from the first step, so the height
        // limit decides the final size when both are exceeded.
        if (nHeight > reqHeight) {
            int ratio = bHeight / reqHeight;
            if (ratio > 0) {
                nHeight = reqHeight;
                nWidth = bWidth / ratio;
            }
        }
        return Bitmap.createScaledBitmap(b, nWidth, nHeight, true);
    }

    private void requestFocus(View view) {
        // The soft keyboard mode is forced to always visible only when the view actually accepted
        // focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shows a date picker opened on today, whatever the field currently holds, and writes the
     * chosen date to the raised field for "create" or to the fix field for "fix".
     */
    private void setIssueRaisedDate(final String dateType) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        selectedtime = selectedtime + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        selectedtimetosend = selectedtime;
                        Calendar calendar = Calendar.getInstance();
                        // The picker reports a zero-based month, the same convention Calendar.set
                        // uses, so it is passed through unchanged.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // The date is shown in the configured format, the one submitForm converts
                        // back from.
                        String date = Util.changeDatePickerDateFormat(calendar.getTime(),settingGenCus.getLabelDateFormat());
                        if (dateType.equals("create")) {

                            textViewIssueDateRaised.setText(date);
                        }
                        if (dateType.equals("fix")) {
                            textViewIssueDateFix.setText(date);
                        }
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        try {
            // The picker is shown on the host activity's framework fragment manager, not on the
            // support manager used elsewhere in this class.
            Activity activity = (Activity) getContext();

            dpd.show(activity.getFragmentManager(), "Datepickerdialog");
        } catch (final Exception e) {
            // A failure to show the picker appears as a toast with the exception text, so the user
            // sees it instead of a crash.
            Toast.makeText(getContext(), e + "", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Deletes each entry directly inside the directory Util.getTempUri returns; it does not
     * descend into subfolders. A path that is not a directory is left alone, and any error is
     * ignored.
     */
    private void deleteTempFile() {
        String tempUri = Util.getTempUri(getActivity());
        try {
            File dir = new File(tempUri);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    // File.delete removes files and empty folders; a non-empty subfolder fails
                    // quietly and remains.
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {

        }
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
     * Writes slot one's bitmap as a JPEG named after the slot inside dir. Widths over 800 are
     * scaled down with Util.scaleDown and saved at quality 60; narrower images keep their size at
     * quality 50. Example: 1200 pixels wide is scaled and saved at 60, 640 wide is saved as is at
     * 50.
     */
    private void storeImageOne(File dir) {
        File file = new File(dir, issueImageOneName);
        try {
            Bitmap decodeBitmap = null;
            float MAX_IMAGE_SIZE = 800;
            OutputStream fOutputStream = new FileOutputStream(file);
            // Only the width is checked, so a narrow but very tall photo is saved without scaling.
            if (bitmapOne.getWidth() > MAX_IMAGE_SIZE) {
                decodeBitmap = Util.scaleDown(bitmapOne, MAX_IMAGE_SIZE, true);
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOutputStream);

            } else {
                bitmapOne.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);

            }
            fOutputStream.flush();
            fOutputStream.close();

        } catch (Exception e) {
            // A failed write is printed and swallowed; the issue is still saved with this slot's
            // path.
            e.printStackTrace();
        }

    }

    /**
     * Same steps as storeImageOne, for slot two's bitmap and name.
     */
    private void storeImageTwo(File dir) {
        File file = new File(dir, issueImageTwoName);
        float MAX_IMAGE_SIZE = 800;
        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            if (bitmapTwo.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap decodeBitmap = Util.scaleDown(bitmapTwo, MAX_IMAGE_SIZE, true);
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOutputStream);

            } else {
                bitmapTwo.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);
            }
            fOutputStream.flush();
            fOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as storeImageOne, for slot three's bitmap and name.
     */
    private void storeImageThree(File dir) {
        File file = new File(dir, issueImageThreeName);
        float MAX_IMAGE_SIZE = 800;
        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            if (bitmapThree.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap decodeBitmap = Util.scaleDown(bitmapThree, MAX_IMAGE_SIZE, true);
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOutputStream);

            } else {
                bitmapThree.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);
            }
            fOutputStream.flush();
            fOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as storeImageOne, for slot four's bitmap and name.
     */
    private void storeImageFour(File dir) {
        File file = new File(dir, issueImageFourName);
        float MAX_IMAGE_SIZE = 800;
        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            if (bitmapFour.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap decodeBitmap = Util.scaleDown(bitmapFour, MAX_IMAGE_SIZE, true);
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOutputStream);

            } else {
                bitmapFour.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);
            }
            fOutputStream.flush();
            fOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as storeImageOne, for slot five's bitmap and name.
     */
    private void storeImageFive(File dir) {
        File file = new File(dir, issueImageFiveName);
        float MAX_IMAGE_SIZE = 800;
        try {
            OutputStream fOutputStream = new FileOutputStream(file);
            if (bitmapFive.getWidth() > MAX_IMAGE_SIZE) {
                Bitmap decodeBitmap = Util.scaleDown(bitmapFive, MAX_IMAGE_SIZE, true);
                decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOutputStream);

            } else {
                bitmapFive.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);
            }
            fOutputStream.flush();
            fOutputStream.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the issue off the main thread. onPreExecute shows the progress dialog on the UI
     * thread, doInBackground writes photo files and the database row, and onPostExecute, back on
     * the UI thread, refreshes other screens, resets the slot names and pops this screen.
     */
    private class InsertIssueInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the "add_issue" action builds and stores an issue; any other first argument
            // returns the same string without doing anything, and onPostExecute does not look at
            // the result.
            if (params[0].equals("add_issue")) {
                Issue obj = new Issue();

                obj.setIssueTitle(params[1]);
                obj.setIssueAssignTo(params[2]);
                obj.setIssueStatus(params[3]);
                obj.setIssueCategory(params[4]);
                obj.setIssueDateRaised(params[5]);
                obj.setIssueDateFix(params[6]);
                obj.setIssueDes(params[7]);
                // projectInfo must be set here; it is the spinner's current row, or the project
                // passed in the arguments if the spinner has not reported a selection.
                obj.setProjectId(projectInfo.getProjectId());
                obj.setProjectName(projectInfo.getProjectName());

                // All five names are stored, including defaults, so a slot still carrying its
                // default name marks an empty slot in the saved issue.
                obj.setIssueImageOneName(issueImageOneName);
                obj.setIssueImageTwoName(issueImageTwoName);
                obj.setIssueImageThreeName(issueImageThreeName);
                obj.setIssueImageFourName(issueImageFourName);
                obj.setIssueImageFiveName(issueImageFiveName);

                // Each filled slot gets a path from Util.getImageStorePath built from the internal
                // path and the slot name. That path is treated as a directory, created if missing,
                // and the JPEG is written inside it under the same name, while the Issue stores
                // the directory path.
                if (!issueImageOneName.equals("issueImageOne")) {
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageOneName);
                    Log.d("data","imageStorePath"+imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    obj.setIssueImagePathOne(imageStorePath);
                    // Both branches store the image; the only difference is that a missing
                    // directory is created first.
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageOne(dir);
                    } else {
                        storeImageOne(dir);
                    }

                }
                // Slots two to five repeat the slot one steps with their own names and storeImage
                // methods.
                if (!issueImageTwoName.equals("issueImageTwo")) {
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageTwoName);
                    Log.d("data","imageStorePath"+imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    obj.setIssueImagePathTwo(imageStorePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageTwo(dir);
                    } else {
                        storeImageTwo(dir);
                    }

                }
                if (!issueImageThreeName.equals("issueImageThree")) {
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageThreeName);
                    Log.d("data","imageStorePath"+imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    obj.setIssueImagePathThree(imageStorePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageThree(dir);
                    } else {
                        storeImageThree(dir);
                    }

                }
                if (!issueImageFourName.equals("issueImageFour")) {
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageFourName);
                    Log.d("data","imageStorePath"+imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    obj.setIssueImagePathFour(imageStorePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageFour(dir);
                    } else {
                        storeImageFour(dir);
                    }

                }
                if (!issueImageFiveName.equals("issueImageFive")) {
                    String imageStorePath = Util.getImageStorePath(getActivity(), settingGenCus.getInternalPath(), issueImageFiveName);
                    Log.d("data","imageStorePath"+imageStorePath);
                    File dir = new File(imageStorePath);
                    System.out.println(dir.toString());
                    obj.setIssueImagePathFive(imageStorePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                        storeImageFive(dir);
                    } else {
                        storeImageFive(dir);
                    }

                }

                // The new issue is placed after the project's current last issue. Example: a
                // highest order id of 4 gives the new issue 5.
                int issueOrderId = 0;

                try {

                    // If this lookup throws, setIssueOrderId is skipped and the issue keeps the
                    // order id a new Issue starts with.
                    issueOrderId = LocalDatabase.getInstance().getMaxIssueOrderId(projectInfo.getProjectId());
                    Log.d("data", "max order id " + issueOrderId);
                    issueOrderId = issueOrderId + 1;
                    Log.d("data", "max order id +1 " + issueOrderId);
                    obj.setIssueOrderId(issueOrderId);
                } catch (Exception e) {

                }

                // The row is added after every photo file has been written, so its paths point at
                // files that have already been attempted.
                LocalDatabase.getInstance().addProjectIssue(obj);
            }
            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The issue is stored; a screen left or recreated meanwhile has no activity to update.
            if (getActivity() == null) {
                return;
            }
            // After the toast, three screens are refreshed: the fragment tagged "project_detail",
            // then the first FragmentIssue and the first ProjectList in the activity's support
            // fragment manager.
            Toast.makeText(getActivity(), "" + getString(R.string.successfully_inserted), Toast.LENGTH_LONG).show();
            // The instanceof check also covers a missing tag, since findFragmentByTag then returns
            // null.
            Fragment frag = getFragmentManager().findFragmentByTag("project_detail");
            if (frag instanceof ProjectDetailFragment) {
                ((ProjectDetailFragment) frag).notifyFr("hello");
            }
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm != null) {
                // The loop stops at the first matching fragment, so only one FragmentIssue reloads
                // its list.
                List<Fragment> fragments = fm.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment frag1 = fragments.get(i);
                    if (frag1 != null && frag1 instanceof FragmentIssue) {
                        ((FragmentIssue) frag1).getIssueInfoListFromDatabase();
                        break;
                    }
                }
            }
            FragmentManager fm1 = getActivity().getSupportFragmentManager();
            if (fm1 != null) {
                List<Fragment> fragments = fm1.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment frag1 = fragments.get(i);
                    if (frag1 != null && frag1 instanceof ProjectList) {
                        ((ProjectList) frag1).getProjectListFromDatabase();
                        break;
                    }
                }
            }
            // The names are reset only now, after doInBackground has read them, so the saved issue
            // keeps its real photo names while the next screen starts with empty slots.
            issueInsert = "yes";
            issueImageOneName = "issueImageOne";
            issueImageTwoName = "issueImageTwo";
            issueImageThreeName = "issueImageThree";
            issueImageFourName = "issueImageFour";
            issueImageFiveName = "issueImageFive";
            dismissProgressDialog();
            // Temporary files are cleared after the photos have been written to their stored
            // locations.
            deleteTempFile();
            // The screen is popped only when the back stack has entries; otherwise the saved form
            // stays visible.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
