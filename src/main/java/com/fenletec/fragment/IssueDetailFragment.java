/*
 * Shows one issue's title, assignee, created and due dates, status, description and up to five
 * attached images, which are read from files on the device. onCreateView inflates and binds the
 * layout, loads the label customization and wires the click handlers. onActivityCreated then
 * applies the labels, reads the Issue and its origin from the arguments, and fills the views. The
 * image views and the clickOnImage key are static, so the nested DFragment can read the tapped
 * bitmap after onClick sets the key and shows the dialog. Tapping edit takes this screen off the
 * stack and opens EditIssue in a container chosen by the origin.
 */
package com.fenletec.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenletec.R;
import com.fenletec.model.GeneralCustomization;
import com.fenletec.model.Issue;
import com.fenletec.model.Project;
import com.fenletec.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class IssueDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are static so the nested static DFragment can reach the bitmaps shown here. Each
     * onCreateView reassigns them, so they always point at the most recently created detail view.
     */
    static ImageView imageViewDtlIssueImageOne, imageViewDtlIssueImageTwo, imageViewDtlIssueImageThree, imageViewDtlIssueImageFour, imageViewDtlIssueImageFive;
    public static float screen_width;
    /**
     * Argument key under which the Issue is expected, stored as a Serializable.
     */
    public static String ISSUE_DETAIL = "issue_detail";
    /**
     * Set from the arguments in onActivityCreated. onPrepareOptionsMenu and onClick read it
     * without a null check, so this fragment must be created with arguments.
     */
    Issue issueInfo;
    @BindView(R.id.ll_BackIssueDetail)
    LinearLayout llBackIssueDetail;
    @BindView(R.id.ll_EditIssueFromDetail)
    LinearLayout llEditIssueFromDetail;
    @BindView(R.id.textView_DtlIssueTitle)
    TextView textViewDtlIssueTitle;
    @BindView(R.id.textView_DtlIssueAssignTo)
    TextView textViewDtlIssueAssignTo;
    @BindView(R.id.textView_DtlIssueCreatDate)
    TextView textViewDtlIssueCreatDate;
    @BindView(R.id.textView_DtlIssueDueDate)
    TextView textViewDtlIssueDueDate;
    @BindView(R.id.textView_DtlIssueStatus)
    TextView textViewDtlIssueStatus;
    @BindView(R.id.textView_DtlIssueDes)
    TextView textView_DtlIssueDes;

    @BindView(R.id.llZoomImage1)
    LinearLayout llZoomImage1;
    @BindView(R.id.llZoomImage2)
    LinearLayout llZoomImage2;
    @BindView(R.id.ll_IssueDtlImage1)
    LinearLayout llIssueDtlImage1;
    @BindView(R.id.ll_IssueDtlImage2)
    LinearLayout llIssueDtlImage2;
    @BindView(R.id.ll_IssueDtlImage3)
    LinearLayout llIssueDtlImage3;
    @BindView(R.id.ll_IssueDtlImage4)
    LinearLayout llIssueDtlImage4;
    @BindView(R.id.ll_IssueDtlImage5)
    LinearLayout llIssueDtlImage5;
    @BindView(R.id.textViewIssueDetailTitle)
    TextView textViewIssueDetailTitle;

    /**
     * Holds the custom labels and the date format from Util.getIssueLable. It is loaded in
     * onCreateView and loaded again each time onPrepareOptionsMenu runs.
     */
    GeneralCustomization obj;
    @BindView(R.id.textViewLabelIssueDtlCreateDate)
    TextView textViewLabelIssueDtlCreateDate;
    @BindView(R.id.textViewLabelIssueDtlDueDate)
    TextView textViewLabelIssueDtlDueDate;
    @BindView(R.id.textViewLabelIssueDtlAssignTo)
    TextView textViewLabelIssueDtlAssignTo;
    LinearLayoutManager layoutManager;
    View view;
    private String fullScreenInd;
    /**
     * Holds a key from "image1" to "image5" that onClick writes just before it shows DFragment.
     * The dialog reads it to choose which image view to enlarge. While it is empty, no branch in
     * the dialog matches.
     */
    static String clickOnImage = "";
    int id = 0;
    private RelativeLayout layout;
    private float scaleWidth = 1;
    private float scaleHeight = 1;
    private Matrix matrix = new Matrix();
    private Bitmap bmp;
    private int displayWidth;
    private int displayHeight;
    /**
     * The origin screen, read from the "from" argument. On edit, "issue_list" and "project_detail"
     * pick the container for EditIssue; with any other value the edit tap does nothing.
     */
    String from = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Makes the fragment receive onPrepareOptionsMenu, where the labels and dates are
        // refreshed.
        setHasOptionsMenu(true);
        // The layout is inflated through container.getContext(), so this view must be attached to
        // a parent container.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.issue_detail, container, false);
        Util.hideSoftKeyBoard(getActivity(), view);
        // Binding has to happen before the listener registrations below, because they use the
        // @BindView fields.
        ButterKnife.bind(this, view);
        obj = new GeneralCustomization();
        // The customization must be loaded here, because onActivityCreated reads obj for the
        // labels and the date format before it calls showIssueDetail.
        obj = Util.getIssueLable(getActivity());
        // The image views are looked up by hand rather than bound, since they are static fields
        // and ButterKnife does not bind static fields.
        imageViewDtlIssueImageOne = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageOne);
        imageViewDtlIssueImageOne.setOnClickListener(this);
        imageViewDtlIssueImageTwo = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageTwo);
        imageViewDtlIssueImageTwo.setOnClickListener(this);
        imageViewDtlIssueImageThree = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageThree);
        imageViewDtlIssueImageThree.setOnClickListener(this);
        imageViewDtlIssueImageFour = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageFour);
        imageViewDtlIssueImageFour.setOnClickListener(this);
        imageViewDtlIssueImageFive = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageFive);
        imageViewDtlIssueImageFive.setOnClickListener(this);
        llEditIssueFromDetail.setOnClickListener(this);
        llBackIssueDetail.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each custom label is held to one line with a trailing ellipsis, so a long label is cut
        // instead of wrapping.
        textViewLabelIssueDtlCreateDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlCreateDate.setSingleLine(true);
        textViewLabelIssueDtlCreateDate.setText(obj.getLabelRasidDate());
        textViewLabelIssueDtlDueDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlDueDate.setSingleLine(true);
        textViewLabelIssueDtlDueDate.setText(obj.getLabelDueDate());
        textViewLabelIssueDtlAssignTo.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlAssignTo.setSingleLine(true);
        textViewLabelIssueDtlAssignTo.setText(obj.getLabelAssignTo());
        // For example, an issue label of "Defect" gives the header text "Defect Detail ".
        textViewIssueDetailTitle.setText(obj.getLabelIssueLabel() + " " + "Detail" + " ");
        //get issue data from issue list details
        Bundle bundle = getArguments();
        // Without arguments, issueInfo stays null and the views keep their inflated content.
        if (bundle != null) {


            issueInfo = (Issue) bundle.getSerializable(ISSUE_DETAIL);
            // This is null when the arguments have no "from" entry.
            from = (String) bundle.get("from");
            showIssueDetail(issueInfo);
        }


    }

    /**
     * Fills the text views from the issue and decides, slot by slot, whether each of the five
     * image rows is shown.
     */
    private void showIssueDetail(Issue issueInfo) {
        // Both dates are formatted with the customized pattern through Util.getDateWithFormat. The
        // refresh in onPrepareOptionsMenu uses Util.changeDateWithFormat instead.
        String issueCreateDate = Util.getDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateRaised());

        String issueDueDate = Util.getDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateFix());


        textViewDtlIssueTitle.setText(issueInfo.getIssueTitle());

        textViewDtlIssueAssignTo.setText(issueInfo.getIssueAssignTo());
        textViewDtlIssueCreatDate.setText(issueCreateDate);
        textViewDtlIssueDueDate.setText(issueDueDate);
        textViewDtlIssueStatus.setText(issueInfo.getIssueStatus());
        //checking images are available or not
        if (!issueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
            llIssueDtlImage1.setVisibility(View.VISIBLE);
            // For example, a directory "/storage/pics" and a name "a.jpg" give
            // "/storage/pics/a.jpg".
            String path = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
            Log.d("data", "image path 1 " + path);
            // If the file cannot be opened or decoded, this is null and the image view is cleared,
            // but its row stays visible.
            Bitmap bitmapOne = getImageFileFromSDCard(path);
            imageViewDtlIssueImageOne.setImageBitmap(bitmapOne);
        } else {

            llIssueDtlImage1.setVisibility(View.GONE);
        }
        if (!issueInfo.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
            llIssueDtlImage2.setVisibility(View.VISIBLE);
            String path = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
            Log.d("data", "image path 2 " + path);
            Bitmap bitmapTwo = getImageFileFromSDCard(path);
            imageViewDtlIssueImageTwo.setImageBitmap(bitmapTwo);
        } else {
            llIssueDtlImage2.setVisibility(View.GONE);
        }
        // Slots three to five treat a null name the same as the placeholder and hide the row.
        // Slots one and two are compared without a null check.
        if (issueInfo.getIssueImageThreeName() != null) {
            if (!issueInfo.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                llIssueDtlImage3.setVisibility(View.VISIBLE);
                String path = issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName();
                Log.d("data", "image path 2 " + path);
                Bitmap bitmapThree = getImageFileFromSDCard(path);
                imageViewDtlIssueImageThree.setImageBitmap(bitmapThree);
            } else {
                llIssueDtlImage3.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage3.setVisibility(View.GONE);
        }
        if (issueInfo.getIssueImageFourName() != null) {
            if (!issueInfo.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                llIssueDtlImage4.setVisibility(View.VISIBLE);
                String path = issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName();
                Log.d("data", "image path 2 " + path);
                Bitmap bitmapFour = getImageFileFromSDCard(path);
                imageViewDtlIssueImageFour.setImageBitmap(bitmapFour);
            } else {
                llIssueDtlImage4.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage4.setVisibility(View.GONE);
        }
        if (issueInfo.getIssueImageFiveName() != null) {
            if (!issueInfo.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                llIssueDtlImage5.setVisibility(View.VISIBLE);
                String path = issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName();
                Log.d("data", "image path 2 " + path);
                Bitmap bitmapFive = getImageFileFromSDCard(path);
                imageViewDtlIssueImageFive.setImageBitmap(bitmapFive);
            } else {
                llIssueDtlImage5.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage5.setVisibility(View.GONE);
        }
        textView_DtlIssueDes.setText(issueInfo.getIssueDes());
    }

    // To display image in the imageView from sdcard Location
    private Bitmap getImageFileFromSDCard(String filename) {
        // Returns the decoded bitmap, or null. It is null when opening the file throws (a missing
        // file raises FileNotFoundException, an IOException, which is caught and printed) or when
        // BitmapFactory cannot decode the stream.
        Bitmap bitmap = null;
        File imageFile = new File(filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs whenever the options menu is prepared. It re-reads the customization, so label or
     * date-format changes made elsewhere appear on this screen, then re-applies the labels and
     * reformats both dates. It reads issueInfo, so arguments must have been supplied.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d("data", "onPrepareOptionsMenu issue detail");
        Util.hideSoftKeyBoard(getActivity());
        obj = new GeneralCustomization();
        obj = Util.getIssueLable(getActivity());
        textViewLabelIssueDtlCreateDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlCreateDate.setSingleLine(true);
        textViewLabelIssueDtlCreateDate.setText(obj.getLabelRasidDate());
        textViewLabelIssueDtlDueDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlDueDate.setSingleLine(true);
        textViewLabelIssueDtlDueDate.setText(obj.getLabelDueDate());
        textViewLabelIssueDtlAssignTo.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlAssignTo.setSingleLine(true);
        textViewLabelIssueDtlAssignTo.setText(obj.getLabelAssignTo());
        // Both dates are formatted with Util.changeDateWithFormat, whereas showIssueDetail used
        // Util.getDateWithFormat for the first display.
        String issueCreateDate = Util.changeDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateRaised());

        String issueDueDate = Util.changeDateWithFormat(obj.getLabelDateFormat(), issueInfo.getIssueDateFix());
        textViewDtlIssueCreatDate.setText(issueCreateDate);
        textViewDtlIssueDueDate.setText(issueDueDate);
    }

    private void showContextMenu(final Project projectInfo, LinearLayout llConextMenu, int position) {
        PopupMenu recordMenu = new PopupMenu(getActivity(), llConextMenu);
        recordMenu.getMenuInflater().inflate(R.menu.context_menu, recordMenu.getMenu());
        recordMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Toast.makeText(getActivity(), "You have clicked " + menuItem.getTitle(), Toast.LENGTH_LONG).show();
                if (menuItem.getTitle().equals("Edit")) {
                    Toast.makeText(getActivity(), "You have clicked edit", Toast.LENGTH_LONG).show();
                    EditProjectFragment editProject = new EditProjectFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EditProjectFragment.EDIT_PROJECT, projectInfo);
                    editProject.setArguments(bundle);
                    Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, editProject, "add_new_project");
                }
                if (menuItem.getTitle().equals("Delete")) {
                    Toast.makeText(getActivity(), "You have clicked delete", Toast.LENGTH_LONG).show();
                }
                if (menuItem.getTitle().equals("report")) {
                    Toast.makeText(getActivity(), "You have clicked report", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        recordMenu.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatches by comparing the tapped view's identity with each clickable view. The checks are
     * separate ifs, but a view can match only one of them.
     */
    @Override
    public void onClick(View view) {
        // The zoom dialog opens only when the slot holds a real image name, using the same
        // placeholder test as showIssueDetail. Rows hidden as GONE receive no taps at all.
        if (view == imageViewDtlIssueImageOne) {
            if (!issueInfo.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                // The key must be set before the dialog is shown, because DFragment reads it in
                // its onCreateView.
                clickOnImage = "image1";
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                DFragment df = new DFragment();
                // DialogFragment.show adds the dialog to this transaction and commits it, so no
                // separate commit is needed.
                df.show(ft, "txn_tag");
            }
        }

        if (view == imageViewDtlIssueImageTwo) {
            if (!issueInfo.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                clickOnImage = "image2";
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                DFragment df = new DFragment();
                df.show(ft, "txn_tag");
            }
        }
        if (view == imageViewDtlIssueImageThree) {
            if (!issueInfo.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                clickOnImage = "image3";
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                DFragment df = new DFragment();
                df.show(ft, "txn_tag");
            }
        }
        if (view == imageViewDtlIssueImageFour) {
            if (!issueInfo.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                clickOnImage = "image4";
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                DFragment df = new DFragment();
                df.show(ft, "txn_tag");
            }
        }
        if (view == imageViewDtlIssueImageFive) {
            if (!issueInfo.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                clickOnImage = "image5";
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                DFragment df = new DFragment();
                df.show(ft, "txn_tag");
            }
        }
        // The back tap hides the keyboard and pops the top back-stack entry at once, but only if
        // there is one. On an empty stack it does nothing.
        if (view == llBackIssueDetail) {
            Util.hideKeyBoard(getActivity());
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {

                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        }
        // The two branches differ only in the container EditIssue is added to. Each first commits
        // this fragment's removal and pops the top back-stack entry, so the detail screen is taken
        // off the stack instead of being left under the editor.
        if (view == llEditIssueFromDetail) {
            Log.d("data", "edit issue detail call");
            Log.d("data", "from -- " + from);
            if (from.equalsIgnoreCase("issue_list")) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove(this);
                trans.commit();
                // popBackStack is asynchronous, so the pop runs after this click handler returns
                // and after the removal queued above.
                manager.popBackStack();
                EditIssue editIssue = new EditIssue();
                Bundle bundle = new Bundle();
                // The editor receives the same Issue object under EditIssue.EDIT_ISSUE.
                bundle.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editIssue.setArguments(bundle);
                // When the screen was opened from the issue list, the editor goes into the
                // issue-list root container.
                Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, editIssue, "edit_issue");
            }
            if (from.equalsIgnoreCase("project_detail")) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove(this);
                trans.commit();
                manager.popBackStack();
                EditIssue editIssue = new EditIssue();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editIssue.setArguments(bundle);
                // When the screen was opened from a project's detail, the editor goes into the
                // project-list root container.
                Util.addFragmentScreenWithBackState(getActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, editIssue, "edit_issue");
            }
        }
    }


    /**
     * A dialog that shows one image at a larger size. It keeps no state of its own and reads the
     * outer class's statics, so it must be shown only after an IssueDetailFragment's onCreateView
     * has set the image views and onClick has set clickOnImage.
     */
    @SuppressLint("ValidFragment")
    public static class DFragment extends DialogFragment {
        ImageView imageViewZoom;
        LinearLayout llRemoveDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.zoom_image, container, false);
            // Sets the title text on the dialog window.
            getDialog().setTitle("DialogFragment Tutorial");
            imageViewZoom = (ImageView) rootView.findViewById(R.id.imageView_Zoom);
            llRemoveDialog = (LinearLayout) rootView.findViewById(R.id.ll_RemoveDialog);
            // Each branch takes the bitmap from the matching static image view. The cast relies on
            // that view's drawable being the BitmapDrawable put there by setImageBitmap in
            // showIssueDetail.
            if (clickOnImage.equals("image1")) {
                Bitmap bitmap = ((BitmapDrawable) imageViewDtlIssueImageOne.getDrawable()).getBitmap();
                imageViewZoom.setImageBitmap(bitmap);
            }
            if (clickOnImage.equals("image2")) {
                Bitmap bitmap = ((BitmapDrawable) imageViewDtlIssueImageTwo.getDrawable()).getBitmap();
                // In the second slot only, a null bitmap leaves the zoom view as inflated.
                if (bitmap != null) {
                    imageViewZoom.setImageBitmap(bitmap);
                }
            }
            if (clickOnImage.equals("image3")) {
                Bitmap bitmap = ((BitmapDrawable) imageViewDtlIssueImageThree.getDrawable()).getBitmap();
                imageViewZoom.setImageBitmap(bitmap);
            }
            if (clickOnImage.equals("image4")) {
                Bitmap bitmap = ((BitmapDrawable) imageViewDtlIssueImageFour.getDrawable()).getBitmap();
                imageViewZoom.setImageBitmap(bitmap);
            }
            if (clickOnImage.equals("image5")) {
                Bitmap bitmap = ((BitmapDrawable) imageViewDtlIssueImageFive.getDrawable()).getBitmap();
                imageViewZoom.setImageBitmap(bitmap);
            }
            // Tapping the remove area closes the dialog by calling dismiss.
            llRemoveDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            return rootView;
        }
    }
}
