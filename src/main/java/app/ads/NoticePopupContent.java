/*
 * Marker subtype of NoticeContent for popup notices, adding no methods.
 */
package app.ads;

public interface NoticePopupContent extends NoticeContent {
}
