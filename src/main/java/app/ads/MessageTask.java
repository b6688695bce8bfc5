/*
 * Base for background jobs driven by a Handler Message: run calls the subclass's execute with its
 * own copy of the message. When execute throws, run logs the error and sends that copy back to the
 * scheduler's Handler.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public abstract class MessageTask implements Runnable {
    private Context mContext;
    private Message message;

    MessageTask(Context context, Message msg) {
        this.mContext = context;
        this.message = Message.obtain(msg);
    }

    @Override
    public void run() {
        try {
            this.execute(mContext, message);
        } catch (Exception e) {
            PushManager.logError(e);
            //延迟再执行
            message.arg2 += TimeUnit.MINUTES.toMillis(5);
            // arg2 holds the delay in ms. Starting from 0, the resend waits 300000 ms; a message
            // already carrying 300000 waits 600000 ms.
            PushManager.getInstance(mContext).getScheduler().getHandler().sendMessageDelayed(message, message.arg2);
        }
    }

    abstract void execute(Context context, Message msg) throws Exception;
}
