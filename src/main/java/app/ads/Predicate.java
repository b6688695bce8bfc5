/*
 * Single-method test used by MediaLoader's filters, where true means reject.
 */
package app.ads;

public interface Predicate<T> {
    boolean test(T t);
}
