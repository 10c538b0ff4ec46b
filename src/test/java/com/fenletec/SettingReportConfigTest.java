package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenletec.fragment.SettingReportFragment;

import org.junit.Test;

/**
 * J23: Report configuration from the Settings tab: cover page, page numbers, footer and the
 * prepared-for value go to the keys GenerateReport reads, and show again on reopening.
 */
public class SettingReportConfigTest extends SettingScreens {

    @Test
    public void reportOptionsAreStoredAndShownAgain() throws Exception {
        startOnSettings();
        tapSetting(0, 2, "Report Configuration");
        View screen = top(SettingReportFragment.class).getView();
        Switch cover = screen.findViewById(R.id.coverPageSwitch);
        Switch pages = screen.findViewById(R.id.pageNumberSwitch);
        assertTrue(cover.isChecked());
        assertTrue(pages.isChecked());

        tap(cover);
        type(screen, R.id.textCopyWrite, "(c) Acme 2018");
        type(screen, R.id.textPreparedForVal, "City Council");
        assertEquals("12", ((TextView) screen.findViewById(R.id.textView_CountPrepareFor)).getText().toString());
        tap(screen, R.id.ll_AddSettingReportConfig);

        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("false", prefs().getString("REPORT_COVERPAGE", null));
        assertEquals("true", prefs().getString("REPORT_PAGENUMBER", null));
        assertEquals("(c) Acme 2018", prefs().getString("REPORT_FOOTER", null));
        assertEquals("City Council", prefs().getString("PREPARE_FOR_VAL", null));

        tapSetting(0, 2, "Report Configuration");
        screen = top(SettingReportFragment.class).getView();
        assertFalse(((Switch) screen.findViewById(R.id.coverPageSwitch)).isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.pageNumberSwitch)).isChecked());
        assertEquals("(c) Acme 2018", ((TextView) screen.findViewById(R.id.textCopyWrite)).getText().toString());
        assertEquals("City Council", ((TextView) screen.findViewById(R.id.textPreparedForVal)).getText().toString());
    }
}
