/*
 * Marker subtype of NoticeContent for banner notices, adding no methods.
 */
package app.ads;

public interface NoticeBannerContent extends NoticeContent {
}
