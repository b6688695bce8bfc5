package app.ads;

/**
 * Receives the finished pattern of a pattern keypad, as a string of cell numbers.
 */
public interface PatternCompleteListener {

    void onPatternComplete(String pattern);
}
