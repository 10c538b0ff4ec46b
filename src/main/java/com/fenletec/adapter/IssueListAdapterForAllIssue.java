/*
 * Feeds a RecyclerView of issue rows, each showing the title, the formatted raised and due dates,
 * the assignee, the status, a colour strip chosen by status and a picture read from local storage.
 * The caller sets the list and a GeneralCustomization together with setIssueInfoList; the
 * customization supplies the row labels and date format, and onBindViewHolder needs both. Binding
 * the last row asks OnLoadMoreListener for more data and blocks further requests until
 * notifyDataChanged clears the loading flag, while setMoreDataAvailable(false) stops them. Taps on
 * a row or its menu button go to IssueListListener, and getSectionName gives the fast-scroll
 * bubble the first character of the title.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.util.Util;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class IssueListAdapterForAllIssue extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter{
     Context context;
    private List<Issue>     issueInfoList;
    GeneralCustomization    generalCustomization;
    private  ItemTouchHelper touchHelper;
    private IssueListListener 	      issueListListener;
    private final int TYPE_ITEM= 1;
    private final int TYPE_LOAD = 0;
    /**
     * True from a load-more request until notifyDataChanged, so rebinding the last row while data
     * is on its way does not ask again.
     */
    private boolean isLoading = false;
    /**
     * The caller clears this through setMoreDataAvailable when there is nothing more to page in;
     * the load-more check then never fires.
     */
    private boolean isMoreDataAvailable = true;
    private OnLoadMoreListener loadMoreListener;

    public IssueListAdapterForAllIssue(Context context) {
        this.context = context;
    }

    public void setListener(IssueListListener dashboardListener) {
        this.issueListListener = dashboardListener;
    }

    /**
     * Stores both values without notifying the view, so the caller must refresh afterwards, for
     * example through notifyDataChanged. generalCustomization must not be null while rows are
     * bound, because every bind reads its labels and date format.
     */
    public void setIssueInfoList(List<Issue> issueInfoList, GeneralCustomization generalCustomization) {
        this.issueInfoList = issueInfoList;
        this.generalCustomization = generalCustomization;
    }

    /**
     * The list the rows show, as last given to setIssueInfoList.
     */
    public List<Issue> getIssueInfoList() {
        return issueInfoList;
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
        Log.d("data", "setTouchHelper");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder vh = null;
        context.getResources().getConfiguration();
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issue_list_row, parent, false);
        }
        vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.e("pos", position +"");
        // Load-more trigger: with 20 issues, binding position 19 meets position >= 19 and calls
        // onLoadMore once. Position 0 is excluded, so a list of a single issue never triggers it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading&&loadMoreListener!=null&&position!=0) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            String issueStatus = issueInfoList.get(position).getIssueStatus();
            // The drag handle is hidden on every row.
            viewHolder.llDragDrop.setVisibility(View.GONE);

            // The four known statuses are mapped to a colour by comparison with the string
            // resources, ignoring case. Any other status gets the perpal strip.
            if( issueStatus.equalsIgnoreCase("Open") || issueStatus.equalsIgnoreCase("Close") ||
                    issueStatus.equalsIgnoreCase("In Progress") || issueStatus.equalsIgnoreCase("On Hold")){
                if (issueInfoList.get(position).getIssueStatus().equalsIgnoreCase(context.getString(R.string.open)))
                    viewHolder.strip.setImageResource(R.drawable.red);
                if (issueInfoList.get(position).getIssueStatus().equalsIgnoreCase(context.getString(R.string.close)))
                    viewHolder.strip.setImageResource(R.drawable.green);
                if (issueInfoList.get(position).getIssueStatus().equalsIgnoreCase(context.getString(R.string.in_progress)))
                    viewHolder.strip.setImageResource(R.drawable.blue);
                if (issueInfoList.get(position).getIssueStatus().equalsIgnoreCase(context.getString(R.string.on_hold)))
                    viewHolder.strip.setImageResource(R.drawable.yellow);
            }else{
                viewHolder.strip.setImageResource(R.drawable.perpal);
            }
            // set have single line and ellipsize to end
            viewHolder.textViewLabelIssueListCreateDate.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewLabelIssueListCreateDate.setSingleLine(true);
            viewHolder.textViewLabelIssueListDueDate.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewLabelIssueListDueDate.setSingleLine(true);
            viewHolder.textViewLabelIssueListAssignTo.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewLabelIssueListAssignTo.setSingleLine(true);

            // Label texts come from the customization rather than from fixed strings.
            viewHolder.textViewLabelIssueListCreateDate.setText(generalCustomization.getLabelRasidDate());
            viewHolder.textViewLabelIssueListDueDate.setText(generalCustomization.getLabelDueDate());
            viewHolder.textViewLabelIssueListAssignTo.setText(generalCustomization.getLabelAssignTo());
            Log.d("data", "issue cre date = "+issueInfoList.get(position).getIssueDateRaised());
            Log.d("data", "issue fix date = "+issueInfoList.get(position).getIssueDateFix());
            // Both stored dates are reformatted with the customization's date format before
            // display.
            String issueCreateDate = Util.changeDateWithFormat(generalCustomization.getLabelDateFormat(),issueInfoList.get(position).getIssueDateRaised());
            String issueDueDate = Util.changeDateWithFormat(generalCustomization.getLabelDateFormat(),issueInfoList.get(position).getIssueDateFix());
            viewHolder.textViewIssueTitle.setText(issueInfoList.get(position).getIssueTitle());
            viewHolder.textViewIssueCreatDate.setText(issueCreateDate);
            viewHolder.textViewIssueDueDate.setText(issueDueDate);
            viewHolder.textViewIssueAssignToVal.setText(issueInfoList.get(position).getIssueAssignTo());
            viewHolder.textViewIssueStatusVal.setText(issueInfoList.get(position).getIssueStatus());

            // A first image name equal to "issueImageOne", in any case, is taken as no picture and
            // shows the no_image drawable.
            if(issueInfoList.get(position).getIssueImageOneName().equalsIgnoreCase("issueImageOne")){
                viewHolder.projctImage.setImageResource(R.drawable.no_image);
            }else{
                // The full path is the folder plus the name; for example, folder "/pics" and name
                // "a.jpg" give "/pics/a.jpg".
                String imagePath = issueInfoList.get(position).getIssueImagePathOne()+"/"+issueInfoList.get(position).getIssueImageOneName();
                Bitmap bitmap = getImageFileFromSDCard(imagePath);
                // A null bitmap, from a missing file, a read error or data BitmapFactory cannot
                // decode, falls back to no_image so the recycled view does not keep the previous
                // row's picture.
                if(bitmap!=null)
                    viewHolder.projctImage.setImageBitmap(bitmap);
                else
                    viewHolder.projctImage.setImageResource(R.drawable.no_image);
            }

            // Listeners are set anew on each bind and capture this bind's position, which is also
            // passed to issueEditDelete together with the menu view.
            viewHolder.llContextMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(issueListListener != null)   issueListListener.issueEditDelete(issueInfoList.get(position), viewHolder.llContextMenu, position);
                }
            });
            viewHolder.issueAdapterRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if(issueListListener!=null){
                       issueListListener.issueDetail(issueInfoList.get(position));
                   }

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, the only type onCreateViewHolder inflates a layout
        // for.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows instead of failing.
        return  (issueInfoList != null) ? issueInfoList.size() : 0;
    }

       @NonNull
    @Override
    public String getSectionName(int position) {
            // An empty title gives an empty name, which the bubble does not show.
            return TextUtils.isEmpty(issueInfoList.get(position).getIssueTitle()) ? "" : String.valueOf(issueInfoList.get(position).getIssueTitle().charAt(0));
    }

    /**
     * Row views, filled by the ViewBinding class through ButterKnife.bind when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frameLayout_IssueAdapterRow)  RelativeLayout issueAdapterRow;
        @BindView(R.id.imageView_ProjectImage)       ImageView projctImage;
        @BindView(R.id.imageView_LineStrip)          ImageView strip;
        @BindView(R.id.textView_IssueTitle)          TextView textViewIssueTitle;
        @BindView(R.id.textView_IssueCreatDate)      TextView textViewIssueCreatDate;
        @BindView(R.id.textView_IssueDueDate)        TextView textViewIssueDueDate;
        @BindView(R.id.textViewLabelIssueListCreateDate) TextView textViewLabelIssueListCreateDate;
        @BindView(R.id.textViewLabelIssueListDueDate) TextView textViewLabelIssueListDueDate;
        @BindView(R.id.textViewLabelIssueListAssignTo) TextView textViewLabelIssueListAssignTo;
        @BindView(R.id.textView_IssueAssignToVal)    TextView textViewIssueAssignToVal;
        @BindView(R.id.textView_IssueStatusVal)      TextView textViewIssueStatusVal;
        @BindView(R.id.ll_ContextMenu)               LinearLayout llContextMenu;
        @BindView(R.id.ll_DragDrop)               LinearLayout llDragDrop;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

   /**
     * Callbacks for actions on the issue list rows.
     */

    public interface IssueListListener {
        public void bookInfo(Project info);
        public void itemClick(int position, View v, List<Project> projects);
        /**
         * Called from the row's menu button with the issue, the button view and the row position.
         */
        public void issueEditDelete(Issue issue, LinearLayout llContextMenu, int position);
        /**
         * Called when the row itself is tapped.
         */
        public void issueDetail(Issue issue);
    }


    /**
     * Passing false stops all later load-more requests; passing true allows them again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Redraws all rows and clears isLoading, which re-enables the load-more trigger; call it once
     * new issues have been added to the list.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Invoked from onBindViewHolder, during layout on the UI thread, when the last row is bound.
     */
    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Reads and decodes a picture from a file path. Returns null if the file cannot be opened or
     * read, since the IOException is only logged, or if the data is not a decodable image.
     */
    private Bitmap getImageFileFromSDCard(String filename)
    {
        Bitmap image = null;
        File imageFile = new  File(filename + "");

        try
        {
            FileInputStream fis = new FileInputStream(imageFile);
            image = BitmapFactory.decodeStream(fis);
            fis.close();

        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return image;
    }
}
