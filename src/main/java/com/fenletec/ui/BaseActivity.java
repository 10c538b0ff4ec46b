package com.fenletec.ui;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity with one "please wait" dialog. Both methods may be called from any thread: the dialog
 * is shown and dismissed on the UI thread.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                }
                if (!progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
