/*
 * Attaches an EditProjectFragment to its layout using Butter Knife. The constructor resolves ten
 * views from the source view by resource id and assigns them to the fragment's fields, and
 * unbind() reverses that by setting the same ten fields back to null. Lookups happen once, at
 * construction. Any later call to unbind() after the first throws IllegalStateException. Nothing
 * here registers click handlers, so clearing fields is the whole teardown.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class EditProjectFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind(); null afterwards signals that teardown
   * has already happened.
   */
  private EditProjectFragment target;

  @UiThread
  public EditProjectFragment_ViewBinding(EditProjectFragment target, View source) {
    this.target = target;

    // A missing id or a view of an incompatible class makes this throw, with the quoted field name
    // included in the message to locate the bad binding.
    target.imageViewProjectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'imageViewProjectImage'", ImageView.class);
    target.editTextProjectName = Utils.findRequiredViewAsType(source, R.id.editText_ProjectName, "field 'editTextProjectName'", EditText.class);
    target.inputTypeProjectName = Utils.findRequiredViewAsType(source, R.id.inputTypeProjectName, "field 'inputTypeProjectName'", TextInputLayout.class);
    target.textViewProjectCreatDate = Utils.findRequiredViewAsType(source, R.id.editText_ProjectCreationDate, "field 'textViewProjectCreatDate'", TextView.class);
    target.editTextProjectDis = Utils.findRequiredViewAsType(source, R.id.editText_ProjectDescription, "field 'editTextProjectDis'", EditText.class);
    target.editTextProjectSiteId = Utils.findRequiredViewAsType(source, R.id.editText_ProjectSiteId, "field 'editTextProjectSiteId'", EditText.class);
    target.imageViewCamera = Utils.findRequiredViewAsType(source, R.id.fabCaptureImage, "field 'imageViewCamera'", LinearLayout.class);
    target.imageViewGallery = Utils.findRequiredViewAsType(source, R.id.fabGalleryImage, "field 'imageViewGallery'", LinearLayout.class);
    // These two fields use underscore names, unlike the add-project binding, and must match the
    // fragment's declarations exactly.
    target.ll_EditProjectDb = Utils.findRequiredViewAsType(source, R.id.ll_EditProjectDb, "field 'll_EditProjectDb'", LinearLayout.class);
    target.ll_BackEditProject = Utils.findRequiredViewAsType(source, R.id.ll_BackEditProject, "field 'll_BackEditProject'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProjectFragment target = this.target;
    // Guard against double teardown: the first call nulls target, so the second ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references stops the fragment from holding onto views of a destroyed layout.
    target.imageViewProjectImage = null;
    target.editTextProjectName = null;
    target.inputTypeProjectName = null;
    target.textViewProjectCreatDate = null;
    target.editTextProjectDis = null;
    target.editTextProjectSiteId = null;
    target.imageViewCamera = null;
    target.imageViewGallery = null;
    target.ll_EditProjectDb = null;
    target.ll_BackEditProject = null;
  }
}
