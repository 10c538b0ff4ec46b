/*
 * Builds a report of one project's issues as a PDF or an .xlsx workbook in a Site_Inspection
 * folder at the external storage root, and records each file it writes in LocalDatabase. Six
 * spinners set the project, issue status, assignee, report type, photo choice and photo sample
 * factor. Their listeners copy these choices into shared fields and a GenerateReportParameters
 * filter, which generateReportBtnClicked uses to query the issues and pick one of three sheet
 * writers or two PDF writers. Excel writers run on a new thread and then post an empty message to
 * handler, which closes the progress dialog and finishes with result 100 on the main thread. The
 * PDF threads do those steps themselves. Company, label and cover-page settings come from default
 * shared preferences read at the end of onCreate, so they are in place before a click can start a
 * writer.
 */
package com.fenletec.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenletec.R;
import com.fenletec.adapter.GeneralAdapter;
import com.fenletec.adapter.IssueAssignToAdapter;
import com.fenletec.adapter.IssueListAdapter;
import com.fenletec.adapter.IssueProjectTypeAdapter;
import com.fenletec.adapter.IssueSearchTypeAdapter;
import com.fenletec.adapter.IssueStatusTypeAdapter;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.GenerateReportParameters;
import com.fenletec.model.Issue;
import com.fenletec.model.ItemDataIssueStatusType;
import com.fenletec.model.ManageStatus;
import com.fenletec.model.PdfReportInfo;
import com.fenletec.model.Project;
import com.fenletec.ui.BaseActivity;
import com.fenletec.util.HeaderFooterPageEvent;
import com.fenletec.util.Util;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.Units;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Implementing View.OnClickListener lets onCreate register the activity itself on both
 * LinearLayout controls. onClick then tells them apart by comparing view references, so any other
 * view sent here is ignored.
 */
public class GenerateReport extends BaseActivity implements View.OnClickListener {
    /**
     * Both are looked up in onCreate and act as the generate and back controls. Clicks reach the
     * code only through the listener set on these layouts.
     */
    LinearLayout llGenerateReport, llBackGenerateReport;
    /**
     * Each annotated field below is also assigned by findViewById in onCreate, so it holds a view
     * from the activity layout once setContentView has run.
     */
    @BindView(R.id.spinnerProjectName)
    Spinner spinnerProjectName;
    @BindView(R.id.spinnerIssueStatus)
    Spinner spinnerIssueStatus;
    @BindView(R.id.spinnerReportType)
    Spinner spinnerReportType;
    @BindView(R.id.spinnerImage)
    Spinner spinnerImage;
    @BindView(R.id.spinnerImageResize)
    Spinner spinnerImageResize;
    @BindView(R.id.spinnerAssignTo)
    Spinner spinnerAssignTo;
    /**
     * isInvalid writes the select-project error into this view. The placeholder-list listener and
     * isInvalid clear it once a real project is chosen.
     */
    @BindView(R.id.textViewErrorSelectProject)
    TextView textViewErrorSelectProject;
    @BindView(R.id.imageView_Logout)
    ImageView imageView_Logout;
    @BindView(R.id.btnGenerateReport)
    Button btnGenerateReport;

    /**
     * Built only when the project list is non-empty. Otherwise the field keeps its earlier value,
     * which is null on first use, and that value is what the spinner is given.
     */
    IssueProjectTypeAdapter issueProjectTypeAdapter;

    IssueStatusTypeAdapter issueStatusTypeAdapter;
    IssueSearchTypeAdapter issueSearchTypeAdapter;
    IssueListAdapter issueListAdapter;
    IssueAssignToAdapter issueAssignToAdapter;
    /**
     * Assigned twice during setup, first for the report-type spinner and then for the image
     * spinner. Each spinner keeps the instance it was handed, so afterwards the field refers only
     * to the image-type adapter.
     */
    GeneralAdapter generalAdapter;
    /**
     * This is the filter passed to LocalDatabase.getIssueListForReport. Spinner listeners fill in
     * project id and name, status, report type, assignee and image type. generateReportBtnClicked
     * calls equalsIgnoreCase on report type and image type, so both must already be set by the
     * initial spinner callbacks before the button is pressed.
     */
    GenerateReportParameters generateReportParameters;
    /**
     * A plain ArrayAdapter over three label strings. The resize listener compares the selected
     * text with the same string resources used to fill it.
     */
    ArrayAdapter<String> arrayAdapterForResizeImage;

    Context context = GenerateReport.this;
    /**
     * Reloaded from LocalDatabase.getIssue on every project selection, so it always belongs to
     * selectedProject. The report itself is built from filterdIssueInfoList.
     */
    private List<Issue> issueInfoList = new ArrayList<>();
    List<Issue> issueNameList = new ArrayList<>();
    private List<Project> projectInfoList = new ArrayList<>();

    /**
     * Holds the result of getIssueListForReport for the latest click and is handed by reference to
     * the writer thread started for that click.
     */
    private List<Issue> filterdIssueInfoList;

    GeneralCustomization generalCustomization;


    /**
     * Copied from selectedProject by the project listener and read on writer threads. projectName
     * and projectCode fill the summary rows and cover page, and projectDate goes through Util date
     * formatting. projectImagePath and projectImage are joined with "/" to locate the cover photo.
     */
    String statusType = "", projectId = "", projectName = "", projectLocation = "", categoryType = "", projectCode = "", projectDate = "", projectImagePath = "", projectImage = "";
    String companyLocation = "";
    /**
     * Set by whichever project listener is installed. The Excel summary and the cover page call
     * getProjectLocation on it directly.
     */
    Project selectedProject;
    int widthimage = 0;
    int heightimage = 0;
    /**
     * Written on the main thread by the resize listener and read by writer threads. Any value
     * above 0 sends each photo through resizeImage, while 0 sends it through getImageFileFromPath
     * at full size.
     */
    int size = 0;
    /**
     * Shared scratch value. The Excel writers set it to the report path for their log lines, and
     * getImageFileFromSDCard overwrites it with each cover-page image path it opens.
     */
    private File file;

    String html = "<html> <body> <h2>Basic HTML Table</h2>" +
            "<table style=width:100>" +
            "<tr><th>Firstname</th> " +
            "<th>Lastname</th>" +
            "<th>Age</th> " +
            "</tr>" +
            " <tr> " +
            "<td>Jill</td>" +
            " <td>Smith</td> " +
            "<td>50</td> " +
            "</tr> <tr> " +
            "<td>Eve</td>" +
            " <td>Jackson</td> " +
            "<td>94</td>" +
            " </tr> " +
            "<tr> <td>John</td>" +
            " <td>Doe</td> <td>80</td> </tr> " +
            "</table> " +
            "</body> " +
            "</html>";
    /**
     * Set at the start of every Excel writer to the Site_Inspection folder, and used again to
     * build the output stream.
     */
    File wallpaperDirectory;
    /**
     * Set by generateReportBtnClicked before a writer starts. The Excel writers write and record
     * their file under this name, while both PDF writers declare a local fileName that hides this
     * field.
     */
    String fileName = "";
    /**
     * Company details read from default shared preferences in onCreate. An empty string means
     * nothing was stored. In that case the cover page still adds the empty company name but skips
     * the auditor line.
     */
    private String strCompanyName = "", strPreparedFor = "", strLogoName = "", strCompanyLocation = "";
    private String strSignatureName = "", strPersonName = "";
    /**
     * title, assignTo, dateRaised and dueDate become Excel column headings. addContent compares
     * isCoverPage with "true" exactly, so any other stored text, "TRUE" included, leaves out the
     * cover page.
     */
    private String strLabel = "", title = "", preparedFor = "", assignTo = "", dateRaised = "", dueDate = "", isCoverPage = "";

    /**
     * Directory parts for the logo and signature. addCoverPage appends "/" and the stored file
     * name, and an image that cannot be read is simply not drawn.
     */
    String logoPath = "", signaturePath = "";
    private ProgressDialog progressDialog;
    private Dialog loadingDialog;

    List<PdfReportInfo> pdfReportInfoList;
    /**
     * Static, so all instances of this class share one value, and each onCreate replaces it with
     * Util.getIssueLable's result. Writers take the date pattern and the assign-to, raised-date
     * and due-date labels from it, and the empty-list toast takes the issue label.
     */
    static GeneralCustomization settingGenCus;
    String from = "";

    List<GenerateReportParameters> reportList = new ArrayList<>();
    /**
     * The project name to preselect when from is "project_list". It is matched ignoring case
     * against each stored project name.
     */
    String setProjectNameOnSpinner = "";
    /**
     * Read again from the ADD_SINGLE_IMAGE preference each time a with-image report is written.
     * "true" in any case picks the five-photo layouts, and any other value picks the one-photo
     * layouts.
     */
    String strAddMultipleImage;


    /**
     * The order of steps matters. Views are found and generateReportParameters is created before
     * setAdvanceSearchSpinner wires listeners that write into them. The preference fields load
     * last, still before any click can start a writer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_report);
        Util.hideKeyBoard(this);

        settingGenCus = new GeneralCustomization();
        settingGenCus = Util.getIssueLable(this);
        pdfReportInfoList = new ArrayList<>();

        generalCustomization = new GeneralCustomization();
        generalCustomization = Util.getIssueLable(getApplicationContext());

        // These lookups must come before setAdvanceSearchSpinner, which puts adapters and
        // listeners on the same views.
        spinnerProjectName = findViewById(R.id.spinnerProjectName);
        spinnerReportType = findViewById(R.id.spinnerReportType);
        spinnerIssueStatus = findViewById(R.id.spinnerIssueStatus);
        spinnerImage = findViewById(R.id.spinnerImage);
        spinnerImageResize = findViewById(R.id.spinnerImageResize);
        spinnerAssignTo = findViewById(R.id.spinnerAssignTo);
        textViewErrorSelectProject = findViewById(R.id.textViewErrorSelectProject);
        llGenerateReport = findViewById(R.id.ll_Generate_Report);
        llBackGenerateReport = findViewById(R.id.ll_BackGenReport);
        // Both layouts share this activity as their click listener, and onClick compares the
        // clicked view with each field.
        llGenerateReport.setOnClickListener(this);
        llBackGenerateReport.setOnClickListener(this);
        // Must exist before the first spinner callback, since every listener writes into it with
        // no null check.
        generateReportParameters = new GenerateReportParameters();

        Intent intent = getIntent();

        // getStringExtra returns null when the extra is absent, and setAdvanceSearchSpinner calls
        // equalsIgnoreCase on this value, so every caller must put a "from" extra. The value
        // "project_list" selects the project list without a placeholder.
        from = intent.getStringExtra("from");
        // Only used when from is "project_list". If this extra is null, equalsIgnoreCase against
        // it is false for every project and the spinner stays at position 0.
        setProjectNameOnSpinner = intent.getStringExtra("projectName");
        Log.d("data", "from " + from);

        setAdvanceSearchSpinner(spinnerProjectName, spinnerReportType, spinnerIssueStatus, spinnerImage, spinnerAssignTo, spinnerImageResize);


        // The defaults are empty strings, so an unset company name, company brief or prepared-for
        // text appears empty in the reports.
        strCompanyName = Root.getDefaultAppSharedPreferences(this).getString("company_name", "");
        strCompanyLocation = Root.getDefaultAppSharedPreferences(this).getString("company_brief", "");
        strPreparedFor = Root.getDefaultAppSharedPreferences(this).getString("PREPARE_FOR_VAL", "");

        // The logo and signature are each stored as a file name plus a directory, and the cover
        // page joins the two with "/".
        strLogoName = Root.getDefaultAppSharedPreferences(this).getString("company_logo", "");
        logoPath = Root.getDefaultAppSharedPreferences(this).getString("company_logo_image_path", "");
        strSignatureName = Root.getDefaultAppSharedPreferences(this).getString("company_person_signature", "");
        signaturePath = Root.getDefaultAppSharedPreferences(this).getString("company_person_signature_image_path", "");
        strPersonName = Root.getDefaultAppSharedPreferences(this).getString("authorize_person", "");

        // strLabel and title read the same key. Only title falls back to "Title", which becomes
        // the first text heading in every Excel sheet.
        strLabel = Root.getDefaultAppSharedPreferences(this).getString("GENEARL_LABEL", "");
        title = Root.getDefaultAppSharedPreferences(this).getString("GENEARL_LABEL", "Title");
        preparedFor = Root.getDefaultAppSharedPreferences(this).getString("GENERAL_PREPAREDFOR", "Prepared For");
        // assignTo, dateRaised and dueDate head the Excel columns with these defaults. The PDF
        // tables take the matching labels from settingGenCus instead.
        assignTo = Root.getDefaultAppSharedPreferences(this).getString("GENERAL_ASSIGNTO", "Assign To");
        dateRaised = Root.getDefaultAppSharedPreferences(this).getString("GENERAL_DATERAISED", "Date Raised");
        dueDate = Root.getDefaultAppSharedPreferences(this).getString("GENERAL_DUEDATE", "Date Fix");
        // The default "true" shows a cover page until the setting is stored with some other value.
        isCoverPage = Root.getDefaultAppSharedPreferences(this).getString("REPORT_COVERPAGE", "true");

    }


    /**
     * Chooses the project list by caller. For "project_list" the list has no placeholder and a
     * preselected project. Any other value adds a "select project" placeholder that isInvalid
     * checks. The other five spinners are set up the same way in both cases.
     */
    private void setAdvanceSearchSpinner(Spinner spinnerProjectName, Spinner spinnerReportType, Spinner spinnerIssueStatus, Spinner spinnerImage, Spinner spinnerAssignTo, Spinner spinnerImageResize) {
        if (from.equalsIgnoreCase("project_list")) {
            setItemInProjectViseSpinnerProjectList(spinnerProjectName);
        } else {
            setItemInProjectViseSpinner(spinnerProjectName);
        }
        setReportTypeViseSpinner(spinnerReportType);
        setItemInIssueTypeSpinner();
        setItemImageTypeViseSpinner(spinnerImage);
        setItemInAssignToViseSpinner(spinnerAssignTo);
        setSizeOfImageViseSpinner(spinnerImageResize);
    }


    /**
     * With no placeholder, position 0 is a real project, so a report can be generated without the
     * user touching this spinner.
     */
    private void setItemInProjectViseSpinnerProjectList(Spinner spinnerIssueProjectVise) {
        projectInfoList = LocalDatabase.getInstance().getProject();

        // If the database returns null or an empty list, no new adapter is built, and the spinner
        // receives whatever adapter the field already holds.
        if (projectInfoList != null && !projectInfoList.isEmpty()) {
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }

        spinnerIssueProjectVise.setAdapter(issueProjectTypeAdapter);

        spinnerIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Spinner also fires this for the initial selection at layout, so selectedProject and the
                // project fields are set from position 0 before the user touches the spinner. The
                // generate methods rely on selectedProject being non-null.
                selectedProject = projectInfoList.get(position);
                projectName = selectedProject.getProjectName();
                projectId = String.valueOf(selectedProject.getProjectId());
                projectCode = selectedProject.getProjectSiteId();
                projectDate = selectedProject.getDate();
                projectImage = selectedProject.getProjectImageName();
                projectImagePath = selectedProject.getProjectImagePath();
                // Only the id and name go into the filter. The other project fields stay in this
                // activity for the summary rows and the cover page.
                generateReportParameters.setProjectId(selectedProject.getProjectId());
                generateReportParameters.setProjectName(selectedProject.getProjectName());

                // Reloaded on each selection, so the list always belongs to the project now
                // selected.
                issueInfoList = LocalDatabase.getInstance().getIssue(selectedProject.getProjectId());


                Log.d("data", "" + projectId);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This method runs only when from is "project_list", so the loop always runs. It selects
        // the first project whose name equals the passed name ignoring case, and with no match the
        // spinner stays at position 0.
        if (from.equalsIgnoreCase("project_list")) {
            for (int i = 0; i < projectInfoList.size(); i++) {
                Project project = projectInfoList.get(i);

                if (project.getProjectName().equalsIgnoreCase(setProjectNameOnSpinner)) {
                    spinnerIssueProjectVise.setSelection(i);
                    break;
                }
            }

        }
    }

    /**
     * Used for every caller other than the project list. The list returned by
     * LocalDatabase.getProject is changed in place by the insert below, so it must be a modifiable
     * list.
     */
    private void setItemInProjectViseSpinner(Spinner spinnerIssueProjectVise) {

        // The placeholder carries only a name, and its other fields keep Project's defaults.
        // isInvalid blocks generation while it is selected.
        Project obj = new Project();
        obj.setProjectName(getString(R.string.select_project));

        projectInfoList = LocalDatabase.getInstance().getProject();
        // The placeholder goes at index 0, so spinner positions stay equal to list indexes. The
        // selection listener and isInvalid both depend on that placeholder name.
        projectInfoList.add(0, obj);

        if (projectInfoList != null && !projectInfoList.isEmpty()) {
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }

        spinnerIssueProjectVise.setAdapter(issueProjectTypeAdapter);

        spinnerIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // With the placeholder at position 0 the initial callback selects it, so the
                // project fields hold the placeholder's values until the user picks a real
                // project.
                selectedProject = projectInfoList.get(position);
                projectName = selectedProject.getProjectName();
                projectId = String.valueOf(selectedProject.getProjectId());
                projectCode = selectedProject.getProjectSiteId();
                projectDate = selectedProject.getDate();
                projectImage = selectedProject.getProjectImageName();
                projectImagePath = selectedProject.getProjectImagePath();
                generateReportParameters.setProjectId(selectedProject.getProjectId());
                generateReportParameters.setProjectName(selectedProject.getProjectName());

                issueInfoList = LocalDatabase.getInstance().getIssue(selectedProject.getProjectId());


                Log.d("data", "" + projectId);

                // Clears the error as soon as a real project is chosen. Picking the placeholder
                // again leaves the text unchanged until the next click runs isInvalid.
                if (!projectName.equalsIgnoreCase(getString(R.string.select_project))) {
                    textViewErrorSelectProject.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (from.equalsIgnoreCase("project_list")) {
            for (int i = 0; i < projectInfoList.size(); i++) {
                Project project = projectInfoList.get(i);

                if (project.getProjectName().equalsIgnoreCase(projectInfoList.get(i).getProjectName())) {
                    spinnerIssueProjectVise.setSelection(i);
                    break;
                }
            }

        }
    }

    /**
     * Status choices come from LocalDatabase.getStatus with one extra entry, named by
     * R.string.all, appended at the end. Stored statuses therefore keep positions 0 onward, and
     * the listener can index finalList by the spinner position.
     */
    public void setItemInIssueTypeSpinner() {
        List<ManageStatus> list = new ArrayList<>();
        list = LocalDatabase.getInstance().getStatus();
        ManageStatus obj = new ManageStatus();
        obj.setName(getString(R.string.all));
        // Adding at list.size() appends, so the list returned by getStatus must be modifiable.
        list.add(list.size(), obj);
        issueStatusTypeAdapter = new IssueStatusTypeAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);

        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);

        // list is assigned twice above, so it is not effectively final. This copy is what the
        // anonymous listener is allowed to capture.
        List<ManageStatus> finalList = list;
        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The toString result is replaced at once by the name at the same position, so the
                // filter receives ManageStatus.getName and not the adapter's display text.
                statusType = spinnerIssueStatus.getSelectedItem().toString();

                ManageStatus type = finalList.get(position);
                statusType = type.getName();
                Log.d("data", "" + statusType);
                generateReportParameters.setIssueStatus(statusType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the first entry whose name equals R.string.All ignoring case. That is a
        // different resource from R.string.all, used for the appended entry. If no entry matches,
        // the spinner stays at position 0, the first stored status.
        for (int i = 0; i < list.size(); i++) {
            ManageStatus type = list.get(i);

            if (type.getName().equalsIgnoreCase(getString(R.string.All))) {
                spinnerIssueStatus.setSelection(i);
                break;
            }
        }
    }

    /**
     * Two entries, PDF at position 0 and Excel at position 1, so PDF is the default.
     * generateReportBtnClicked tests only for the Excel text, so every other value takes the PDF
     * path.
     */
    private void setReportTypeViseSpinner(Spinner spinnerIssueCategoryVise) {

        ArrayList<ItemDataIssueStatusType> list = new ArrayList<>();


        ItemDataIssueStatusType objpdf = new ItemDataIssueStatusType(getString(R.string.pdf));
        ItemDataIssueStatusType objexcel = new ItemDataIssueStatusType(getString(R.string.excel));

        list.add(objpdf);
        list.add(objexcel);

        generalAdapter = new GeneralAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);


        spinnerIssueCategoryVise.setAdapter(generalAdapter);

        spinnerIssueCategoryVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // categoryType is scratch shared by three listeners. The value that counts is the
                // ItemDataIssueStatusType text at this position, copied into the filter as the
                // report type.
                categoryType = spinnerIssueCategoryVise.getSelectedItem().toString();

                ItemDataIssueStatusType type = list.get(position);
                categoryType = type.getText();
                generateReportParameters.setReportType(categoryType);
                Log.d("data", "" + categoryType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Assignees come from LocalDatabase.getAssignToFromIssueTable with a "Select one" entry
     * inserted at index 0, which is also the initial selection.
     */
    private void setItemInAssignToViseSpinner(Spinner spinnerAssignTo) {
        List<Issue> assignToList = new ArrayList<>();
        assignToList = LocalDatabase.getInstance().getAssignToFromIssueTable();
        Issue obj = new Issue();
        obj.setIssueAssignTo("Select one");
        assignToList.add(0, obj);
        if (assignToList != null && !assignToList.isEmpty()) {
            issueAssignToAdapter = new IssueAssignToAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, assignToList);
        }
        spinnerAssignTo.setAdapter(issueAssignToAdapter);

        spinnerAssignTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Unlike the other listeners, this one stores getSelectedItem().toString()
                // directly. The filter therefore receives whatever Issue.toString returns for the
                // chosen row, the placeholder row included.
                categoryType = spinnerAssignTo.getSelectedItem().toString();
                generateReportParameters.setAssignTo(categoryType);
                Log.d("data", "" + categoryType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The "with image" entry at position 0 is the default. generateReportBtnClicked tests only for
     * the "without image" text, so any other value runs one of the photo layouts.
     */
    private void setItemImageTypeViseSpinner(Spinner spinnerImage) {

        ArrayList<ItemDataIssueStatusType> list = new ArrayList<>();
        ItemDataIssueStatusType obj = new ItemDataIssueStatusType(getString(R.string.with_image));
        ItemDataIssueStatusType objb = new ItemDataIssueStatusType(getString(R.string.without_image));
        list.add(obj);
        list.add(objb);
        generalAdapter = new GeneralAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);

        spinnerImage.setAdapter(generalAdapter);

        spinnerImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                categoryType = spinnerImage.getSelectedItem().toString();

                ItemDataIssueStatusType type = list.get(position);
                categoryType = type.getText();
                generateReportParameters.setImageType(categoryType);
                Log.d("data", "" + categoryType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Maps the three labels to BitmapFactory sample factors: imagesize1 gives 4, imagesize2 gives
     * 2, and the third gives 0. For a 4000 x 3000 photo these decode to 1000 x 750, 2000 x 1500
     * and the full size.
     */
    private void setSizeOfImageViseSpinner(Spinner spinnerImage) {
        ArrayList<String> list = new ArrayList<>();

        list.add(getString(R.string.imagesize1));
        list.add(getString(R.string.imagesize2));
        list.add(getString(R.string.imagesize3));
        arrayAdapterForResizeImage = new ArrayAdapter<>(this,
                R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);
        spinnerImage.setAdapter(arrayAdapterForResizeImage);
        // Position 1 is imagesize2, so the first selection callback sets size to 2. Until that
        // callback arrives, size keeps its initial 0.
        spinnerImage.setSelection(1);

        spinnerImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                // The choice is made by comparing the label text with the same resources that
                // filled the list, not by position.
                String type = spinnerImage.getSelectedItem().toString();
                Log.d("datahaispinnerka", "" + type);
                // size is used as the BitmapFactory inSampleSize; 0 keeps the original image
                if (type.equals(getString(R.string.imagesize2))) {
                    size = 2;

                } else if (type.equals(getString(R.string.imagesize1))) {
                    size = 4;
                } else {
                    size = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }
	

    /**
     * Generation runs only when isInvalid reports no error. Each click repeats the whole query and
     * starts a new writer thread. The back control finishes the activity and plays the slide
     * animation.
     */
    @Override
    public void onClick(View view) {
        if (view == llGenerateReport) {
            if (!isInvalid()) {
                generateReportBtnClicked();
            }
        }
        if (view == llBackGenerateReport) {
            finish();
            // Called right after finish so that the given animations apply to this exit.
            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        }
    }

    /**
     * Returns true only when projectName equals the placeholder text ignoring case, and sets or
     * clears the error text to match. In the project-list flow there is no placeholder, so it
     * returns false unless a real project carries that name.
     */
    private boolean isInvalid() {
        boolean hasError = false;

        if (!projectName.equalsIgnoreCase(getString(R.string.select_project))) {
            textViewErrorSelectProject.setText("");
        } else {
            hasError = true;
            textViewErrorSelectProject.setText(getString(R.string.err_msg_select_project_name));
        }

        return hasError;
    }

    /**
     * Runs on the main thread. It builds the output name, queries the filtered issues
     * synchronously, then either shows a toast for an empty result or shows the progress dialog
     * and starts a writer. The writer is chosen by report type (Excel, or anything else as PDF)
     * crossed with image type (without image, or anything else).
     */
    private void generateReportBtnClicked() {
        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);
        // Locale.ENGLISH keeps the timestamp digits and layout fixed whatever the device locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.ENGLISH);

        if (generateReportParameters.getReportType().equalsIgnoreCase(getString(R.string.excel))) {
            // projectCode is prefixed with no separator. HH is the 24-hour clock, so a report at
            // 14:05:09 and one at 02:05:09 get different names.
            fileName = projectCode + sdf1.format(c.getTime()) + ".xlsx";
            if (generateReportParameters.getImageType().equalsIgnoreCase(getString(R.string.without_image))) {
                filterdIssueInfoList = new ArrayList<>();
                // The query uses every field the spinner listeners stored, so one set of choices
                // yields the same issue list for both formats.
                filterdIssueInfoList = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                Log.d("data", "filterd list without image excel = " + filterdIssueInfoList.size());
                if (!filterdIssueInfoList.isEmpty() && filterdIssueInfoList.size() != 0) {
                    showProgressDialog();
                    // The dialog is shown before the thread starts. For Excel, handler dismisses
                    // it after the worker posts its message.
                    createExcelWithoutImage(filterdIssueInfoList);
                } else {
                    // The toast takes its noun from settingGenCus, so it follows the customised
                    // issue label.
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }

            } else {
                filterdIssueInfoList = new ArrayList<>();
                filterdIssueInfoList = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                Log.d("data", "filterd list with image excel = " + filterdIssueInfoList.size());
                if (!filterdIssueInfoList.isEmpty() && filterdIssueInfoList.size() != 0) {
                    showProgressDialog();
                    createExcelWithImage(filterdIssueInfoList);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }
            }


        } else {
            // For PDF this name is set, but both PDF writers build and record a local name made of
            // projectCode, the same dd_MM_yyyy_HH_mm_ss timestamp and ".pdf". The stored record
            // therefore never ends in "_report.pdf".
            fileName = sdf1.format(c.getTime()) + "_report.pdf";
            if (generateReportParameters.getImageType().equalsIgnoreCase(getString(R.string.without_image))) {
                filterdIssueInfoList = new ArrayList<>();
                filterdIssueInfoList = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                Log.d("data", "filterd list without image pdf = " + filterdIssueInfoList.size());
                // The loop only logs titles, and the list is passed on unchanged.
                for (int i = 0; i < filterdIssueInfoList.size(); i++) {
                    Issue obj = filterdIssueInfoList.get(i);
                    Log.d("data", " " + obj.getIssueTitle());
                }

                if (!filterdIssueInfoList.isEmpty() && filterdIssueInfoList.size() != 0) {
                    showProgressDialog();
                    createPdfWithoutIamge(filterdIssueInfoList);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }

            } else {
                filterdIssueInfoList = new ArrayList<>();
                filterdIssueInfoList = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                Log.d("data", "filterd list with image pdf = " + filterdIssueInfoList.size());
                for (int i = 0; i < filterdIssueInfoList.size(); i++) {
                    Issue obj = filterdIssueInfoList.get(i);
                    Log.d("data", " " + obj.getIssueTitle());
                }
                if (!filterdIssueInfoList.isEmpty() && filterdIssueInfoList.size() != 0) {
                    showProgressDialog();
                    createPdfWithImage(filterdIssueInfoList);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }

            }

        }

    }

    private Bitmap getScaledBitmap(Bitmap b, int reqWidth, int reqHeight) {
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        int nWidth = bWidth;
        int nHeight = bHeight;
        Log.e("Existing Image", " " + b.getWidth() + " " + b.getHeight());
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

    /**
     * Builds the sheet on a new thread so the main thread stays responsive. After the writer
     * returns, including after a write error it has already reported, an empty Message goes to
     * handler, which closes the dialog and finishes with result 100 on the main thread.
     */
    private void createExcelWithoutImage(final List<Issue> filterdIssueInfoList) {
        new Thread(new Runnable() {
            public void run() {
                generateExcelWithoutImage(filterdIssueInfoList);
                Message message = new Message();
                // handler was created on the main thread, so its callback runs there, where finish
                // and the dialog calls take place.
                handler.sendMessage(message);
            }

        }).start();
    }

    private void createExcelWithImage(final List<Issue> filterdIssueInfoList) {
        new Thread(new Runnable() {
            public void run() {

                // Read on the worker thread at write time, so a changed preference applies to the
                // next report without reopening the screen.
                strAddMultipleImage = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("ADD_SINGLE_IMAGE", "false");
                Log.d("data", "Generate report" + strAddMultipleImage);
                if (strAddMultipleImage.equalsIgnoreCase("true")) {
                    generateExcelWithImage(filterdIssueInfoList);
                } else {
                    generateExcelWithSingleImage(filterdIssueInfoList);
                }

                Message message = new Message();
                handler.sendMessage(message);
            }

        }).start();
    }

    /**
     * Lays out one sheet. Rows 0 to 5 hold label and value pairs in columns A and B: project name,
     * site location, project code, project date, prepared-for text and issue count. Row 6 holds
     * seven grey headings, and each issue fills one row from row 7 down. It then writes the
     * workbook to fileName in Site_Inspection and stores a PdfReportInfo record of type "Excel".
     */
    public void generateExcelWithoutImage(List<Issue> filterdIssueInfoList) {
        try {
            // Errors while preparing the folder are only printed. The write further down decides
            // whether the report succeeds.
            try {
                // getExternalStorageDirectory is the shared storage root, so the report lands in a
                // top-level Site_Inspection folder.
                wallpaperDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");

                // have the object build the directory structure, if needed.
                if (!wallpaperDirectory.exists()) {
                    // mkdirs creates the folder along with any missing parent folders.
                    wallpaperDirectory.mkdirs();
                }
                file = new File(wallpaperDirectory, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //New Workbook
            Workbook wb = new XSSFWorkbook();

            Cell cell = null;

            Sheet sheet1 = null;
            // The sheet name is fixed, so every workbook written here has a single sheet with this
            // name.
            sheet1 = wb.createSheet("Sample sheet");
            Log.e("Test2", "Running....");

            // Three fonts are used: 14 pt black for the summary labels and values, and 12 pt white
            // for the headings, which sit on a grey fill.
            org.apache.poi.ss.usermodel.Font mainheaderFont = wb.createFont();
            Log.e("Test3", "Running....");
            mainheaderFont.setColor(IndexedColors.BLACK.getIndex());
            mainheaderFont.setFontHeightInPoints((short) 14);
            Log.e("Test4", "Running....");

            org.apache.poi.ss.usermodel.Font mainTextFont = wb.createFont();
            mainTextFont.setColor(IndexedColors.BLACK.getIndex());
            mainTextFont.setFontHeightInPoints((short) 14);

            org.apache.poi.ss.usermodel.Font headerFont = wb.createFont();
            headerFont.setColor(IndexedColors.WHITE.getIndex());
            headerFont.setFontHeightInPoints((short) 12);


            //create style object
            CellStyle mainstyle = wb.createCellStyle();
            Log.e("Test5", "Running....");
            mainstyle.setAlignment(HorizontalAlignment.LEFT);
            mainstyle.setFont(mainheaderFont);

            CellStyle mainTextstyle = wb.createCellStyle();
            mainTextstyle.setAlignment(HorizontalAlignment.LEFT);
            mainTextstyle.setFont(mainTextFont);

            CellStyle style = wb.createCellStyle();
            Log.e("Test6", "Running....");
            // POI draws a cell's fill colour only when a fill pattern is set, so the
            // SOLID_FOREGROUND pattern below is what makes the grey visible.
            style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setFont(headerFont);
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);


            // rownum advances once per createRow. After the six summary rows and the heading row
            // it reaches 7, the row where issue data begins.
            int rownum = 0;
            cell = null;
            int cellnum = 0;
            Row row = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell0_1 = row.createCell(cellnum++);
            cell0_1.setCellValue(new XSSFRichTextString("Project Name : "));
            Log.e("Test6", "Running....");
            cell0_1.setCellStyle(mainstyle);

            Cell cell0_2 = row.createCell(cellnum++);
            cell0_2.setCellValue(new XSSFRichTextString(projectName));
            cell0_2.setCellStyle(mainTextstyle);


            Row row0 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell0_8 = row0.createCell(cellnum++);
            cell0_8.setCellValue(new XSSFRichTextString("Site Location : "));
            cell0_8.setCellStyle(mainstyle);

            Cell cell0_9 = row0.createCell(cellnum++);
            // selectedProject is set only by the project spinner listener; this line requires that a
            // selection has been delivered.
            cell0_9.setCellValue(new XSSFRichTextString(selectedProject.getProjectLocation()));
            cell0_9.setCellStyle(mainTextstyle);

            Row row1 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell1_1 = row1.createCell(cellnum++);
            cell1_1.setCellValue(new XSSFRichTextString("Project Code : "));
            cell1_1.setCellStyle(mainstyle);

            Cell cell1_2 = row1.createCell(cellnum++);
            cell1_2.setCellValue(new XSSFRichTextString(projectCode));
            cell1_2.setCellStyle(mainTextstyle);

            Row row2 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell2_1 = row2.createCell(cellnum++);
            cell2_1.setCellValue(new XSSFRichTextString("Project Date : "));
            cell2_1.setCellStyle(mainstyle);

            // Util.changeDateWithFormat reformats projectDate with the pattern stored in
            // settingGenCus. The same call formats each issue's raised and fix dates in the rows
            // below.
            String issueCreateDate = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), projectDate);
            Cell cell2_2 = row2.createCell(cellnum++);
            cell2_2.setCellValue(new XSSFRichTextString(issueCreateDate));
            cell2_2.setCellStyle(mainTextstyle);

            Row PreparedForRow = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cellPreparedFor1 = PreparedForRow.createCell(cellnum++);
            cellPreparedFor1.setCellValue(new XSSFRichTextString("Prepared For : "));
            cellPreparedFor1.setCellStyle(mainstyle);

            Cell cellPreparedFor2 = PreparedForRow.createCell(cellnum++);
            cellPreparedFor2.setCellValue(new XSSFRichTextString(strPreparedFor));
            cellPreparedFor2.setCellStyle(mainTextstyle);


            Row issueRow = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cellIssue1 = issueRow.createCell(cellnum++);
            cellIssue1.setCellValue(new XSSFRichTextString("Identified Issues : "));
            cellIssue1.setCellStyle(mainstyle);

            Cell cellIssue2 = issueRow.createCell(cellnum++);
            // The number of issues in the filtered list, written as text, so for 12 issues the
            // cell holds "12".
            cellIssue2.setCellValue(new XSSFRichTextString(String.valueOf(filterdIssueInfoList.size())));
            cellIssue2.setCellStyle(mainTextstyle);

            // The heading row has seven cells in this order: title, Description, assign-to,
            // Status, date raised, due date, Tag. Each data row below fills its cells in the same
            // order.
            Row rowA = sheet1.createRow(rownum++);
            cellnum = 0;
            cell = rowA.createCell(cellnum++);
            cell.setCellValue(new XSSFRichTextString(title));
            cell.setCellStyle(style);

            Cell cellF = rowA.createCell(cellnum++);
            cellF.setCellValue(new XSSFRichTextString("Description"));
            cellF.setCellStyle(style);

            Cell cellB = rowA.createCell(cellnum++);
            cellB.setCellValue(new XSSFRichTextString(assignTo));
            cellB.setCellStyle(style);

            Cell cellC = rowA.createCell(cellnum++);
            cellC.setCellValue(new XSSFRichTextString("Status"));
            cellC.setCellStyle(style);

            Cell cellD = rowA.createCell(cellnum++);
            cellD.setCellValue(new XSSFRichTextString(dateRaised));
            cellD.setCellStyle(style);

            Cell cellE = rowA.createCell(cellnum++);
            cellE.setCellValue(new XSSFRichTextString(dueDate));
            cellE.setCellStyle(style);


            Cell cellG = rowA.createCell(cellnum++);
            cellG.setCellValue(new XSSFRichTextString("Tag"));
            cellG.setCellStyle(style);


            // Starts where the heading row left rownum, so with three issues the data occupy rows
            // 7, 8 and 9.
            int rnum = 7;
            for (int i = 0; i < filterdIssueInfoList.size(); i++) {
                int col1;
                Row nextRow = sheet1.createRow(rnum);

                col1 = 0; // set appropriate column number
                // Data cells get plain string values with no cell style, so they use the
                // workbook's default font.
                Cell c1 = nextRow.createCell(col1++);
                c1.setCellValue(filterdIssueInfoList.get(i).getIssueTitle());

                Cell c2 = nextRow.createCell(col1++);
                c2.setCellValue(filterdIssueInfoList.get(i).getIssueDes());

                Cell c3 = nextRow.createCell(col1++);
                c3.setCellValue(filterdIssueInfoList.get(i).getIssueAssignTo());

                Cell c4 = nextRow.createCell(col1++);
                c4.setCellValue(filterdIssueInfoList.get(i).getIssueStatus());

                String issueCreate = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), filterdIssueInfoList.get(i).getIssueDateRaised());
                String issueDue = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), filterdIssueInfoList.get(i).getIssueDateFix());


                Cell c5 = nextRow.createCell(col1++);
                c5.setCellValue(issueCreate);

                Cell c6 = nextRow.createCell(col1++);
                c6.setCellValue(issueDue);

                Cell c7 = nextRow.createCell(col1++);
                // A category equal to R.string.notApplicable, ignoring case, is written as a
                // single space, so that Tag cell looks blank.
                if (filterdIssueInfoList.get(i).getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    c7.setCellValue(" ");
                } else {
                    c7.setCellValue(filterdIssueInfoList.get(i).getIssueCategory());
                }

                rnum++;

                // Widths are in 1/256 of a character, so 7500 is about 29 characters. They are set
                // on every pass, which gives the same result as setting them once, and the caller
                // never reaches this loop with an empty list.
                sheet1.setColumnWidth(0, 7500);
                sheet1.setColumnWidth(1, 7500);
                sheet1.setColumnWidth(2, 7500);
                sheet1.setColumnWidth(3, 7500);
                sheet1.setColumnWidth(4, 7500);
                sheet1.setColumnWidth(5, 7500);
                sheet1.setColumnWidth(6, 7500);
            }

            FileOutputStream os = null;

            try {
                // Writes to a new File built from wallpaperDirectory and fileName, the same path
                // the file field holds for logging.
                os = new FileOutputStream(new File(wallpaperDirectory, fileName));
                wb.write(os);
                Log.w("FileUtils", "Writing file" + file);
            } catch (IOException e) {
                Log.w("FileUtils", "Error writing " + file, e);
                // On a write failure the user is told and the method returns before any record is
                // stored. The finally block still closes the stream.
                showReportFailed();
                return;
            } catch (Exception e) {
                Log.w("FileUtils", "Failed to save file", e);
                showReportFailed();
                return;
            } finally {
                // Errors from close are ignored, so a close failure after a successful write still
                // leads to the record below.
                try {
                    if (null != os)
                        os.close();
                } catch (Exception ex) {
                }
            }

            TimeZone tz = TimeZone.getDefault();
            Calendar c = Calendar.getInstance(tz);
            // The record date uses dd-MM-yyyy, unlike the underscore timestamp in the file name.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            // PdfReportInfo is used for Excel files too, and the type field tells the two kinds
            // apart.
            PdfReportInfo obj = new PdfReportInfo();
            obj.setName(fileName);
            obj.setType("Excel");
            obj.setDate(sdf.format(c.getTime()));
            Log.e("filename", fileName);

            // Only reached when wb.write succeeded; a write error above is told and returns.
            LocalDatabase.getInstance().addPdfReportFileName(obj);

        } finally {
        }
    }

    /**
     * Same summary rows as the text-only sheet, but the headings start with five photo columns.
     * Each issue row is sized to its tallest photo.
     */
    private void generateExcelWithImage(List<Issue> filterdIssueInfoList) {
        // Text headings follow the photo headings in columns F to L. Each photo is drawn inside
        // its own cell of the issue row, 10 px in from the cell's top-left corner and 130 px wide.
        // After the five photo slots the text values start at column F.
        try {
            try {
                wallpaperDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");

                // have the object build the directory structure, if needed.
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }
                file = new File(wallpaperDirectory, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //New Workbook
            Workbook wb = new XSSFWorkbook();

            Cell cell = null;

            Sheet sheet1 = null;
            sheet1 = wb.createSheet("Sample sheet");
            Log.e("Test2", "Running....");

            org.apache.poi.ss.usermodel.Font mainheaderFont = wb.createFont();
            Log.e("Test3", "Running....");
            mainheaderFont.setColor(IndexedColors.BLACK.getIndex());
            mainheaderFont.setFontHeightInPoints((short) 14);
            Log.e("Test4", "Running....");

            org.apache.poi.ss.usermodel.Font mainTextFont = wb.createFont();
            mainTextFont.setColor(IndexedColors.BLACK.getIndex());
            mainTextFont.setFontHeightInPoints((short) 14);

            org.apache.poi.ss.usermodel.Font headerFont = wb.createFont();
            headerFont.setColor(IndexedColors.WHITE.getIndex());
            headerFont.setFontHeightInPoints((short) 12);


            //create style object
            CellStyle mainstyle = wb.createCellStyle();
            Log.e("Test5", "Running....");
            mainstyle.setAlignment(HorizontalAlignment.LEFT);
            mainstyle.setFont(mainheaderFont);


            CellStyle mainTextstyle = wb.createCellStyle();
            mainTextstyle.setAlignment(HorizontalAlignment.LEFT);
            mainTextstyle.setFont(mainTextFont);

            CellStyle style = wb.createCellStyle();
            Log.e("Test6", "Running....");
            style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setFont(headerFont);
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

            int rownum = 0;
            cell = null;
            int cellnum = 0;
            Row row = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell0_1 = row.createCell(cellnum++);
            cell0_1.setCellValue(new XSSFRichTextString("Project Name : "));
            Log.e("Test6", "Running....");
            cell0_1.setCellStyle(mainstyle);

            Cell cell0_2 = row.createCell(cellnum++);
            cell0_2.setCellValue(new XSSFRichTextString(projectName));
            cell0_2.setCellStyle(mainTextstyle);


            Row row0 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell0_8 = row0.createCell(cellnum++);
            cell0_8.setCellValue(new XSSFRichTextString("Site Location : "));
            cell0_8.setCellStyle(mainstyle);

            Cell cell0_9 = row0.createCell(cellnum++);
            cell0_9.setCellValue(new XSSFRichTextString(selectedProject.getProjectLocation()));
            cell0_9.setCellStyle(mainTextstyle);

            Row row1 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell1_1 = row1.createCell(cellnum++);
            cell1_1.setCellValue(new XSSFRichTextString("Project Code : "));
            cell1_1.setCellStyle(mainstyle);

            Cell cell1_2 = row1.createCell(cellnum++);
            cell1_2.setCellValue(new XSSFRichTextString(projectCode));
            cell1_2.setCellStyle(mainTextstyle);

            Row row2 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell2_1 = row2.createCell(cellnum++);
            cell2_1.setCellValue(new XSSFRichTextString("Project Date : "));
            cell2_1.setCellStyle(mainstyle);

            String issueCreateDate = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), projectDate);
            Cell cell2_2 = row2.createCell(cellnum++);
            cell2_2.setCellValue(new XSSFRichTextString(issueCreateDate));
            cell2_2.setCellStyle(mainTextstyle);

            Row PreparedForRow = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cellPreparedFor1 = PreparedForRow.createCell(cellnum++);
            cellPreparedFor1.setCellValue(new XSSFRichTextString("Prepared For : "));
            cellPreparedFor1.setCellStyle(mainstyle);

            Cell cellPreparedFor2 = PreparedForRow.createCell(cellnum++);
            cellPreparedFor2.setCellValue(new XSSFRichTextString(strPreparedFor));
            cellPreparedFor2.setCellStyle(mainTextstyle);

            Row issueRow = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cellIssue1 = issueRow.createCell(cellnum++);
            cellIssue1.setCellValue(new XSSFRichTextString("Identified Issues : "));
            cellIssue1.setCellStyle(mainstyle);

            Cell cellIssue2 = issueRow.createCell(cellnum++);
            cellIssue2.setCellValue(new XSSFRichTextString(String.valueOf(filterdIssueInfoList.size())));
            cellIssue2.setCellStyle(mainTextstyle);

            Row rowA = sheet1.createRow(rownum++);
            cellnum = 0;
            cell = rowA.createCell(cellnum++);
            cell.setCellValue(new XSSFRichTextString("Photo 1"));
            cell.setCellStyle(style);

            Cell cellPhoto2 = rowA.createCell(cellnum++);
            cellPhoto2.setCellValue(new XSSFRichTextString("Photo 2"));
            cellPhoto2.setCellStyle(style);

            Cell cellPhoto3 = rowA.createCell(cellnum++);
            cellPhoto3.setCellValue(new XSSFRichTextString("Photo 3"));
            cellPhoto3.setCellStyle(style);

            Cell cellPhoto4 = rowA.createCell(cellnum++);
            cellPhoto4.setCellValue(new XSSFRichTextString("Photo 4"));
            cellPhoto4.setCellStyle(style);

            Cell cellPhoto5 = rowA.createCell(cellnum++);
            cellPhoto5.setCellValue(new XSSFRichTextString("Photo 5"));
            cellPhoto5.setCellStyle(style);

            Cell cella = rowA.createCell(cellnum++);
            cella.setCellValue(new XSSFRichTextString(title));
            cella.setCellStyle(style);

            Cell cellf = rowA.createCell(cellnum++);
            cellf.setCellValue(new XSSFRichTextString("Description"));
            cellf.setCellStyle(style);

            Cell cellb = rowA.createCell(cellnum++);
            cellb.setCellValue(new XSSFRichTextString(assignTo));
            cellb.setCellStyle(style);

            Cell cellc = rowA.createCell(cellnum++);
            cellc.setCellValue(new XSSFRichTextString("Status"));
            cellc.setCellStyle(style);

            Cell celld = rowA.createCell(cellnum++);
            celld.setCellValue(new XSSFRichTextString(dateRaised));
            celld.setCellStyle(style);

            Cell celle = rowA.createCell(cellnum++);
            celle.setCellValue(new XSSFRichTextString(dueDate));
            celle.setCellStyle(style);

            Cell cellg = rowA.createCell(cellnum++);
            cellg.setCellValue(new XSSFRichTextString("Tag"));
            cellg.setCellStyle(style);


            int rnum = 7;
            for (int i = 0; i < filterdIssueInfoList.size(); i++) {
                int col1;
                // One row object is shared by the five photos and the text cells, and each photo
                // anchor is pinned to row rnum.
                Row nextRow = sheet1.createRow(rnum);

                col1 = 0; // set appropriate column number

                // The tallest photo's row height so far; 0 until a photo is placed.
                int heightOfTheImage = 0;

                // A slot is drawn only when its directory path is non-empty. The stored file name
                // is then appended after "/".
                if (!TextUtils.isEmpty(filterdIssueInfoList.get(i).getIssueImagePathOne())) {


                    // Each slot has its own try block. A photo that fails to load is printed and
                    // skipped, and the rest of the row is still written.
                    try {
                        final CreationHelper helper = wb.getCreationHelper();
                        // XSSF returns the sheet's existing drawing when there is one, so all
                        // pictures on the sheet end up in a single drawing.
                        final Drawing<?> drawing = sheet1.createDrawingPatriarch();
                        final ClientAnchor anchor = helper.createClientAnchor();


                        // MOVE_AND_RESIZE makes the picture move and stretch with its cell when
                        // rows or columns change size in a spreadsheet program.
                        anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);


                        // imgFile and imagePath below name the same file. One feeds the bounds
                        // read and resizeImage, the other feeds getImageFileFromPath.
                        File imgFile = new File(filterdIssueInfoList.get(i).getIssueImagePathOne() + "/" + filterdIssueInfoList.get(i).getIssueImageOneName());
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only width and height, with no pixel memory
                        // allocated, so the row height can be worked out before the full decode.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                        int imgHeight = options.outHeight;
                        int imgWidth = options.outWidth;
                        // x and y are pixel insets from the cell's corner, and widthImg fixes
                        // every picture at 130 px wide.
                        final int col1b = 0;
                        final int x = 10;
                        final int y = 10;
                        int widthImg = 130;
                        // Picture height at 130 px wide with the aspect ratio kept, minus the 10
                        // px top and bottom insets. For a 4000 x 3000 photo, 130 * 3000 / 4000 is
                        // 97 after integer division, so heightImg is 77 and the picture spans 10
                        // to 87 px down the cell.
                        int heightImg = widthImg * imgHeight / imgWidth - y - y;

                        // Row height in twips, 1/20 of a point. The division happens before the
                        // multiplication, so the same photo gives 97 * 16 = 1552 twips, which is
                        // 77.6 pt.
                        heightOfTheImage = (widthImg * imgHeight) / imgWidth * 16;
                        nextRow.setHeight((short) heightOfTheImage);


                        String imagePath = filterdIssueInfoList.get(i).getIssueImagePathOne() + "/" + filterdIssueInfoList.get(i).getIssueImageOneName();
                        // With a sample factor the photo is decoded smaller before compression,
                        // which shrinks the bytes stored in the workbook. The anchor is identical
                        // in both branches, so the picture takes the same space on the sheet
                        // either way.
                        if (size > 0) {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            Bitmap image01 = resizeImage(imgFile, size);
                            // PNG is lossless, so the quality argument 10 does not change the
                            // output. The sampling above is what reduces the size.
                            image01.compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            // addPicture stores the bytes in the workbook and returns the index
                            // that createPicture links to the anchor.
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            // col1 and col2 name the same cell, so the picture's size comes only
                            // from the offsets: 10 to 140 px across and 10 to 10 + heightImg px
                            // down.
                            anchor.setCol1(col1b);
                            anchor.setRow1(rnum);
                            // Units.pixelToEMU converts at 9525 EMU per pixel, so the 10 px inset
                            // becomes 95250 EMU.
                            anchor.setDx1(Units.pixelToEMU(x));
                            anchor.setDy1(Units.pixelToEMU(y));
                            anchor.setCol2(col1b);
                            anchor.setRow2(rnum);
                            anchor.setDx2(Units.pixelToEMU(x + widthImg));
                            anchor.setDy2(Units.pixelToEMU(y + heightImg));
                            drawing.createPicture(anchor, pictureIdx1);

                        } else {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            // Full-size decode. If the file cannot be decoded the result is null,
                            // compress throws, and the catch below skips this photo.
                            getImageFileFromPath(imagePath).compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchor.setCol1(col1b);
                            anchor.setRow1(rnum);
                            anchor.setDx1(Units.pixelToEMU(x));
                            anchor.setDy1(Units.pixelToEMU(y));
                            anchor.setCol2(col1b);
                            anchor.setRow2(rnum);
                            anchor.setDx2(Units.pixelToEMU(x + widthImg));
                            anchor.setDy2(Units.pixelToEMU(y + heightImg));
                            drawing.createPicture(anchor, pictureIdx1);


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                // Moves past the Photo 1 column whether or not a photo was drawn, so the text
                // columns stay at fixed positions.
                col1++;

                int heightOfTheImage1 = 0;
                if (!TextUtils.isEmpty(filterdIssueInfoList.get(i).getIssueImagePathTwo())) {
                    try {
                        final CreationHelper helperb = wb.getCreationHelper();
                        final Drawing<?> drawingb = sheet1.createDrawingPatriarch();
                        final ClientAnchor anchorb = helperb.createClientAnchor();


                        anchorb.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                        // Slot two repeats slot one's steps with its own path and name, and its
                        // anchor sits one column to the right.
                        File imgFile = new File(filterdIssueInfoList.get(i).getIssueImagePathTwo() + "/" + filterdIssueInfoList.get(i).getIssueImageTwoName());
                        final BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), option);
                        int imgHeight = option.outHeight;
                        int imgWidth = option.outWidth;
                        final int col1b = 0;
                        final int x = 10;
                        final int y = 10;
                        int widthImg = 130;
                        int heightImg = widthImg * imgHeight / imgWidth - y - y;

                        // Same formula as slot one, worked from this photo's own bounds.
                        heightOfTheImage1 = (widthImg * imgHeight) / imgWidth * 16;
                        // This only grows the row: each later photo is compared with the tallest
                        // photo placed so far.
                        if (heightOfTheImage1 > heightOfTheImage) {
                            nextRow.setHeight((short) heightOfTheImage1);
                            heightOfTheImage = heightOfTheImage1;
                        }


                        String imagePath = filterdIssueInfoList.get(i).getIssueImagePathTwo() + "/" + filterdIssueInfoList.get(i).getIssueImageTwoName();

                        if (size > 0) {
                            Bitmap image01 = resizeImage(imgFile, size);
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            image01.compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            // col1b stays 0 in every slot, and the offset of 1 places this picture
                            // under the Photo 2 heading in column B.
                            anchorb.setCol1(col1b + 1);
                            anchorb.setRow1(rnum);
                            anchorb.setDx1(Units.pixelToEMU(x));
                            anchorb.setDy1(Units.pixelToEMU(y));
                            anchorb.setCol2(col1b + 1);
                            anchorb.setRow2(rnum);
                            anchorb.setDx2(Units.pixelToEMU(x + widthImg));
                            anchorb.setDy2(Units.pixelToEMU(y + heightImg));
                            drawingb.createPicture(anchorb, pictureIdx1);

                        } else {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            getImageFileFromPath(imagePath).compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchorb.setCol1(col1b + 1);
                            anchorb.setRow1(rnum);
                            anchorb.setDx1(Units.pixelToEMU(x));
                            anchorb.setDy1(Units.pixelToEMU(y));
                            anchorb.setCol2(col1b + 1);
                            anchorb.setRow2(rnum);
                            anchorb.setDx2(Units.pixelToEMU(x + widthImg));
                            anchorb.setDy2(Units.pixelToEMU(y + heightImg));
                            drawingb.createPicture(anchorb, pictureIdx1);


                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
                col1++;
                int heightOfTheImage2 = 0;
                // Slot three, anchored with col1b + 2 in column C under Photo 3.
                if (!TextUtils.isEmpty(filterdIssueInfoList.get(i).getIssueImagePathThree())) {
                    try {
                        final CreationHelper helperc = wb.getCreationHelper();
                        final Drawing<?> drawingc = sheet1.createDrawingPatriarch();
                        final ClientAnchor anchorc = helperc.createClientAnchor();


                        anchorc.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                        File imgFile = new File(filterdIssueInfoList.get(i).getIssueImagePathThree() + "/" + filterdIssueInfoList.get(i).getIssueImageThreeName());
                        final BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), option);
                        int imgHeight = option.outHeight;
                        int imgWidth = option.outWidth;
                        final int col1b = 0;
                        final int x = 10;
                        final int y = 10;
                        int widthImg = 130;
                        int heightImg = widthImg * imgHeight / imgWidth - y - y;

                        heightOfTheImage2 = (widthImg * imgHeight) / imgWidth * 16;
                        if (heightOfTheImage2 > heightOfTheImage) {
                            nextRow.setHeight((short) heightOfTheImage2);
                            heightOfTheImage = heightOfTheImage2;
                        }

                        String imagePath = filterdIssueInfoList.get(i).getIssueImagePathThree() + "/" + filterdIssueInfoList.get(i).getIssueImageThreeName();

                        if (size > 0) {
                            Bitmap image01 = resizeImage(imgFile, size);
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            image01.compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchorc.setCol1(col1b + 2);
                            anchorc.setRow1(rnum);
                            anchorc.setDx1(Units.pixelToEMU(x));
                            anchorc.setDy1(Units.pixelToEMU(y));
                            anchorc.setCol2(col1b + 2);
                            anchorc.setRow2(rnum);
                            anchorc.setDx2(Units.pixelToEMU(x + widthImg));
                            anchorc.setDy2(Units.pixelToEMU(y + heightImg));
                            drawingc.createPicture(anchorc, pictureIdx1);

                        } else {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            getImageFileFromPath(imagePath).compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchorc.setCol1(col1b + 2);
                            anchorc.setRow1(rnum);
                            anchorc.setDx1(Units.pixelToEMU(x));
                            anchorc.setDy1(Units.pixelToEMU(y));
                            anchorc.setCol2(col1b + 2);
                            anchorc.setRow2(rnum);
                            anchorc.setDx2(Units.pixelToEMU(x + widthImg));
                            anchorc.setDy2(Units.pixelToEMU(y + heightImg));
                            drawingc.createPicture(anchorc, pictureIdx1);


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
                col1++;
                int heightOfTheImage3 = 0;
                // Slot four, anchored with col1b + 3 in column D under Photo 4.
                if (!TextUtils.isEmpty(filterdIssueInfoList.get(i).getIssueImagePathFour())) {
                    try {
                        final CreationHelper helperd = wb.getCreationHelper();
                        final Drawing<?> drawingd = sheet1.createDrawingPatriarch();
                        final ClientAnchor anchord = helperd.createClientAnchor();


                        anchord.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                        File imgFile = new File(filterdIssueInfoList.get(i).getIssueImagePathFour() + "/" + filterdIssueInfoList.get(i).getIssueImageFourName());
                        final BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), option);
                        int imgHeight = option.outHeight;
                        int imgWidth = option.outWidth;
                        final int col1b = 0;
                        final int x = 10;
                        final int y = 10;
                        int widthImg = 130;
                        int heightImg = widthImg * imgHeight / imgWidth - y - y;

                        heightOfTheImage3 = (widthImg * imgHeight) / imgWidth * 16;
                        if (heightOfTheImage3 > heightOfTheImage) {
                            nextRow.setHeight((short) heightOfTheImage3);
                            heightOfTheImage = heightOfTheImage3;
                        }
                        String imagePath = filterdIssueInfoList.get(i).getIssueImagePathFour() + "/" + filterdIssueInfoList.get(i).getIssueImageFourName();

                        if (size > 0) {
                            Bitmap image01 = resizeImage(imgFile, size);
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            image01.compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchord.setCol1(col1b + 3);
                            anchord.setRow1(rnum);
                            anchord.setDx1(Units.pixelToEMU(x));
                            anchord.setDy1(Units.pixelToEMU(y));
                            anchord.setCol2(col1b + 3);
                            anchord.setRow2(rnum);
                            anchord.setDx2(Units.pixelToEMU(x + widthImg));
                            anchord.setDy2(Units.pixelToEMU(y + heightImg));
                            drawingd.createPicture(anchord, pictureIdx1);

                        } else {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            getImageFileFromPath(imagePath).compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchord.setCol1(col1b + 3);
                            anchord.setRow1(rnum);
                            anchord.setDx1(Units.pixelToEMU(x));
                            anchord.setDy1(Units.pixelToEMU(y));
                            anchord.setCol2(col1b + 3);
                            anchord.setRow2(rnum);
                            anchord.setDx2(Units.pixelToEMU(x + widthImg));
                            anchord.setDy2(Units.pixelToEMU(y + heightImg));
                            drawingd.createPicture(anchord, pictureIdx1);


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }

                col1++;
                // Slot five, anchored with col1b + 4 in column E. Its height check is the last
                // one, so the row ends at the tallest height among the photos drawn.
                if (!TextUtils.isEmpty(filterdIssueInfoList.get(i).getIssueImagePathFive())) {
                    try {
                        final CreationHelper helpere = wb.getCreationHelper();
                        final Drawing<?> drawinge = sheet1.createDrawingPatriarch();
                        final ClientAnchor anchore = helpere.createClientAnchor();


                        anchore.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                        File imgFile = new File(filterdIssueInfoList.get(i).getIssueImagePathFive() + "/" + filterdIssueInfoList.get(i).getIssueImageFiveName());
                        final BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), option);
                        int imgHeight = option.outHeight;
                        int imgWidth = option.outWidth;
                        final int col1b = 0;
                        final int x = 10;
                        final int y = 10;
                        int widthImg = 130;
                        int heightImg = widthImg * imgHeight / imgWidth - y - y;
                        // Declared inside the try, unlike slots two to four, since nothing after
                        // this slot reads it.
                        int heightOfTheImage4 = (widthImg * imgHeight) / imgWidth * 16;
                        if (heightOfTheImage4 > heightOfTheImage) {
                            nextRow.setHeight((short) heightOfTheImage4);
                            heightOfTheImage = heightOfTheImage4;
                        }

                        String imagePath = filterdIssueInfoList.get(i).getIssueImagePathFive() + "/" + filterdIssueInfoList.get(i).getIssueImageFiveName();
                        if (size > 0) {
                            Bitmap image01 = resizeImage(imgFile, size);
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            image01.compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchore.setCol1(col1b + 4);
                            anchore.setRow1(rnum);
                            anchore.setDx1(Units.pixelToEMU(x));
                            anchore.setDy1(Units.pixelToEMU(y));
                            anchore.setCol2(col1b + 4);
                            anchore.setRow2(rnum);
                            anchore.setDx2(Units.pixelToEMU(x + widthImg));
                            anchore.setDy2(Units.pixelToEMU(y + heightImg));
                            drawinge.createPicture(anchore, pictureIdx1);

                        } else {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            getImageFileFromPath(imagePath).compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchore.setCol1(col1b + 4);
                            anchore.setRow1(rnum);
                            anchore.setDx1(Units.pixelToEMU(x));
                            anchore.setDy1(Units.pixelToEMU(y));
                            anchore.setCol2(col1b + 4);
                            anchore.setRow2(rnum);
                            anchore.setDx2(Units.pixelToEMU(x + widthImg));
                            anchore.setDy2(Units.pixelToEMU(y + heightImg));
                            drawinge.createPicture(anchore, pictureIdx1);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


                // After the five photo slots col1 is 5, so the title lands in column F under its
                // heading.
                col1++;
                Cell c1 = nextRow.createCell(col1++);
                c1.setCellValue(filterdIssueInfoList.get(i).getIssueTitle());

                Cell c2 = nextRow.createCell(col1++);
                c2.setCellValue(filterdIssueInfoList.get(i).getIssueDes());

                Cell c3 = nextRow.createCell(col1++);
                c3.setCellValue(filterdIssueInfoList.get(i).getIssueAssignTo());

                Cell c4 = nextRow.createCell(col1++);
                c4.setCellValue(filterdIssueInfoList.get(i).getIssueStatus());

                String issueCreate = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), filterdIssueInfoList.get(i).getIssueDateRaised());
                String issueDue = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), filterdIssueInfoList.get(i).getIssueDateFix());


                Cell c5 = nextRow.createCell(col1++);
                c5.setCellValue(issueCreate);

                Cell c6 = nextRow.createCell(col1++);
                c6.setCellValue(issueDue);

                Cell c7 = nextRow.createCell(col1++);
                // The same rule as the text-only sheet: a not-applicable category becomes a single
                // space.
                if (filterdIssueInfoList.get(i).getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    c7.setCellValue(" ");
                } else {
                    c7.setCellValue(filterdIssueInfoList.get(i).getIssueCategory());
                }

                rnum++;
                // Columns A to L, the twelve heading columns, get 5250 units each, about 20.5
                // characters.
                sheet1.setColumnWidth(0, 5250);

                sheet1.setColumnWidth(1, 5250);
                sheet1.setColumnWidth(2, 5250);
                sheet1.setColumnWidth(3, 5250);
                sheet1.setColumnWidth(4, 5250);
                sheet1.setColumnWidth(5, 5250);
                sheet1.setColumnWidth(6, 5250);
                sheet1.setColumnWidth(7, 5250);
                sheet1.setColumnWidth(8, 5250);
                sheet1.setColumnWidth(9, 5250);
                sheet1.setColumnWidth(10, 5250);
                sheet1.setColumnWidth(11, 5250);
            }

            FileOutputStream os = null;

            try {
                // Same write, failure handling and record step as the text-only sheet.
                os = new FileOutputStream(new File(wallpaperDirectory, fileName));
                wb.write(os);
                Log.w("FileUtils", "Writing file" + file);
            } catch (IOException e) {
                Log.w("FileUtils", "Error writing " + file, e);
                showReportFailed();
                return;
            } catch (Exception e) {
                Log.w("FileUtils", "Failed to save file", e);
                showReportFailed();
                return;
            } finally {
                try {
                    if (null != os)
                        os.close();
                } catch (Exception ex) {
                }
            }


            TimeZone tz = TimeZone.getDefault();
            Calendar c = Calendar.getInstance(tz);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            PdfReportInfo obj = new PdfReportInfo();
            obj.setName(fileName);
            obj.setType("Excel");
            obj.setDate(sdf.format(c.getTime()));
            Log.e("filename", fileName);

            // Reached only after the workbook has been written without error.
            LocalDatabase.getInstance().addPdfReportFileName(obj);


        } finally {
        }
    }

    /**
     * Same summary rows as the five-photo sheet but with a single photo slot. The heading row is
     * Photo 1 in column A and the seven text headings in columns B to H, and each issue row takes
     * its height from its first photo.
     */
    private void generateExcelWithSingleImage(List<Issue> filterdIssueInfoList) {
        try {
            try {
                wallpaperDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");

                // have the object build the directory structure, if needed.
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }
                file = new File(wallpaperDirectory, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("Test1", "Running....");
            //New Workbook
            Workbook wb = new XSSFWorkbook();

            Cell cell = null;

            Sheet sheet1 = null;
            sheet1 = wb.createSheet("Sample sheet");
            Log.e("Test2", "Running....");

            org.apache.poi.ss.usermodel.Font mainheaderFont = wb.createFont();
            Log.e("Test3", "Running....");
            mainheaderFont.setColor(IndexedColors.BLACK.getIndex());
            mainheaderFont.setFontHeightInPoints((short) 14);
            Log.e("Test4", "Running....");

            org.apache.poi.ss.usermodel.Font mainTextFont = wb.createFont();
            mainTextFont.setColor(IndexedColors.BLACK.getIndex());
            mainTextFont.setFontHeightInPoints((short) 14);

            org.apache.poi.ss.usermodel.Font headerFont = wb.createFont();
            headerFont.setColor(IndexedColors.WHITE.getIndex());
            headerFont.setFontHeightInPoints((short) 12);


            //create style object
            CellStyle mainstyle = wb.createCellStyle();
            Log.e("Test5", "Running....");
            mainstyle.setAlignment(HorizontalAlignment.LEFT);
            mainstyle.setFont(mainheaderFont);


            CellStyle mainTextstyle = wb.createCellStyle();
            mainTextstyle.setAlignment(HorizontalAlignment.LEFT);
            mainTextstyle.setFont(mainTextFont);

            CellStyle style = wb.createCellStyle();
            Log.e("Test6", "Running....");
            style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setFont(headerFont);
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);


            int rownum = 0;
            cell = null;
            int cellnum = 0;
            Row row = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell0_1 = row.createCell(cellnum++);
            cell0_1.setCellValue(new XSSFRichTextString("Project Name : "));
            Log.e("Test6", "Running....");
            cell0_1.setCellStyle(mainstyle);

            Cell cell0_2 = row.createCell(cellnum++);
            cell0_2.setCellValue(new XSSFRichTextString(projectName));
            cell0_2.setCellStyle(mainTextstyle);


            Row row0 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell0_8 = row0.createCell(cellnum++);
            cell0_8.setCellValue(new XSSFRichTextString("Site Location : "));
            cell0_8.setCellStyle(mainstyle);

            Cell cell0_9 = row0.createCell(cellnum++);
            cell0_9.setCellValue(new XSSFRichTextString(selectedProject.getProjectLocation()));
            cell0_9.setCellStyle(mainTextstyle);

            Row row1 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell1_1 = row1.createCell(cellnum++);
            cell1_1.setCellValue(new XSSFRichTextString("Project Code : "));
            cell1_1.setCellStyle(mainstyle);

            Cell cell1_2 = row1.createCell(cellnum++);
            cell1_2.setCellValue(new XSSFRichTextString(projectCode));
            cell1_2.setCellStyle(mainTextstyle);

            Row row2 = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cell2_1 = row2.createCell(cellnum++);
            cell2_1.setCellValue(new XSSFRichTextString("Project Date : "));
            cell2_1.setCellStyle(mainstyle);

            String issueCreateDate = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), projectDate);
            Cell cell2_2 = row2.createCell(cellnum++);
            cell2_2.setCellValue(new XSSFRichTextString(issueCreateDate));
            cell2_2.setCellStyle(mainTextstyle);

            Row PreparedForRow = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cellPreparedFor1 = PreparedForRow.createCell(cellnum++);
            cellPreparedFor1.setCellValue(new XSSFRichTextString("Prepared For : "));
            cellPreparedFor1.setCellStyle(mainstyle);

            Cell cellPreparedFor2 = PreparedForRow.createCell(cellnum++);
            cellPreparedFor2.setCellValue(new XSSFRichTextString(strPreparedFor));
            cellPreparedFor2.setCellStyle(mainTextstyle);

            Row issueRow = sheet1.createRow(rownum++);
            cellnum = 0;
            Cell cellIssue1 = issueRow.createCell(cellnum++);
            cellIssue1.setCellValue(new XSSFRichTextString("Identified Issues : "));
            cellIssue1.setCellStyle(mainstyle);

            Cell cellIssue2 = issueRow.createCell(cellnum++);
            cellIssue2.setCellValue(new XSSFRichTextString(String.valueOf(filterdIssueInfoList.size())));
            cellIssue2.setCellStyle(mainTextstyle);

            Row rowA = sheet1.createRow(rownum++);
            cellnum = 0;
            cell = rowA.createCell(cellnum++);
            cell.setCellValue(new XSSFRichTextString("Photo 1"));
            cell.setCellStyle(style);

            Cell cella = rowA.createCell(cellnum++);
            cella.setCellValue(new XSSFRichTextString(title));
            cella.setCellStyle(style);

            Cell cellf = rowA.createCell(cellnum++);
            cellf.setCellValue(new XSSFRichTextString("Description"));
            cellf.setCellStyle(style);

            Cell cellb = rowA.createCell(cellnum++);
            cellb.setCellValue(new XSSFRichTextString(assignTo));
            cellb.setCellStyle(style);

            Cell cellc = rowA.createCell(cellnum++);
            cellc.setCellValue(new XSSFRichTextString("Status"));
            cellc.setCellStyle(style);


            Cell celld = rowA.createCell(cellnum++);
            celld.setCellValue(new XSSFRichTextString(dateRaised));
            celld.setCellStyle(style);

            Cell celle = rowA.createCell(cellnum++);
            celle.setCellValue(new XSSFRichTextString(dueDate));
            celle.setCellStyle(style);


            Cell cellg = rowA.createCell(cellnum++);
            cellg.setCellValue(new XSSFRichTextString("Tag"));
            cellg.setCellStyle(style);


            int rnum = 7;
            for (int i = 0; i < filterdIssueInfoList.size(); i++) {
                int col1;
                Row nextRow = sheet1.createRow(rnum);

                col1 = 0; // set appropriate column number

                // Stays 0 when the issue has no first photo path, and then the row keeps the
                // default height.
                int heightOfTheImage = 0;

                if (!TextUtils.isEmpty(filterdIssueInfoList.get(i).getIssueImagePathOne())) {


                    try {
                        final CreationHelper helper = wb.getCreationHelper();
                        final Drawing<?> drawing = sheet1.createDrawingPatriarch();
                        final ClientAnchor anchor = helper.createClientAnchor();


                        anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);


                        File imgFile = new File(filterdIssueInfoList.get(i).getIssueImagePathOne() + "/" + filterdIssueInfoList.get(i).getIssueImageOneName());
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                        int imgHeight = options.outHeight;
                        int imgWidth = options.outWidth;
                        final int col1b = 0;
                        final int x = 10;
                        final int y = 10;
                        int widthImg = 130;
                        int heightImg = widthImg * imgHeight / imgWidth - y - y;
                        Log.e("ExcelImageRunning1", "Okkkkkkk");
                        heightOfTheImage = (widthImg * imgHeight) / imgWidth * 16;
                        // Set straight from this photo, since no other photo shares the row.
                        nextRow.setHeight((short) heightOfTheImage);


                        String imagePath = filterdIssueInfoList.get(i).getIssueImagePathOne() + "/" + filterdIssueInfoList.get(i).getIssueImageOneName();
                        if (size > 0) {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            Bitmap image01 = resizeImage(imgFile, size);
                            image01.compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchor.setCol1(col1b);
                            anchor.setRow1(rnum);
                            anchor.setDx1(Units.pixelToEMU(x));
                            anchor.setDy1(Units.pixelToEMU(y));
                            anchor.setCol2(col1b);
                            anchor.setRow2(rnum);
                            anchor.setDx2(Units.pixelToEMU(x + widthImg));
                            anchor.setDy2(Units.pixelToEMU(y + heightImg));
                            drawing.createPicture(anchor, pictureIdx1);

                        } else {
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            getImageFileFromPath(imagePath).compress(Bitmap.CompressFormat.PNG, 10, baos1);
                            byte[] imageBytes1 = baos1.toByteArray();
                            int pictureIdx1 = wb.addPicture(imageBytes1, Workbook.PICTURE_TYPE_PNG);
                            anchor.setCol1(col1b);
                            anchor.setRow1(rnum);
                            anchor.setDx1(Units.pixelToEMU(x));
                            anchor.setDy1(Units.pixelToEMU(y));
                            anchor.setCol2(col1b);
                            anchor.setRow2(rnum);
                            anchor.setDx2(Units.pixelToEMU(x + widthImg));
                            anchor.setDy2(Units.pixelToEMU(y + heightImg));
                            drawing.createPicture(anchor, pictureIdx1);


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                // Moves past the photo column, so the title lands in column B.
                col1++;
                Cell c1 = nextRow.createCell(col1++);
                c1.setCellValue(filterdIssueInfoList.get(i).getIssueTitle());

                Cell c2 = nextRow.createCell(col1++);
                c2.setCellValue(filterdIssueInfoList.get(i).getIssueDes());

                Cell c3 = nextRow.createCell(col1++);
                c3.setCellValue(filterdIssueInfoList.get(i).getIssueAssignTo());

                Cell c4 = nextRow.createCell(col1++);
                c4.setCellValue(filterdIssueInfoList.get(i).getIssueStatus());

                String issueCreate = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), filterdIssueInfoList.get(i).getIssueDateRaised());
                String issueDue = Util.changeDateWithFormat(settingGenCus.getLabelDateFormat(), filterdIssueInfoList.get(i).getIssueDateFix());


                Cell c5 = nextRow.createCell(col1++);
                c5.setCellValue(issueCreate);

                Cell c6 = nextRow.createCell(col1++);
                c6.setCellValue(issueDue);

                Cell c7 = nextRow.createCell(col1++);
                if (filterdIssueInfoList.get(i).getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    c7.setCellValue(" ");
                } else {
                    c7.setCellValue(filterdIssueInfoList.get(i).getIssueCategory());
                }

                rnum++;
                // Widths are set for columns A to I, covering the eight heading columns A to H and
                // one column more.
                sheet1.setColumnWidth(0, 5250);

                sheet1.setColumnWidth(1, 5250);
                sheet1.setColumnWidth(2, 5250);
                sheet1.setColumnWidth(3, 5250);
                sheet1.setColumnWidth(4, 5250);
                sheet1.setColumnWidth(5, 5250);
                sheet1.setColumnWidth(6, 5250);
                sheet1.setColumnWidth(7, 5250);
                sheet1.setColumnWidth(8, 5250);
            }

            FileOutputStream os = null;

            try {
                os = new FileOutputStream(new File(wallpaperDirectory, fileName));
                wb.write(os);
                Log.w("FileUtils", "Writing file" + file);
            } catch (IOException e) {
                Log.w("FileUtils", "Error writing " + file, e);
                showReportFailed();
                return;
            } catch (Exception e) {
                Log.w("FileUtils", "Failed to save file", e);
                showReportFailed();
                return;
            } finally {
                try {
                    if (null != os)
                        os.close();
                } catch (Exception ex) {
                }
            }


            TimeZone tz = TimeZone.getDefault();
            Calendar c = Calendar.getInstance(tz);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            PdfReportInfo obj = new PdfReportInfo();
            obj.setName(fileName);
            obj.setType("Excel");
            obj.setDate(sdf.format(c.getTime()));
            Log.e("filename", fileName);

            LocalDatabase.getInstance().addPdfReportFileName(obj);


        } finally {
        }
    }


    /**
     * Runs the text-only PDF writer on a new thread. On that same thread it then dismisses the
     * dialog, sets result 100, finishes and calls reinitAdapter. Unlike the Excel path, nothing is
     * posted to handler.
     */
    public void createPdfWithoutIamge(final List<Issue> issueList) {
        new Thread(new Runnable() {
            public void run() {
                // createPdfWithoutImage catches any Exception inside, so the steps after it run
                // whether or not the file was written.
                createPdfWithoutImage(issueList, GenerateReport.this);
                dismissProgressDialog();
                setResult(100);
                finish();
                reinitAdapter();

            }

        }).start();
    }


    /**
     * This single-argument overload only starts the thread. The two-argument createPdfWithImage
     * does the writing, after which the same close-and-finish steps run.
     */
    public void createPdfWithImage(final List<Issue> issueList) {
        new Thread(new Runnable() {
            public void run() {
                createPdfWithImage(issueList, GenerateReport.this);
                dismissProgressDialog();
                setResult(100);
                finish();

                reinitAdapter();
            }

        }).start();
    }

    /**
     * Writes to Site_Inspection under projectCode plus a timestamp. Any exception is printed and
     * told, no report row is stored, and the activity still finishes.
     */
    public void createPdfWithImage(List<Issue> issueList, Context context) {
        try {
            File localFolder = new File(Environment.getExternalStorageDirectory(),
                    "Site_Inspection");
            if (!localFolder.exists()) {
                localFolder.mkdirs();
            }

            TimeZone tz = TimeZone.getDefault();
            Calendar c = Calendar.getInstance(tz);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // This local name hides the fileName field. For projectCode "P7" it is "P7" followed
            // directly by the dd_MM_yyyy_HH_mm_ss timestamp and ".pdf".
            String fileName = projectCode + sdf1.format(c.getTime()) + ".pdf";
            File file = new File(localFolder, fileName);

            // The record is prepared before writing, but it is stored only after the document has
            // been closed.
            PdfReportInfo obj = new PdfReportInfo();
            obj.setName(fileName);
            obj.setType("PDF");
            obj.setDate(sdf2.format(c.getTime()));
            Log.e("filename", fileName);

            // The document opens on A4 with zero margins. addContent sets 20, 20, 40 and 40 point
            // margins afterwards.
            Document document = new Document(PageSize.A4, 0, 0, 0, 0);
            // The file stream goes to the writer, and document.close() in the finally block below
            // flushes and closes it.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            // The default here is "true", so page-number events are on unless the preference says
            // otherwise.
            String headerFooter = Root.getDefaultAppSharedPreferences(Root.getAppContext()).getString("REPORT_PAGENUMBER", "true");

            // Only the exact text "true" turns on the page event. An empty value skips both
            // checks.
            if (!TextUtils.isEmpty(headerFooter)) {
                if (headerFooter.equals("true")) {
                    HeaderFooterPageEvent event = new HeaderFooterPageEvent();
                    writer.setPageEvent(event);
                }
            }
            // Opened after setPageEvent, so the event is registered before the first page begins.
            document.open();
            try {
                addContent(document, issueList, true);
            } finally {
                document.close();
            }
            // The report record is stored only once the PDF is written.
            LocalDatabase.getInstance().addPdfReportFileName(obj);
        } catch (Exception e) {
            e.printStackTrace();
            showReportFailed();
        }
    }

    /**
     * Sets the body margins, adds the cover page when it is enabled, then passes the whole issue
     * list to one of three table builders: five photos, one photo, or text only.
     */
    private void addContent(Document document, List<Issue> issueList, boolean isWithImage)
            throws DocumentException, IOException {
        Log.d("data", "add content " + issueList.size());
        Font catFont = new Font(Font.FontFamily.UNDEFINED, 20, Font.BOLD);
        Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
        // The argument order is left 20, right 20, top 40, bottom 40, in points.
        document.setMargins(20, 20, 40, 40);

        // After the cover page, newPage starts the issue table on a fresh page.
        if (isCoverPage.equals("true")) {
            addCoverPage(document, String.valueOf(issueList.size()));
            document.newPage();
        } else {
            Paragraph preface1 = new Paragraph();
            addEmptyLine(preface1, 2);
        }

        if (isWithImage) {
            // The same ADD_SINGLE_IMAGE read as the Excel path, done on the writer thread at write
            // time.
            strAddMultipleImage = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("ADD_SINGLE_IMAGE", "false");
            Log.d("data", "Generate report" + strAddMultipleImage);
            if (strAddMultipleImage.equalsIgnoreCase("true")) {
                createTableWithImage(document, issueList);
            } else {
                createTableWithSingleImage(document, issueList);

            }
        } else {
            createTableWithoutImage(document, issueList);
        }

    }

    /**
     * Stacks centred content from top to bottom: project name, a three-column row with the project
     * image beside the location, code and date, then the prepared-for text, issue count,
     * signature, auditor name, logo and company name. Blank paragraphs separate the items. Each
     * image is optional and is skipped, or replaced by a spacer, when its file cannot be read.
     */
    private void addCoverPage(Document document, String issueNum)
            throws DocumentException, IOException {

        Font mainFont = new Font(Font.FontFamily.UNDEFINED, 22, Font.BOLD);
        mainFont.setColor(new BaseColor(34, 120, 212));

        Font subFont = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);

        Font greysubFont = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);
        greysubFont.setColor(new BaseColor(196, 196, 196));

        Paragraph preface = new Paragraph();
        addEmptyLine(preface, 2);
        document.add(preface);

        // The project name is set in 22 pt bold with the RGB colour above and centred across the
        // page.
        Paragraph projectNameTitle = new Paragraph(projectName, mainFont);
        projectNameTitle.setAlignment(Element.ALIGN_CENTER);
        document.add(projectNameTitle);

        Paragraph dummyLine1 = new Paragraph();
        addEmptyLine(dummyLine1, 1);
        document.add(dummyLine1);

        // No locked width is set, so 10:130:410 acts as relative proportions. The narrow first
        // column holds an invisible spacer, and the second the project image (a spacer without one).
        PdfPTable table1 = new PdfPTable(3);
        table1.setTotalWidth(new float[]{10, 130, 410});
        table1.setHorizontalAlignment(Element.ALIGN_CENTER);

        // A 1 pt white font keeps the spacer text from showing on a white page.
        Font invisibleFont = new Font(Font.FontFamily.UNDEFINED, 1, Font.BOLD);
        invisibleFont.setColor(BaseColor.WHITE);

        //invisible phrase use to align image
        Phrase invisiblePhrase = new Phrase();
        Phrase invisibleTitle = new Phrase("Hello", invisibleFont);
        invisiblePhrase.add(invisibleTitle);

        PdfPCell EmptyCell = new PdfPCell(invisiblePhrase);
        EmptyCell.setBorder(Rectangle.NO_BORDER);
        table1.addCell(EmptyCell);


        // Built from the selected project's image directory and name. If either part is empty, a
        // path is still formed and the read simply returns null.
        File fullPathProject = new File(projectImagePath + "/" + projectImage);
        Bitmap bmproject = getImageFileFromSDCard(fullPathProject);
        if (bmproject != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmproject.compress(Bitmap.CompressFormat.PNG, 10, stream);

            Image projectImg = Image.getInstance(stream.toByteArray());
            // With fit set to true, the cell scales the picture to the width of the 130-part
            // column.
            PdfPCell imageCell = new PdfPCell(projectImg, true);
            table1.addCell(imageCell);
        } else {
            // Without a readable project image, the spacer fills the middle column so the details
            // still land in the third.
            table1.addCell(EmptyCell);
        }

        Phrase detailsPhrase = new Phrase();
        // The details block lists location, code and date in 18 pt bold, each followed by a blank
        // line.
        Phrase locationTitle = new Phrase(selectedProject.getProjectLocation(), subFont);
        detailsPhrase.add(locationTitle);

        String strLineBreak = "\n";
        detailsPhrase.add(strLineBreak);
        detailsPhrase.add(strLineBreak);
        Phrase ProjectcodeTitle = new Phrase(projectCode, subFont);
        detailsPhrase.add(ProjectcodeTitle);
        detailsPhrase.add(strLineBreak);
        detailsPhrase.add(strLineBreak);
        // This uses Util.getDateWithFormat, whereas the Excel summary uses changeDateWithFormat,
        // with the same settingGenCus pattern.
        String date = Util.getDateWithFormat(settingGenCus.getLabelDateFormat(), projectDate);
        Phrase dateTitle = new Phrase(date, subFont);
        detailsPhrase.add(dateTitle);
        detailsPhrase.add(strLineBreak);
        detailsPhrase.add(strLineBreak);
        PdfPCell detailsCell = new PdfPCell(detailsPhrase);
        detailsCell.setPaddingLeft(30);
        detailsCell.setPaddingTop(20);
        detailsCell.setPaddingBottom(20);
        detailsCell.setBorder(Rectangle.NO_BORDER);
        table1.addCell(detailsCell);

        document.add(table1);


        Paragraph dummyLine2 = new Paragraph();
        addEmptyLine(dummyLine2, 1);
        document.add(dummyLine2);

        // "Prepared For : " and "Identified Issues : " are fixed text here, not the preparedFor
        // label read from preferences.
        Paragraph preparedForTitle = new Paragraph("Prepared For : " + strPreparedFor, greysubFont);
        preparedForTitle.setAlignment(Element.ALIGN_CENTER);
        document.add(preparedForTitle);

        Paragraph dummyLine3 = new Paragraph();
        addEmptyLine(dummyLine3, 1);
        document.add(dummyLine3);

        // issueNum is the count passed by addContent, the size of the filtered issue list.
        Paragraph identifiedIssuesTitle = new Paragraph("Identified Issues : " + issueNum, subFont);
        identifiedIssuesTitle.setAlignment(Element.ALIGN_CENTER);
        document.add(identifiedIssuesTitle);

        Paragraph dummyLine4 = new Paragraph();
        addEmptyLine(dummyLine4, 2);
        document.add(dummyLine4);

        File fullPathSignature = new File(signaturePath + "/" + strSignatureName);
        Bitmap bmpSignature = getImageFileFromSDCard(fullPathSignature);

        if (bmpSignature != null) {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmpSignature.compress(Bitmap.CompressFormat.PNG, 10, stream);
            Image imgSignature = Image.getInstance(stream.toByteArray());
            imgSignature.setAlignment(Element.ALIGN_CENTER);
            // scaleAbsolute sets both sides to 150 pt, so a signature that is not square is
            // stretched to fit.
            imgSignature.scaleAbsolute(150, 150);
            document.add(imgSignature);
        }

        // The auditor line appears only when a name has been stored.
        if (!strPersonName.equals("")) {
            Paragraph superByTitle = new Paragraph("Auditor Name : " + strPersonName, greysubFont);
            superByTitle.setAlignment(Element.ALIGN_CENTER);
            document.add(superByTitle);
        }

        Paragraph dummyLine5 = new Paragraph();
        addEmptyLine(dummyLine5, 1);
        document.add(dummyLine5);


        File fullPath = new File(logoPath + "/" + strLogoName);
        Bitmap bmp = getImageFileFromSDCard(fullPath);

        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 10, stream);
            Image imgLogo = Image.getInstance(stream.toByteArray());
            imgLogo.setAlignment(Element.ALIGN_CENTER);
            // The logo, like the signature, is forced to 150 by 150 points.
            imgLogo.scaleAbsolute(150, 150);
            document.add(imgLogo);
        }

        Paragraph dummyLine6 = new Paragraph();
        addEmptyLine(dummyLine6, 1);
        document.add(dummyLine6);

        // Added even when the stored company name is empty.
        Paragraph companyNameTitle = new Paragraph(strCompanyName, subFont);
        companyNameTitle.setAlignment(Element.ALIGN_CENTER);
        document.add(companyNameTitle);


    }

    /**
     * Each pass adds a paragraph holding one space, which gives one blank line. A number of 0 adds
     * nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Same steps as the photo writer, but it calls addContent with isWithImage false, so issues go
     * into the one-column text table. On any Exception it prints the trace, tells the user through
     * showReportFailed and stores no record.
     */
    public void createPdfWithoutImage(List<Issue> issueList, Context context) {
        try {
            File localFolder = new File(Environment.getExternalStorageDirectory(),
                    "Site_Inspection");
            if (!localFolder.exists()) {
                localFolder.mkdirs();
            }
            TimeZone tz = TimeZone.getDefault();
            Calendar c = Calendar.getInstance(tz);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // Named the same way as the photo PDF: projectCode followed by the underscore
            // timestamp and ".pdf".
            String fileName = projectCode + sdf1.format(c.getTime()) + ".pdf";

            File file = new File(localFolder, fileName);

            PdfReportInfo obj = new PdfReportInfo();
            obj.setName(fileName);
            obj.setType("PDF");
            obj.setDate(sdf2.format(c.getTime()));
            Log.e("filename", fileName);

            Document document = new Document(PageSize.A4, 0, 0, 0, 0);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            // The default "true" is the one the report settings screen shows.
            String headerFooter = Root.getDefaultAppSharedPreferences(Root.getAppContext()).getString("REPORT_PAGENUMBER", "true");

            if (!TextUtils.isEmpty(headerFooter)) {
                if (headerFooter.equals("true")) {
                    HeaderFooterPageEvent event = new HeaderFooterPageEvent();
                    writer.setPageEvent(event);

                }
            }

            document.open();


            try {
                addContent(document, issueList, false);
            } finally {
                document.close();
            }
            LocalDatabase.getInstance().addPdfReportFileName(obj);
        } catch (Exception e) {
            e.printStackTrace();
            showReportFailed();
        }
    }

    /**
     * Returns null when the file is missing, because FileNotFoundException is an IOException and
     * is caught, or when BitmapFactory cannot decode the stream. Callers treat null as "no image".
     * It also overwrites the shared file field with the path it opens.
     */
    private Bitmap getImageFileFromSDCard(File fullPath) {
        Bitmap b = null;
        // String.valueOf yields the path, so the field receives a File equal to fullPath.
        file = new File(String.valueOf(fullPath));
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    public void reinitAdapter() {
        
    }

    /**
     * Tells the user, from a writer thread, that the report could not be written.
     */
    private void showReportFailed() {
        // Toast.makeText needs a thread with a Looper, so the call is posted to the main thread.
        // When already called on the main thread, runOnUiThread runs it at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GenerateReport.this, "Could not write the report", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Like getImageFileFromSDCard, but it takes a path string and uses a local File, so the file
     * field is left alone. Returns null for a missing or undecodable file.
     */
    private Bitmap getImageFileFromPath(String filename) {
        Bitmap b = null;
        File file = new File(filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Each issue adds photo cells according to the slot rules below, then a details cell spanning
     * all five columns. setKeepTogether asks iText to keep the table on one page when it fits
     * there.
     */
    private void createTableWithImage(Document document, List<Issue> issueList)
            throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(5);
        // Five 120-point columns with a locked width give a table 600 points wide.
        table.setTotalWidth(new float[]{120, 120, 120, 120, 120});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setKeepTogether(true);
        Font normalFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        normalFont.setColor(BaseColor.WHITE);

        Font normalTableFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        normalTableFont.setColor(BaseColor.BLACK);

        Font titleFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        titleFont.setColor(BaseColor.BLUE);

        Font fontGrey = new Font(Font.FontFamily.UNDEFINED, 13,
                Font.NORMAL);
        fontGrey.setColor(BaseColor.GRAY);

        Font fontBlack = new Font(Font.FontFamily.UNDEFINED, 14,
                Font.BOLD);
        fontBlack.setColor(BaseColor.BLACK);


        normalTableFont.setColor(BaseColor.RED);


        String formatter = settingGenCus.getLabelDateFormat();

        for (int i = 0; i < issueList.size(); i++) {
            Issue issue = issueList.get(i);

            // A slot with an empty path adds no cell. A path whose name is the placeholder
            // "issueImageOne" (any case) adds an empty padded cell. Otherwise the photo is added.
            if (!TextUtils.isEmpty(issue.getIssueImagePathOne())) {
                if (!issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {

                    String imagePath = issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName();
                    if (size > 0) {
                        File imgFile = new File(imagePath);
                        Bitmap image01 = resizeImage(imgFile, size);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 5 does not change the bytes.
                        image01.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                        // With fit set to true, the photo is scaled to the 120-point column less
                        // the 5-point side paddings, which leaves 110 points across.
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingBottom(10);

                        // Slot one drops its bottom border only when slots two and three both have
                        // a path and a real name. For example, an issue with a single photo gets a
                        // line under it.
                        if (!TextUtils.isEmpty(issue.getIssueImagePathTwo()) && !TextUtils.isEmpty(issue.getIssueImagePathThree())) {
                            if (!issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo") && !issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                                imageCell.setBorder(Rectangle.NO_BORDER);
                            } else {
                                imageCell.setBorder(Rectangle.BOTTOM);
                            }
                        } else {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        }

                        table.addCell(imageCell);

                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bmp = getImageFileFromPath(imagePath);
                        // If the file cannot be decoded, bmp is null and compress throws. Nothing
                        // in this method catches it, so the whole report ends in the catch of
                        // createPdfWithImage, after document.close() and with no report row.
                        bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingBottom(10);

                        if (!TextUtils.isEmpty(issue.getIssueImagePathTwo()) && !TextUtils.isEmpty(issue.getIssueImagePathThree())) {
                            if (!issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo") && !issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                                imageCell.setBorder(Rectangle.NO_BORDER);
                            } else {
                                imageCell.setBorder(Rectangle.BOTTOM);
                            }
                        } else {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        }

                        table.addCell(imageCell);
                    }

                } else {
                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setPaddingTop(10);
                    imageCell.setPaddingLeft(5);
                    imageCell.setPaddingRight(5);
                    imageCell.setPaddingBottom(10);
                    imageCell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(imageCell);
                }
            }
            // Slot two follows the same three cases as slot one, with "issueImageTwo" as the
            // placeholder name.
            if (!TextUtils.isEmpty(issue.getIssueImagePathTwo())) {
                if (!issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {

                    String imagePath = issue.getIssueImagePathTwo() + "/" + issue.getIssueImageTwoName();
                    if (size > 0) {
                        File imgFile = new File(imagePath);
                        Bitmap image02 = resizeImage(imgFile, size);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image02.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingBottom(10);

                        // Slot two gets a bottom border when slot three has no path or has the
                        // placeholder name, and no border otherwise.
                        if (TextUtils.isEmpty(issue.getIssueImagePathThree())) {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        } else if (issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        } else {
                            imageCell.setBorder(Rectangle.NO_BORDER);
                        }

                        table.addCell(imageCell);


                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bmp = getImageFileFromPath(imagePath);
                        bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingBottom(10);

                        if (TextUtils.isEmpty(issue.getIssueImagePathThree())) {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        } else if (issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        } else {
                            imageCell.setBorder(Rectangle.NO_BORDER);
                        }

                        table.addCell(imageCell);
                    }
                } else {
                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setPaddingTop(10);
                    imageCell.setPaddingLeft(5);
                    imageCell.setPaddingRight(5);
                    imageCell.setPaddingBottom(10);
                    imageCell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(imageCell);
                }
            }


            // Slot three controls the rest of the issue. With no path, the method goes straight to
            // the details cell in the outer else, and slots four and five are never examined.
            if (!TextUtils.isEmpty(issue.getIssueImagePathThree())) {
                if (!issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                    String imagePath = issue.getIssueImagePathThree() + "/" + issue.getIssueImageThreeName();

                    if (size > 0) {
                        File imgFile = new File(imagePath);
                        Bitmap image03 = resizeImage(imgFile, size);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image03.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingBottom(10);


                        if (!issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne") && !issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                            imageCell.setBorder(Rectangle.NO_BORDER);
                        } else {
                            imageCell.setBorder(Rectangle.BOTTOM);
                        }
                        table.addCell(imageCell);
                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bmp = getImageFileFromPath(imagePath);
                        bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingBottom(10);
                        imageCell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(imageCell);

                    }


                } else {
                    // Slot three, four and five all hold placeholder names here. The details cell
                    // is added at once, and continue skips the slot four and five code and the
                    // second details cell below.
                    if (issue.getIssueImageFourName().equalsIgnoreCase("issueImageFour") && issue.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                        String issueCreateDate = Util.changeDateWithFormat(formatter, issue.getIssueDateRaised());
                        String issueDueDate = Util.changeDateWithFormat(formatter, issue.getIssueDateFix());

                        Phrase titlePhrase = new Phrase();
                        Phrase titleTitle = new Phrase(issue.getIssueTitle(), titleFont);
                        titlePhrase.add(titleTitle);

                        String strLineBreak = "\n";
                        titlePhrase.add(strLineBreak);
                        titlePhrase.add(strLineBreak);
                        // The assignee label comes from settingGenCus and is followed by " : ",
                        // with the value in bold black on the same line.
                        titlePhrase.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontGrey));
                        titlePhrase.add(new Chunk(issue.getIssueAssignTo() + "\n", fontBlack));
                        titlePhrase.add(new Chunk("Status : ", fontGrey));
                        titlePhrase.add(new Chunk(issue.getIssueStatus() + "\n", fontBlack));


                        titlePhrase.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontGrey));
                        titlePhrase.add(new Chunk(issueCreateDate + "\n", fontBlack));
                        titlePhrase.add(new Chunk("Tag : ", fontGrey));

                        // A not-applicable category leaves the Tag entry blank.
                        if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                            titlePhrase.add(new Chunk(" \n", fontBlack));
                        } else {
                            titlePhrase.add(new Chunk(issue.getIssueCategory() + "\n", fontBlack));
                        }


                        Log.d("data", "format " + settingGenCus.getLabelDueDate());
                        titlePhrase.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontGrey));
                        titlePhrase.add(new Chunk(issueDueDate + "\n", fontBlack));
                        titlePhrase.add(new Chunk("Description : ", fontGrey));
                        titlePhrase.add(new Chunk(issue.getIssueDes() + "\n", fontBlack));


                        PdfPCell cellDetails = new PdfPCell(titlePhrase);
                        cellDetails.setColspan(5);
                        cellDetails.setPaddingTop(20);
                        cellDetails.setPaddingBottom(20);
                        cellDetails.setPaddingLeft(10);
                        cellDetails.setBorder(Rectangle.BOTTOM);
                        cellDetails.setVerticalAlignment(Element.ALIGN_MIDDLE);

                        table.addCell(cellDetails);


                        continue;
                    }
                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setPaddingTop(10);
                    imageCell.setPaddingLeft(5);
                    imageCell.setPaddingRight(5);
                    imageCell.setPaddingBottom(10);

                    imageCell.setBorder(Rectangle.NO_BORDER);

                    table.addCell(imageCell);

                }
                // Reached only when slot three has a path. From here, slots four and five each add
                // exactly one cell, either a photo or an empty cell.
                if (!TextUtils.isEmpty(issue.getIssueImagePathFour())) {
                    if (!issue.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                        String imagePath = issue.getIssueImagePathFour() + "/" + issue.getIssueImageFourName();
                        if (size > 0) {
                            File imgFile = new File(imagePath);
                            Bitmap image04 = resizeImage(imgFile, size);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            image04.compress(Bitmap.CompressFormat.PNG, 5, stream);
                            Image image = Image.getInstance(stream.toByteArray());
                            Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                            PdfPCell imageCell = new PdfPCell(image, true);
                            imageCell.setPaddingTop(10);
                            imageCell.setPaddingLeft(5);
                            imageCell.setPaddingRight(5);
                            imageCell.setPaddingBottom(10);
                            // Slots four and five never draw a border.
                            imageCell.setBorder(Rectangle.NO_BORDER);
                            table.addCell(imageCell);
                        } else {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            Bitmap bmp = getImageFileFromPath(imagePath);
                            bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                            Image image = Image.getInstance(stream.toByteArray());
                            Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                            PdfPCell imageCell = new PdfPCell(image, true);
                            imageCell.setPaddingTop(10);
                            imageCell.setPaddingLeft(5);
                            imageCell.setPaddingRight(5);
                            imageCell.setPaddingBottom(10);
                            imageCell.setBorder(Rectangle.NO_BORDER);
                            table.addCell(imageCell);
                        }

                    } else {
                        // With slot four empty, a filler cell keeps the row at five cells.
                        PdfPCell imageCell = new PdfPCell();
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingBottom(10);

                        imageCell.setBorder(Rectangle.NO_BORDER);

                        table.addCell(imageCell);
                    }

                } else {
                    // With no path for slot four, an empty padded cell still takes its place in
                    // the row.
                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setPaddingTop(10);
                    imageCell.setPaddingLeft(5);
                    imageCell.setPaddingRight(5);
                    imageCell.setPaddingBottom(10);

                    imageCell.setBorder(Rectangle.NO_BORDER);

                    table.addCell(imageCell);
                }

                if (!TextUtils.isEmpty(issue.getIssueImagePathFive())) {
                    if (!issue.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                        String imagePath = issue.getIssueImagePathFive() + "/" + issue.getIssueImageFiveName();
                        if (size > 0) {
                            File imgFile = new File(imagePath);
                            Bitmap image05 = resizeImage(imgFile, size);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            image05.compress(Bitmap.CompressFormat.PNG, 5, stream);
                            Image image = Image.getInstance(stream.toByteArray());
                            Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                            PdfPCell imageCell = new PdfPCell(image, true);
                            imageCell.setPaddingTop(10);
                            imageCell.setPaddingLeft(5);
                            imageCell.setPaddingRight(5);
                            imageCell.setPaddingBottom(10);
                            imageCell.setBorder(Rectangle.NO_BORDER);
                            table.addCell(imageCell);
                        } else {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            Bitmap bmp = getImageFileFromPath(imagePath);
                            bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                            Image image = Image.getInstance(stream.toByteArray());
                            Log.e("CheckingwidhandHeight", " " + image.getWidth() + " " + image.getHeight());
                            PdfPCell imageCell = new PdfPCell(image, true);
                            imageCell.setPaddingTop(10);
                            imageCell.setPaddingLeft(5);
                            imageCell.setPaddingRight(5);
                            imageCell.setPaddingBottom(10);
                            imageCell.setBorder(Rectangle.NO_BORDER);
                            table.addCell(imageCell);
                        }

                    } else {
                        // A filler cell keeps the row at five cells.
                        PdfPCell imageCell = new PdfPCell();
                        imageCell.setPaddingTop(10);
                        imageCell.setPaddingLeft(5);
                        imageCell.setPaddingRight(5);
                        imageCell.setPaddingBottom(10);

                        imageCell.setBorder(Rectangle.NO_BORDER);

                        table.addCell(imageCell);
                    }

                } else {
                    // The same filler for slot five when it has no path.
                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setPaddingTop(10);
                    imageCell.setPaddingLeft(5);
                    imageCell.setPaddingRight(5);
                    imageCell.setPaddingBottom(10);
                    imageCell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(imageCell);
                }

                // The details cell follows the photo cells: the title in 16 pt bold blue, then
                // label and value pairs in grey 13 pt and black 14 pt bold. The assignee,
                // raised-date and due-date labels come from settingGenCus.
                String issueCreateDate = Util.changeDateWithFormat(formatter, issue.getIssueDateRaised());
                String issueDueDate = Util.changeDateWithFormat(formatter, issue.getIssueDateFix());
                Phrase titlePhrase = new Phrase();
                Phrase titleTitle = new Phrase(issue.getIssueTitle(), titleFont);
                titlePhrase.add(titleTitle);

                String strLineBreak = "\n";
                titlePhrase.add(strLineBreak);
                titlePhrase.add(strLineBreak);
                titlePhrase.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontGrey));
                titlePhrase.add(new Chunk(issue.getIssueAssignTo() + "\n", fontBlack));
                titlePhrase.add(new Chunk("Status : ", fontGrey));
                titlePhrase.add(new Chunk(issue.getIssueStatus() + "\n", fontBlack));


                titlePhrase.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontGrey));
                titlePhrase.add(new Chunk(issueCreateDate + "\n", fontBlack));
                titlePhrase.add(new Chunk("Tag : ", fontGrey));


                if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    titlePhrase.add(new Chunk(" \n", fontBlack));
                } else {
                    titlePhrase.add(new Chunk(issue.getIssueCategory() + "\n", fontBlack));
                }
                Log.d("data", "format " + settingGenCus.getLabelDueDate());
                titlePhrase.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontGrey));
                titlePhrase.add(new Chunk(issueDueDate + "\n", fontBlack));
                titlePhrase.add(new Chunk("Description : ", fontGrey));
                titlePhrase.add(new Chunk(issue.getIssueDes() + "\n", fontBlack));


                PdfPCell cellDetails = new PdfPCell(titlePhrase);
                // colspan 5 lets the text cover a whole table row.
                cellDetails.setColspan(5);
                cellDetails.setPaddingTop(20);
                cellDetails.setPaddingBottom(20);
                cellDetails.setPaddingLeft(10);
                cellDetails.setBorder(Rectangle.BOTTOM);
                cellDetails.setVerticalAlignment(Element.ALIGN_MIDDLE);

                table.addCell(cellDetails);


            } else {

                // Slot three has no path, so only the details cell is added, with the same content
                // and padding as above.
                String issueCreateDate = Util.changeDateWithFormat(formatter, issue.getIssueDateRaised());
                String issueDueDate = Util.changeDateWithFormat(formatter, issue.getIssueDateFix());
                Phrase titlePhrase = new Phrase();
                Phrase titleTitle = new Phrase(issue.getIssueTitle(), titleFont);
                titlePhrase.add(titleTitle);

                String strLineBreak = "\n";
                titlePhrase.add(strLineBreak);
                titlePhrase.add(strLineBreak);
                titlePhrase.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontGrey));
                titlePhrase.add(new Chunk(issue.getIssueAssignTo() + "\n", fontBlack));
                titlePhrase.add(new Chunk("Status : ", fontGrey));
                titlePhrase.add(new Chunk(issue.getIssueStatus() + "\n", fontBlack));

                titlePhrase.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontGrey));
                titlePhrase.add(new Chunk(issueCreateDate + "\n", fontBlack));
                titlePhrase.add(new Chunk("Tag : ", fontGrey));


                if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    titlePhrase.add(new Chunk(" \n", fontBlack));
                } else {
                    titlePhrase.add(new Chunk(issue.getIssueCategory() + "\n", fontBlack));
                }

                Log.d("data", "format " + settingGenCus.getLabelDueDate());
                titlePhrase.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontGrey));
                titlePhrase.add(new Chunk(issueDueDate + "\n", fontBlack));
                titlePhrase.add(new Chunk("Description : ", fontGrey));
                titlePhrase.add(new Chunk(issue.getIssueDes() + "\n", fontBlack));


                PdfPCell cellDetails = new PdfPCell(titlePhrase);
                cellDetails.setColspan(5);
                cellDetails.setPaddingTop(20);
                cellDetails.setPaddingBottom(20);
                cellDetails.setPaddingLeft(10);
                cellDetails.setBorder(Rectangle.BOTTOM);
                cellDetails.setVerticalAlignment(Element.ALIGN_MIDDLE);

                table.addCell(cellDetails);
            }
        }
        // The table is added to the document once, after every issue has been built.
        document.add(table);

    }

    /**
     * Two locked columns of 130 and 410 points, 540 in all. Each issue adds a photo cell only when
     * slot one has a path and a real name, then a details cell spanning both columns. The details
     * list Tag before the two dates, unlike the five-photo table.
     */
    private void createTableWithSingleImage(Document document, List<Issue> issueList)
            throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(new float[]{130, 410});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setKeepTogether(true);
        Font normalFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        normalFont.setColor(BaseColor.WHITE);

        Font normalTableFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        normalTableFont.setColor(BaseColor.BLACK);

        Font titleFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        titleFont.setColor(BaseColor.BLUE);

        Font fontGrey = new Font(Font.FontFamily.UNDEFINED, 13,
                Font.NORMAL);
        fontGrey.setColor(BaseColor.GRAY);

        Font fontBlack = new Font(Font.FontFamily.UNDEFINED, 14,
                Font.BOLD);
        fontBlack.setColor(BaseColor.BLACK);


        normalTableFont.setColor(BaseColor.RED);


        String formatter = settingGenCus.getLabelDateFormat();

        for (int i = 0; i < issueList.size(); i++) {
            Issue issue = issueList.get(i);


            if (!TextUtils.isEmpty(issue.getIssueImagePathOne())) {
                // With an empty path or the placeholder name, no cell is added at all, not even an
                // empty one.
                if (!issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                    Log.e("TestingGoingOn..", "Perfect1");
                    String imagePath = issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName();
                    if (size > 0) {
                        File imgFile = new File(imagePath);
                        Bitmap image01 = resizeImage(imgFile, size);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image01.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        // Padding of 10 on every side leaves 110 points for the fitted picture in
                        // the 130-point column.
                        imageCell.setPadding(10);
                        imageCell.setBorder(Rectangle.BOTTOM);
                        table.addCell(imageCell);
                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bmp = getImageFileFromPath(imagePath);
                        bmp.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        Image image = Image.getInstance(stream.toByteArray());
                        PdfPCell imageCell = new PdfPCell(image, true);
                        imageCell.setPadding(10);
                        imageCell.setBorder(Rectangle.BOTTOM);
                        table.addCell(imageCell);
                    }
                }
            }
            Log.e("TestingGoingOn..", "Perfect2");
            // Dates are reformatted with the settingGenCus pattern before being added as text.
            String issueCreateDate = Util.changeDateWithFormat(formatter, issue.getIssueDateRaised());
            String issueDueDate = Util.changeDateWithFormat(formatter, issue.getIssueDateFix());

            Phrase titlePhrase = new Phrase();
            Phrase titleTitle = new Phrase(issue.getIssueTitle(), titleFont);
            titlePhrase.add(titleTitle);

            String strLineBreak = "\n";
            titlePhrase.add(strLineBreak);
            titlePhrase.add(strLineBreak);
            titlePhrase.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontGrey));
            titlePhrase.add(new Chunk(issue.getIssueAssignTo() + "\n", fontBlack));
            titlePhrase.add(new Chunk("Status : ", fontGrey));
            titlePhrase.add(new Chunk(issue.getIssueStatus() + "\n", fontBlack));
            titlePhrase.add(new Chunk("Tag : ", fontGrey));

            if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                titlePhrase.add(new Chunk(" \n", fontBlack));
            } else {
                titlePhrase.add(new Chunk(issue.getIssueCategory() + "\n", fontBlack));
            }
            titlePhrase.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontGrey));
            titlePhrase.add(new Chunk(issueCreateDate + "\n", fontBlack));

            Log.d("data", "format " + settingGenCus.getLabelDueDate());
            titlePhrase.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontGrey));
            titlePhrase.add(new Chunk(issueDueDate + "\n", fontBlack));
            titlePhrase.add(new Chunk("Description : ", fontGrey));
            titlePhrase.add(new Chunk(issue.getIssueDes() + "\n", fontBlack));

            PdfPCell cellDetails = new PdfPCell(titlePhrase);
            // colspan 2 makes the details span the full table width.
            cellDetails.setColspan(2);
            cellDetails.setPaddingLeft(10);
            cellDetails.setPaddingTop(20);
            cellDetails.setPaddingBottom(20);
            cellDetails.setPaddingRight(20);
            cellDetails.setBorder(Rectangle.BOTTOM);
            table.addCell(cellDetails);


        }

        document.add(table);
    }

    /**
     * A single locked column 540 points wide, holding one details cell per issue. The content and
     * order match the one-photo table.
     */
    private void createTableWithoutImage(Document document, List<Issue> issueList)
            throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(1);
        // With setLockedWidth, 540 points is the absolute table width on an A4 page 595 points
        // wide.
        table.setTotalWidth(new float[]{540});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setKeepTogether(true);

        Font normalFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        normalFont.setColor(BaseColor.WHITE);

        Font normalTableFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        normalTableFont.setColor(BaseColor.BLACK);

        Font titleFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        titleFont.setColor(BaseColor.BLUE);

        Font fontGrey = new Font(Font.FontFamily.UNDEFINED, 13,
                Font.NORMAL);
        fontGrey.setColor(BaseColor.GRAY);

        Font fontBlack = new Font(Font.FontFamily.UNDEFINED, 14,
                Font.BOLD);
        fontBlack.setColor(BaseColor.BLACK);


        normalTableFont.setColor(BaseColor.RED);


        String formatter = settingGenCus.getLabelDateFormat();
        for (int i = 0; i < issueList.size(); i++) {
            Issue issue = issueList.get(i);

            String issueCreateDate = Util.changeDateWithFormat(formatter, issue.getIssueDateRaised());
            String issueDueDate = Util.changeDateWithFormat(formatter, issue.getIssueDateFix());
            Phrase titlePhrase = new Phrase();
            Phrase titleTitle = new Phrase(issue.getIssueTitle(), titleFont);
            titlePhrase.add(titleTitle);

            String strLineBreak = "\n";
            titlePhrase.add(strLineBreak);
            titlePhrase.add(strLineBreak);
            titlePhrase.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontGrey));
            titlePhrase.add(new Chunk(issue.getIssueAssignTo() + "\n", fontBlack));
            titlePhrase.add(new Chunk("Status : ", fontGrey));
            titlePhrase.add(new Chunk(issue.getIssueStatus() + "\n", fontBlack));
            titlePhrase.add(new Chunk("Tag : ", fontGrey));

            // As in the other tables, a not-applicable category leaves the Tag entry blank.
            if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                titlePhrase.add(new Chunk(" \n", fontBlack));
            } else {
                titlePhrase.add(new Chunk(issue.getIssueCategory() + "\n", fontBlack));
            }
            titlePhrase.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontGrey));
            titlePhrase.add(new Chunk(issueCreateDate + "\n", fontBlack));
            titlePhrase.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontGrey));
            titlePhrase.add(new Chunk(issueDueDate + "\n", fontBlack));
            titlePhrase.add(new Chunk("Description : ", fontGrey));
            titlePhrase.add(new Chunk(issue.getIssueDes() + "\n", fontBlack));


            // Only top, bottom and right padding are set here, so the left padding stays at the
            // cell default.
            PdfPCell cellDetails = new PdfPCell(titlePhrase);
            cellDetails.setPaddingTop(20);
            cellDetails.setPaddingBottom(20);
            cellDetails.setPaddingRight(20);
            cellDetails.setBorder(Rectangle.BOTTOM);

            table.addCell(cellDetails);


        }

        document.add(table);
    }

    /**
     * Decodes the file with inSampleSize set to size. BitmapFactory rounds the factor down to a
     * power of two and treats any value up to 1 as full size. Callers pass only 2 or 4, so a 4000
     * x 3000 photo becomes 2000 x 1500 or 1000 x 750. Returns null if the file cannot be decoded.
     */
    public Bitmap resizeImage(File imgFile, int size) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = size;
        // false is already the default. It is set here so that the full pixels are decoded, not
        // just the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
    }

    /**
     * Dismisses the progress dialog whenever the screen pauses. A writer thread that has already
     * started keeps running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    /**
     * Created during field initialization, which runs on the main thread that builds the activity,
     * so this Handler uses the main Looper. Every message, whatever it contains, ends the screen
     * with result 100.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgressDialog();
            setResult(100);
            finish();
            // Returning false lets Handler.handleMessage run as well, and its default does
            // nothing.
            return false;
        }
    });


}
