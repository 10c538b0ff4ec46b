/*
 * Drives report generation end to end. Each test seeds projects and issues and may save settings.
 * It then starts MainActivity and opens GenerateReport, from the Reports tab or a project row's
 * menu. After choosing spinner values and generating, it reads the written file back. PDFs are
 * checked through iText for page text, page count and image count; XLSX workbooks through POI for
 * cell values, last row and pictures. Back on the main screen the report list is checked, and
 * failure cases check a toast or an inline error, and that no report is recorded.
 */
package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenletec.activity.GenerateReport;
import com.fenletec.activity.MainActivity;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.PdfReportInfo;
import com.itextpdf.text.pdf.PdfReader;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * J19: GenerateReport from the Reports tab and from a project's menu, and the settings and choices
 * the written PDF/XLSX follows. The files are read back with iText and POI.
 */
public class ReportGenerateTest extends ReportTestBase {

    /**
     * Saves every company setting the PDF cover can show: names, logo and signature files with
     * their folder, the prepared-for text and the footer. The first test looks for each of these
     * values on page one.
     */
    private void companySettings() throws Exception {
        settings("company_name", "Acme Surveys", "authorize_person", "Jane Doe",
                "company_logo", photo("logo.jpg"), "company_logo_image_path", photos().getPath(),
                "company_person_signature", photo("sign.jpg"),
                "company_person_signature_image_path", photos().getPath(),
                "PREPARE_FOR_VAL", "City Council", "REPORT_FOOTER", "Acme confidential");
    }

    @Test
    public void reportsTabWritesPdfWithCoverPhotosAndIssuesAndListsIt() throws Exception {
        // One issue has a photo and one has none, so the PDF should be a cover page plus one issue
        // page.
        int tower = project("Tower A", "TWA1", "tower.jpg");
        issue(tower, "Cracked wall", "Bob", "Open", "crack.jpg");
        issue(tower, "Loose rail", "Ann", "Close");
        companySettings();
        MainActivity main = start();

        GenerateReport screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        PdfReportInfo report = generate(screen);
        // The screen must finish with result code 100 after a successful generate.
        assertEquals(100, shadowOf(screen).getResultCode());

        assertEquals("PDF", report.getType());
        // The file name starts with the project's site code, here TWA1, and ends with the type's
        // extension.
        assertTrue(report.getName().startsWith("TWA1") && report.getName().endsWith(".pdf"));
        PdfReader pdf = new PdfReader(file(report).getPath());
        assertEquals(2, pdf.getNumberOfPages());
        String cover = text(pdf, 1);
        for (String s : new String[]{"Tower A", "TWA1", "01-02-2024", "Prepared For : City Council",
                "Identified Issues : 2", "Auditor Name : Jane Doe", "Acme Surveys", "Pg. 1", "Acme confidential"}) {
            assertTrue(s, cover.contains(s));
        }
        assertEquals(3, images(pdf, 1)); // project photo, signature, logo
        String issues = text(pdf, 2);
        for (String s : new String[]{"Cracked wall", "Cracked wall seen on level 2", "Assign To : Bob",
                "Status : Open", "Loose rail", "Status : Close", "Due Date : 10-02-2024", "Pg. 2"}) {
            assertTrue(s, issues.contains(s));
        }
        assertEquals(1, images(pdf, 2)); // the one issue photo

        // After returning, the Reports list must show exactly one row, named after the file just
        // recorded.
        returnTo(main, screen);
        assertEquals(1, reportList(main).getCount());
        TextView name = reportList(main).getChildAt(0).findViewById(R.id.reportName);
        assertEquals(report.getName(), name.getText().toString());
    }

    @Test
    public void projectMenuReportsThatProjectAsExcelWithPhotosAndOffersTheReportsTab() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        issue(tower, "Cracked wall", "Bob", "Open");
        int bridge = project("Bridge B", "BRB2", null);
        issue(bridge, "Rusty bolt", "Ann", "Open", "bolt.jpg");
        issue(bridge, "Worn joint", "Bob", "On Hold");
        MainActivity main = start();

        // Scans the laid-out rows for "Bridge B"; if it is not on screen, row stays null and the
        // click below throws.
        RecyclerView projects = main.findViewById(R.id.projectlist_Recycler);
        View row = null;
        for (int i = 0; i < projects.getChildCount(); i++) {
            TextView shownName = projects.getChildAt(i).findViewById(R.id.textView_ProjectName);
            if (shownName.getText().toString().equals("Bridge B")) {
                row = projects.getChildAt(i);
            }
        }
        row.findViewById(R.id.ll_ContextMenu).performClick();
        idle();
        // The third menu item opens GenerateReport with the row's project already selected in the
        // spinner.
        ShadowDialog.getLatestDialog().findViewById(R.id.llThreePopup).performClick();
        GenerateReport screen = launched(main);
        Spinner projectChoice = screen.findViewById(R.id.spinnerProjectName);
        assertEquals("Bridge B", shown(projectChoice, projectChoice.getSelectedItemPosition()));

        choose(screen, R.id.spinnerReportType, "Excel");
        PdfReportInfo report = generate(screen);
        assertEquals("Excel", report.getType());
        assertTrue(report.getName().startsWith("BRB2") && report.getName().endsWith(".xlsx"));
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file(report)))) {
            Sheet sheet = book.getSheetAt(0);
            // Cell layout checked: row 0 holds the project name, row 6 the "Photo 1" header, and
            // rows 7 and 8 the two Bridge B issues in the order added.
            assertEquals("Bridge B", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Photo 1", sheet.getRow(6).getCell(0).getStringCellValue());
            assertEquals("Rusty bolt", sheet.getRow(7).getCell(1).getStringCellValue());
            assertEquals("Rusty bolt seen on level 2", sheet.getRow(7).getCell(2).getStringCellValue());
            assertEquals("Worn joint", sheet.getRow(8).getCell(1).getStringCellValue());
            assertEquals("On Hold", sheet.getRow(8).getCell(4).getStringCellValue());
            // Last row 8 means no Tower A issue leaked in, and one picture means only bolt.jpg was
            // embedded.
            assertEquals(8, sheet.getLastRowNum());
            assertEquals(1, book.getAllPictures().size());
        }

        returnTo(main, screen);
        // Coming back from a project menu report opens a dialog offering the Reports tab. Its
        // positive button must select tab 2, where the one report is listed.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.go_to_report),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        assertEquals(1, reportList(main).getCount());
    }

    @Test
    public void coverPageAndPageNumbersFollowTheReportSettings() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        issue(tower, "Cracked wall", "Bob", "Open", "crack.jpg");
        MainActivity main = start();

        // Nothing saved yet: the report settings screen shows both switches on.
        GenerateReport screen = openFromReportsTab(main);
        // With no settings saved, the PDF has both the cover and the page numbers. "Without
        // Images" drops the issue photo, so page two has zero images.
        choose(screen, R.id.spinnerProjectName, "Tower A");
        choose(screen, R.id.spinnerImage, "Without Images");
        PdfReader pdf = new PdfReader(file(generate(screen)).getPath());
        assertEquals(2, pdf.getNumberOfPages());
        String cover = text(pdf, 1);
        assertTrue(cover, cover.contains("TWA1") && cover.contains("01-02-2024") && cover.contains("Pg. 1"));
        assertTrue(text(pdf, 2).contains("Cracked wall") && text(pdf, 2).contains("Pg. 2"));
        assertEquals(0, images(pdf, 2));

        // Turning both switches off leaves one page with no cover text and no "Pg." footer.
        settings("REPORT_COVERPAGE", "false", "REPORT_PAGENUMBER", "false");
        screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        pdf = new PdfReader(file(generate(screen)).getPath());
        assertEquals(1, pdf.getNumberOfPages());
        String only = text(pdf, 1);
        assertTrue(only.contains("Cracked wall seen on level 2"));
        assertFalse(only.contains("Identified Issues") || only.contains("Pg."));
        // The image spinner keeps its default this time, so the issue photo returns.
        assertEquals(1, images(pdf, 1));
    }

    @Test
    public void severalPhotosAnIssueGiveFivePhotoColumns() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        issue(tower, "Cracked wall", "Bob", "Open", "a.jpg", "b.jpg", "c.jpg");
        issue(tower, "Loose rail", "Ann", "Close");
        // ADD_SINGLE_IMAGE "true" embeds every photo of an issue: three on page two for Cracked
        // wall, while the photoless Loose rail still appears.
        settings("ADD_SINGLE_IMAGE", "true");
        MainActivity main = start();

        GenerateReport screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        choose(screen, R.id.spinnerImageResize, "Large");
        PdfReader pdf = new PdfReader(file(generate(screen)).getPath());
        assertEquals(3, images(pdf, 2));
        assertTrue(text(pdf, 2).contains("Loose rail"));

        screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        choose(screen, R.id.spinnerReportType, "Excel");
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file(generate(screen))))) {
            Sheet sheet = book.getSheetAt(0);
            // Five photo columns, headed "Photo 1" to "Photo 5" in columns 0 to 4, push each
            // issue's title to column 5. Rows without photos follow the same layout.
            assertEquals("Photo 5", sheet.getRow(6).getCell(4).getStringCellValue());
            assertEquals("Cracked wall", sheet.getRow(7).getCell(5).getStringCellValue());
            assertEquals("Loose rail", sheet.getRow(8).getCell(5).getStringCellValue());
            assertEquals(3, book.getAllPictures().size());
        }
    }

    @Test
    public void deletedPhotosKeepTheirColumnsInTheFivePhotoPdf() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        // Null entries leave photo slots empty: slots two in the first issue, and all but slot
        // three in the second.
        issue(tower, "Cracked wall", "Bob", "Open", "a.jpg", null, "c.jpg", "d.jpg", "e.jpg");
        issue(tower, "Bent post", "Bob", "Open", null, null, "f.jpg", null, null);
        issue(tower, "Loose rail", "Ann", "Close");
        settings("ADD_SINGLE_IMAGE", "true", "REPORT_COVERPAGE", "false");
        MainActivity main = start();

        GenerateReport screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        PdfReader pdf = new PdfReader(file(generate(screen)).getPath());
        // Each photo row keeps its five columns, so the details below it start where those of the
        // issue without photos do.
        float details = left(pdf, 1, "Loose rail");
        // Horizontal start positions must match within 1 unit, so empty slots still take their
        // column.
        assertEquals(details, left(pdf, 1, "Cracked wall"), 1);
        assertEquals(details, left(pdf, 1, "Bent post"), 1);
    }

    @Test
    public void aMissingPhotoFileIsToldAndListsNoReport() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        issue(tower, "Cracked wall", "Bob", "Open", "crack.jpg");
        // The issue still names crack.jpg, but the file is gone before the app starts.
        assertTrue(new File(photos(), "crack.jpg").delete());
        MainActivity main = start();

        GenerateReport screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        screen.findViewById(R.id.ll_Generate_Report).performClick();
        // The screen finishes even on failure. Waits for that, then idles once more so the toast
        // is posted before it is read.
        idleUntil(screen::isFinishing);
        idle();
        assertEquals("Could not write the report", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalDatabase.getInstance().getPdfReportInfo().isEmpty());
        // No record is stored, so the Reports list stays empty.
        returnTo(main, screen);
        assertEquals(0, reportList(main).getCount());
    }

    @Test
    public void statusAndAssignToChooseTheIssues() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        issue(tower, "Cracked wall", "Bob", "Open");
        issue(tower, "Loose rail", "Ann", "Open");
        issue(tower, "Broken pane", "Bob", "Close");
        MainActivity main = start();

        GenerateReport screen = openFromReportsTab(main);
        choose(screen, R.id.spinnerProjectName, "Tower A");
        choose(screen, R.id.spinnerReportType, "Excel");
        // "Without Images" removes the photo column, so the issue title sits in column 0 instead
        // of 1.
        choose(screen, R.id.spinnerImage, "Without Images");
        choose(screen, R.id.spinnerIssueStatus, "Open");
        choose(screen, R.id.spinnerAssignTo, "Bob");
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file(generate(screen))))) {
            Sheet sheet = book.getSheetAt(0);
            // Only Cracked wall is both Open and assigned to Bob. Cell (5,1) must read "1", and
            // the sheet ends at row 7, one issue row after the header.
            assertEquals("1", sheet.getRow(5).getCell(1).getStringCellValue());
            assertEquals("Cracked wall", sheet.getRow(7).getCell(0).getStringCellValue());
            assertEquals(7, sheet.getLastRowNum());
        }
    }

    @Test
    public void noProjectChosenOrNoIssueMatchingWritesNoReport() throws Exception {
        int tower = project("Tower A", "TWA1", null);
        issue(tower, "Cracked wall", "Bob", "Open");
        MainActivity main = start();

        GenerateReport screen = openFromReportsTab(main);
        // With no project chosen, Generate shows the inline error and the screen stays open.
        screen.findViewById(R.id.ll_Generate_Report).performClick();
        idle();
        assertEquals(main.getString(R.string.err_msg_select_project_name),
                ((TextView) screen.findViewById(R.id.textViewErrorSelectProject)).getText().toString());
        assertFalse(screen.isFinishing());

        choose(screen, R.id.spinnerProjectName, "Tower A");
        // Choosing a project clears the inline error to an empty string.
        assertEquals("", ((TextView) screen.findViewById(R.id.textViewErrorSelectProject)).getText().toString());
        // No issue is Close, so Generate only toasts. The screen stays open, nothing is recorded,
        // and the report folder is never created.
        choose(screen, R.id.spinnerIssueStatus, "Close");
        screen.findViewById(R.id.ll_Generate_Report).performClick();
        idle();
        assertEquals("There is no Snag recorded for this project", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(LocalDatabase.getInstance().getPdfReportInfo().isEmpty());
        assertFalse(reportFolder().exists());
    }
}
