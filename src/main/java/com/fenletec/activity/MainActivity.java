package com.fenletec.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenletec.R;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.FragmentIssue;
import com.fenletec.fragment.ProjectList;
import com.fenletec.fragment.ReportFragment;
import com.fenletec.fragment.SettingsFragment;
import com.fenletec.model.ManageStatus;
import com.fenletec.ui.BaseActivity;
import com.fenletec.util.Util;

import java.util.ArrayList;

/**
 * Launcher screen: the Projects, Issues, Reports and Settings pages under home_tab_layout. All
 * four pages stay alive, so the sub-screen containers inside them are always in the view tree.
 */
public class MainActivity extends BaseActivity {

    /**
     * The Issues tab; its text is the plural issue label and follows the general settings.
     */
    public TabLayout.Tab tabTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addDefaultStatus();

        final String[] titles = {"Projects", Util.getIssueLable(this).getLabelIssueLabelPlural(), "Reports", "Settings"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ProjectList();
                    case 1:
                        return new FragmentIssue();
                    case 2:
                        return new ReportFragment();
                    default:
                        return new SettingsFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.home_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabTwo = tabLayout.getTabAt(1);
    }

    /**
     * On first start the status table is empty: it gets the four statuses the issue lists colour.
     */
    private void addDefaultStatus() {
        if (!LocalDatabase.getInstance().getStatus().isEmpty()) {
            return;
        }
        ArrayList<ManageStatus> statusList = new ArrayList<>();
        for (int name : new int[]{R.string.open, R.string.in_progress, R.string.on_hold, R.string.close}) {
            statusList.add(new ManageStatus(getString(name)));
        }
        LocalDatabase.getInstance().addStatusInfo(statusList);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
