/*
 * Runs the license-use request built by SubscriptionActivity.subscribe and applies its response.
 * ServiceRequestFragment sends the request with a progress title and message, then passes the
 * response here. The body is applied through ProvisioningService, the license-offer flag is
 * cleared, and the owner is told through onLicenseResult(false).
 */
package com.garvivel.subscription;

import android.support.v4.app.FragmentActivity;

import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.webservice.ProvisioningService;
import com.garvivel.kids.webservice.ServiceRequestFragment;
import com.garvivel.net.RestResponse;

class UseLicenseTask extends ServiceRequestFragment {

    final SubscriptionActivity owner;

    UseLicenseTask(SubscriptionActivity owner, FragmentActivity manager, int title, int message) {
        super(manager, title, message);
        this.owner = owner;
    }

    @Override
    protected void handleResponse(RestResponse response) throws FormatException {
        // Response body
        EmptyBody json = response.getBody(EmptyBody.class);
        KidsUtils.LOG.debug("Use license - response: {}", json);

        // Apply settings
        ProvisioningService.applyLicense(owner, json, false);
        // Reset to false, undoing the true that PremiumDialogActivity stores when it shows the
        // license offer in case 4.
        owner.settings.putBoolean("license.available.shown", false);

        // false because applyLicense has already used this response, so onLicenseResult skips the
        // provisioning fetch; in PremiumDialogActivity this call also closes the dialog.
        owner.onLicenseResult(false);

    }
}
