/*
 * Shows an editable form of the app's general wording settings (singular and plural item label,
 * prepared-for, assign-to, raised-date and due-date captions) plus a date-format spinner, all
 * stored in the default shared preferences returned by Root. onActivityCreated fills the fields
 * from the stored values and moves the spinner to the stored format. onItemSelected only records
 * the chosen pattern in selectDate and copies the previously stored format into OLD_DATE_FORMAT.
 * The save button writes every field and selectDate back, pushes the new plural label into
 * MainActivity's second tab and a FragmentIssue title, raises three static change flags and pops
 * the back stack; the back button only pops.
 */
package com.fenletec.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenletec.R;
import com.fenletec.activity.MainActivity;
import com.fenletec.app.Root;
import com.fenletec.util.Util;

import java.util.List;

public class SettingGeneralCustomization extends BaseFragment implements AdapterView.OnItemSelectedListener{

    /**
     * Static and public, so the flags outlive this fragment and can be read from elsewhere; this
     * class only ever sets them, all three at once, to true when the settings are saved.
     */
    public static boolean settingChangeProjectList = false;
    public static boolean settingChangeIssueList = false;
    public static boolean settingChangeReport = false;
    View view;
    String strDate;
    private String strLabel, strLabelPlural, strPreparedFor, strAssignTo, strDateRaised, strDueDate;
    /**
     * Holds the date pattern for the current spinner choice, such as "MMM-dd-yyyy"; it starts
     * empty and only onItemSelected fills it, and the save click stores it as GENERAL_DATEFORMAT
     * as it stands.
     */
    String selectDate = "";
    @BindView(R.id.textPunch)
    TextInputEditText textPunch;
    @BindView(R.id.textPunchPlural)
    TextInputEditText textPunchPlural;
    @BindView(R.id.textPreparedFor)
    TextInputEditText textPreparedFor;
    @BindView(R.id.textAssignTo)
    TextInputEditText textAssignTo;
    @BindView(R.id.textDateRaised)
    TextInputEditText textDateRaised;
    @BindView(R.id.textDueDate)
    TextInputEditText textDueDate;
    @BindView(R.id.ll_AddGenSetting)
    LinearLayout llAddGenSetting;
    @BindView(R.id.ll_BackGenSetting)
    LinearLayout ll_BackGenSetting;
    /**
     * Spinner labels; each begins with a lowercase pattern and two spaces, and onItemSelected
     * splits on those two spaces, so the separator must stay exactly two spaces.
     */
    String date[] = {"dd-mm-yyyy  eg.(15-04-2018)","mm-dd-yyyy  eg.(04-15-2018)",
            "yyyy-mm-dd  eg.(2018-04-15)","dd-mmm-yyyy  eg.(15-Apr-2018)","mmm-dd-yyyy  eg.(Apr-15-2018)",
            "yyyy-mmm-dd  eg.(2018-Apr-15)"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Lets this fragment take part in the options-menu callbacks below.
        setHasOptionsMenu(true);

        // The view is inflated from the container's context and kept in the field, because
        // onActivityCreated looks its widgets up through it later.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.setting_general_customization_fragment, container, false);
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(getActivity());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        textPunch = view.findViewById(R.id.textPunch);
        textPunchPlural = view.findViewById(R.id.textPunchPlural);
        textPreparedFor = view.findViewById(R.id.textPreparedFor);
        textAssignTo = view.findViewById(R.id.textAssignTo);
        textDateRaised = view.findViewById(R.id.textDateRaised);
        textDueDate = view.findViewById(R.id.textDueDate);
        // The adapter is built here over the date array, so an adapter position always equals an
        // index into that array, which onItemSelected relies on.
        Spinner spin = (Spinner) view.findViewById(R.id.spinner1);
        spin.setOnItemSelectedListener(this);
        //Creating the ArrayAdapter instance having the date format list
        ArrayAdapter dateFormatAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,date);
        dateFormatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
//Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(dateFormatAdapter);

        // getString falls back to the given default only when a key is absent; a key saved as an
        // empty string comes back empty and is handled by the checks further down.
        strLabel = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL", "Snag");
        strLabelPlural = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL_PLURAL", "Snags");
        strPreparedFor = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_PREPAREDFOR", "Prepared For");
        strAssignTo = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_ASSIGNTO", "Assign To");
        strDateRaised = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATERAISED", "Raised Date");
        strDueDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DUEDATE", "Due Date");
        // The stored value is a pattern with uppercase months (MM or MMM), while the labels use
        // lowercase; each check below matches case-insensitively and picks the one label for that
        // pattern, e.g. "MMM-dd-yyyy" gives the label at position 4.
        String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
        // Patterns of different length never compare equal even with case ignored, so "dd-MM-yyyy"
        // and "dd-MMM-yyyy" match different checks and at most one selection is applied.
        if (strSavedDate.equalsIgnoreCase("dd-MM-yyyy")) {
            int selectionPosition= dateFormatAdapter.getPosition("dd-mm-yyyy  eg.(15-04-2018)");
            spin.setSelection(selectionPosition);
        }
        if (strSavedDate.equalsIgnoreCase("MM-dd-yyyy")) {
            int selectionPosition= dateFormatAdapter.getPosition("mm-dd-yyyy  eg.(04-15-2018)");
            spin.setSelection(selectionPosition);
        }
        if (strSavedDate.equalsIgnoreCase("yyyy-MM-dd")) {
            int selectionPosition= dateFormatAdapter.getPosition("yyyy-mm-dd  eg.(2018-04-15)");
            spin.setSelection(selectionPosition);
        }
        if (strSavedDate.equalsIgnoreCase("dd-MMM-yyyy")) {
            int selectionPosition= dateFormatAdapter.getPosition("dd-mmm-yyyy  eg.(15-Apr-2018)");
            spin.setSelection(selectionPosition);
        }
        if (strSavedDate.equalsIgnoreCase("MMM-dd-yyyy")) {
            int selectionPosition= dateFormatAdapter.getPosition("mmm-dd-yyyy  eg.(Apr-15-2018)");
            spin.setSelection(selectionPosition);
        }
        if (strSavedDate.equalsIgnoreCase("yyyy-MMM-dd")) {
            int selectionPosition= dateFormatAdapter.getPosition("yyyy-mmm-dd  eg.(2018-Apr-15)");
            spin.setSelection(selectionPosition); }
        // An empty stored value, left when a field was saved blank, is shown as a fixed caption;
        // for the singular label this is "Observation", unlike the "Snag" default used when the
        // key is missing.
        if (strLabel.equals(""))
            textPunch.setText("Observation");
        else
            textPunch.setText(strLabel);
        if (strLabelPlural.equals(""))
            textPunchPlural.setText("Observations");
        else
            textPunchPlural.setText(strLabelPlural);
        if (strPreparedFor.equals(""))
            textPreparedFor.setText("Prepared For");
        else
            textPreparedFor.setText(strPreparedFor);
        if (strAssignTo.equals(""))
            textAssignTo.setText("Assign To");
        else
            textAssignTo.setText(strAssignTo);
        if (strDateRaised.equals(""))
            textDateRaised.setText("Raised Date");
        else
            textDateRaised.setText(strDateRaised);
        if (strDueDate.equals(""))
            textDueDate.setText("Due Date");
        else
            textDueDate.setText(strDueDate);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The add-menu item is consumed with no action; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_add_gen_cus:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void applyGenralSetting() {
        strLabel = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL", "Observation");
        strLabelPlural = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL_PLURAL", "Observations");
        strPreparedFor = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_PREPAREDFOR", "Prepared For");
        strAssignTo = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_ASSIGNTO", "Assign To");
        strDateRaised = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATERAISED", "Raised Date");
        strDueDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DUEDATE", "Due Date");
        String strDateFormat = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd/mm/yyyy");
    }

    private boolean isInvalid() {
        boolean cancel = false;
        if (!TextUtils.isEmpty(textPunch.getText().toString().trim())) {
            textPunch.setError(null);
        } else {
            cancel = true;
            textPunch.setError("Please enter Issue Title");
        }
        if (!TextUtils.isEmpty(textPreparedFor.getText().toString().trim())) {
            textPreparedFor.setError(null);
        } else {
            cancel = true;
            textPreparedFor.setError("Prepared For");
        }
        if (!TextUtils.isEmpty(textAssignTo.getText().toString().trim())) {
            textAssignTo.setError(null);
        } else {
            cancel = true;
            textAssignTo.setError("Please Assign Someone");
        }
        return cancel;
    }

    /**
     * Runs whenever the spinner selection changes, including selections made through setSelection
     * in onActivityCreated; it does not change GENERAL_DATEFORMAT, which is written only by the
     * save click.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        strDate = date[position];
        // "dd-mmm-yyyy  eg.(15-Apr-2018)" splits on the two spaces into "dd-mmm-yyyy", which is
        // compared case-insensitively below.
        String selectedDateFormat = strDate.split("  ")[0];
        Log.e("data", "selted"+strDate+" "+selectedDateFormat);
        // Each branch maps the lowercase label pattern to its uppercase-month form, e.g.
        // "mmm-dd-yyyy" gives "MMM-dd-yyyy", and copies the currently stored format, or
        // "dd-MM-yyyy" if none is stored, into OLD_DATE_FORMAT.
        if (selectedDateFormat.equalsIgnoreCase("dd-mm-yyyy")) {
            selectDate = "dd-MM-yyyy";
            String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            // apply() queues the disk write and commit() writes it at once; both update the shared
            // in-memory preferences straight away.
            SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            edit.putString("OLD_DATE_FORMAT", strSavedDate);
            edit.apply();
            edit.commit();
        }
        if (selectedDateFormat.equalsIgnoreCase("mm-dd-yyyy")) {
            selectDate = "MM-dd-yyyy";
            String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            edit.putString("OLD_DATE_FORMAT", strSavedDate);
            edit.apply();
            edit.commit();
        }
        if (selectedDateFormat.equalsIgnoreCase("yyyy-mm-dd")) {
            selectDate = "yyyy-MM-dd";
            String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            edit.putString("OLD_DATE_FORMAT", strSavedDate);
            edit.apply();
            edit.commit();
        }
        if (selectedDateFormat.equalsIgnoreCase("dd-mmm-yyyy")) {
            selectDate = "dd-MMM-yyyy";
            String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            edit.putString("OLD_DATE_FORMAT", strSavedDate);
            edit.apply();
            edit.commit();
        }
        if (selectedDateFormat.equalsIgnoreCase("mmm-dd-yyyy")) {
            selectDate = "MMM-dd-yyyy";
            String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            edit.putString("OLD_DATE_FORMAT", strSavedDate);
            edit.apply();
            edit.commit();
        }
        if (selectedDateFormat.equalsIgnoreCase("yyyy-mmm-dd")) {
            selectDate = "yyyy-MMM-dd";
            String strSavedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            edit.putString("OLD_DATE_FORMAT", strSavedDate);
            edit.apply();
            edit.commit();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Click handler for the save and back layouts, attached through the binding class.
     */
    @OnClick({R.id.ll_AddGenSetting, R.id.ll_BackGenSetting})
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.ll_AddGenSetting:
                    try {
                        Util.hideKeyBoard(getActivity());
                        Log.d("data", "raisd");
                        // Every field is stored as typed, with no trimming, so a field left blank
                        // is saved as an empty string and shown later as its fixed caption.
                        SharedPreferences.Editor edit = Root.getDefaultAppSharedPreferences(getActivity()).edit();
                        edit.putString("GENEARL_LABEL", textPunch.getText().toString());
                        edit.putString("GENEARL_LABEL_PLURAL", textPunchPlural.getText().toString());
                        edit.putString("GENERAL_PREPAREDFOR", textPreparedFor.getText().toString());
                        edit.putString("GENERAL_ASSIGNTO", textAssignTo.getText().toString());
                        edit.putString("GENERAL_DATERAISED", textDateRaised.getText().toString());
                        edit.putString("GENERAL_DUEDATE", textDueDate.getText().toString());
                        // If the spinner never reported a selection, selectDate is still empty and
                        // that empty value is what gets stored.
                        edit.putString("GENERAL_DATEFORMAT", selectDate);
                        edit.apply();
                        edit.commit();
                        ((MainActivity) getActivity()).tabTwo.setText(textPunchPlural.getText().toString());
                        // Walks the fragments held by the activity's manager up to, but not
                        // including, the last one, skips null entries and retitles only the first
                        // FragmentIssue found.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        if (fm != null) {
                            List<Fragment> fragments = fm.getFragments();
                            for (int i = 0; i < (fragments.size() - 1); i++) {
                                Fragment fragment = fragments.get(i);
                                if (fragment == null)
                                    continue;
                                if (fragment instanceof FragmentIssue) {
                                    ((FragmentIssue) fragment).textViewIssueListTitle.setText(textPunchPlural.getText().toString());
                                    break;
                                }

                            }
                        }
                        // Set after the preferences and the visible titles are updated, so
                        // anything reading the flags finds the new values already stored.
                        settingChangeProjectList = true;
                        settingChangeIssueList = true;
                        settingChangeReport = true;
                        Util.hideSoftKeyBoard(getActivity());
                        // The screen is closed only when there is a back stack entry to pop; with
                        // none, the fragment stays visible after saving.
                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                    } catch (Exception e) {

                    }
                    break;
                // Leaves without writing anything, so edits made in the fields are dropped.
                case R.id.ll_BackGenSetting:
                    try {

                            Log.d("data", "raisd");
                            Util.hideSoftKeyBoard(getActivity());
                            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                                getActivity().getSupportFragmentManager().popBackStackImmediate();


                    } catch (Exception e) {

                    }
                    break;
            }
        } catch (Exception e) {

        }
    }


}
