package com.soltator.tmnoti.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ads.MessageRouter;

/**
 * Receives the FCM messages of the subscribed notice topics and hands them to PushManager.
 */
public class TmNotiMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every message goes to the MessageRouter singleton unchanged; FirebaseMessagingService
        // calls this off the main thread.
        MessageRouter.getInstance(this).onMessageReceived(remoteMessage);
    }
}
