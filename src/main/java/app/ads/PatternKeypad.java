package app.ads;

/**
 * Settings of a pattern keypad: where the finished pattern goes, whether dots and lines are
 * drawn, and whether a cell gives haptic feedback.
 */
public interface PatternKeypad {

    void setOnValidatePasswordListener(PatternCompleteListener listener);

    void setInStealthMode(boolean inStealthMode);

    void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled);
}
