/*
 * Fills the three row views of a ZipFileAdapter.ViewHolder by looking up each id in the row view;
 * each lookup fails if the view is missing or has the wrong type. unbind clears the same fields
 * again.
 */
package com.fenletec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class ZipFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZipFileAdapter.ViewHolder target;

  @UiThread
  public ZipFileAdapter$ViewHolder_ViewBinding(ZipFileAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textViewZipFileName = Utils.findRequiredViewAsType(source, R.id.textView_ZipFileName, "field 'textViewZipFileName'", TextView.class);
    target.textViewZipDate = Utils.findRequiredViewAsType(source, R.id.textView_ZipDate, "field 'textViewZipDate'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenuZip, "field 'llContextMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZipFileAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed. The first call drops the target, so a second call throws instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewZipFileName = null;
    target.textViewZipDate = null;
    target.llContextMenu = null;
  }
}
