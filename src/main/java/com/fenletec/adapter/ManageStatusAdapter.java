/*
 * Lists the stored issue statuses and lets each one be renamed or deleted. Each row's menu button
 * opens a popup beside it. Its first entry opens a rename dialog that writes the new name to
 * LocalDatabase and then calls updateManageStatusOfAllIssue with the new and old names. Its second
 * entry asks for confirmation, then deletes the status from the database and from the list. After
 * either change the adapter redraws and asks any open AddNewIssueFragment and EditIssue to reload
 * their spinners; the context must be a FragmentActivity, because those refreshes cast it.
 */
package com.fenletec.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenletec.R;
import com.fenletec.db.LocalDatabase;
import com.fenletec.fragment.AddNewIssueFragment;
import com.fenletec.fragment.EditIssue;
import com.fenletec.model.ManageStatus;
import com.fenletec.util.Util;

import java.util.List;

public class ManageStatusAdapter extends ArrayAdapter<ManageStatus> {
    Context context;
    int resource;
    /**
     * Rows are read from this field, which getCount and getView use instead of the ArrayAdapter's
     * internal list.
     */
    List<ManageStatus> manageStatusList;
    PopupWindow popup;
    public static boolean tagEdit;
    /**
     * Screen position of the last menu button tapped, where the popup is anchored.
     */
    Point p;
    Fragment fragment;
    public ManageStatusAdapter(Context context, int resource, List<ManageStatus> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.manageStatusList = objects;
    }


    /**
     * Replaces only the list this class reads; the ArrayAdapter's internal list stays the one
     * given to the constructor, and nothing is redrawn until notifyDataSetChanged.
     */
    public void setStatusInfoList(List<ManageStatus> manageStatusList) {
        this.manageStatusList = manageStatusList;
    }

    @Override
    public int getCount() {
        return manageStatusList.size();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A fresh row is inflated on every call, and convertView is never reused.
        View view = layoutInflater.inflate(resource, null, false);
        TextView textViewName = (TextView) view.findViewById(R.id.manageText);
        final LinearLayout ll_ContextMenu = (LinearLayout) view.findViewById(R.id.ll_ContextMenu);
        ImageView imgEdit     = (ImageView) view.findViewById(R.id.imgEdit);
        ImageView imgDelete   = (ImageView) view.findViewById(R.id.imgDelete);
        // Captured as final so the click listener shows the menu for this row's status and
        // position.
        final ManageStatus manageStatus = manageStatusList.get(position);
        ll_ContextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContextMenu(ll_ContextMenu, manageStatus, position);
            }
        });

        textViewName.setText(manageStatus.getName());
        return view;
    }

    /**
     * Shows a popup 430 pixels wide, offset 30 pixels right and down from point p, holding the
     * rename entry and the delete entry. Each call builds a new popup and replaces the field.
     */
    private void showPopup(Context context, Point p, final ManageStatus manageStatus, final int position) {
        int popupWidth = 430;
        // Inflate the edit/delete context menu layout
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.manage_status_context_menu, null);
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setOutsideTouchable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        // A background drawable is set so that touches outside the popup can dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Example: a menu button at screen position (600, 800) puts the popup's top-left corner at
        // (630, 830).
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
        final LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        final LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);

        llPopUp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                // The old name is kept apart because the issues still carry it when the database
                // rename runs.
                final int statusId=manageStatus.getId();
                final String strStatusName = manageStatus.getName();
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.manage_status_dialog);
                dialog.setTitle("Title...");

                final Button btnSave = (Button) dialog.findViewById(R.id.save);
                final Button btnCancel = (Button) dialog.findViewById(R.id.cancel);
                final TextView errorStatusName = (TextView) dialog.findViewById(R.id.errorStatusName);
                final EditText edtManageStatus = (EditText) dialog.findViewById(R.id.textManageStatus);
                edtManageStatus.setText(strStatusName);
                final String strOldStatusName = strStatusName;

                // Puts the cursor after the last character, for example after the k of "Block"
                // (length 5).
                int position = edtManageStatus.length();
                Editable etext = edtManageStatus.getText();
                Selection.setSelection(etext, position);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strNewStatusName = edtManageStatus.getText().toString();

                        // Only an empty string is refused, which leaves the dialog open with an
                        // error; a name made of spaces passes.
                        if(!strNewStatusName.isEmpty()){
                            // The list's own object is changed, so notifyDataSetChanged shows the
                            // new name without reloading the list.
                            manageStatus.setName(strNewStatusName);
                            manageStatus.setId(statusId);
                            LocalDatabase.getInstance().editManageStatus(manageStatus);
                            // The status row is written first; then the all-issue update gets the
                            // new name and the old one captured before editing.
                            LocalDatabase.getInstance().updateManageStatusOfAllIssue(strNewStatusName, strOldStatusName);

                            dialog.dismiss();
                            notifyDataSetChanged();
                            updateAddNewIssueStatusList();
                            updateEditIssueStatusList();
                        }else{
                            errorStatusName.setText(R.string.enter_text);
                        }

                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        llPopUp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                builder.setTitle(context.getString(R.string.dialog_title));
                // The prompt ends with the status name and a question mark, for example the
                // confirm text followed by " tag Open?".
                builder.setMessage(context.getString(R.string.confirm_delete_msg) + " tag " + manageStatus.getName() + "?");

                String positiveText = context.getString(R.string.yes);
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Casts the context to Activity to hide the keyboard.
                        Util.hideKeyBoard((Activity)context);
                        int statusId = manageStatus.getId();
                        LocalDatabase.getInstance().deleteManageStatus(statusId);

                        dialog.dismiss();
                        // Removes the entry at the row position captured when the row was drawn,
                        // after the database delete.
                        manageStatusList.remove(position);
                        notifyDataSetChanged();
                        updateAddNewIssueStatusList();
                        updateEditIssueStatusList();
                    }
                });

                String negativeText = context.getString(R.string.no);
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Refreshes the issue type spinner of the first non-null EditIssue among the activity's
     * fragments and stops there; if none is present, nothing happens.
     */
    private void updateEditIssueStatusList(){
        FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
        if(fm != null){
            List<Fragment> fragList = fm.getFragments();

            for (int i = 0; i < fragList.size(); i++)
            {
                Fragment frag = fragList.get(i);
                if (frag != null)
                {
                    if (frag instanceof EditIssue)
                    {
                        EditIssue editIssue = (EditIssue)frag;
                        editIssue.setItemInIssueTypeSpinner();
                        return;
                    }
                }
            }
        }
    }
    /**
     * Same scan as updateEditIssueStatusList, for the first AddNewIssueFragment.
     */
    private void updateAddNewIssueStatusList(){
        FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
        if(fm != null){
            List<Fragment> fragList = fm.getFragments();
            for (int i = 0; i < fragList.size(); i++)
            {
                Fragment frag = fragList.get(i);
                if (frag != null)
                {
                    if (frag instanceof AddNewIssueFragment)
                    {
                        AddNewIssueFragment addNewIssueFragment = (AddNewIssueFragment)frag;
                        addNewIssueFragment.setItemInIssueTypeSpinner();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Reads the button's on-screen coordinates into p and opens the popup there; both branches of
     * the check call showPopup the same way.
     */
    private void showContextMenu(LinearLayout llConextMenu, final ManageStatus manageStatus, final int position){
        int locationOfViewArr[] = new int[2];
        llConextMenu.getLocationOnScreen(locationOfViewArr);
        p = new Point();
        p.x = locationOfViewArr[0];
        p.y = locationOfViewArr[1];
        // statement to show POPUP
        if(popup == null){
            showPopup(context, p, manageStatus, position);
        }else{
            showPopup(context, p, manageStatus, position);
        }
    }
}
