/*
 * Constants: the base tag that begins every AELImpl log tag, and a date pattern.
 */
package org.kk.aelogger;

public class AELConfig {
    public static final String DEFAULT_TAG = "AEL_TAG";
    public static final String DATE_FORMAT = "yyyy-MM-dd  HH:mm:ss";
}
