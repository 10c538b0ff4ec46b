/*
 * Lists saved zip file records and lets the user delete or share each one. ZipInfoListTask reads
 * the records from LocalDatabase off the main thread, then hands them to ZipFileAdapter for the
 * RecyclerView. Tapping a row's menu anchor opens a popup: delete asks for confirmation, then
 * removes the database record, the list entry and the file on disk; share sends the file through a
 * FileProvider content URI. The task and the delete handler share the zipFileList field, so the
 * delete position indexes whatever list the task stored there.
 */
package com.fenletec.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.adapter.ZipFileAdapter;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.model.ZipFile;
import com.fenletec.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener for the back row.
 */
public class ZipFileFragment extends BaseFragment implements View.OnClickListener {
    View view;
    LinearLayoutManager layoutManager;
    /**
     * Starts as an empty list given to the adapter; the background task replaces the field with
     * the database result.
     */
    List<ZipFile> zipFileList;
    ZipFileAdapter zipFileAdapter;
    @BindView(R.id.recyclerView_ZipFile)
    RecyclerView recyclerViewZipFile;
    @BindView(R.id.ll_BackProjectBackupZip)
    LinearLayout llBackProjectBackUpZip;
    @BindView(R.id.ll_msg)
    LinearLayout llmsg;
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;

    /**
     * Screen coordinates of the most recently tapped row anchor.
     */
    Point p;
    /**
     * Replaced by a new window on every showPopup call.
     */
    PopupWindow popup;
    /**
     * Label settings passed to the adapter on both of its setZipInfoList calls.
     */
    GeneralCustomization obj;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.zip_file, container, false);
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        obj = new GeneralCustomization();
        // Must be set before initAdapter, which hands this object to the adapter.
        obj = Util.getIssueLable(getActivity());

        llBackProjectBackUpZip.setOnClickListener(this);
        initAdapter();

    }

    /**
     * Attaches the adapter with an empty list first, so the RecyclerView has an adapter before the
     * asynchronous load fills it. The listener only fires on later row interactions.
     */
    public void initAdapter() {
        zipFileList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewZipFile.setLayoutManager(layoutManager);
        // Turns off nested scrolling so that an enclosing scroll container handles the scrolling.
        recyclerViewZipFile.setNestedScrollingEnabled(false);
        zipFileAdapter = new ZipFileAdapter(getActivity());
        zipFileAdapter.setZipInfoList(zipFileList, obj);
        recyclerViewZipFile.setAdapter(zipFileAdapter);
        getZipFileListFromDB();

        zipFileAdapter.setListener(new ZipFileAdapter.ZipFileListListener() {
            @Override
            public void bookInfo(Project projectInfo) {
            }

            @Override
            public void itemClick(int position, View view, List<Project> projectInfoList) {

            }

            @Override
            public void zipShareDelete(ZipFile zipFile, LinearLayout llContextMenu, int position) {
                // Anchors the popup at the row's own menu view.
                showContextMenu(zipFile, llContextMenu, position);
            }

            @Override
            public void issueDetail(Issue issue) {
                Log.d("data", "click");
                // Passes the issue as a serializable argument with "from" set to "issue_list", and
                // shows it in the root_fragment_issue_list container.
                IssueDetailFragment issueDetail = new IssueDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(IssueDetailFragment.ISSUE_DETAIL, issue);
                bundle.putString("from", "issue_list");
                issueDetail.setArguments(bundle);
                Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, issueDetail, "issue_detail_issue");
            }
        });
    }

    private void getZipFileListFromDB() {
        // A fresh task is created on each call because an AsyncTask instance can run only once.
        new ZipInfoListTask().execute();
    }


    @Override
    public void onClick(View view) {
        if (view == llBackProjectBackUpZip) {
            // Pops only when the back stack has an entry.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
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
    }

    private void showContextMenu(ZipFile zipInfo, LinearLayout llConextMenu, int position) {
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        llConextMenu.getLocationOnScreen(location);
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        if (popup == null) {
            showPopup(getActivity(), p, zipInfo, position);
        } else {
            showPopup(getActivity(), p, zipInfo, position);
        }
    }

    private void showPopup(final FragmentActivity context, Point p, final ZipFile zipInfo, int position) {
        // Width in pixels, applied as is regardless of screen density.
        int popupWidth = 430;
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The inflated menu layout becomes the popup's content.
        View layout = layoutInflater.inflate(R.layout.custom_popup_menu_zip, viewGroup);
        // Creating the PopupWindow
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setOutsideTouchable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        // The background drawable works together with setOutsideTouchable, so a touch outside the
        // popup dismisses it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // With NO_GRAVITY, coordinates are measured from the screen's top-left corner. For
        // example, an anchor at (600, 900) places the popup at (630, 930).
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);


        LinearLayout llPopUp1 = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        LinearLayout llPopUp2 = (LinearLayout) layout.findViewById(R.id.llTwoPopup);


        // First option: shows the delete confirmation, then closes the popup.
        llPopUp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog(zipInfo, position);
                popup.dismiss();
            }
        });

        // Second option: shares the file at the record's stored path.
        llPopUp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(zipInfo.getZipFilePath());
                shareFile(file);
                popup.dismiss();
            }
        });
    }

    private void shareFile(File file) {
        Intent sharingIntent;
        Uri shareableFileUri;
        Log.d("data", "gmail " + file);

        sharingIntent = new Intent(Intent.ACTION_SEND);

        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared with that authority, and the file must lie within its configured paths, or
        // getUriForFile throws.
        shareableFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);

        // The attached zip is sent as the stream extra, and EXTRA_TEXT carries the import
        // instructions.
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, shareableFileUri);
        StringBuilder sb = new StringBuilder();
        sb.append("1. Download the zip file attached with this email.");
        sb.append('\n');
        sb.append("2. And then tap on the zip file after download, " +
                "either from notification centre or download app. ");
        sb.append('\n');
        sb.append("3. It will show you “Site Inspection Icon” " +
                "and clicking on that the zip would import to the Site Inspection app. ");
        sb.append('\n');
        sb.append("For more help please visit to the following link. ");
        sb.append('\n');
        sb.append('\n');
        sb.append("https://docs.example/help/share-data");

        // The cast selects the CharSequence overload of putExtra.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) sb);
        // The chooser lets the user pick the app that receives the file.
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }

    private void showConfirmDialog(final ZipFile zipInfo, final int position) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        alertDialogBuilder.setTitle(getString(R.string.dialog_title));
        alertDialogBuilder.setMessage(getString(R.string.confirm_delete_msg) + " " + zipInfo.getZipFileName() + "?");
        String positiveText = getString(R.string.yes);
        alertDialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Steps run in this order: database record, then list entry, then file on disk.
                // position is the row index the adapter reported when the menu was tapped.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                LocalDatabase.getInstance().deleteZipInfo(zipInfo.getZipId());
                dialog.dismiss();
                zipFileList.remove(position);
                // notifyItemRemoved animates the removal, then notifyDataSetChanged rebinds every
                // row so later rows show their shifted positions.
                zipFileAdapter.notifyItemRemoved(position);
                zipFileAdapter.notifyDataSetChanged();

                try {
                    // The message block is hidden once the last entry is removed.
                    if (zipFileList.size() == 0) {
                        llmsg.setVisibility(View.GONE);
                    } else {
                        llmsg.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }

                String path = zipInfo.getZipFilePath();
                Log.d("data", "image path " + path);
                // Removes the zip from disk only after the record and the row are gone.
                deleteFile(path);
            }
        });

        String negativeText = getString(R.string.no);
        alertDialogBuilder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Deletes the file only if it exists. Exceptions from the file calls are caught and dropped.
     */
    private void deleteFile(String deleteFile) {
        try {
            File f = new File(deleteFile);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
        }

    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, around the database read in
     * doInBackground.
     */
    private class ZipInfoListTask extends AsyncTask<Void, Void, List<ZipFile>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected List<ZipFile> doInBackground(Void... voids) {
            // Writes the shared field from the background thread; onPostExecute then receives the
            // same list as its parameter.
            zipFileList = LocalDatabase.getInstance().getZipFileList();
            return zipFileList;
        }

        @Override
        protected void onPostExecute(List<ZipFile> zipFileList) {
            Log.d("data", "" + zipFileList.size());
            super.onPostExecute(zipFileList);
            // A null or empty result shows the empty layout and hides the list; otherwise the
            // message block is shown and the adapter gets the new list.
            if (zipFileList == null || zipFileList.isEmpty()) {
                rlEmpty.setVisibility(View.VISIBLE);
                recyclerViewZipFile.setVisibility(View.GONE);
            } else {
                llmsg.setVisibility(View.VISIBLE);
                zipFileAdapter.setZipInfoList(zipFileList, obj);
                zipFileAdapter.notifyDataSetChanged();
            }
            // Called on both branches, so the progress dialog always closes after a load.
            dismissProgressDialog();
        }
    }
}
