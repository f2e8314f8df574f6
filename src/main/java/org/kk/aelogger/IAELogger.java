/*
 * Declares the full logging surface that AELImpl provides: a global on/off switch, a one-shot tag
 * setter, and overloads for each level from verbose to wtf. It also declares the xml, json, date,
 * file-size and hex helpers. AEL holds an AELImpl directly rather than this type.
 */
package org.kk.aelogger;

import android.content.Context;

public interface IAELogger {
    /**
     * Sets a switch that AELImpl keeps in a static field, so it affects every instance.
     */
    public void logON(boolean on);
    /**
     * Returns AELImpl rather than the interface, so a call chained after t() is made on that class
     * and uses the tag just set.
     */
    public AELImpl t(String tag);
    public void v(String msg);
    public void v(Context context, String msg);
    public void v(String msg, Object... args);
    public void v(Context context, String msg, Object... args);
    public void d(String msg);
    public void d(Context context, String msg);
    public void d(String msg, Object... args);
    public void d(Context context, String msg, Object... args);
    public void i(String msg);
    public void i(Context context, String msg);
    public void i(String msg, Object... args);
    public void i(Context context, String msg, Object... args);
    public void w(String msg);
    public void w(Context context, String msg);
    public void w(String msg, Object... args);
    public void w(Context context, String msg, Object... args);
    public void e(String msg);
    public void e(Context context, String msg);
    public void e(String msg, Object... args);
    public void e(Context context, String msg, Object... args);
    public void e(Throwable tr);
    public void e(Context context, Throwable tr);
    public void wtf(String msg);
    public void wtf(Context context, String msg);
    public void wtf(String msg, Object... args);
    public void wtf(Context context, String msg, Object... args);
    public void wtf(Throwable tr);
    public void wtf(Context context, Throwable tr);
    public void xml(String xml);
    public void json(String json);
    public void date(long dateTime);
    public void fs(long byteSize);
    public void fs(String prefix, long byteSize);
    public void byte2Hex(byte[] source);
    public void byte2Hex(String prefix, byte[] source);
}
