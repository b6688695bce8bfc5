/*
 * Wraps CountDownTimer to forward each tick and the finish to one TimerListener and to track
 * whether the timer is running; setListener must come before startTimer, since ticks call the
 * listener without a null check.
 */
package app.ads;

import android.os.CountDownTimer;

public class CountDownHelper extends CountDownTimer {
    TimerListener listener;
    private boolean running;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTimerTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onTimerFinished();
        running = false;
    }

    public void startTimer() {
        // running is set after start() has scheduled the countdown; onFinish clears it when time
        // runs out and stopTimer clears it on cancel.
        start();
        running = true;
    }

    public void stopTimer() {
        cancel();
        running = false;
    }

    public Boolean isRunning() {
        return running;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public interface TimerListener {
       public void onTimerFinished();
       public void onTimerTick(long millisUntilFinished);
    }
}
