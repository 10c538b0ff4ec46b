/*
 * Shows the settings screen as a two-group expandable list: "App Settings" entries open
 * sub-screens, and "Support" entries hand off to a store or mail app. onCreateView inflates and
 * binds the layout. onActivityCreated builds the data through initAdapter and prepareListData,
 * expands both groups and installs the child click handler. That handler maps each child position
 * to the order in which prepareListData adds entries, so the two must be changed together.
 */
package com.fenletec.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.activity.MainActivity;
import com.fenletec.adapter.ExpandableListAdapter;
import com.fenletec.model.Setting;
import com.fenletec.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Host fragment for the settings list; each selected entry is opened as a separate fragment over
 * root_fragment_setting.
 */
public class SettingsFragment extends BaseFragment {
    /**
     * Kept after onCreateView so that initAdapter can find the expandable list inside it later.
     */
    View view;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    /**
     * Keyed by the exact header strings in listDataHeader; the adapter receives both and pairs
     * each header with its children.
     */
    HashMap<String, List<Setting>> listDataChild;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.supportlistView)
    ListView supportlistView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, the framework would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Uses the container's context, so this expects a non-null container; attachToRoot is
        // false because the fragment manager adds the returned view itself.
        view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.settings, container, false);
        // Must run before any @BindView field is read.
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come first: expListView is only assigned inside initAdapter, and the two
        // expandGroup calls need the two headers that prepareListData adds.
        initAdapter();

        expListView.expandGroup(0);
        expListView.expandGroup(1);
        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 is "App Settings"; every other group index is treated as "Support".
                if (groupPosition == 0) {
                    switch (childPosition) {
                        // Case numbers follow the insertion order of appSettings; for example,
                        // child 2 is the Report_Config entry and opens SettingReportFragment.
                        case 0:
                            SettingGeneralCustomization obj = new SettingGeneralCustomization();
                            // Every screen is placed in the root_fragment_setting container under
                            // its own tag string.
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, obj, "add_setting_genearl_customization");
                            break;
                        case 1:
                            SettingConfiguartionFragment fragment = new SettingConfiguartionFragment();
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, fragment, "add_setting_configuration");
                            break;
                        case 2:
                            SettingReportFragment settingReportFragment = new SettingReportFragment();
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingReportFragment, "add_setting_report_configuration");
                            break;
                        case 3:
                            SettingDefaultValueFragment defaultValueFragment = new SettingDefaultValueFragment();
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, defaultValueFragment, "add_setting_default_values");
                            break;
                        case 4:
                            SettingManageTagFragment manageTagFragment = new SettingManageTagFragment();
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, manageTagFragment, "add_setting_manage_tag");
                            break;
                        case 5:
                            SettingManageStatusFragment manageStatusFragment = new SettingManageStatusFragment();
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, manageStatusFragment, "add_setting_manage_status");
                            break;
                        case 6:
                            ZipFileFragment zipFileFragment = new ZipFileFragment();
                            Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_setting, zipFileFragment, "project_zip");
                            break;

                    }
                } else {
                    switch (childPosition) {
                        case 0://rate Us:
                            rateApp();
                            break;
                        // Sends a mailto URI with ACTION_VIEW; when no installed app can handle
                        // it, a toast is shown instead.
                        case 1://Tell Us:
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            Uri data = Uri.parse("mailto: support@mail.example");
                            intent.setData(data);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), "No mail app found", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }

                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }


    /**
     * Opens the app's store page: the market scheme is tried first, and the web URL is the
     * fallback when no app handles it.
     */
    private void rateApp() {
        //Get App in PlayStore
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of this app's back history, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback has no catch, so it throws if nothing can handle the web URL either.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    /**
     * Rebuilds the data lists and sets a new adapter each time it is called.
     */
    private void initAdapter() {
        expListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // preparing list data
        prepareListData();
        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears all existing items, sets the title and hides the up arrow. The casts require the
        // host activity to be a MainActivity.
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(getActivity());
        menu.clear();
        ((MainActivity) getActivity()).setActionBarTitle("Settings");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Creates fresh collections on every call. App-setting titles come from string resources,
     * while support labels are literal text.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // Adding header data
        listDataHeader.add("App Settings");
        listDataHeader.add("Support");

        // Adding child data AppSetting Tab
        List<Setting> appSettings = new ArrayList<Setting>();
        appSettings.add(new Setting(R.drawable.customization, getString(R.string.General_Customization)));
        appSettings.add(new Setting(R.drawable.company_info, getString(R.string.Company_Info)));
        appSettings.add(new Setting(R.drawable.report_config, getString(R.string.Report_Config)));
        appSettings.add(new Setting(R.drawable.default_values, getString(R.string.Default_values)));
        appSettings.add(new Setting(R.drawable.tag, getString(R.string.Manage_Tag)));
        appSettings.add(new Setting(R.drawable.status, getString(R.string.Manage_Status)));
        appSettings.add(new Setting(R.drawable.zip_icon_light_gray, getString(R.string.project_zip)));

        // Adding child data Support Tab
        List<Setting> supportSettings = new ArrayList<Setting>();
        supportSettings.add(new Setting(R.drawable.rate, "Rate Us"));
        supportSettings.add(new Setting(R.drawable.tell_us, "Feed Back/Support"));

        // The keys are read back from listDataHeader, so they always match the header strings the
        // adapter receives.
        listDataChild.put(listDataHeader.get(0), appSettings); // Header, Child data
        listDataChild.put(listDataHeader.get(1), supportSettings);
    }

}
