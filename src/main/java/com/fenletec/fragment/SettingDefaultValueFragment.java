/*
 * Edits the default issue title, description and assignee and two on/off options, all kept as
 * strings in the app's shared preferences. onCreateView inflates and binds the layout and
 * registers the fragment as click listener for the two switches and the add and back rows.
 * onActivityCreated then loads the stored values into the views and into the internalPath and
 * addSingleImage fields. onClick keeps those two fields in step with the switches and, on the add
 * row, saves all five values. The options-menu save path validates first and writes only the three
 * text values.
 */
package com.fenletec.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.Issue;
import com.fenletec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingDefaultValueFragment extends BaseFragment implements View.OnClickListener {

    String strLabelPlural;

    /**
     * Copies of the stored text values, read in onActivityCreated and used only to fill the views.
     */
    private String strDefaultTitle, strDefaultDescription, strAssignTo;

    /**
     * "true" or "false" mirror of storageSwitch, written to INTERNAL_PATH by the add row.
     */
    private String internalPath;

    /**
     * "true" or "false" mirror of addSingleImageSwitch, written to ADD_SINGLE_IMAGE by the add
     * row.
     */
    private String addSingleImage;

    View view;

    @BindView(R.id.textDefaultTitle)
    TextInputEditText textDefaultTitle;

    @BindView(R.id.textDefaultDescription)
    TextInputEditText textDefaultDescription;

    @BindView(R.id.textView_AddMultipleImg)
    TextView textViewAddMultipleImg;

    @BindView(R.id.autocompleteTextViewSetting_AssignTo)
    EditText textAssignTo;

    @BindView(R.id.ll_AddSettingDefultVal)
    LinearLayout llAddSettingDefultVal;

    @BindView(R.id.ll_BackSettingDefaultVal)
    LinearLayout ll_BackSettingDefaultVal;

    @BindView(R.id.storageSwitch)
    Switch storageSwitch;

    @BindView(R.id.addMultipleImageSwitch)
    Switch addSingleImageSwitch;

    public SettingDefaultValueFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // Registers the fragment for the options menu so onCreateOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);
        // Takes its context from container, so a non-null container is required; attachToRoot is
        // false because the fragment manager adds the returned view itself.
        view = LayoutInflater.from(container.getContext()).inflate
                (R.layout.setting_default_value_fragment, container, false);

        ButterKnife.bind(this, view);

        Util.hideSoftKeyBoard(getActivity(), view);

        // The fragment itself handles these four clicks; onClick tells them apart by comparing the
        // view it receives.
        llAddSettingDefultVal.setOnClickListener(this);
        ll_BackSettingDefaultVal.setOnClickListener(this);
        storageSwitch.setOnClickListener(this);
        addSingleImageSwitch.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_default_value, menu);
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

        // Looks these two views up again in the same root; the ids match the bound ones, so the
        // fields end up with the same views.
        textDefaultTitle = (TextInputEditText) view.findViewById(R.id.textDefaultTitle);
        textDefaultDescription = (TextInputEditText) view.findViewById(R.id.textDefaultDescription);

        // An empty string is the default when nothing has been saved yet, so a first visit shows
        // empty fields.
        strDefaultTitle = Root.getDefaultAppSharedPreferences(getActivity()).getString("DEFAULT_TITLE", "");
        strDefaultDescription = Root.getDefaultAppSharedPreferences(getActivity()).getString("DEFAULT_DESCRIPTION", "");
        strAssignTo = Root.getDefaultAppSharedPreferences(getActivity()).getString("DEFAULT_ASSIGNTO", "");

        // Both options are stored as strings, not booleans; with nothing saved, storage defaults
        // to "true" and the multiple-image option to "false".
        String strStorage = Root.getDefaultAppSharedPreferences(getActivity()).getString("INTERNAL_PATH", "true");
        String strAddSingleImage = Root.getDefaultAppSharedPreferences(getActivity()).getString("ADD_SINGLE_IMAGE", "false");

        // keep the stored switch values so saving without toggling does not drop them
        internalPath = strStorage;
        addSingleImage = strAddSingleImage;

       // The key is used as spelled; with nothing stored, the prompt below reads "Want to add
       // multiple images for Observations".
       strLabelPlural = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL_PLURAL","Observations");

        textDefaultTitle.setText(strDefaultTitle);
        textDefaultDescription.setText(strDefaultDescription);
        textAssignTo.setText(strAssignTo);

        // Only "true", in any letter case, checks the storage switch; any other stored string
        // leaves it unchecked.
        if (strStorage.equalsIgnoreCase("true")) {

            storageSwitch.setChecked(true);
        } else {
            storageSwitch.setChecked(false);

        }
        // The test is the reverse of the one above: only "false" unchecks this switch and any
        // other value checks it, so a stored "yes" gives storage off and multiple images on.
        if(strAddSingleImage.equalsIgnoreCase("false")){
            addSingleImageSwitch.setChecked(false);
        }else{
            addSingleImageSwitch.setChecked(true);
        }

        textViewAddMultipleImg.setText("Want to add multiple images for "+strLabelPlural);
    }

    private void setItemInAutoCompleteTextView(AutoCompleteTextView autoCompleteTextViewAssignTo) {

        List<Issue> lstAssignToAutoSetting = new ArrayList<>();
        lstAssignToAutoSetting = LocalDatabase.getInstance().getAssignToFromIssueTable();

        if (lstAssignToAutoSetting != null && !lstAssignToAutoSetting.isEmpty()) {
            //get From db and show Assign To AutoComplete text view
            ArrayAdapter<Issue> spinnerArrayAdapter = new ArrayAdapter<Issue>(getActivity(), android.R.layout.simple_list_item_1, lstAssignToAutoSetting);
            autoCompleteTextViewAssignTo.setAdapter(spinnerArrayAdapter);

            autoCompleteTextViewAssignTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Issue issue = (Issue) parent.getItemAtPosition(pos);
                    Log.d("setting", "" + issue.getIssueAssignTo());
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

                }
            });

        }

    }

    /**
     * Handles the menu save item and passes any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnResult;
        switch (item.getItemId()) {
            case R.id.menu_add_default_value:
                // Nothing is written when validation fails; the field errors set by isInvalid stay
                // visible and the screen remains open.
                if (!isInvalid()) {
                    SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
                    // This path saves only the three text values; the switch values in
                    // internalPath and addSingleImage are written only by the add row in onClick.
                    editor.putString("DEFAULT_TITLE", textDefaultTitle.getText().toString());
                    editor.putString("DEFAULT_DESCRIPTION", textDefaultDescription.getText().toString());
                    editor.putString("DEFAULT_ASSIGNTO", textAssignTo.getText().toString());
                    editor.apply();
                    editor.commit();
                    // The back stack is popped only when it has an entry, so a screen opened
                    // without a back-stack entry stays where it is after saving.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
                // The item counts as handled even when validation fails, so it is not passed on.
                returnResult = true;
                break;
            default:
                returnResult = super.onOptionsItemSelected(item);
                break;
        }
        return returnResult;
    }

    /**
     * Returns true when any of the three text fields is empty after trimming, marking each empty
     * one with an error and clearing the error on each filled one. Every field is checked even
     * after one fails, so all errors appear together: a title of "  ", a description of "x" and an
     * empty assignee give true, with errors on the title and the assignee.
     */
    private boolean isInvalid() {

        boolean isInvalid = false;
        if (!TextUtils.isEmpty(textDefaultTitle.getText().toString().trim())) {
            textDefaultTitle.setError(null);
        } else {
            isInvalid = true;
            textDefaultTitle.setError("Please enter Issue Title");
        }
        if (!TextUtils.isEmpty(textDefaultDescription.getText().toString().trim())) {
            textDefaultDescription.setError(null);
        } else {
            isInvalid = true;
            textDefaultDescription.setError("Please enter description of Issue");
        }
        if (!TextUtils.isEmpty(textAssignTo.getText().toString().trim())) {
            textAssignTo.setError(null);
        } else {
            isInvalid = true;
            textAssignTo.setError("Please Assign Someone");
        }
        return isInvalid;
    }


    /**
     * Compares the clicked view by identity with each bound view; the checks are separate ifs, but
     * a view matches at most one of them.
     */
    @Override
    public void onClick(View view) {

        if (view == storageSwitch) {
            // A Switch toggles before its click listener runs, so isChecked already shows the new
            // state here.
            if (storageSwitch.isChecked()) {
                internalPath = "true";
            } else {
                internalPath = "false";
            }
            Log.d("data", "internal path " + internalPath);

        }
        if (view == addSingleImageSwitch) {
            if (addSingleImageSwitch.isChecked()) {
                addSingleImage = "true";
            } else {
                addSingleImage = "false";
            }
            Log.d("data", "internal path " + internalPath);
        }

        // Unlike the menu save, the add row writes all five values without validating, so empty
        // text is saved as is.
        if (view == llAddSettingDefultVal) {

            Util.hideKeyBoard(getActivity());

            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("DEFAULT_TITLE", textDefaultTitle.getText().toString());
            editor.putString("DEFAULT_DESCRIPTION", textDefaultDescription.getText().toString());
            editor.putString("DEFAULT_ASSIGNTO", textAssignTo.getText().toString());
            editor.putString("INTERNAL_PATH", internalPath);
            editor.putString("ADD_SINGLE_IMAGE", addSingleImage);
            editor.apply();
            editor.commit();
            Toast.makeText(getActivity(), "" + getString(R.string.successfully_inserted), Toast.LENGTH_SHORT).show();
            //set value in issue
            try {
                // Copies the new defaults into AddNewIssueFragment's static views; any exception
                // here is caught and ignored, so the save, the toast and the navigation still go
                // ahead.
                AddNewIssueFragment.autocompleteTextViewAssignTo.setText(textAssignTo.getText().toString());
                AddNewIssueFragment.editTextIssueTitleDefault.setText(textDefaultTitle.getText().toString());
                AddNewIssueFragment.editTextIssueDesDefault.setText(textDefaultDescription.getText().toString());
            } catch (Exception e) {
            }

            Util.hideKeyBoard(getActivity());

            // popBackStackImmediate returns to the previous screen at once, and only when the back
            // stack has an entry.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }

            Log.d("data", "" + textAssignTo.getText().toString());
        }
        // Leaves without writing anything, so edits and switch changes made on this screen are
        // lost.
        if (view == ll_BackSettingDefaultVal) {
            Util.hideKeyBoard(getActivity());
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
