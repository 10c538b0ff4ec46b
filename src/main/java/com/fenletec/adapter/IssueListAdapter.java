/*
 * Feeds a RecyclerView with a project header followed by issue rows, and reorders rows when a drag
 * callback calls onViewMoved. Position 0 always gets the header built from projectInfo, the
 * LocalDatabase issue count and obj's labels; every other position shows the issue at the same
 * index of issueList. Row taps, the context menu and the header image are passed to an
 * IssueListListener, and a press on a row's drag handle starts a drag through the stored
 * ItemTouchHelper. setIssueInfoList must supply the list and labels, and setTouchHelper must run
 * before any drag handle is touched; a move reorders issueList, saves the order through
 * LocalDatabase and notifies the view.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.util.SwipeAndDragHelper;
import com.fenletec.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IssueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeAndDragHelper.ActionCompletionContract{

    /**
     * Callbacks for the screen hosting the list; each call is skipped while no listener is set.
     */
    public interface IssueListListener {
        void issueDetail(Issue issue);
        void zoomProjectImage(ImageView imageViewProjectImage);
        void issueEditDelete(Issue issue, LinearLayout llContextMenu, int position);
    }
    private IssueListListener issueListListener;

    /**
     * Used to read the status string resources that pick the strip colour.
     */
    Context context;
    /**
     * Project whose details and image fill the header and whose id selects the database issue
     * count.
     */
    Project projectInfo;
    /**
     * Caller-owned list; index 0 lines up with the header position, so issues shown as rows start
     * at index 1.
     */
    private List<Issue> issueList;

    // Position 0 shows the project header, the rest are issue rows
    private final static int HEADER = 0;
    private final static int ITEM = 1;
    /**
     * Customisable labels and the date format; read on every bind, so it must be set before any
     * row is shown.
     */
    GeneralCustomization obj;

    public IssueListAdapter(Context context, Project projectInfo){
        this.context = context;
        this.projectInfo = projectInfo ;
    }

    public void setListener(IssueListListener issueListListener){
        this.issueListListener = issueListListener;
    }

    public void setIssueInfoList(List<Issue> issueInfos, GeneralCustomization obj) {
        // The fresh ArrayList is replaced at once by the caller's list, so the adapter shares that
        // object and onViewMoved reorders it in place. Until this runs, getItemCount returns 0, so
        // nothing is bound while obj is still null.
        this.issueList = new ArrayList<>();
        this.issueList = issueInfos;
        this.obj = obj;
    }

    private ItemTouchHelper touchHelper;
    /**
     * Needed before a drag handle is touched, since onTouch calls startDrag on it without a null
     * check.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper){
        this.touchHelper = touchHelper;
        Log.d("data","setTouchHelper");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so only HEADER and ITEM reach this switch and each
        // sets viewHolder.
        switch (viewType) {
            case HEADER:
                // attachToRoot is false so RecyclerView itself attaches the row to parent.
                View v1 = inflater.inflate(R.layout.layout_header, parent, false);
                viewHolder = new Header(v1);
                break;

            case ITEM:
                View v2 = inflater.inflate(R.layout.issue_list_row, parent, false);
                viewHolder = new ViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Log.e("pos", "" + position);
        // Read for the header too, so issueList must be non-empty; at position 0 the issue is
        // fetched but not drawn.
        final Issue issueInfo = issueList.get(position);

        switch (getItemViewType(position)) {
            case HEADER:
                final Header headerViewHolder = (Header) holder;
                // The total is counted in the database for this project, not taken from
                // issueList.size().
                int  issueCount = LocalDatabase.getInstance()
                            .getIssueCount(projectInfo.getProjectId());
                // A count of zero is shown as the literal "0".
                if (issueCount != 0) {
                    headerViewHolder.textViewTotalIssue.setText(String.valueOf(issueCount));
                } else {
                    headerViewHolder.textViewTotalIssue.setText("0");
                }
                // The project date is formatted with obj's date pattern through
                // Util.getDateWithFormat; the issue dates below go through
                // Util.changeDateWithFormat instead.
                String projectCreationDateFormet = Util.getDateWithFormat(
                        obj.getLabelDateFormat(),
                        projectInfo.getDate());
                headerViewHolder.textViewLabelTotalIssue.setEllipsize(TextUtils.TruncateAt.END);
                headerViewHolder.textViewLabelTotalIssue.setSingleLine(true);
                // The label is built from the plural noun, so a plural of "Issues" gives "Total
                // Issues", and is cut with an ellipsis on one line.
                headerViewHolder.textViewLabelTotalIssue.setText("Total "
                        + obj.getLabelIssueLabelPlural());
                headerViewHolder.textViewProjectDateVal.setText(projectCreationDateFormet);
                headerViewHolder.textViewProjectNameVal.setText(projectInfo.getProjectName());
                headerViewHolder.textViewProjectId.setText(projectInfo.getProjectSiteId());
                headerViewHolder.textViewProjectDisVal.setText(projectInfo.getProjectDis());
                headerViewHolder.textViewProjectLocationVal.setText(projectInfo.getProjectLocation());
                // The image file is read on the calling thread at each header bind; a missing or
                // undecodable file yields null and the no_image drawable.
                String pathProjectImage = projectInfo.getProjectImagePath()
                        + "/" + projectInfo.getProjectImageName();
                Log.d("data","image path "+pathProjectImage);
                Bitmap bitmapProjectImage = getImageFileFromSDCard(pathProjectImage);
                if (bitmapProjectImage != null) {
                    headerViewHolder.imageViewProjectImageDetail.setImageBitmap(bitmapProjectImage);
                } else {
                    headerViewHolder.imageViewProjectImageDetail.setImageResource(R.drawable.no_image);
                }

                // The click passes the ImageView itself so the listener can zoom whatever bitmap
                // it currently shows.
                headerViewHolder.llZoomImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (issueListListener != null){
                            issueListListener.zoomProjectImage(headerViewHolder.imageViewProjectImageDetail);
                        }
                    }
                });
                break;
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;
                String status = issueInfo.getIssueStatus();

                // Any status outside these four, in any letter case, falls to the perpal strip
                // below.
                if(status.equalsIgnoreCase("Open") || status.equalsIgnoreCase("Close") ||
                        status.equalsIgnoreCase("In Progress") || status.equalsIgnoreCase("On Hold") ){
                    // Colours are picked by matching the string resources, also ignoring case.
                    if (issueList.get(position).getIssueStatus()
                            .equalsIgnoreCase(context.getString(R.string.open))) {
                        viewHolder.strip.setImageResource(R.drawable.red);
                    }else if (issueInfo.getIssueStatus()
                            .equalsIgnoreCase(context.getString(R.string.close))) {
                        viewHolder.strip.setImageResource(R.drawable.green);
                    }else if (issueInfo.getIssueStatus()
                            .equalsIgnoreCase(context.getString(R.string.in_progress))) {
                        viewHolder.strip.setImageResource(R.drawable.blue);
                    }else if (issueInfo.getIssueStatus()
                            .equalsIgnoreCase(context.getString(R.string.on_hold))) {
                        viewHolder.strip.setImageResource(R.drawable.yellow);
                    }
                }else {
                    viewHolder.strip.setImageResource(R.drawable.perpal);
                }

                // Labels come from obj and are kept to one ellipsised line so long custom text
                // cannot wrap within the row.
                viewHolder.textViewLabelIssueListCreateDate.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textViewLabelIssueListCreateDate.setSingleLine(true);
                viewHolder.textViewLabelIssueListDueDate.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textViewLabelIssueListDueDate.setSingleLine(true);
                viewHolder.textViewLabelIssueListAssignTo.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textViewLabelIssueListAssignTo.setSingleLine(true);
                viewHolder.textViewLabelIssueListCreateDate.setText(obj.getLabelRasidDate());
                viewHolder.textViewLabelIssueListDueDate.setText(obj.getLabelDueDate());
                viewHolder.textViewLabelIssueListAssignTo.setText(obj.getLabelAssignTo());

                // Both stored dates are reformatted with obj's date pattern before display.
                String issueCreateDate = Util.changeDateWithFormat(
                        obj.getLabelDateFormat(),
                        issueList.get(position).getIssueDateRaised());
                String issueDueDate = Util.changeDateWithFormat(
                        obj.getLabelDateFormat(),
                        issueList.get(position).getIssueDateFix());
                viewHolder.textViewIssueTitle.setText(issueList.get(position).getIssueTitle());
                viewHolder.textViewIssueCreatDate.setText(issueCreateDate);
                viewHolder.textViewIssueDueDate.setText(issueDueDate);
                // Assignee and status are shown as stored, without formatting.
                viewHolder.textViewIssueAssignToVal.setText(issueList.get(position).getIssueAssignTo());
                viewHolder.textViewIssueStatusVal.setText(issueList.get(position).getIssueStatus());
                // The name "issueImageOne", in any letter case, marks an issue with no first
                // image. projctImage then shows no_image, also in a recycled row.
                if(!issueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")){
                    String path = issueInfo.getIssueImagePathOne()
                            + "/" + issueInfo.getIssueImageOneName();
                    // Same loader as the header: null from a missing or unreadable file falls back
                    // to no_image, so each branch sets projctImage.
                    Bitmap bitmap = getImageFileFromSDCard(path);
                    if (bitmap != null) {
                        viewHolder.projctImage.setImageBitmap(bitmap);
                    } else {
                        viewHolder.projctImage.setImageResource(R.drawable.no_image);
                    }
                }else {
                    viewHolder.projctImage.setImageResource(R.drawable.no_image);
                }

                viewHolder.llDragDrop.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN starts a drag, so dragging begins as soon as the handle
                        // is pressed.
                        int action = event.getActionMasked();
                        if (action == MotionEvent.ACTION_DOWN) {
                            touchHelper.startDrag(viewHolder);
                            viewHolder.setIsRecyclable(true);
                            viewHolder.llDragDrop.setOnDragListener(onDrag);
                        }
                        // Returning false leaves the event unconsumed, so the handle's own touch
                        // handling still runs.
                        return false;
                    }
                });


                viewHolder.llContextMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (issueListListener != null){
                            // position is the value captured when this row was last bound, not
                            // looked up at click time.
                            issueListListener.issueEditDelete(issueInfo, viewHolder.llContextMenu, position);
                        }
                    }
                });

                viewHolder.issueAdapterRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (issueListListener != null){
                            issueListListener.issueDetail(issueInfo);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the header uses one of the list's slots, so the
        // count equals the list size.
        return issueList == null ? 0 : issueList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : ITEM;
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Any exception in the block below is caught and dropped without a log.
        try {
            // Example: moving from 2 to 3 on [H,A,B,C,D] removes B, giving [H,A,C,D], then inserts
            // it at 3, giving [H,A,C,B,D]; issueIdDrag is then C and issueIdDrop is B.
            Issue targetUser = issueList.get(oldPosition);
            issueList.remove(oldPosition);
            issueList.add(newPosition, targetUser);
            Issue issueIdDrag = issueList.get(oldPosition);
            Issue issueIdDrop = issueList.get(newPosition);
            // Both positions and the issues now at them go to the database so the stored order
            // follows the list.
            LocalDatabase.getInstance().updateIssueOrderId(
                    oldPosition,
                    issueIdDrag,
                    newPosition,
                    issueIdDrop);
            // Tells RecyclerView about the single move so it can animate it rather than redraw the
            // whole list.
            notifyItemMoved(oldPosition, newPosition);

        }catch (Exception e){}
    }
    /**
     * Swipes change nothing; the list and database stay as they are.
     */
    @Override
    public void onViewSwiped(int position) {

    }
    /**
     * Set on the drag handle when a drag starts; it returns false only for ACTION_DRAG_LOCATION
     * events and true for all other drag actions.
     */
    final View.OnDragListener onDrag = new View.OnDragListener() {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            View draged = (View) event.getLocalState();
            switch (action) {
                case DragEvent.ACTION_DRAG_LOCATION:
                    return false;
                default:
                    return true;
            }
        }
    };

    /**
     * Returns null when the file cannot be opened, since FileNotFoundException is an IOException,
     * or when BitmapFactory cannot decode the bytes; callers then show no_image. A null filename
     * becomes the path "null".
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imageFile = new File(String.valueOf(filename));
        try {
            FileInputStream fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Holder for the position-0 project header; ButterKnife.bind fills its fields from
     * layout_header.
     */
    public static class Header extends RecyclerView.ViewHolder {
        @BindView(R.id.llZoomImage1)
        LinearLayout llZoomImage1;
        @BindView(R.id.imageView_ProjectImageDetail)
        ImageView imageViewProjectImageDetail;
        @BindView(R.id.textView_ProjectNameVal)
        TextView textViewProjectNameVal;
        @BindView(R.id.textView_ProjectDateVal)
        TextView textViewProjectDateVal;
        @BindView(R.id.textView_ProjectDisVal)
        TextView textViewProjectDisVal;
        @BindView(R.id.textView_ProjectLocationVal)
        TextView textViewProjectLocationVal;
        @BindView(R.id.textViewLabel_ProjectDetailCreateDate)
        TextView textViewLabelCreateDate;
        @BindView(R.id.textView_ProjectId)
        TextView textViewProjectId;
        @BindView(R.id.textViewLabel_ProjectDetailTotalIssue)
        TextView textViewLabelTotalIssue;
        @BindView(R.id.textView_TotalIssue)
        TextView textViewTotalIssue;

        public Header(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for one issue row inflated from issue_list_row; ButterKnife.bind fills its fields in
     * the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frameLayout_IssueAdapterRow)
        RelativeLayout issueAdapterRow;
        @BindView(R.id.imageView_ProjectImage)
        ImageView projctImage;
        @BindView(R.id.textView_IssueTitle)
        TextView textViewIssueTitle;
        @BindView(R.id.textView_IssueCreatDate)
        TextView textViewIssueCreatDate;
        @BindView(R.id.textView_IssueDueDate)
        TextView textViewIssueDueDate;
        @BindView(R.id.textViewLabelIssueListCreateDate)
        TextView textViewLabelIssueListCreateDate;
        @BindView(R.id.textViewLabelIssueListDueDate)
        TextView textViewLabelIssueListDueDate;
        @BindView(R.id.textViewLabelIssueListAssignTo)
        TextView textViewLabelIssueListAssignTo;
        @BindView(R.id.textView_IssueAssignToVal)
        TextView textViewIssueAssignToVal;
        @BindView(R.id.textView_IssueStatusVal)
        TextView textViewIssueStatusVal;
        @BindView(R.id.ll_ContextMenu)
        LinearLayout llContextMenu;
        @BindView(R.id.ll_DragDrop)
        LinearLayout llDragDrop;
        @BindView(R.id.imageView_LineStrip)
        ImageView strip;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
