/*
 * Draws a page label and a footer on every page of an iText PDF through page-event callbacks on
 * the writer's direct content. At the start of each page it writes "Pg. " and the page number near
 * the top-left corner. At the end of each page it writes the footer text stored in the app's
 * shared preferences, centred near the bottom.
 */
package com.fenletec.util;

import com.fenletec.app.Root;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class HeaderFooterPageEvent extends PdfPageEventHelper {

    /**
     * Draws the label centred on x=30, y=820 in PDF points with no rotation, using the document's
     * current page number, so the first page shows "Pg. 1".
     */
    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        //PageNumber
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, new Phrase(
                "Pg. " + document.getPageNumber()), 30, 820, 0);
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        //Footer Text
        String strReportFooterText = Root.getDefaultAppSharedPreferences(Root.getAppContext()).getString("REPORT_FOOTER", "");
        Font footerFont = new Font(Font.FontFamily.UNDEFINED, 12, Font.NORMAL);
        footerFont.setColor(BaseColor.BLACK);
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, new Phrase(strReportFooterText, footerFont), 300, 30, 0);
    }
}
