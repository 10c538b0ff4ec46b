/*
 * Connects the edit-issue form's layout to an EditIssue fragment through ButterKnife's Unbinder
 * contract. The constructor walks the layout root once, writing 33 view references into the
 * fragment's fields and attaching 24 debouncing click listeners, all of which pass the clicked
 * view to the fragment's single onClick. Eight views get both a field and a listener, sixteen get
 * only a listener, and the rest get only a field. Calls must come in order: construct with a fully
 * inflated root on the UI thread, then unbind once when the views go away. The target field is the
 * only state that tells those two phases apart.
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

/**
 * Looks up the views of an EditIssue in a layout root, stores them in the fragment's fields and
 * sends their clicks to target.onClick. unbind() releases all of it.
 */
public class EditIssue_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and set back to null by unbind; unbind tests it to
   * reject a second call.
   */
  private EditIssue target;

  /**
   * Every view that gets a click listener is kept here, including the ones with no fragment field,
   * so unbind() can detach every listener.
   */
  private View issueDateRaisedView;
  /**
   * Each of these is assigned exactly once in the constructor and cleared exactly once in unbind,
   * so a field added here needs a matching pair of lines in both places.
   */
  private View issueDateFixView;
  private View captureIssueOneByGalleryView;
  private View captureIssueOneByCameraView;
  private View captureIssueTwoByGalleryView;
  private View captureIssueTwoByCameraView;
  /**
   * Holds the save button's view so unbind can detach its listener.
   */
  private View addNewIssueDbView;
  private View backAddNewIssueView;
  private View deleteIssueOneImageView;
  private View captureIssueFourByGalleryView;
  private View captureIssueFourByCameraView;
  private View captureIssueThreeByGalleryView;
  private View captureIssueThreeByCameraView;
  private View editIssueOneImageView;
  private View editIssueTwoImageView;
  private View deleteIssueTwoImageView;
  private View editIssueThreeImageView;
  private View deleteIssueThreeImageView;
  private View editIssueFourImageView;
  private View deleteIssueFourImageView;
  private View deleteIssueFiveImageView;
  private View editIssueFiveImageView;
  private View captureIssueFiveByGalleryView;
  private View captureIssueFiveByCameraView;

  /**
   * Must run on the UI thread. Every lookup is required: findRequiredView throws if the id is
   * absent from source, and castView throws if the view is not of the given type.
   */
  @UiThread
  public EditIssue_ViewBinding(final EditIssue target, View source) {
    // Stored before any lookup runs. If a later lookup throws, the fields already written on the
    // fragment keep their views, because nothing here undoes them.
    this.target = target;

    // Scratch variable reused for each view that gets a listener. The view is found untyped first,
    // cast into the fragment field where there is one, kept in this class's own field, and then
    // given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted text only names
    // the field in the exception message when the id is missing or the type is wrong.
    target.horizontalMultipleImage = Utils.findRequiredViewAsType(source, R.id.horizontalMultipleImage, "field 'horizontalMultipleImage'", HorizontalScrollView.class);
    target.onemorelayout = Utils.findRequiredViewAsType(source, R.id.onemorelayout, "field 'onemorelayout'", LinearLayout.class);
    target.inputTypeIssueTitle = Utils.findRequiredViewAsType(source, R.id.inputType_IssueTitle, "field 'inputTypeIssueTitle'", TextInputLayout.class);
    target.editTextIssueTitle = Utils.findRequiredViewAsType(source, R.id.editText_IssueTitle, "field 'editTextIssueTitle'", EditText.class);
    target.errorIssueName = Utils.findRequiredViewAsType(source, R.id.errorIssueName, "field 'errorIssueName'", TextView.class);
    target.errorIssueDes = Utils.findRequiredViewAsType(source, R.id.errorIssueDis, "field 'errorIssueDes'", TextView.class);
    target.inputTypeIssueDes = Utils.findRequiredViewAsType(source, R.id.inputTypeIssueDes, "field 'inputTypeIssueDes'", TextInputLayout.class);
    target.editTextIssueDescription = Utils.findRequiredViewAsType(source, R.id.editText_IssueDescription, "field 'editTextIssueDescription'", EditText.class);
    target.spinnerAddIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.spinner_AddIssueProjectVise, "field 'spinnerAddIssueProjectVise'", Spinner.class);
    target.inputTypeIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.inputType_IssueAssignTo, "field 'inputTypeIssueAssignTo'", TextInputLayout.class);
    target.errorIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.errorIssueAssignTo, "field 'errorIssueAssignTo'", TextView.class);
    // The description names both the field and the method, so a failure points at both. Keeping
    // the untyped View, rather than only the cast result, lets unbind detach the listener through
    // the same reference.
    view = Utils.findRequiredView(source, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised' and method 'onClick'");
    target.textViewIssueDateRaised = Utils.castView(view, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised'", TextView.class);
    issueDateRaisedView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. After
    // any click, clicks on every bound view are ignored until the re-enable that it posts to the
    // main thread has run, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target, so the call still reaches the
        // fragment after this.target is cleared. This is one reason unbind must detach every
        // listener.
        target.onClick(p0);
      }
    });
    // Same pattern as the raised date: a field on the fragment plus a click that goes to the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix' and method 'onClick'");
    target.textViewIssueDateFix = Utils.castView(view, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix'", TextView.class);
    issueDateFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 24 listeners call the same method with the clicked view, so EditIssue.onClick can
        // only tell the sources apart by comparing that view against its fields or ids.
        target.onClick(p0);
      }
    });
    // The two spinners get a field but no click listener from this binding.
    target.spinnerIssueStatus = Utils.findRequiredViewAsType(source, R.id.spinner_IssueStatus, "field 'spinnerIssueStatus'", Spinner.class);
    target.spinnerIssueCategory = Utils.findRequiredViewAsType(source, R.id.spinner_IssueCategory, "field 'spinnerIssueCategory'", Spinner.class);
    // Photo slots one and two have fields for their gallery and camera views; slots three to five
    // get listeners only, bound further down.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery' and method 'onClick'");
    target.imageViewCaptureIssueOneByGallery = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery'", LinearLayout.class);
    captureIssueOneByGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera' and method 'onClick'");
    target.imageViewCaptureIssueOneByCamera = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera'", LinearLayout.class);
    captureIssueOneByCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery' and method 'onClick'");
    target.imageViewCaptureIssueTwoByGallery = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery'", LinearLayout.class);
    captureIssueTwoByGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast to LinearLayout throws if the layout declares this id on another view type.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera' and method 'onClick'");
    target.imageViewCaptureIssueTwoByCamera = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera'", LinearLayout.class);
    captureIssueTwoByCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers and labels for the photo slots are bound as fields only, with no listener
    // attached here.
    target.llIssueImage1 = Utils.findRequiredViewAsType(source, R.id.llIssue_image1, "field 'llIssueImage1'", LinearLayout.class);
    target.llIssueImage2 = Utils.findRequiredViewAsType(source, R.id.llIssue_image2, "field 'llIssueImage2'", LinearLayout.class);
    target.textViewLabelPhoto1 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto1, "field 'textViewLabelPhoto1'", TextView.class);
    target.linearimageupload1 = Utils.findRequiredViewAsType(source, R.id.linearimageupload1, "field 'linearimageupload1'", LinearLayout.class);
    target.textViewLabelPhoto2 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto2, "field 'textViewLabelPhoto2'", TextView.class);
    target.linearimageupload2 = Utils.findRequiredViewAsType(source, R.id.linearimageupload2, "field 'linearimageupload2'", LinearLayout.class);
    target.linearimageupload3 = Utils.findRequiredViewAsType(source, R.id.linearimageupload3, "field 'linearimageupload3'", LinearLayout.class);
    target.linearimageupload4 = Utils.findRequiredViewAsType(source, R.id.linearimageupload4, "field 'linearimageupload4'", LinearLayout.class);
    target.linearimageupload5 = Utils.findRequiredViewAsType(source, R.id.linearimageupload5, "field 'linearimageupload5'", LinearLayout.class);
    // The save button: a field plus a click listener that reaches onClick like every other
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb' and method 'onClick'");
    target.llAddNewIssueDb = Utils.castView(view, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb'", LinearLayout.class);
    addNewIssueDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewAddnewIssueTitle = Utils.findRequiredViewAsType(source, R.id.textViewAddnewIssueTitle, "field 'textViewAddnewIssueTitle'", TextView.class);
    // The back button follows the same pattern as the save button.
    view = Utils.findRequiredView(source, R.id.ll_BackAddNewIssue, "field 'llBackAddNewIssue' and method 'onClick'");
    target.llBackAddNewIssue = Utils.castView(view, R.id.ll_BackAddNewIssue, "field 'llBackAddNewIssue'", LinearLayout.class);
    backAddNewIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two field-only lookups. Together with the earlier ones they make the 33 fields that
    // unbind clears.
    target.addIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.ll_AddNewIssueProjectVise, "field 'addIssueProjectVise'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layoutAddNewIssue, "field 'rootLayout'", LinearLayout.class);
    // These views get only a click handler and no fragment field.
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueOneImage, "method 'onClick'");
    // No field on the fragment holds this view, so this class's own field is the only reference
    // that lets unbind remove the listener.
    deleteIssueOneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Slot four's views are bound before slot three's. The order only affects which missing id is
    // reported first, because any absent id stops the constructor at that lookup.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByGallery, "method 'onClick'");
    captureIssueFourByGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByCamera, "method 'onClick'");
    captureIssueFourByCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByGallery, "method 'onClick'");
    captureIssueThreeByGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByCamera, "method 'onClick'");
    captureIssueThreeByCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit and delete views for the five slots are interleaved. Each edit or delete view has
    // its own id and stored reference, but all of them call the same onClick.
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueOneImage, "method 'onClick'");
    editIssueOneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueTwoImage, "method 'onClick'");
    editIssueTwoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueTwoImage, "method 'onClick'");
    deleteIssueTwoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueThreeImage, "method 'onClick'");
    editIssueThreeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueThreeImage, "method 'onClick'");
    deleteIssueThreeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueFourImage, "method 'onClick'");
    editIssueFourImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueFourImage, "method 'onClick'");
    deleteIssueFourImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In slot five the delete view is bound before the edit view, which is the reverse of slots
    // two to four.
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueFiveImage, "method 'onClick'");
    deleteIssueFiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueFiveImage, "method 'onClick'");
    editIssueFiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByGallery, "method 'onClick'");
    captureIssueFiveByGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup. Once the constructor returns, all 24 stored views are non-null, which unbind
    // relies on when it calls setOnClickListener without a null check.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByCamera, "method 'onClick'");
    captureIssueFiveByCameraView = view;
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
    // Copied to a local so the fields can still be reached after this.target is set to null.
    EditIssue target = this.target;
    // A second call, or any call after the bindings were cleared, fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so the binding counts as unbound even while the rest
    // of this method runs.
    this.target = null;

    // After these assignments, fragment code that reads any of the 33 fields gets null instead of
    // a view from the old layout.
    target.horizontalMultipleImage = null;
    target.onemorelayout = null;
    target.inputTypeIssueTitle = null;
    target.editTextIssueTitle = null;
    target.errorIssueName = null;
    target.errorIssueDes = null;
    target.inputTypeIssueDes = null;
    target.editTextIssueDescription = null;
    target.spinnerAddIssueProjectVise = null;
    target.inputTypeIssueAssignTo = null;
    target.errorIssueAssignTo = null;
    target.textViewIssueDateRaised = null;
    target.textViewIssueDateFix = null;
    target.spinnerIssueStatus = null;
    target.spinnerIssueCategory = null;
    target.imageViewCaptureIssueOneByGallery = null;
    target.imageViewCaptureIssueOneByCamera = null;
    target.imageViewCaptureIssueTwoByGallery = null;
    target.imageViewCaptureIssueTwoByCamera = null;
    target.llIssueImage1 = null;
    target.llIssueImage2 = null;
    target.textViewLabelPhoto1 = null;
    target.linearimageupload1 = null;
    target.textViewLabelPhoto2 = null;
    target.linearimageupload2 = null;
    target.linearimageupload3 = null;
    target.linearimageupload4 = null;
    target.linearimageupload5 = null;
    target.llAddNewIssueDb = null;
    target.textViewAddnewIssueTitle = null;
    target.llBackAddNewIssue = null;
    target.addIssueProjectVise = null;
    target.rootLayout = null;

    // Each anonymous listener captures the fragment, so a listener left on a view would keep the
    // fragment reachable from that view and still deliver clicks to it.
    issueDateRaisedView.setOnClickListener(null);
    issueDateRaisedView = null;
    issueDateFixView.setOnClickListener(null);
    issueDateFixView = null;
    captureIssueOneByGalleryView.setOnClickListener(null);
    captureIssueOneByGalleryView = null;
    captureIssueOneByCameraView.setOnClickListener(null);
    captureIssueOneByCameraView = null;
    captureIssueTwoByGalleryView.setOnClickListener(null);
    captureIssueTwoByGalleryView = null;
    captureIssueTwoByCameraView.setOnClickListener(null);
    captureIssueTwoByCameraView = null;
    addNewIssueDbView.setOnClickListener(null);
    addNewIssueDbView = null;
    backAddNewIssueView.setOnClickListener(null);
    backAddNewIssueView = null;
    // The sixteen listener-only views are released in the same order they were bound in the
    // constructor, starting with slot one's delete view.
    deleteIssueOneImageView.setOnClickListener(null);
    deleteIssueOneImageView = null;
    captureIssueFourByGalleryView.setOnClickListener(null);
    captureIssueFourByGalleryView = null;
    captureIssueFourByCameraView.setOnClickListener(null);
    captureIssueFourByCameraView = null;
    captureIssueThreeByGalleryView.setOnClickListener(null);
    captureIssueThreeByGalleryView = null;
    captureIssueThreeByCameraView.setOnClickListener(null);
    captureIssueThreeByCameraView = null;
    editIssueOneImageView.setOnClickListener(null);
    editIssueOneImageView = null;
    editIssueTwoImageView.setOnClickListener(null);
    editIssueTwoImageView = null;
    deleteIssueTwoImageView.setOnClickListener(null);
    deleteIssueTwoImageView = null;
    editIssueThreeImageView.setOnClickListener(null);
    editIssueThreeImageView = null;
    deleteIssueThreeImageView.setOnClickListener(null);
    deleteIssueThreeImageView = null;
    editIssueFourImageView.setOnClickListener(null);
    editIssueFourImageView = null;
    deleteIssueFourImageView.setOnClickListener(null);
    deleteIssueFourImageView = null;
    deleteIssueFiveImageView.setOnClickListener(null);
    deleteIssueFiveImageView = null;
    editIssueFiveImageView.setOnClickListener(null);
    editIssueFiveImageView = null;
    captureIssueFiveByGalleryView.setOnClickListener(null);
    captureIssueFiveByGalleryView = null;
    // Last release. From here on this binding holds no views and no fragment; binding again needs
    // a new instance built on the new layout root.
    captureIssueFiveByCameraView.setOnClickListener(null);
    captureIssueFiveByCameraView = null;
  }
}
