/*
 * Shows the out-of-space download toast, using the download service as context, when the runnable
 * is run.
 */
package com.garvivel.vod;

import com.garvivel.android.ui.UiUtils;

class NoSpaceToastRunnable implements Runnable {

    final DownloadService service;

    NoSpaceToastRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        UiUtils.makeToast(service, StringResources.vod_download_no_space_toast).show();
    }
}
