package app.ads;

/**
 * Starts the settings timer once posted to the main-thread handler.
 */
class DelayedActionRunnable implements Runnable {
    private final int actionType;

    public DelayedActionRunnable(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void run() {
        SettingsOperator.startTimer(actionType);
    }
}
