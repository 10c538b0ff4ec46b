/*
 * Binds the views of the settings company-info layout into fields of SettingConfiguartionFragment
 * and sends clicks from five of them to the fragment's onClick. The constructor looks up each view
 * by id in the inflated root and casts it to its field's type. It keeps every clickable view in a
 * private field so that unbind can detach its listener later. unbind nulls the fragment's fields,
 * drops the listeners and may run only once for each binding.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenletec.R;

/**
 * Holds the bound fragment until unbind, and the five views that carry click listeners, so the
 * listeners can be removed even after the fragment's fields are cleared.
 */
public class SettingConfiguartionFragment_ViewBinding implements Unbinder {
  private SettingConfiguartionFragment target;

  private View viewImageViewCamera;

  private View viewImgSignature;

  private View viewImageViewGallery;

  private View viewLlAddSettingCompanyInfo;

  private View viewLlBackSettingCompanyInfo;

  /**
   * Must run on the main thread with the inflated root as source; a lookup whose id is absent from
   * that root fails at once, so the binding never ends up partly filled.
   */
  @UiThread
  public SettingConfiguartionFragment_ViewBinding(final SettingConfiguartionFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureImgeByCamera, "field 'imageViewCamera' and method 'onClick'");
    // The field named imageViewCamera holds a LinearLayout; the cast fails if the layout declares
    // that id with an incompatible type.
    target.imageViewCamera = Utils.castView(view, R.id.imageView_CaptureImgeByCamera, "field 'imageViewCamera'", LinearLayout.class);
    viewImageViewCamera = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which must tell the source apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSignature, "field 'imgSignature' and method 'onClick'");
    target.imgSignature = Utils.castView(view, R.id.imgSignature, "field 'imgSignature'", ImageView.class);
    viewImgSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureImgeByGallery, "field 'imageViewGallery' and method 'onClick'");
    target.imageViewGallery = Utils.castView(view, R.id.imageView_CaptureImgeByGallery, "field 'imageViewGallery'", LinearLayout.class);
    viewImageViewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without listeners, so the fragment only reads or writes their content.
    target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.edtCompanyName, "field 'edtCompanyName'", EditText.class);
    target.edtPersonName = Utils.findRequiredViewAsType(source, R.id.edtPersonName, "field 'edtPersonName'", EditText.class);
    target.edtContactNumber = Utils.findRequiredViewAsType(source, R.id.edtContactNumber, "field 'edtContactNumber'", EditText.class);
    target.imageViewProjectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'imageViewProjectImage'", ImageView.class);
    target.txtPersonSignature = Utils.findRequiredViewAsType(source, R.id.txtPersonSignature, "field 'txtPersonSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_AddSettingCompanyInfo, "field 'llAddSettingCompanyInfo' and method 'onClick'");
    target.llAddSettingCompanyInfo = Utils.castView(view, R.id.ll_AddSettingCompanyInfo, "field 'llAddSettingCompanyInfo'", LinearLayout.class);
    viewLlAddSettingCompanyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BackSettingCompanyInfo, "field 'll_BackSettingCompanyInfo' and method 'onClick'");
    target.ll_BackSettingCompanyInfo = Utils.castView(view, R.id.ll_BackSettingCompanyInfo, "field 'll_BackSettingCompanyInfo'", LinearLayout.class);
    viewLlBackSettingCompanyInfo = view;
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
    // A local copy is taken and the field is cleared before any work, so a second call reaches the
    // guard and throws instead of clearing twice.
    SettingConfiguartionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCamera = null;
    target.imgSignature = null;
    target.imageViewGallery = null;
    target.edtCompanyName = null;
    target.edtPersonName = null;
    target.edtContactNumber = null;
    target.imageViewProjectImage = null;
    target.txtPersonSignature = null;
    target.llAddSettingCompanyInfo = null;
    target.ll_BackSettingCompanyInfo = null;

    // Removing the listener stops the view from keeping the anonymous listener, and through it the
    // fragment, reachable after unbinding.
    viewImageViewCamera.setOnClickListener(null);
    viewImageViewCamera = null;
    viewImgSignature.setOnClickListener(null);
    viewImgSignature = null;
    viewImageViewGallery.setOnClickListener(null);
    viewImageViewGallery = null;
    viewLlAddSettingCompanyInfo.setOnClickListener(null);
    viewLlAddSettingCompanyInfo = null;
    viewLlBackSettingCompanyInfo.setOnClickListener(null);
    viewLlBackSettingCompanyInfo = null;
  }
}
