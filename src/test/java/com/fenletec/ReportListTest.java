/*
 * Tests the Reports tab against report files and database rows seeded directly, rather than made
 * by report generation. `stored` writes a small file into the report folder and adds its
 * PdfReportInfo row. Each test seeds before calling `start`, switches to the third tab, and drives
 * list rows through `row` and `rowMenu`. Opening a row is checked through the VIEW intent's type,
 * content Uri, read grant and bytes. Sharing is checked as a chooser wrapping SEND with the same
 * Uri, and deleting against file, database and list together.
 */
package com.fenletec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenletec.activity.MainActivity;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.PdfReportInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * J20: the Reports tab lists the stored reports; a row opens its file, its menu shares or deletes it.
 * The reports are stored as GenerateReport stores them (its own test makes them through the screens).
 */
public class ReportListTest extends ReportTestBase {

    /**
     * The file holds "report " plus its name, so each report has distinct bytes and the byte
     * comparisons show which file a content Uri really serves.
     */
    private File stored(String name, String type) throws Exception {
        File file = new File(reportFolder(), name);
        // Creates the report folder on first use; FileOutputStream cannot create missing parent
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("report " + name).getBytes());
        }
        PdfReportInfo info = new PdfReportInfo();
        info.setName(name);
        info.setType(type);
        info.setDate("05-03-2024");
        // The row's name must equal the file name, because rows are matched to files by name
        // inside reportFolder.
        LocalDatabase.getInstance().addPdfReportFileName(info);
        return file;
    }

    /**
     * The position is a child index of the ListView, which equals the adapter position only while
     * the list is scrolled to its top.
     */
    private View row(MainActivity main, int position) {
        return reportList(main).getChildAt(position);
    }

    /**
     * Tapping the row's menu area shows a dialog of entries; each idle lets the shown dialog or
     * the entry's action run before the next step. The dialog returned is the newest one, which is
     * the delete confirmation; callers that share ignore it.
     */
    private AlertDialog rowMenu(MainActivity main, int position, int entry) {
        row(main, position).findViewById(R.id.ll_ContextMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sizes the buffer from available() and reads once, relying on the short test file arriving in
     * a single read.
     */
    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            return bytes;
        }
    }

    @Test
    public void reportsTabOpensSharesAndDeletesAReport() throws Exception {
        // Two reports are stored; the PDF is added last.
        stored("TWA101_02_2024_10_00_00.xlsx", "Excel");
        File pdf = stored("TWA105_03_2024_09_30_00.pdf", "PDF");
        MainActivity main = start();
        tapTab(main, 2);

        ListView list = reportList(main);
        assertEquals(2, list.getCount());
        // The test expects the report added last in row 0.
        assertEquals(pdf.getName(), ((TextView) row(main, 0).findViewById(R.id.reportName)).getText().toString());
        assertEquals("05-03-2024", ((TextView) row(main, 0).findViewById(R.id.report_date)).getText().toString());

        row(main, 0).findViewById(R.id.ll_Report_Row).performClick();
        // getNextStartedActivity removes the intent from the queue, so the later call sees the
        // share chooser rather than this one.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content", open.getData().getScheme());
        // The viewer needs the read grant to open the content Uri.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes read through the content resolver must match the file on disk.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), read(open.getData()));

        rowMenu(main, 0, R.id.llOnePopup);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        AlertDialog confirm = rowMenu(main, 0, R.id.llTwoPopup);
        assertEquals(main.getString(R.string.confirm_delete_msg_report),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes; idle lets the deletion and the list refresh run.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(pdf.exists());
        assertEquals(1, LocalDatabase.getInstance().getPdfReportInfo().size());
        assertEquals(1, list.getCount());
        // The remaining spreadsheet report has moved up to row 0.
        assertEquals("TWA101_02_2024_10_00_00.xlsx",
                ((TextView) row(main, 0).findViewById(R.id.reportName)).getText().toString());
    }

    @Test
    public void excelReportOpensAsSpreadsheetAndKeepsItWhenDeleteIsRefused() throws Exception {
        File excel = stored("TWA101_02_2024_10_00_00.xlsx", "Excel");
        MainActivity main = start();
        tapTab(main, 2);

        row(main, 0).findViewById(R.id.ll_Report_Row).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Spreadsheet reports open with the Excel type instead of PDF.
        assertEquals("application/vnd.ms-excel", open.getType());
        assertArrayEquals(Files.readAllBytes(excel.toPath()), read(open.getData()));

        // The negative button refuses the delete, so the file, the row and the list entry all
        // stay.
        rowMenu(main, 0, R.id.llTwoPopup).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(excel.exists());
        assertEquals(1, LocalDatabase.getInstance().getPdfReportInfo().size());
        assertEquals(1, reportList(main).getCount());
    }
}
