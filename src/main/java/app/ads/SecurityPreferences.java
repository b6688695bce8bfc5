/*
 * Declares no methods; AntivirusRepository implements it and keeps an instance.
 */
package app.ads;

public interface SecurityPreferences {
}
