/*
 * Lists tags as rows and lets the user rename or delete a tag from a menu on each row, keeping the
 * local database, the in-memory list and any open issue screens in step. getView builds each row
 * and wires its menu area to showdialog, which opens a three-choice dialog; the edit choice opens
 * a rename dialog and the delete choice a yes/no confirmation. A save or a confirmed delete writes
 * to LocalDatabase, passes the new and old names to updateManageTagOfAllIssue, redraws the list,
 * then refreshes the first AddNewIssueFragment and EditIssue held by the activity's fragment
 * manager. showContextMenu and showPopup offer the same edit and delete actions in a PopupWindow
 * placed at the row's screen position.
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
import android.util.Log;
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
import com.fenletec.model.ManageTag;
import com.fenletec.util.Util;

import java.util.List;

/**
 * Rows come from manageTagList; the context must be a FragmentActivity because the fragment
 * refresh casts it, and the delete path also casts it to Activity.
 */
public class ManageTagAdapter extends ArrayAdapter<ManageTag> {
    /**
     * Layout inflated for every row; the code reads the manageText and ll_ContextMenu views from
     * it.
     */
    int resource;
    List<ManageTag> manageTagList;
    Context context;
    /**
     * PopupWindow built by showPopup; each call replaces it with a new window.
     */
    PopupWindow popup;
    /**
     * Screen position of the tapped menu view, set by showContextMenu and read by showPopup to
     * place the popup.
     */
    Point p;
    public static boolean tagEdit = false;
    /**
     * Choice dialog from the latest showdialog call; each of its item handlers dismisses it before
     * opening the next dialog.
     */
    private AlertDialog alert;
    Fragment fragment;

    public ManageTagAdapter(Context context, int resource, List<ManageTag> manageTagList) {
        super(context, resource, manageTagList);
        this.context = context;
        this.resource = resource;
        this.manageTagList = manageTagList;
    }

    /**
     * Only this field is replaced; getCount counts rows from it, not from the list given to the
     * constructor.
     */
    public void setTagInfoList(List<ManageTag> manageTagList) {

        // Nothing is redrawn here; the caller has to call notifyDataSetChanged for the new rows to
        // appear.
        this.manageTagList = manageTagList;
    }

    @Override
    public int getCount() {
        // The row count follows manageTagList, so a delete's remove(position) drops exactly one
        // row on the next redraw.
        return manageTagList.size();
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Each call inflates a new row view, and the listeners below are attached to that view
        // alone.
        View root = layoutInflater.inflate(resource, null, false);
        TextView textViewName = (TextView) root.findViewById(R.id.manageText);

        final LinearLayout ll_ContextMenu = (LinearLayout) root.findViewById(R.id.ll_ContextMenu);
        ImageView imgEdit = (ImageView) root.findViewById(R.id.imgEdit);
        ImageView imgDelete = (ImageView) root.findViewById(R.id.imgDelete);
        // The menu handler captures this same ManageTag object, so a rename done in place on it
        // shows on the next notifyDataSetChanged.
        final ManageTag manageTag = manageTagList.get(position);

        ll_ContextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the row index when the row was built; a confirmed delete later
                // removes that index from manageTagList.
                showdialog(ll_ContextMenu, manageTag, position);
            }
        });


        textViewName.setText(manageTag.getName());
        return root;
    }


    /**
     * Shows a dialog with three choices for one tag: rename (llOnePopup), delete (llTwoPopup) and
     * close (removediaolg). The handlers are attached before alert is assigned, which works
     * because they only run on a later click, after alert has been created and shown. If no
     * LayoutInflater is returned, the dialog is still created and shown, without the custom view.
     */
    private void showdialog(LinearLayout llConextMenu, final ManageTag manageTag, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            final View layout = layoutInflater.inflate(R.layout.manage_tag_context_menu2, null);
            builder.setView(layout);
            LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
            LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
            LinearLayout removediaolg = (LinearLayout) layout.findViewById(R.id.removediaolg);

            llPopUp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the choice dialog first, so only the rename dialog stays on screen.
                    alert.dismiss();
                    // The id and old name are captured before setName changes the object, so the
                    // issue update below still receives the old name.
                    final int tagId = manageTag.getId();
                    final String strTagName = manageTag.getName();
                    final String strOldTagName = strTagName;
                    final Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.manage_tag_dialog);
                    dialog.setTitle("Title...");
                    Button btnSave = (Button) dialog.findViewById(R.id.save);
                    Button btnCancel = (Button) dialog.findViewById(R.id.cancel);
                    TextView errorTagName = (TextView) dialog.findViewById(R.id.errorTagName);
                    final EditText edtManageTag = (EditText) dialog.findViewById(R.id.textManageTag);
                    edtManageTag.setText(strTagName);
                    // This local position is the text length, not the row index; setting the
                    // selection there puts the cursor after the prefilled name, e.g. after 5
                    // characters for a tag named Crane.
                    final int position = edtManageTag.length();
                    final Editable etext = edtManageTag.getText();
                    Selection.setSelection(etext, position);

                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String strTagName = edtManageTag.getText().toString();
                            // Only an empty string is refused, and the dialog then stays open with
                            // an error message; a name made only of spaces passes and is saved.
                            if (!strTagName.isEmpty()) {
                                // The list entry is renamed in place before the database writes,
                                // so the redraw shows the new name without reloading the list.
                                manageTag.setName(strTagName);
                                manageTag.setId(tagId);
                                LocalDatabase.getInstance().editManageTag(manageTag);
                                // The new name goes first and the old one second, e.g. renaming
                                // Crane to Lift passes (Lift, Crane).
                                LocalDatabase.getInstance().updateManageTagOfAllIssue(strTagName, strOldTagName);
                                dialog.dismiss();
                                notifyDataSetChanged();
                                // Both refreshes run after the list redraw and do nothing when no
                                // fragment of that type is attached.
                                updateAddNewIssueTagList();
                                updateEditIssueTagList();
                            } else {
                                errorTagName.setText(R.string.enter_text);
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
                    // Closes the choice dialog before the confirmation opens.
                    alert.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                    builder.setTitle(context.getString(R.string.dialog_title));
                    // The message is the confirm text followed by " tag ", the tag name and "?",
                    // e.g. ending in "tag Crane?".
                    builder.setMessage(context.getString(R.string.confirm_delete_msg) + " tag " + manageTag.getName() + "?");
                    String positiveText = context.getString(R.string.yes);
                    builder.setPositiveButton(positiveText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // context is cast to Activity here, so the adapter must have
                                    // been built with an Activity context.
                                    Util.hideKeyBoard((Activity) context);
                                    int tagId = manageTag.getId();
                                    LocalDatabase.getInstance().deleteManageTag(tagId);
                                    // Issues holding the deleted name get the notApplicable string
                                    // instead, in the same (new, old) argument order as a rename.
                                    LocalDatabase.getInstance().updateManageTagOfAllIssue(context.getString(R.string.notApplicable), manageTag.getName());
                                    dialog.dismiss();
                                    // Removes the row index captured when the row was built; the
                                    // tag's id and name come from manageTag above, not from the
                                    // list.
                                    manageTagList.remove(position);
                                    notifyDataSetChanged();
                                    updateAddNewIssueTagList();
                                    updateEditIssueTagList();
                                }
                            });

                    String negativeText = context.getString(R.string.no);
                    builder.setNegativeButton(negativeText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });

            removediaolg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                }
            });
        }
        // alert is assigned only here, after all handlers above are attached; they read it when
        // clicked.
        alert = builder.create();
        alert.show();
    }

    /**
     * Offers the same rename and delete actions as showdialog, but in a PopupWindow 430 px wide,
     * placed 30 px right of and below the point in the field p, which showContextMenu sets just
     * before calling.
     */
    private void showPopup(Context context, Point p, final ManageTag manageTag, final int position) {
        int popupWidth = 430;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.manage_tag_context_menu, null);
        // Creating the PopupWindow
        popup = new PopupWindow(this.context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setOutsideTouchable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;

        //Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, this.p.x + OFFSET_X, this.p.y + OFFSET_Y);
        LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
        llPopUp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();

                final int tagId = manageTag.getId();
                // Captured before the rename so that updateManageTagOfAllIssue still receives the
                // old name.
                final String strOldTagName = manageTag.getName();
                Log.d("data", "" + strOldTagName);
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.manage_tag_dialog);
                dialog.setTitle("Title...");
                Button btnSave = (Button) dialog.findViewById(R.id.save);
                Button btnCancel = (Button) dialog.findViewById(R.id.cancel);
                TextView errorTagName = (TextView) dialog.findViewById(R.id.errorTagName);
                final EditText edtManageTag = (EditText) dialog.findViewById(R.id.textManageTag);
                edtManageTag.setText(strOldTagName);
                final int position = edtManageTag.length();
                final Editable etext = edtManageTag.getText();
                Selection.setSelection(etext, position);

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strTagName = edtManageTag.getText().toString();
                        // Same rule as in showdialog: empty input keeps the dialog open with an
                        // error, and any other text is saved, then the list and fragments are
                        // refreshed.
                        if (!strTagName.isEmpty()) {
                            manageTag.setName(strTagName);
                            manageTag.setId(tagId);
                            LocalDatabase.getInstance().editManageTag(manageTag);
                            LocalDatabase.getInstance().updateManageTagOfAllIssue(strTagName, strOldTagName);
                            dialog.dismiss();
                            notifyDataSetChanged();
                            updateAddNewIssueTagList();
                            updateEditIssueTagList();
                        } else {
                            errorTagName.setText(R.string.enter_text);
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
                builder.setMessage(context.getString(R.string.confirm_delete_msg) + " tag " + manageTag.getName() + "?");
                String positiveText = context.getString(R.string.yes);
                builder.setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Util.hideKeyBoard((Activity) context);
                                int tagId = manageTag.getId();
                                // This path writes a fixed English string, while showdialog reads
                                // the notApplicable string resource.
                                String strTagName = "Not Applicable";
                                String strOldTagName = manageTag.getName();
                                LocalDatabase.getInstance().deleteManageTag(tagId);
                                LocalDatabase.getInstance().updateManageTagOfAllIssue(strTagName, strOldTagName);
                                dialog.dismiss();
                                // position is the showPopup argument, the row index passed in
                                // through showContextMenu.
                                manageTagList.remove(position);
                                notifyDataSetChanged();
                                updateAddNewIssueTagList();
                                updateEditIssueTagList();
                            }
                        });

                String negativeText = context.getString(R.string.no);
                builder.setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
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
     * Looks at every fragment in the list, and refreshes only the first EditIssue it finds.
     */
    private void updateEditIssueTagList() {
        FragmentManager fm = null;
        // The cast requires a FragmentActivity context; any other context throws
        // ClassCastException here.
        fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                EditIssue myFragment = null;
                Fragment frag = fragments.get(i);
                if (frag != null && frag instanceof EditIssue) {
                    myFragment = (EditIssue) frag;
                    myFragment.setItemInIssueCategoryTypeSpinner();
                    break;
                }
            }
        }
    }

    /**
     * Walks the activity's fragments, skips null entries, and calls
     * setItemInIssueCategoryTypeSpinner on the first AddNewIssueFragment only, stopping at the
     * break.
     */
    private void updateAddNewIssueTagList() {
        FragmentManager fm = null;
        fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                AddNewIssueFragment myFragment = null;
                Fragment frag = fragments.get(i);
                if (frag != null && frag instanceof AddNewIssueFragment) {
                    myFragment = (AddNewIssueFragment) frag;
                    myFragment.setItemInIssueCategoryTypeSpinner();
                    break;
                }
            }
        }
    }

    /**
     * Records the tapped view's on-screen position in p before opening the popup, because
     * showPopup places the window from p.
     */
    private void showContextMenu(LinearLayout llConextMenu, final ManageTag manageTag, final int position) {
        // Get the location of the context menu view.
        int[] location = new int[2];

        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        llConextMenu.getLocationOnScreen(location);
        // Initialize the Point with x, and y positions
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        // Show the popup window
        if (popup == null) {
            showPopup(context, p, manageTag, position);
        } else {
            showPopup(context, p, manageTag, position);
        }
    }
}
