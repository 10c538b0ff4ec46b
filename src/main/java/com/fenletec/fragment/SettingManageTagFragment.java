/*
 * Shows the stored issue tags in a list and lets the user add one through a dialog, saving it to
 * the local database and asking an open add-issue screen and edit-issue screen to refresh their
 * category spinners. onCreateView inflates and binds the layout, turns on options menu callbacks
 * and wires the back row. onActivityCreated fills the list from LocalDatabase.getTag() and sets up
 * the floating button that opens the dialog. initAdapter also checks the static
 * ManageTagAdapter.tagEdit flag and, when it is set, refreshes the add-issue category spinner once
 * and clears the flag. The back row pops the back stack only when an entry exists.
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
import com.fenletec.adapter.ManageTagAdapter;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.ManageTag;
import com.fenletec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingManageTagFragment  extends BaseFragment implements View.OnClickListener{

    public SettingManageTagFragment()
    {

    }

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_BackSettingManageTag)
    LinearLayout llBackSettingManageTag;

    @BindView(R.id.manageTag)
    FloatingActionButton manageTag;

    ManageTag obj;
    List<ManageTag> manageTagList;
    List<ManageTag> manageTagNewList;
    ManageTagAdapter manageTagAdapter;
    TextInputEditText textManageTag;
    Button save;
    Button cancel;
    /**
     * Root view kept from onCreateView; initAdapter finds the list and button through it, so
     * onCreateView must run first.
     */
    View view;
    private String strTagSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Makes the host call this fragment's menu callbacks, including onPrepareOptionsMenu,
        // which hides the keyboard.
        setHasOptionsMenu(true);
        // Inflates through container.getContext(), so this path needs a non-null container.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.setting_manage_tag_fragment, container, false);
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
        // Fills the list before the listeners are attached, so stored tags are visible as soon as
        // the add button works.
        initAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        manageTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A new Dialog is created on every tap; the save, cancel and text fields are
                // repointed at its views each time.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.manage_tag_dialog);
                dialog.setTitle("Title...");

                save = (Button) dialog.findViewById(R.id.save);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                textManageTag = (TextInputEditText) dialog.findViewById(R.id.textManageTag);
                // Held as a final local rather than a field, so the save listener always writes
                // the error into the dialog it belongs to.
                final TextView errorTagName = (TextView) dialog.findViewById(R.id.errorTagName);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Util.hideKeyBoard(getActivity());
                        strTagSave = textManageTag.getText().toString();

                        // Empty input keeps the dialog open and shows enter_text; text of only
                        // spaces is not empty and is stored.
                        if (!strTagSave.isEmpty())
                        {
                            // addTagInfo takes an ArrayList, so the single tag is wrapped in a new
                            // one-element ArrayList, which also makes the cast valid.
                            manageTagList = new ArrayList<ManageTag>();
                            manageTagList.add(new ManageTag(strTagSave));

                            LocalDatabase.getInstance().addTagInfo((ArrayList<ManageTag>) manageTagList);
                            // Re-reads all tags so the new adapter shows what the database now
                            // holds, including the tag just added.
                            manageTagNewList = LocalDatabase.getInstance().getTag();
                            manageTagAdapter = new ManageTagAdapter(getActivity(), R.layout.manage_tag_adapter, manageTagNewList);
                            listView.setAdapter(manageTagAdapter);
                            manageTagAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                            // Spinner refreshes come after the insert, so the other screens read
                            // the new tag.
                            updateSpinnerAddNewIssue();
                            updateSpinnerEditIssue();
                        }
                        else
                        {
                            errorTagName.setText(R.string.enter_text);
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
     * Scans the activity's support fragments, skipping nulls, and calls
     * updateItemInIssueCategoryTypeSpinner on the first AddNewIssueFragment, then stops; with no
     * such fragment attached it does nothing.
     */
    public void updateSpinnerAddNewIssue()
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
                        ((AddNewIssueFragment) frag).updateItemInIssueCategoryTypeSpinner();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same scan as updateSpinnerAddNewIssue, aimed at the first EditIssue fragment and its
     * setItemInIssueCategoryTypeSpinner.
     */
    public void updateSpinnerEditIssue()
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
                        ((EditIssue) frag).setItemInIssueCategoryTypeSpinner();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Resets manageTagList to empty and binds a new adapter over all tags in the database.
     */
    private void initAdapter()
    {
        manageTagList = new ArrayList<ManageTag>();

        listView = (ListView) view.findViewById(R.id.listView);
        manageTag = (FloatingActionButton) view.findViewById(R.id.manageTag);
        manageTagNewList = LocalDatabase.getInstance().getTag();
        manageTagAdapter = new ManageTagAdapter(getActivity(), R.layout.manage_tag_adapter, manageTagNewList);

        listView.setAdapter(manageTagAdapter);
        manageTagAdapter.notifyDataSetChanged();

        // When the static tagEdit flag is set, only the first AddNewIssueFragment's category
        // spinner is refreshed here, using the same scan as updateSpinnerAddNewIssue.
        if (ManageTagAdapter.tagEdit)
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
                            ((AddNewIssueFragment) frag).updateItemInIssueCategoryTypeSpinner();
                            break;
                        }
                    }
                }
            }
            // Clearing the static flag stops the refresh from repeating the next time initAdapter
            // runs, unless the flag is set again.
            ManageTagAdapter.tagEdit=false;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled; the back stack is popped only when its count is above
        // zero.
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
