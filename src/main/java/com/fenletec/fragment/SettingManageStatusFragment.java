/*
 * Shows the stored issue statuses in a list and lets the user add one through a dialog, saving it
 * to the local database and then asking an open add-issue screen and edit-issue screen to refresh
 * their status spinners. onCreateView inflates and binds the layout and wires the back row.
 * onActivityCreated fills the list from LocalDatabase.getStatus() and installs the floating button
 * handler that builds the dialog. Each save replaces the adapter with a new one over a fresh read
 * of the database instead of appending to the shown list. The back row pops the back stack only
 * when there is an entry to pop.
 */
package com.fenletec.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.adapter.ManageStatusAdapter;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.ManageStatus;
import com.fenletec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingManageStatusFragment extends BaseFragment implements View.OnClickListener{

    public SettingManageStatusFragment()
    {

    }

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_BackSettingManageTag)
    LinearLayout llBackSettingManageTag;

    @BindView(R.id.manageStatus)
    FloatingActionButton manageStatus;

    ManageStatus obj;
    List<ManageStatus> manageStatusList;
    List<ManageStatus> manageStatusNewList;
    ManageStatusAdapter manageStatusAdapter;
    TextInputEditText textManageStatus;
    Button save;
    Button cancel;
    /**
     * Root view kept from onCreateView; initAdapter looks views up again through it, so
     * onCreateView must have run before onActivityCreated calls initAdapter.
     */
    View view;
    TextView errorStatusName;
    /**
     * Text read from the dialog on the latest save tap; overwritten on every tap.
     */
    private String strStatusSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates through container.getContext(), so this path needs a non-null container, as
        // when the fragment is placed into a layout container.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.settings_manage_status_fragment, container, false);
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        llBackSettingManageTag.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs before the listeners are attached, so the list already shows the stored statuses
        // when the add button becomes active.
        initAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        manageStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A new Dialog is built on every button tap, and the save, cancel, text and error
                // fields are pointed at that dialog's views, replacing the previous dialog's.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.manage_status_dialog);
                dialog.setTitle("Title...");

                save = (Button) dialog.findViewById(R.id.save);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                textManageStatus = (TextInputEditText) dialog.findViewById(R.id.textManageStatus);
                errorStatusName = (TextView) dialog.findViewById(R.id.errorStatusName);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Util.hideKeyBoard(getActivity());
                        strStatusSave = textManageStatus.getText().toString();

                        // An empty field keeps the dialog open and shows the enter_text message;
                        // text of only spaces, such as "  ", is not empty and is saved as is.
                        if (!strStatusSave.isEmpty())
                        {
                            // The new status is wrapped in a one-element list because
                            // addStatusInfo takes an ArrayList; the cast holds because the list
                            // was just created as an ArrayList.
                            manageStatusList = new ArrayList<ManageStatus>();
                            manageStatusList.add(new ManageStatus(strStatusSave));

                            LocalDatabase.getInstance().addStatusInfo((ArrayList<ManageStatus>) manageStatusList);
                            // Re-reads every status so the list shows the database contents,
                            // including the row just added, rather than only the in-memory entry.
                            manageStatusNewList = LocalDatabase.getInstance().getStatus();
                            manageStatusAdapter = new ManageStatusAdapter(getActivity(), R.layout.manage_status_adapter, manageStatusNewList);
                            listView.setAdapter(manageStatusAdapter);
                            manageStatusAdapter.notifyDataSetChanged();
                            dialog.dismiss();

                            // The other screens are refreshed only after the new status is stored,
                            // so their spinners can pick it up.
                            updateAddNewIssueStatusList();
                            updateEditIssueStatusList();
                        }
                        else
                        {
                            errorStatusName.setText(R.string.enter_text);
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Util.hideKeyBoard(getActivity());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Walks the fragments held by the activity's support fragment manager, skips null entries, and
     * calls updateItemInIssueTypeSpinner on the first AddNewIssueFragment found, then stops; if
     * none is attached nothing happens.
     */
    public void updateAddNewIssueStatusList()
    {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null)
        {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++)
            {
                Fragment frag = fragments.get(i);
                if (frag != null )
                {
                    if (frag instanceof AddNewIssueFragment) {
                        ((AddNewIssueFragment) frag).updateItemInIssueTypeSpinner();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same scan as updateAddNewIssueStatusList, but it targets the first EditIssue fragment and
     * calls setItemInIssueTypeSpinner on it.
     */
    public void updateEditIssueStatusList()
    {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null)
        {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++)
            {
                Fragment frag = fragments.get(i);
                if (frag != null )
                {
                    if (frag instanceof EditIssue) {
                        ((EditIssue) frag).setItemInIssueTypeSpinner();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Resets manageStatusList to empty and binds a new adapter over all statuses currently in the
     * database; with no stored statuses the list is simply empty.
     */
    private void initAdapter()
    {
        manageStatusList = new ArrayList<ManageStatus>();

        listView = (ListView) view.findViewById(R.id.listView);
        manageStatus = (FloatingActionButton) view.findViewById(R.id.manageStatus);
        manageStatusNewList = LocalDatabase.getInstance().getStatus();
        manageStatusAdapter = new ManageStatusAdapter(getActivity(), R.layout.manage_status_adapter, manageStatusNewList);

        listView.setAdapter(manageStatusAdapter);
        manageStatusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled here; popBackStackImmediate runs only when the back stack
        // count is above zero, so with no entries the screen stays.
        if(view==llBackSettingManageTag)
        {
            com.fenletec.util.Util.hideKeyBoard(getActivity());

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
