/*
 * REST consumer base that keeps the parent's failure handling and also logs each API error.
 */
package com.garvivel.kids.webservice;

import com.garvivel.android.wizard.rest.RestConsumer;
import com.garvivel.kids.KidsUtils;
import com.garvivel.net.ApiError;

public abstract class ServiceRequestCallback extends RestConsumer {
    @Override
    protected void handleFailure(ApiError error) {
        super.handleFailure(error);
        KidsUtils.LOG.error("Request returned error: {}", error);
    }
}
