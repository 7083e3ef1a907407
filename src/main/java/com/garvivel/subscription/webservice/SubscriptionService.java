package com.garvivel.subscription.webservice;

import android.content.Context;

import com.garvivel.android.billing.Purchase;
import com.garvivel.kids.webservice.BackgroundRequestService;

public class SubscriptionService extends BackgroundRequestService {
    public static void launch(Context context, Purchase purchase, String productId) {
    }
}
