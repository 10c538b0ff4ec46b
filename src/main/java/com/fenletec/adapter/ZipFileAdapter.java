/*
 * Shows ZipFile entries in a RecyclerView, one row per entry with its name, a formatted date and a
 * menu area whose clicks go to a ZipFileListListener with the entry and its position.
 * setZipInfoList must run before rows bind, because binding reads both the list and the date
 * pattern from GeneralCustomization. Binding the last row asks the load-more listener for more
 * data. isLoading then blocks further requests until the caller appends data and calls
 * notifyDataChanged. The fast-scroll bubble takes each row's label from the first character of its
 * file name.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.model.ZipFile;
import com.fenletec.util.Util;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class ZipFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    private final int TYPE_ITEM = 1;
    private final int TYPE_LOAD = 0;
    /**
     * Set when a load-more request is sent and cleared only by notifyDataChanged. Rebinding the
     * last row while data is still loading therefore sends no second request.
     */
    private boolean isLoading = false;
    private boolean isMoreDataAvailable = true;
    private List<ZipFile> zipInfoList;
    private ZipFileListListener zipFileListListener;
    private OnLoadMoreListener loadMoreListener;
    Context context;
    GeneralCustomization generalCustomization;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ZipFileAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ZipFileListListener zipFileListListener) {
        this.zipFileListListener = zipFileListListener;
    }

    public void setZipInfoList(List<ZipFile> zipFileList, GeneralCustomization generalCustomization) {
        this.zipInfoList = zipFileList;
        this.generalCustomization = generalCustomization;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        Configuration config = context.getResources().getConfiguration();
        // getItemViewType always returns TYPE_ITEM, so every row is inflated from zip_file_row.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zip_file_row, viewGroup, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Log.e("pos", position + "");
        // With 20 items, binding position 19 meets position >= 19 and fires onLoadMore once. A
        // one-item list never fires, because position 0 is excluded. Nothing fires without a
        // listener or after setMoreDataAvailable(false).
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null && position != 0) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_ITEM) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.textViewZipFileName.setEllipsize(TextUtils.TruncateAt.END);
            holder.textViewZipDate.setSingleLine(true);
            // The stored date is reformatted with the customization's label pattern, so a null
            // customization would fail here.
            String issueCreateDate = Util.changeDateWithFormat(generalCustomization.getLabelDateFormat(), zipInfoList.get(position).getZipFileDate());
            holder.textViewZipFileName.setText(zipInfoList.get(position).getZipFileName());
            holder.textViewZipDate.setText(issueCreateDate);

            // Every bind attaches a fresh listener that replaces the old one. The listener keeps
            // the position from this bind and reads the entry from the list by that position when
            // clicked.
            holder.llContextMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zipFileListListener != null) {
                        zipFileListListener.zipShareDelete(zipInfoList.get(position), holder.llContextMenu, position);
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
        // A list that was never set counts as zero rows, so no row binds before setZipInfoList.
        return zipInfoList != null ? zipInfoList.size() : 0;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // A name such as "site.zip" gives the label "s". The name must not be empty.
        return String.valueOf(zipInfoList.get(position).getZipFileName().charAt(0));
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Cleared after notifying, so the next time the new last row binds, another load can be
        // requested.
        isLoading = false;
    }

    /**
     * This adapter itself calls only zipShareDelete.
     */
    public interface ZipFileListListener {
        void itemClick(int position, View view, List<Project> projects);

        void issueDetail(Issue issue);

        void bookInfo(Project project);

        void zipShareDelete(ZipFile zipFile, LinearLayout llContextMenu, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_ZipFileName)
        TextView textViewZipFileName;
        @BindView(R.id.textView_ZipDate)
        TextView textViewZipDate;
        @BindView(R.id.ll_ContextMenuZip)
        LinearLayout llContextMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the name, date and menu views by id. The lookup throws if the row layout lacks
            // any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Decodes the file at the given path into a Bitmap. A missing file is logged and gives null,
     * and BitmapFactory also returns null for data it cannot decode.
     */
    private Bitmap getImageFileFromSDCard(String zipFile) {
        Bitmap bitmap = null;
        File imageFile = new File(String.valueOf(zipFile));
        try {
            FileInputStream fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
