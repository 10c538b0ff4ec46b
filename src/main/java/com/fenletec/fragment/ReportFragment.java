/*
 * Shows the saved PDF reports from LocalDatabase in a ListView, with an empty-state layout when
 * there are none, and a floating button that opens GenerateReport for a result. After the activity
 * is created the list is loaded once. It is loaded again when GenerateReport returns under request
 * code 100, and when the page becomes visible after SettingGeneralCustomization has flagged a
 * settings change. Each time the options menu is prepared, preferences are read and a reminder
 * dialog appears if no report settings are saved. The views are bound by ButterKnife in
 * onCreateView, so they cannot be used before that.
 */
package com.fenletec.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.activity.GenerateReport;
import com.fenletec.adapter.ReportListAdapter;
import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.PdfReportInfo;
import com.fenletec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {

    /**
     * Root of the inflated layout and the source ButterKnife binds the annotated fields from.
     */
    public View view;
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.fab_GenerateReport)
    public FloatingActionButton fab_GenerateReport;

    public ReportListAdapter reportListAdapter;

    /**
     * Replaced wholesale by each load rather than modified in place; each new adapter is handed
     * the current list instance.
     */
    public List<PdfReportInfo> pdfReportList;
    /**
     * Toggled in setUserVisibleHint. A visible call while it is false sets it, and any later call
     * while it is true clears it, including a repeated visible call.
     */
    boolean isVisited = false;
    /** The report settings reminder, so that one is shown at a time. */
    private AlertDialog reportDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Makes the host call onCreateOptionsMenu and onPrepareOptionsMenu for this fragment,
        // which is what drives the settings reminder.
        setHasOptionsMenu(true);

        // Inflates with attachToRoot false because the fragment manager attaches the returned
        // view; container is dereferenced here, so it must be non-null.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.report, container, false);

        // After this call the @BindView fields are set, and onActivityCreated relies on them.
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the list before any listeners are set, so the first state shown matches the
        // database.
        initAdapter();

        fab_GenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), GenerateReport.class);
                myIntent.putExtra("from", "report_fragment");
                // Request code 100 is the value onActivityResult matches to reload the list when
                // GenerateReport finishes.
                startActivityForResult(myIntent, 100);
                getActivity()
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                pdfReportList.get(position).getName();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(getActivity());

        String strCompanyName = "";
        String strPrepareForName = "";
        String strLogoName = "", strSignatureName = "", strPersonName = "";

        // Every value comes from the default app preferences with an empty default, so a missing
        // key counts as not set.
        strCompanyName = Root.getDefaultAppSharedPreferences(getActivity()).getString("company_name", "");
        strPrepareForName = Root.getDefaultAppSharedPreferences(getActivity()).getString("PREPARE_FOR_VAL", "");
        strLogoName = Root.getDefaultAppSharedPreferences(getActivity()).getString("company_logo", "");
        strSignatureName = Root.getDefaultAppSharedPreferences(getActivity()).getString("company_person_signature", "");
        strPersonName = Root.getDefaultAppSharedPreferences(getActivity()).getString("authorize_person", "");

        // no report settings entered yet
        if (strCompanyName.isEmpty() && strPersonName.isEmpty() && strLogoName.isEmpty() && strSignatureName.isEmpty()) {

            // PREPARE_FOR_VAL is read but does not affect this check. While the other four values
            // stay empty, a menu preparation shows the dialog unless it is already showing.
            showReporDialog();
        }
    }

    /**
     * Keeps at most one reminder on screen: if the current dialog is showing it returns, otherwise
     * it builds and shows a new one and replaces the reference.
     */
    private void showReporDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setMessage(getActivity().getString(R.string.report_setting_msg));

        String positiveText = getActivity().getString(R.string.Ok);
        // The handler is empty; an AlertDialog button dismisses the dialog on its own after a
        // click.
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


        // display dialog
        reportDialog = builder.create();
        reportDialog.show();
    }

    /**
     * Reads the saved reports and switches between the empty layout and the list; an adapter is
     * created only when the list has entries.
     */
    public void initAdapter() {
        pdfReportList = new ArrayList<>();
        pdfReportList = LocalDatabase.getInstance().getPdfReportInfo();

        // Unlike reloadListView, this has no null check, so it relies on getPdfReportInfo
        // returning a list.
        if (pdfReportList.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            reportListAdapter = new ReportListAdapter(getActivity(), R.layout.report_list, pdfReportList);

            listView.setAdapter(reportListAdapter);
            reportListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Wraps a reload in a progress dialog: it is shown in onPreExecute and dismissed in
     * onPostExecute, with the query in between.
     */
    private class ReloadListViewTask extends AsyncTask<String, Void, String> {
        ReloadListViewTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] must be present; any value other than "reload" skips the query but still
            // returns the same string.
            if (params[0].equals("reload")) {

                pdfReportList = LocalDatabase.getInstance().getPdfReportInfo();

                Log.d("data", "list size" + pdfReportList.size());


                reportListAdapter = new ReportListAdapter(getActivity(), R.layout.report_list, pdfReportList);
                listView.setAdapter(reportListAdapter);
                reportListAdapter.notifyDataSetChanged();
            }

            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String _result) {
            super.onPostExecute(_result);
            dismissProgressDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100, the GenerateReport launch, triggers a reload. resultCode and data are
        // ignored, so the list also reloads when the user backs out of that screen.
        switch (requestCode) {
            case 100:
                reloadListView();
                Util.hideSoftKeyBoard(getActivity(), getView());

                break;
            default:

        }

    }

    /**
     * Re-queries the database and builds a fresh adapter on each call instead of updating the old
     * one. Example: 0 reports makes rlEmpty visible and hides the list; 3 reports hide rlEmpty and
     * show the list with a new ReportListAdapter over those 3.
     */
    public void reloadListView() {

        pdfReportList = LocalDatabase.getInstance().getPdfReportInfo();


        // check data available or not in list
        if (pdfReportList == null || pdfReportList.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {

            rlEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            Log.d("data", "list size" + pdfReportList.size());


            reportListAdapter = new ReportListAdapter(getActivity(), R.layout.report_list, pdfReportList);
            listView.setAdapter(reportListAdapter);
            reportListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: the page is shown (true with isVisited false), so isVisited becomes true, and a
     * pending settings change reloads once. The page is then hidden (false with isVisited true),
     * so isVisited becomes false and the next show checks the flag again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !isVisited) {
            isVisited = true;
            Log.d("data", "setUserVisibleHint" + isVisited);

            // reload once the report settings have changed
            if (SettingGeneralCustomization.settingChangeReport) {
                reloadListView();
                // Resetting the shared static flag after reloading keeps later shows from
                // reloading until settings change again.
                SettingGeneralCustomization.settingChangeReport = false;
            }

        } else if (isVisited) {
            isVisited = false;
            Log.d("data", "setUserVisibleHint" + isVisited);
        }

    }
}
