/*
 * Gives click listeners an action-enabled flag and the message name they report.
 */
package app.ads;

public interface NoticeContent {
    boolean isActionEnabled();

    String getMsgName();
}
