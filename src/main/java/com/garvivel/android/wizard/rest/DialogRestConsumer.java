/*
 * Shows an indeterminate, non-cancelable progress dialog as soon as it is constructed and reports
 * messages as toasts. The dialog stays up until dismissProgress runs, which onStop calls.
 */
package com.garvivel.android.wizard.rest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import com.garvivel.android.support.TextSource;
import com.garvivel.android.ui.UiUtils;

public abstract class DialogRestConsumer extends RestConsumer {
    private final Context context;
    private ProgressDialog progressDialog;

    protected DialogRestConsumer(Context context, int titleId, int messageId) {
        this.context = context;
        // A resource id of 0 means no title or message, and the dialog is shown without it.
        String title = titleId != 0 ? context.getResources().getString(titleId) : null;
        String message = messageId != 0 ? context.getResources().getString(messageId) : null;
        this.progressDialog = ProgressDialog.show(this.context, title, message, true, false);
    }

    protected Context getContext() {
        return context;
    }

    @Override
    protected void display(TextSource message) {
        final Resources res = context.getResources();
        UiUtils.makeToast(context, message.getTitle(res), message.getSubtitle(res)).show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes later calls do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onStop() {
        dismissProgress();
    }
}
