package app.ads;

/**
 * A pattern view that the unlock screen can clear or mark as wrong.
 */
public interface PatternInput {

    void clear();

    void showWrongPattern();
}
