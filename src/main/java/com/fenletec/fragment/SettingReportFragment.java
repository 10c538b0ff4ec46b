/*
 * Edits report settings: cover page and page number switches, footer text and a "prepared for"
 * text, all kept as strings in the app's default shared preferences. onActivityCreated reads the
 * four keys, with the switches defaulting to "true" and the texts to "", and copies the switch
 * states into the string fields reportCoverPage and reportPageNumber. onClick updates those fields
 * on each switch tap and, when the add row is tapped, writes all four keys and pops the back
 * stack. The back row leaves without writing anything. The prepared-for field is capped at
 * Constant.charCountPreparedFor characters and shows a live character count.
 */
package com.fenletec.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.app.Constant;
import com.fenletec.app.Root;
import com.fenletec.util.Util;

public class SettingReportFragment extends BaseFragment implements View.OnClickListener{
    public SettingReportFragment()
    {

    }

    @BindView(R.id.pageNumberSwitch)
    Switch pageNumberSwitch;

    @BindView(R.id.coverPageSwitch)
    Switch coverPageSwitch;

    @BindView(R.id.ll_BackSettingReportConfig)
    LinearLayout ll_BackSettingReportConfig;

    @BindView(R.id.textCopyWrite)
    TextInputEditText textCopyWrite;

    @BindView(R.id.textPreparedForVal)
    TextInputEditText textPreparedForVal;

    @BindView(R.id.ll_AddSettingReportConfig)
    LinearLayout ll_AddSettingReportConfig;

    /**
     * Not bound by ButterKnife; it is found in onActivityCreated before prepareForChCount attaches
     * the watcher that writes to it.
     */
    TextView textViewCountPrepareFor;

    View view;

    /**
     * String copies of the two switches, "true" or "false", written to preferences only when the
     * add row is tapped.
     */
    String reportCoverPage = "";
    String reportPageNumber = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.setting_report_fragment, container, false);
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        ll_AddSettingReportConfig.setOnClickListener(this);
        ll_BackSettingReportConfig.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_report, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.menu_add_report:
                // The add-report item consumes the selection by returning true without doing
                // anything here; any other item goes to the superclass.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        coverPageSwitch = (Switch) view.findViewById(R.id.coverPageSwitch);
        pageNumberSwitch = (Switch) view.findViewById(R.id.pageNumberSwitch);
        textCopyWrite = (TextInputEditText) view.findViewById(R.id.textCopyWrite);
        textPreparedForVal = (TextInputEditText) view.findViewById(R.id.textPreparedForVal);
        textViewCountPrepareFor = (TextView) view.findViewById(R.id.textView_CountPrepareFor);

        // Values are stored as strings; a missing key counts as "true" for both switches and ""
        // for both texts.
        String strReportCoverPage = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_COVERPAGE", "true");
        String strReportPageNumber = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_PAGENUMBER","true");
        String strReportFooterText = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_FOOTER","");
        String strPrepareForVal = Root.getDefaultAppSharedPreferences(getActivity()).getString("PREPARE_FOR_VAL","");

        textCopyWrite.setText(strReportFooterText);
        textPreparedForVal.setText(strPrepareForVal);

        Log.d("data","switch " +strReportCoverPage +" "+strReportPageNumber);

        // Any stored value other than "true", ignoring case, means off: "TRUE" turns the switch
        // on, while "yes" turns it off. Setting the field as well means that saving without
        // touching the switch writes back the normalised text, so a stored "TRUE" is saved again
        // as "true".
        if(strReportCoverPage.equalsIgnoreCase("true"))
        {
            coverPageSwitch.setChecked(true);
            reportCoverPage = "true";
        }
        else
        {
            coverPageSwitch.setChecked(false);
            reportCoverPage = "false";
        }

        if(strReportPageNumber.equalsIgnoreCase("true"))
        {
            pageNumberSwitch.setChecked(true);
            reportPageNumber = "true";
        }
        else
        {
            pageNumberSwitch.setChecked(false);
            reportPageNumber = "false";
        }

        // The string fields are updated from click events sent to onClick, so a switch state
        // changed without a click does not reach them.
        coverPageSwitch.setOnClickListener(this);
        pageNumberSwitch.setOnClickListener(this);

        prepareForChCount(textPreparedForVal);
    }

    private void prepareForChCount(final TextInputEditText textPreparedForVal) {

        // LengthFilter drops input beyond Constant.charCountPreparedFor characters, so the counter
        // can reach the limit but never pass it.
        textPreparedForVal.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Constant.charCountPreparedFor)});

        textPreparedForVal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Before an edit the counter shows the old length; onTextChanged then replaces it
                // with the new one.
                int length = textPreparedForVal.length();
                String charCount = String.valueOf(length);
                Log.e("count", ""+charCount);
                textViewCountPrepareFor.setText(charCount);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = textPreparedForVal.length();

                String charCount = String.valueOf(length);
                Log.e("count", ""+charCount);
                textViewCountPrepareFor.setText(charCount);

                // Non-empty text is drawn from the top left and an empty field is centred.
                if (s.length() > 0) {

                    textPreparedForVal.setGravity(Gravity.TOP | Gravity.LEFT);

                } else {
                    textPreparedForVal.setGravity(Gravity.CENTER | Gravity.CENTER);
                }
                // Red appears once the length equals the limit exactly; with a limit of 50, typing
                // the 50th character turns the counter red. This watcher has no branch that sets
                // the colour back.
                if(Integer.parseInt(charCount)==Constant.charCountPreparedFor) {
                    textViewCountPrepareFor.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View view)
    {
        // The checks are separate ifs, but a clicked view matches at most one of the four.
        if(view==coverPageSwitch)
        {
            if(coverPageSwitch.isChecked())
            {
                reportCoverPage = "true";
            }
            else
            {
                reportCoverPage = "false";
            }
        }
        if(view==pageNumberSwitch)
        {
            if(pageNumberSwitch.isChecked())
            {
                reportPageNumber = "true";
            }
            else
            {
                reportPageNumber = "false";
            }
        }

        if(view==ll_AddSettingReportConfig)
        {
            com.fenletec.util.Util.hideKeyBoard(getActivity());
            // Saves the two switch strings and the current footer and prepared-for texts under the
            // keys onActivityCreated reads.
            SharedPreferences.Editor sharedPreferencesEditor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            sharedPreferencesEditor.putString("REPORT_COVERPAGE", reportCoverPage);
            sharedPreferencesEditor.putString("REPORT_PAGENUMBER", reportPageNumber);
            sharedPreferencesEditor.putString("REPORT_FOOTER", textCopyWrite.getText().toString());
            sharedPreferencesEditor.putString("PREPARE_FOR_VAL", textPreparedForVal.getText().toString());
            sharedPreferencesEditor.apply();
            sharedPreferencesEditor.commit();
            Log.d("data","on submit " +reportCoverPage +" "+reportPageNumber);

            Util.hideKeyBoard(getActivity());

            // After saving, the screen is left only if the back stack has an entry.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }

        // Leaves without writing to preferences, so switch and text changes made on this screen
        // are not kept.
        if(view == ll_BackSettingReportConfig)
        {
            com.fenletec.util.Util.hideKeyBoard(getActivity());

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
