package com.fenletec;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenletec.activity.GenerateReport;
import com.fenletec.activity.MainActivity;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.ReportFragment;
import com.fenletec.model.Issue;
import com.fenletec.model.PdfReportInfo;
import com.fenletec.model.Project;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Data and taps the report tests share. Projects, issues with photo files and settings are set up
 * as their own screens store them (other jobs' tests cover those screens); reports are made and
 * handled only through the Reports tab, the project menu and GenerateReport.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ReportTestBase extends AppTest {

    /** Where the photo screens store photos (Util.getImageStorePath with the default internal path). */
    protected File photos() {
        return app().getDir("imageDir", Context.MODE_PRIVATE);
    }

    /** Where GenerateReport writes and the Reports list reads. */
    protected File reportFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
    }

    protected String photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 60, 40));
        try (FileOutputStream out = new FileOutputStream(new File(photos(), name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return name;
    }

    /** A project as AddNewProject stores it; photo null for none. Returns its id. */
    protected int project(String name, String code, String photo) throws Exception {
        Project p = new Project();
        p.setProjectName(name);
        p.setProjectSiteId(code);
        p.setProjectDis(name + " site");
        p.setDate("01-02-2024");
        p.setProjectLocation("");
        p.setProjectImagePath(photos().getPath());
        p.setProjectImageName(photo == null ? "projectImage" : photo(photo));
        LocalDatabase.getInstance().addProjectInfo(p);
        List<Project> all = LocalDatabase.getInstance().getProject();
        for (Project stored : all) {
            if (stored.getProjectName().equals(name)) {
                return stored.getProjectId();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * An issue as InsertIssueInfoTask stores it: empty slots keep their default names and no path.
     * A null photo name is a photo deleted on EditIssue: the default name with the path kept.
     */
    protected void issue(int projectId, String title, String assignTo, String status, String... photoNames)
            throws Exception {
        String[] names = {"issueImageOne", "issueImageTwo", "issueImageThree", "issueImageFour", "issueImageFive"};
        String[] paths = new String[5];
        for (int i = 0; i < photoNames.length; i++) {
            names[i] = photoNames[i] == null ? names[i] : photo(photoNames[i]);
            paths[i] = photos().getPath();
        }
        Issue issue = new Issue();
        issue.setProjectId(projectId);
        issue.setIssueTitle(title);
        issue.setIssueDes(title + " seen on level 2");
        issue.setIssueAssignTo(assignTo);
        issue.setIssueStatus(status);
        issue.setIssueCategory("Not Applicable");
        issue.setIssueDateRaised("03-02-2024");
        issue.setIssueDateFix("10-02-2024");
        issue.setIssueImageOneName(names[0]);
        issue.setIssueImageTwoName(names[1]);
        issue.setIssueImageThreeName(names[2]);
        issue.setIssueImageFourName(names[3]);
        issue.setIssueImageFiveName(names[4]);
        issue.setIssueImagePathOne(paths[0]);
        issue.setIssueImagePathTwo(paths[1]);
        issue.setIssueImagePathThree(paths[2]);
        issue.setIssueImagePathFour(paths[3]);
        issue.setIssueImagePathFive(paths[4]);
        issue.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(projectId) + 1);
        LocalDatabase.getInstance().addProjectIssue(issue);
    }

    /** Settings keys and values, in pairs. */
    protected void settings(String... keyValues) {
        SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(app()).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    protected void tapTab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.home_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    protected ReportFragment reportFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) {
                return (ReportFragment) f;
            }
        }
        throw new AssertionError("no Reports page");
    }

    protected ListView reportList(MainActivity main) {
        return reportFragment(main).listView;
    }

    /** The intent GenerateReport was started with, for handing its result back. */
    protected Intent request;

    /** Reports tab, then its + button: GenerateReport as the app starts it. */
    protected GenerateReport openFromReportsTab(MainActivity main) {
        tapTab(main, 2);
        reportFragment(main).fab_GenerateReport.performClick();
        return launched(main);
    }

    protected GenerateReport launched(MainActivity main) {
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertNotNull(request);
        GenerateReport screen = Robolectric.buildActivity(GenerateReport.class, request).setup().get();
        idle();
        return screen;
    }

    /** Picks the drop-down entry that shows text. */
    protected void choose(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(shown(spinner, i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    protected String shown(Spinner spinner, int position) {
        TextView row = spinner.getAdapter().getDropDownView(position, null, spinner)
                .findViewById(R.id.textView_IssueType);
        return row.getText().toString();
    }

    /** Taps Generate, lets the writer thread finish the screen, returns the newest report row. */
    protected PdfReportInfo generate(GenerateReport screen) throws Exception {
        screen.findViewById(R.id.ll_Generate_Report).performClick();
        idleUntil(screen::isFinishing);
        return LocalDatabase.getInstance().getPdfReportInfo().get(0);
    }

    /** Hands GenerateReport's result back to the screen that started it. */
    protected void returnTo(MainActivity main, GenerateReport screen) {
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    protected File file(PdfReportInfo report) {
        return new File(reportFolder(), report.getName());
    }

    protected static String text(PdfReader pdf, int page) throws Exception {
        return PdfTextExtractor.getTextFromPage(pdf, page);
    }

    /** Where the first text piece starting with text begins on the page (x), NaN if none does. */
    protected static float left(PdfReader pdf, int page, final String text) throws Exception {
        final float[] x = {Float.NaN};
        new PdfReaderContentParser(pdf).processContent(page, new RenderListener() {
            public void renderText(TextRenderInfo info) {
                if (Float.isNaN(x[0]) && info.getText().startsWith(text)) {
                    x[0] = info.getBaseline().getStartPoint().get(Vector.I1);
                }
            }

            public void beginTextBlock() {
            }

            public void endTextBlock() {
            }

            public void renderImage(ImageRenderInfo info) {
            }
        });
        return x[0];
    }

    protected static int images(PdfReader pdf, int page) {
        PdfDictionary xobjects = pdf.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        return xobjects == null ? 0 : xobjects.size();
    }
}
