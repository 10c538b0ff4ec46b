/*
 * Wires the add-issue fragment's layout to its fields and click handling. The constructor looks up
 * each view by id under the given root view, stores most of them on the fragment, and attaches a
 * debouncing listener that forwards every click to the fragment's single onClick. Views needed
 * only for clicks are kept in this object's own fields so that unbind can later detach their
 * listeners. The constructor must run after the layout is inflated, since any missing id or wrong
 * view type throws at once. unbind clears the fragment's view fields and every listener, and it
 * may be called only once per binding.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenletec.R;

public class AddNewIssueFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null here is how a second unbind
   * is detected.
   */
  private AddNewIssueFragment target;

  /**
   * Each of these fields keeps a view that a listener was attached to, solely so unbind can set
   * that listener to null. The fragment itself holds no field for the slot three to five buttons.
   */
  private View issueDateRaisedView;
  private View issueDateFixView;
  private View captureIssueOneGalleryView;
  private View captureIssueTwoGalleryView;
  private View captureIssueOneCameraView;
  private View captureIssueTwoCameraView;
  private View zoomIssueOneView;
  private View zoomIssueTwoView;
  private View editIssueOneView;
  private View editIssueTwoView;
  private View addNewIssueDbView;
  private View backAddNewIssueView;
  private View captureIssueThreeGalleryView;
  private View captureIssueFourGalleryView;
  private View captureIssueFiveGalleryView;
  private View captureIssueThreeCameraView;
  private View captureIssueFourCameraView;
  private View captureIssueFiveCameraView;
  private View zoomIssueThreeView;
  private View zoomIssueFourView;
  private View zoomIssueFiveView;

  @UiThread
  public AddNewIssueFragment_ViewBinding(final AddNewIssueFragment target, View source) {
    this.target = target;

    // These plain fields are assigned directly on the fragment, so they cannot be private there.
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layoutAddNewIssue, "field 'rootLayout'", LinearLayout.class);
    target.editTextIssueTitle = Utils.findRequiredViewAsType(source, R.id.editText_IssueTitle, "field 'editTextIssueTitle'", EditText.class);
    // The description names both the field and the method because this one view serves both roles.
    // ButterKnife puts this text in the exception raised when the id is absent. The local view
    // variable is reused for each clickable lookup that follows.
    View view = Utils.findRequiredView(source, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised' and method 'onClick'");
    // castView checks the found view against TextView. An EditText passes that check because it
    // extends TextView.
    target.textViewIssueDateRaised = Utils.castView(view, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised'", TextView.class);
    issueDateRaisedView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run.
    // The enable flag is shared by all such listeners, so two quick taps on different controls
    // also produce only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls the same onClick. The fragment must therefore
        // branch on p0's id to tell a date field from an image control or the save and back
        // buttons.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix' and method 'onClick'");
    target.textViewIssueDateFix = Utils.castView(view, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix'", TextView.class);
    issueDateFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextIssueDescription = Utils.findRequiredViewAsType(source, R.id.editText_IssueDescription, "field 'editTextIssueDescription'", EditText.class);
    target.horizontalMultipleImage = Utils.findRequiredViewAsType(source, R.id.horizontalMultipleImage, "field 'horizontalMultipleImage'", HorizontalScrollView.class);
    target.llIssueImage1 = Utils.findRequiredViewAsType(source, R.id.llIssue_image1, "field 'llIssueImage1'", LinearLayout.class);
    target.llIssueImage2 = Utils.findRequiredViewAsType(source, R.id.llIssue_image2, "field 'llIssueImage2'", LinearLayout.class);
    // castView requires a LinearLayout here. If the layout declares this id on any other view
    // type, binding throws.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery' and method 'onClick'");
    target.imageViewCaptureIssueOneByGallery = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery'", LinearLayout.class);
    captureIssueOneGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery' and method 'onClick'");
    target.imageViewCaptureIssueTwoByGallery = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery'", LinearLayout.class);
    captureIssueTwoGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera' and method 'onClick'");
    target.imageViewCaptureIssueOneByCamera = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera'", LinearLayout.class);
    captureIssueOneCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera' and method 'onClick'");
    target.imageViewCaptureIssueTwoByCamera = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera'", LinearLayout.class);
    captureIssueTwoCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueOneImage, "field 'imageViewZoomIssueOneImage' and method 'onClick'");
    target.imageViewZoomIssueOneImage = Utils.castView(view, R.id.imageView_ZoomIssueOneImage, "field 'imageViewZoomIssueOneImage'", LinearLayout.class);
    zoomIssueOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueTwoImage, "field 'imageViewZoomIssueTwoImage' and method 'onClick'");
    target.imageViewZoomIssueTwoImage = Utils.castView(view, R.id.imageView_ZoomIssueTwoImage, "field 'imageViewZoomIssueTwoImage'", LinearLayout.class);
    zoomIssueTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueOneImage, "field 'imageViewEditIssueOneImage' and method 'onClick'");
    target.imageViewEditIssueOneImage = Utils.castView(view, R.id.imageView_EditIssueOneImage, "field 'imageViewEditIssueOneImage'", LinearLayout.class);
    editIssueOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueTwoImage, "field 'imageViewEditIssueTwoImage' and method 'onClick'");
    target.imageViewEditIssueTwoImage = Utils.castView(view, R.id.imageView_EditIssueTwoImage, "field 'imageViewEditIssueTwoImage'", LinearLayout.class);
    editIssueTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The spinners, input layouts and error labels below get no listeners. For them unbind only
    // nulls the fields and has no listener to clear.
    target.spinnerIssueStatus = Utils.findRequiredViewAsType(source, R.id.spinner_IssueStatus, "field 'spinnerIssueStatus'", Spinner.class);
    target.spinnerIssueCategory = Utils.findRequiredViewAsType(source, R.id.spinner_IssueCategory, "field 'spinnerIssueCategory'", Spinner.class);
    target.spinnerAddIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.spinner_AddIssueProjectVise, "field 'spinnerAddIssueProjectVise'", Spinner.class);
    target.inputTypeIssueTitle = Utils.findRequiredViewAsType(source, R.id.inputType_IssueTitle, "field 'inputTypeIssueTitle'", TextInputLayout.class);
    target.textViewAddnewIssueTitle = Utils.findRequiredViewAsType(source, R.id.textViewAddnewIssueTitle, "field 'textViewAddnewIssueTitle'", TextView.class);
    target.inputTypeIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.inputType_IssueAssignTo, "field 'inputTypeIssueAssignTo'", TextInputLayout.class);
    target.inputTypeIssueDes = Utils.findRequiredViewAsType(source, R.id.inputTypeIssueDes, "field 'inputTypeIssueDes'", TextInputLayout.class);
    target.errorIssueName = Utils.findRequiredViewAsType(source, R.id.errorIssueName, "field 'errorIssueName'", TextView.class);
    target.errorIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.errorIssueAssignTo, "field 'errorIssueAssignTo'", TextView.class);
    target.textViewLabelPhoto1 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto1, "field 'textViewLabelPhoto1'", TextView.class);
    target.textViewLabelPhoto2 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto2, "field 'textViewLabelPhoto2'", TextView.class);
    target.errorIssueDes = Utils.findRequiredViewAsType(source, R.id.errorIssueDis, "field 'errorIssueDes'", TextView.class);
    target.addIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.ll_AddNewIssueProjectVise, "field 'addIssueProjectVise'", LinearLayout.class);
    // The save and back containers are clickable LinearLayouts and route through onClick just like
    // the image controls.
    view = Utils.findRequiredView(source, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb' and method 'onClick'");
    target.llAddNewIssueDb = Utils.castView(view, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb'", LinearLayout.class);
    addNewIssueDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BackAddNewIssue, "field 'llBackAddNewIssue' and method 'onClick'");
    target.llBackAddNewIssue = Utils.castView(view, R.id.ll_BackAddNewIssue, "field 'llBackAddNewIssue'", LinearLayout.class);
    backAddNewIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are the fragment's only field-level handles on image slots three to five.
    // The buttons for those slots below reach the fragment only as the p0 argument of onClick.
    target.linearimageupload1 = Utils.findRequiredViewAsType(source, R.id.linearimageupload1, "field 'linearimageupload1'", LinearLayout.class);
    target.linearimageupload2 = Utils.findRequiredViewAsType(source, R.id.linearimageupload2, "field 'linearimageupload2'", LinearLayout.class);
    target.linearimageupload3 = Utils.findRequiredViewAsType(source, R.id.linearimageupload3, "field 'linearimageupload3'", LinearLayout.class);
    target.linearimageupload4 = Utils.findRequiredViewAsType(source, R.id.linearimageupload4, "field 'linearimageupload4'", LinearLayout.class);
    target.linearimageupload5 = Utils.findRequiredViewAsType(source, R.id.linearimageupload5, "field 'linearimageupload5'", LinearLayout.class);
    target.onemorelayout = Utils.findRequiredViewAsType(source, R.id.onemorelayout, "field 'onemorelayout'", LinearLayout.class);
    // Here findRequiredView is called without castView, so the view's type is never checked,
    // because it is not stored on the fragment. For the same reason the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByGallery, "method 'onClick'");
    captureIssueThreeGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByGallery, "method 'onClick'");
    captureIssueFourGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByGallery, "method 'onClick'");
    captureIssueFiveGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByCamera, "method 'onClick'");
    captureIssueThreeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByCamera, "method 'onClick'");
    captureIssueFourCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByCamera, "method 'onClick'");
    captureIssueFiveCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueThreeImage, "method 'onClick'");
    zoomIssueThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueFourImage, "method 'onClick'");
    zoomIssueFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup. Once it returns, every id has been found and wired, so the
    // fragment's bound fields are non-null until unbind.
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueFiveImage, "method 'onClick'");
    zoomIssueFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field cleared before anything else. A second call then
    // finds null and throws, instead of touching views that may already be gone.
    AddNewIssueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object lives on. The fragment must not use these fields again until a new binding
    // sets them.
    target.rootLayout = null;
    target.editTextIssueTitle = null;
    target.textViewIssueDateRaised = null;
    target.textViewIssueDateFix = null;
    target.editTextIssueDescription = null;
    target.horizontalMultipleImage = null;
    target.llIssueImage1 = null;
    target.llIssueImage2 = null;
    target.imageViewCaptureIssueOneByGallery = null;
    target.imageViewCaptureIssueTwoByGallery = null;
    target.imageViewCaptureIssueOneByCamera = null;
    target.imageViewCaptureIssueTwoByCamera = null;
    target.imageViewZoomIssueOneImage = null;
    target.imageViewZoomIssueTwoImage = null;
    target.imageViewEditIssueOneImage = null;
    target.imageViewEditIssueTwoImage = null;
    target.spinnerIssueStatus = null;
    target.spinnerIssueCategory = null;
    target.spinnerAddIssueProjectVise = null;
    target.inputTypeIssueTitle = null;
    target.textViewAddnewIssueTitle = null;
    target.inputTypeIssueAssignTo = null;
    target.inputTypeIssueDes = null;
    target.errorIssueName = null;
    target.errorIssueAssignTo = null;
    target.textViewLabelPhoto1 = null;
    target.textViewLabelPhoto2 = null;
    target.errorIssueDes = null;
    target.addIssueProjectVise = null;
    target.llAddNewIssueDb = null;
    target.llBackAddNewIssue = null;
    target.linearimageupload1 = null;
    target.linearimageupload2 = null;
    target.linearimageupload3 = null;
    target.linearimageupload4 = null;
    target.linearimageupload5 = null;
    target.onemorelayout = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // target, so leaving it on the view would keep the fragment reachable from that view.
    issueDateRaisedView.setOnClickListener(null);
    issueDateRaisedView = null;
    issueDateFixView.setOnClickListener(null);
    issueDateFixView = null;
    captureIssueOneGalleryView.setOnClickListener(null);
    captureIssueOneGalleryView = null;
    captureIssueTwoGalleryView.setOnClickListener(null);
    captureIssueTwoGalleryView = null;
    captureIssueOneCameraView.setOnClickListener(null);
    captureIssueOneCameraView = null;
    captureIssueTwoCameraView.setOnClickListener(null);
    captureIssueTwoCameraView = null;
    zoomIssueOneView.setOnClickListener(null);
    zoomIssueOneView = null;
    zoomIssueTwoView.setOnClickListener(null);
    zoomIssueTwoView = null;
    editIssueOneView.setOnClickListener(null);
    editIssueOneView = null;
    editIssueTwoView.setOnClickListener(null);
    editIssueTwoView = null;
    addNewIssueDbView.setOnClickListener(null);
    addNewIssueDbView = null;
    backAddNewIssueView.setOnClickListener(null);
    backAddNewIssueView = null;
    // Slots three to five were never stored on the fragment, so these fields are the only place
    // their listeners can be reached and cleared.
    captureIssueThreeGalleryView.setOnClickListener(null);
    captureIssueThreeGalleryView = null;
    captureIssueFourGalleryView.setOnClickListener(null);
    captureIssueFourGalleryView = null;
    captureIssueFiveGalleryView.setOnClickListener(null);
    captureIssueFiveGalleryView = null;
    captureIssueThreeCameraView.setOnClickListener(null);
    captureIssueThreeCameraView = null;
    captureIssueFourCameraView.setOnClickListener(null);
    captureIssueFourCameraView = null;
    captureIssueFiveCameraView.setOnClickListener(null);
    captureIssueFiveCameraView = null;
    zoomIssueThreeView.setOnClickListener(null);
    zoomIssueThreeView = null;
    zoomIssueFourView.setOnClickListener(null);
    zoomIssueFourView = null;
    // After this last clear the binding holds no view and no fragment and cannot be reused. A new
    // binding must be created for the next inflated layout.
    zoomIssueFiveView.setOnClickListener(null);
    zoomIssueFiveView = null;
  }
}
