/*
 * Wraps the registration REST call so that every request carries the device's push id and a
 * successful reply is handed back to the owning RegisterTask as parsed JSON.
 */
package com.garvivel.subscription.register;

import android.content.Context;
import android.text.TextUtils;

import com.garvivel.android.wizard.rest.RestCalls;
import com.garvivel.android.wizard.rest.RestConsumer;
import com.garvivel.android.wizard.rest.RestResult;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.gcm.GcmUtil;
import com.garvivel.net.Request;
import com.garvivel.net.ResponseHandler;
import com.garvivel.net.RestResponse;

import java.net.Proxy;
import java.net.URI;

class RegisterRequest extends RestCalls {
    final RegisterTask owner;

    RegisterRequest(RegisterTask owner, Context context, URI serviceUri, Proxy proxy, boolean simulate) {
        super(context, serviceUri, proxy, simulate);
        this.owner = owner;
    }

    @Override
    protected RestResult performRequest(Request request, ResponseHandler<RestResponse> responseHandler, RestConsumer consumer) {
        // The push id is added before super.performRequest sends the request; an empty or missing
        // id just leaves out the push_id parameter.
        final String pushId = GcmUtil.getRegistrationId(owner.getActivity());
        if (!TextUtils.isEmpty(pushId)) {
            request.addBodyParam("push_id", pushId);
        }
        final RestResult result = super.performRequest(request, responseHandler, consumer);
        // Only a successful response reaches onRegisterResult. An unparseable body is logged, and
        // the result is returned unchanged either way.
        if (result != null && result.response != null && result.response.isSuccess()) {
            try {
                owner.onRegisterResult(result.response.getBody(EmptyBody.class));
            } catch (FormatException e) {
                KidsUtils.LOG.info("invalid response body", e);
            }
        }
        return result;
    }
}
