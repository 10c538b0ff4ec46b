package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenletec.activity.MainActivity;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.FragmentIssue;
import com.fenletec.fragment.ProjectList;
import com.fenletec.fragment.ReportFragment;
import com.fenletec.fragment.SettingsFragment;
import com.fenletec.model.ManageStatus;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * J0: Android creates Root, then the launcher activity. Also the README's start command: it writes
 * the first screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsFourTabsWithLivePagesAndStoresTheFourStatuses() throws Exception {
        assertTrue(app() instanceof Root);
        MainActivity activity = start();

        TabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Projects", tabs.getTabAt(0).getText().toString());
        assertEquals("Snags", activity.tabTwo.getText().toString());
        assertEquals("Reports", tabs.getTabAt(2).getText().toString());
        assertEquals("Settings", tabs.getTabAt(3).getText().toString());

        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            pages.add(f.getClass());
        }
        assertTrue(pages.contains(ProjectList.class));
        assertTrue(pages.contains(FragmentIssue.class));
        assertTrue(pages.contains(ReportFragment.class));
        assertTrue(pages.contains(SettingsFragment.class));
        assertNotNull(activity.findViewById(R.id.root_fragment_project_list));
        assertNotNull(activity.findViewById(R.id.root_fragment_issue_list));
        assertNotNull(activity.findViewById(R.id.root_fragment_setting));

        List<String> statuses = new ArrayList<>();
        for (ManageStatus s : LocalDatabase.getInstance().getStatus()) {
            statuses.add(s.getName());
        }
        assertEquals(4, statuses.size());
        assertTrue(statuses.contains(activity.getString(R.string.open)));
        assertTrue(statuses.contains(activity.getString(R.string.in_progress)));
        assertTrue(statuses.contains(activity.getString(R.string.on_hold)));
        assertTrue(statuses.contains(activity.getString(R.string.close)));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
