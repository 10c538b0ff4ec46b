/*
 * A RecyclerView adapter that shows projects as rows with name, site id and date, filtered by
 * project name and labelled by first letter for the fast scroller. `setProjectInfoList` points
 * both the full list and the shown list at one list; a filter later swaps only the shown list.
 * Binding, item count, click callbacks and section names all read the shown list, so positions
 * always refer to what is on screen. Binding the last row asks for more data once. It does not ask
 * again until `notifyDataChanged` clears the loading flag, and `setMoreDataAvailable(false)` stops
 * it for good.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.model.Project;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ProjectListAdaptercopy extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable,FastScrollRecyclerView.SectionedAdapter {

    /**
     * This is the view type that `getItemViewType` returns for every position.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_LOAD = 0;

    /**
     * `projectInfoList` is the full source and `mFilteredList` is what is drawn. Both start null,
     * so `setProjectInfoList` must run before the RecyclerView asks for the item count.
     */
    private List<Project> projectInfoList, mFilteredList;
    private ProjectListListener listener;
    Context context;

    /**
     * `isLoading` blocks repeat `onLoadMore` calls while a page is loading, and
     * `isMoreDataAvailable` turns load-more off once the caller says there is nothing left.
     */
    private boolean isLoading = false, isMoreDataAvailable = true;
    private OnLoadMoreListener loadMoreListener;
    public ProjectListAdaptercopy(Context context) {
        this.context = context;
    }

    public void setListener(ProjectListListener listener) {
        this.listener = listener;
    }

    /**
     * No redraw is triggered here, so a caller replacing a list already on screen must call
     * `notifyDataChanged` afterwards.
     */
    public void setProjectInfoList(List<Project> projectInfoList) {
        this.projectInfoList = projectInfoList;
        this.mFilteredList = projectInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        context.getResources().getConfiguration();

        // getItemViewType always returns TYPE_ITEM, so a row layout is always inflated.
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.project_list_row_copy, parent, false);

        }
        return new ProjectListAdaptercopy.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.e("pos", position + "");
        // Example: with 20 rows, binding position 19 while more data exists, nothing is loading
        // and a listener is set calls `onLoadMore` once. A list of one row never fires it, because
        // its last row is position 0.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            if (position != 0) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        if (getItemViewType(position) == TYPE_ITEM) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            // Position indexes `mFilteredList`, so after a filter the row shows the filtered
            // project, not the one at that index in the full list.
            viewHolder.projectName.setText(mFilteredList.get(position).getProjectName());
            viewHolder.textViewProjectId.setText(mFilteredList.get(position).getProjectSiteId());
            viewHolder.textViewProjectDate.setText(mFilteredList.get(position).getDate());

            // The click handlers capture the bind-time position and look the project up again in
            // `mFilteredList` when tapped. The position is valid only until the list changes and
            // the rows are rebound.
            viewHolder.llContextMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("data", "llContextMenu");
                    if (listener != null) {
                        listener.projectEditDelete(mFilteredList.get(position), viewHolder.llContextMenu, position);
                    }
                }
            });


            viewHolder.rlRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.projectDetail(mFilteredList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a filter with no matches shows zero rows.
        return mFilteredList.size();
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // The fast-scroll label is the first character of the name exactly as stored, so "tower"
        // gives "t" and "Tower" gives "T". An empty name throws here.
        return String.valueOf(mFilteredList.get(position).getProjectName().charAt(0));
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise a project is kept only if its
                // name contains the query as a case-sensitive substring, so "Tow" matches "Tower
                // A" but not "tower".
                // This runs on a worker thread, so mFilteredList is left to publishResults.
                String charString = charSequence.toString();
                List<Project> result;
                if (charString.isEmpty()) {
                    result = projectInfoList;
                } else {
                    List<Project> filteredList = new ArrayList<>();
                    // Each query scans the full list, so shortening the query widens the result
                    // again instead of filtering the previous matches.
                    for (Project projectInfo : projectInfoList) {
                        if (projectInfo.getProjectName().contains(charString)) {

                            filteredList.add(projectInfo);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigns the result on the main thread and redraws every row.
                mFilteredList = (List<Project>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ProjectListListener {
        void projectEditDelete(Project projectInfo, LinearLayout llContextMenu, int position);

        void itemClick(int position, View view, List<Project> projectInfoList);

        void projectDetail(Project projectInfo);
    }

    /**
     * These fields are filled by `ProjectListAdaptercopy$ViewHolder_ViewBinding` when the
     * constructor binds. Every id must exist in `project_list_row_copy`, or binding fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llMain)
        LinearLayout rlRootLayout;
        @BindView(R.id.imageView_ProjectImage)
        ImageView projctImage;
        @BindView(R.id.textView_ProjectName)
        TextView projectName;
        @BindView(R.id.textView_ProjectId)
        TextView textViewProjectId;
        @BindView(R.id.textView_ProjectDate)
        TextView textViewProjectDate;
        @BindView(R.id.ll_ContextMenu)
        LinearLayout llContextMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // The flag is cleared after the redraw, so the next bind of the new last row can request
        // another page.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;

    }

    /**
     * Reads from the external-storage folder "Site Inspection" (with a space) and returns null if
     * the file is missing or cannot be decoded.
     */
    private Bitmap getImageFileFromSDCard(String imageName) {
        Bitmap bitmap = null;
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/Site Inspection/" + imageName);
        try {
            FileInputStream fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
