/*
 * Connects ZipFileFragment's view fields to widgets of an inflated layout by id, checking each
 * widget's type, and later clears them. unbind nulls the fields and the stored target, so calling
 * it twice throws.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class ZipFileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private ZipFileFragment target;

  @UiThread
  public ZipFileFragment_ViewBinding(ZipFileFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not of the given class; the quoted field name
    // appears in that failure message.
    target.recyclerViewZipFile = Utils.findRequiredViewAsType(source, R.id.recyclerView_ZipFile, "field 'recyclerViewZipFile'", RecyclerView.class);
    target.llBackProjectBackUpZip = Utils.findRequiredViewAsType(source, R.id.ll_BackProjectBackupZip, "field 'llBackProjectBackUpZip'", LinearLayout.class);
    target.llmsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llmsg'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZipFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call reaches the exception above.
    this.target = null;

    target.recyclerViewZipFile = null;
    target.llBackProjectBackUpZip = null;
    target.llmsg = null;
    target.rlEmpty = null;
  }
}
