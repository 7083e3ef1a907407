/*
 * Reports a completed in-app purchase to the provisioning service in the background and applies
 * the licence returned in the reply. launch builds the request, and onResponse handles the answer.
 */
package com.garvivel.subscription.webservice;

import android.content.Context;
import android.content.Intent;

import com.garvivel.android.billing.Purchase;
import com.garvivel.json.EmptyBody;
import com.garvivel.kids.webservice.BackgroundRequestService;
import com.garvivel.kids.webservice.ProvisioningService;
import com.garvivel.kids.webservice.ServiceRequest;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.HttpMethod;
import com.garvivel.subscription.StringIds;

public class SubscriptionService extends BackgroundRequestService {
    /**
     * Reports the purchase on the account's licence (PUT service_provisioning_license); the reply
     * is applied as the licence.
     */
    public static void launch(Context context, Purchase purchase, String productId) {
        ServiceRequest req = new ServiceRequest(StringIds.service_provisioning_license, HttpMethod.PUT);
        // Auth params come first, so the call is made for the signed-in account; the sku and
        // purchase token come from the billing Purchase.
        WebServiceHelper.addAuthParams(context, req);
        req.addParam("product_id", productId);
        req.addParam("sku", purchase.getSku());
        req.addParam("purchase_token", purchase.getToken());
        startRequest(context, req, SubscriptionService.class);
    }

    @Override
    protected void onResponse(EmptyBody response, Intent intent) {
        // Passes true here, whereas RegisterTask passes false when it applies a licence from a
        // registration reply.
        ProvisioningService.applyLicense(this, response, true);
    }
}
