/*
 * Feeds a RecyclerView with one row per project, showing its name, site id, issue count, formatted
 * date and image, and forwards row taps to a ProjectListListener. setProjectInfoList must run
 * before the list is laid out, because the row count, binding and section names all read the lists
 * and the customization it sets. Each bind queries LocalDatabase for the issue count and may
 * decode the project image from a file, synchronously.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Project;
import com.fenletec.util.Util;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * After setProjectInfoList both fields point at the same list; rows are bound from
     * projectInfoList and counted from mFilteredList.
     */
    private List<Project> projectInfoList;
    private List<Project> mFilteredList;
    private ProjectListListener listener;
    private boolean isLoading = false;
    private boolean isMoreDataAvailable = true;
    /**
     * Supplies the plural issue label and the date format used in each row; it must be set before
     * any bind.
     */
    GeneralCustomization customization;
    boolean isFilterActive = false;
    Context context;

    public ProjectListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ProjectListListener listener) {
        this.listener = listener;
    }

    /**
     * Receives row events: rlRootLayout taps go to projectDetail, and ll_ContextMenu taps go to
     * projectEditDelete.
     */
    public interface ProjectListListener {
        void itemClick(int position, View view, List<Project> mFilteredList);
        void projectDetail(Project projectInfo);
        void projectEditDelete(Project project, LinearLayout llContextMenu,int position);
    }

    /**
     * Stores the list by reference, so later changes to it appear after a notifyDataSetChanged;
     * this method does not redraw anything itself.
     */
    public void setProjectInfoList(List<Project> projectInfoList,
                                   GeneralCustomization customization) {
        this.projectInfoList = projectInfoList;
        this.mFilteredList = projectInfoList;
        this.customization = customization;
    }

    /**
     * The list the rows are bound from, which the positions given to the listener index.
     */
    public List<Project> getProjectInfoList() {
        return projectInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.project_list_row, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Populating the TextViews and ImageView element with data in the viewHolder
        viewHolder.projectName.setText(projectInfoList.get(position).getProjectName());
        viewHolder.textViewProjectId.setText(projectInfoList.get(position).getProjectSiteId());
        viewHolder.textViewLabelProjectListTotalIssue.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.textViewLabelProjectListTotalIssue.setSingleLine(true);
        // The label is "Total " plus the customized plural, cut with an ellipsis at the end to fit
        // on one line.
        viewHolder.textViewLabelProjectListTotalIssue.setText("Total " +
                customization.getLabelIssueLabelPlural()
        );
        // One database query per bind; a count of zero is written as "0", and any other count as
        // its decimal text.
        int count = LocalDatabase.getInstance().getIssueCount(projectInfoList.get(position).getProjectId());
        if (count != 0) {
            viewHolder.textViewTotalIssue.setText(String.valueOf(count));
        } else {
            viewHolder.textViewTotalIssue.setText("0");
        }
        String createDate = Util.getDateWithFormat(customization.getLabelDateFormat(),
                projectInfoList.get(position).getDate());
        viewHolder.textViewProjectDate.setText(createDate);

        // The image path is the stored directory joined to the file name with "/", e.g. directory
        // images and name a.png give images/a.png.
        String path = projectInfoList.get(position).getProjectImagePath() + "/" + projectInfoList.get(position).getProjectImageName();
        Bitmap bitmap;
        File dst = new File(path);
        Log.d("data", "project image " + projectInfoList.get(position).getProjectImageName());

        // The name projectImage, in any letter case, marks a project without an image, so the
        // no_image drawable is shown and no file is read.
        if (!projectInfoList.get(position).getProjectImageName().equalsIgnoreCase("projectImage")) {
            bitmap = getImageFileFromSDCard(path);
            viewHolder.projctImage.setImageBitmap(bitmap);
        } else {
            viewHolder.projctImage.setImageResource(R.drawable.no_image);
        }
        viewHolder.llContextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("data","llContextMenu");
                if (listener != null) {
                    // Passes the position captured at bind time, along with this row's menu view.
                    listener.projectEditDelete(projectInfoList.get(position), viewHolder.llContextMenu,position);
                }
            }
        });
        // Opening the project details
        viewHolder.rlRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.projectDetail(projectInfoList.get(position));
                }
            }
        });
    }

    /**
     * It will return total number of projects.
     *
     * @return size of mFilteredList
     */
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the first character of the name, so every project name must
        // have at least one character.
        return String.valueOf(projectInfoList.get(position).getProjectName().charAt(0));
    }

    // Static inner class to initialize the views of rows
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_ProjectName)
        TextView projectName;
        @BindView(R.id.textViewCreateDateProjectRow)
        TextView createDateLabel;
        @BindView(R.id.textView_TotalIssue)
        TextView textViewTotalIssue;
        @BindView(R.id.textViewLabelProjectListTotalIssue)
        TextView textViewLabelProjectListTotalIssue;
        @BindView(R.id.textView_ProjectId)
        TextView textViewProjectId;
        @BindView(R.id.textView_ProjectDate)
        TextView textViewProjectDate;
        @BindView(R.id.imageView_ProjectImage)
        ImageView projctImage;
        @BindView(R.id.ll_ContextMenu)
        LinearLayout llContextMenu;
        @BindView(R.id.llMain)
        RelativeLayout rlRootLayout;

        public ViewHolder(View v) {
            super(v);
            // Fills the @BindView fields from v through ProjectListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Decodes the file at filename into a Bitmap and returns null when opening or reading throws;
     * BitmapFactory also returns null for data it cannot decode, and setImageBitmap(null) then
     * leaves the row without an image.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imagefile = new File(String.valueOf(filename));

        try {
            FileInputStream fis = new FileInputStream(imagefile);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
