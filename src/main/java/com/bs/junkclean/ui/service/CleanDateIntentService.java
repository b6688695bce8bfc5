/*
 * Declares a background IntentService that passes a null name to its superclass constructor and
 * receives each queued, possibly null, intent in onHandleIntent.
 */
package com.bs.junkclean.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class CleanDateIntentService extends IntentService{

    public CleanDateIntentService() {
        super(null);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }
}
