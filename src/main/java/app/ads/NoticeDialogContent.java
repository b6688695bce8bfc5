/*
 * Marker subtype of NoticeContent for dialog notices, adding no methods.
 */
package app.ads;

public interface NoticeDialogContent extends NoticeContent {
}
