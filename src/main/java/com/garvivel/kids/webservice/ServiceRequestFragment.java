/*
 * Dialog-backed REST consumer for an activity: execute runs a request through WebServiceHelper
 * with this object as the callback, error messages appear as a message dialog, and failures are
 * also logged.
 */
package com.garvivel.kids.webservice;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.garvivel.android.support.TextSource;
import com.garvivel.android.wizard.rest.DialogRestConsumer;
import com.garvivel.android.ui.MessageDialog;
import com.garvivel.kids.KidsUtils;
import com.garvivel.net.ApiError;
import com.garvivel.net.Request;

public abstract class ServiceRequestFragment extends DialogRestConsumer {
    protected FragmentActivity activity;
    /**
     * Only the latest task is kept, so execute and cancel act on the request currently in flight.
     */
    private AsyncTask<?, ?, ?> requestTask;

    protected ServiceRequestFragment(FragmentActivity activity, int progressDialogTitle, int progressDialogMessage) {
        super(activity, progressDialogTitle, progressDialogMessage);
        this.activity = activity;
    }

    @Override
    protected void display(TextSource messageSource) {
        Resources r = getContext().getResources();
        MessageDialog.newInstance(messageSource.getTitle(r), messageSource.getSubtitle(r))
                .show(activity.getSupportFragmentManager(), "error.request");
    }

    @Override
    protected void handleFailure(ApiError error) {
        super.handleFailure(error);
        KidsUtils.LOG.error("Request returned error: {}", error);
    }

    public void execute(Request request) {
        // A still-running earlier request is cancelled first, with interruption, so two requests
        // of this consumer are not left running at once.
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        requestTask = WebServiceHelper.executeRequest(getContext(), request, this);
    }

    public void cancel() {
        // The progress dialog is dismissed even when no task is pending.
        this.dismissProgress();

        if (this.requestTask != null) {
            this.requestTask.cancel(true);
            this.requestTask = null;
        }
    }

}
