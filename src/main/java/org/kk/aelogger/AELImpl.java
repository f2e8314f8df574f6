/*
 * Builds Android log lines for every level. Each log method checks the static switch and builds a
 * tag from AELConfig.DEFAULT_TAG plus an optional one-shot per-thread tag and, in the Context
 * overloads, the caller's class name. It then wraps the message between dash dividers and hands it
 * to android.util.Log. The one-shot tag is set by t() and is read and cleared by getCustomTag()
 * during the next log call on that thread, so t() must come right before the call it is meant for.
 * The xml, json, date, fs and byte2Hex helpers turn their input into text through AELUtils and log
 * it with d(), or with e() on failure.
 */
package org.kk.aelogger;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

public class AELImpl implements IAELogger {
    /**
     * DIVIDER_TOP_THROWABLE is the bare dash line used as the whole message in the Throwable
     * overloads. DIVIDER_TOP adds a newline so the message starts on the next line, and
     * DIVIDER_BOTTOM puts the closing dash line on its own line. So a wrapped "hi" prints as a
     * dash line, "hi", a dash line and a trailing newline.
     */
    private static final String DIVIDER_TOP_THROWABLE = "----------------------------------------------------------------";
    private static final String DIVIDER_TOP = DIVIDER_TOP_THROWABLE + "\n";
    private static final String DIVIDER_BOTTOM = "\n----------------------------------------------------------------\n";
    /**
     * A per-thread one-shot tag: t() on one thread never changes the tag that another thread sees,
     * except that xml() and json() hand it to the thread that they start.
     */
    private final ThreadLocal<String> customTag = new ThreadLocal<>();

    /**
     * Static, so the switch is shared by every AELImpl instance and every thread. When false,
     * every log method returns without logging and t() stores nothing.
     */
    private static boolean LOG_ON = true;


    @Override
    public void logON(boolean on) {
        // Turning logging off does not clear a tag that t() has already stored. The tag stays on
        // that thread and is used by the first log call made after logging is turned back on.
        LOG_ON = on;
    }

    @Override
    public AELImpl t(String tag) {
        // The tag is stored only while logging is on; a t() call made while it is off is simply
        // dropped.
        if (LOG_ON) {
            customTag.set(tag);
        }
        // Returning this lets a caller write t("net").d("x"), so the tag is set and consumed in
        // one statement on one thread.
        return this;
    }

    /**
     * Reads and clears the pending tag in one step, so a tag reaches at most one log line. After
     * t("net"), d("a") logs under "AEL_TAG/net" and a following d("b") logs under plain "AEL_TAG".
     * Returns the tag with a leading slash, or "" when none is set or logging is off, so callers
     * can append the result directly to DEFAULT_TAG.
     */
    private String getCustomTag() {

        if (LOG_ON) {

            String customTagStr;

            if (customTag != null) {
                customTagStr = customTag.get();
                // Removing the value right after reading it is what makes the tag one-shot on this
                // thread.
                customTag.remove();
            } else {
                customTagStr = "";
            }

            // An empty tag from t("") is treated like no tag, so the result never ends in a lone
            // slash.
            return customTagStr != null && customTagStr.length() != 0 ? "/" + customTagStr : "";

        } else {
            return "";
        }
    }

    /**
     * Plain message overload. A null msg is concatenated as the text "null" rather than failing.
     */
    public void v(String msg) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.v(TAG, wrappedMsg);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void v(Context context, String msg) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            // The caller's fully qualified class name goes after the optional tag. With t("net")
            // and a context of class p.MainActivity the tag becomes "AEL_TAG/net/p.MainActivity";
            // without t() it is "AEL_TAG/p.MainActivity". A null context throws
            // NullPointerException here, after the pending tag has already been consumed.
            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.v(TAG, wrappedMsg);
        }
    }

    public void v(Context context, String msg, Object... args) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            // String.format throws if msg does not match args. The tag was already cleared by
            // getCustomTag above, so in that case it is lost and nothing is logged.
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.v(TAG, wrappedMsg);
        }
    }

    /**
     * Formatted overload without a context. For example, v("%d items", 3) logs "3 items" between
     * the dividers.
     */
    public void v(String msg, Object... args) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.v(TAG, wrappedMsg);
        }
    }

    /**
     * Same shape as v() at debug priority. d() is also the sink for xml, json, date, fs and
     * byte2Hex, so their output appears at debug level and picks up any pending tag.
     */
    public void d(String msg) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.d(TAG, wrappedMsg);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void d(Context context, String msg) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.d(TAG, wrappedMsg);
        }
    }

    public void d(Context context, String msg, Object... args) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.d(TAG, wrappedMsg);
        }
    }

    public void d(String msg, Object... args) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.d(TAG, wrappedMsg);
        }

    }

    /**
     * Info level; only the Log method differs from v(String).
     */
    public void i(String msg) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.i(TAG, wrappedMsg);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void i(Context context, String msg) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.i(TAG, wrappedMsg);
        }
    }

    public void i(Context context, String msg, Object... args) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.i(TAG, wrappedMsg);
        }
    }

    public void i(String msg, Object... args) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.i(TAG, wrappedMsg);
        }
    }

    /**
     * Warning level; the tag and wrapping rules are those of v().
     */
    public void w(String msg) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.w(TAG, wrappedMsg);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void w(Context context, String msg) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.w(TAG, wrappedMsg);
        }
    }

    public void w(Context context, String msg, Object... args) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.w(TAG, wrappedMsg);
        }
    }

    public void w(String msg, Object... args) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.w(TAG, wrappedMsg);
        }
    }

    /**
     * Error level. xml() and json() also call this with "invalid xml" or "invalid json" when
     * formatting fails.
     */
    public void e(String msg) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.e(TAG, wrappedMsg);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void e(Context context, String msg) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.e(TAG, wrappedMsg);
        }
    }

    public void e(Context context, String msg, Object... args) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.e(TAG, wrappedMsg);
        }
    }

    public void e(String msg, Object... args) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.e(TAG, wrappedMsg);
        }
    }

    /**
     * The message is the bare divider and Log prints the stack trace of tr after it, so no closing
     * divider is added.
     */
    public void e(Throwable tr) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            Log.e(TAG, DIVIDER_TOP_THROWABLE, tr);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void e(Context context, Throwable tr) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;
            // Same tag rules as the Context message overloads; only the message differs, being the
            // divider plus tr.
            Log.e(TAG, DIVIDER_TOP_THROWABLE, tr);
        }
    }

    /**
     * Most severe level, passed to Log.wtf; the tag and message are built exactly as in e().
     */
    public void wtf(String msg) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.wtf(TAG, wrappedMsg);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void wtf(Context context, String msg) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    msg +
                    DIVIDER_BOTTOM;

            Log.wtf(TAG, wrappedMsg);
        }
    }

    public void wtf(Context context, String msg, Object... args) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;

            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.wtf(TAG, wrappedMsg);
        }
    }

    public void wtf(String msg, Object... args) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            String wrappedMsg = DIVIDER_TOP +
                    String.format(msg, args) +
                    DIVIDER_BOTTOM;

            Log.wtf(TAG, wrappedMsg);
        }
    }

    public void wtf(Throwable tr) {

        if (LOG_ON) {
            String TAG = AELConfig.DEFAULT_TAG + getCustomTag();
            Log.wtf(TAG, DIVIDER_TOP_THROWABLE, tr);
        }
    }

    /**
     * 自定义class打印format, eg: AEL_TAG/[tag/]class
     */

    public void wtf(Context context, Throwable tr) {

        if (LOG_ON) {
            String allTagStr;
            String customTagStr = getCustomTag();

            if (customTagStr.length() == 0) {
                allTagStr = "/" + context.getClass().getName();
            } else {
                allTagStr = customTagStr + "/" + context.getClass().getName();
            }

            String TAG = AELConfig.DEFAULT_TAG + allTagStr;
            Log.wtf(TAG, DIVIDER_TOP_THROWABLE, tr);
        }
    }


    /**
     * Logs a formatted form of xml at debug level, while null or empty input logs a notice
     * instead. A formatting failure logs "invalid xml" at error level under the same pending tag.
     * That works because the exception from AELUtils.formatXML is thrown before d() runs, and so
     * before the tag is consumed.
     */
    public void xml(final String xml) {

        if (LOG_ON) {
            if (xml == null || xml.length() == 0) {
                d("xml null or empty xml content");
            } else {

                try {
                    // Formatting runs off the main thread, and this thread's tag goes with it
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        // The tag is moved, not copied. It is removed from the calling thread so
                        // that thread's next log call does not pick it up again, and set on the
                        // worker so the formatted output keeps it.
                        final String tag = customTag.get();
                        customTag.remove();
                        // Each call on the main thread starts its own thread. Output from several
                        // xml() or json() calls in a row may therefore appear in any order
                        // relative to each other and to later log calls.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                customTag.set(tag);
                                try {
                                    d(AELUtils.formatXML(xml));
                                } catch (Exception e) {
                                    // Runs on the worker, where the tag set above is still pending
                                    // because d() never ran.
                                    e("invalid xml");
                                }
                            }
                        }).start();
                    } else {
                        // Off the main thread the work runs inline, so the output is logged before
                        // xml() returns.
                        d(AELUtils.formatXML(xml));
                    }
                } catch (Exception e) {
                    // Catches a failure of formatXML on the inline path, or of starting the
                    // worker. Exceptions inside the worker never reach this thread and are handled
                    // by its own catch.
                    e("invalid xml");
                }
            }
        }
    }

    /**
     * Works like xml(), but also treats a null or empty result from AELUtils.formatJson as
     * invalid. In that case it logs "invalid json" at error level instead of an empty debug line.
     */
    public void json(final String json) {

        if (LOG_ON) {
            if (json == null || json.length() == 0) {
                d("json null or empty json content");
            } else {

                try {
                    // Formatting runs off the main thread, and this thread's tag goes with it
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        // Same hand-over of the one-shot tag from the main thread to the worker as
                        // in xml().
                        final String tag = customTag.get();
                        customTag.remove();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                customTag.set(tag);
                                try {
                                    String formattedJson = AELUtils.formatJson(json);

                                    if (formattedJson == null || formattedJson.length() == 0) {
                                        e("invalid json");
                                    } else {
                                        d(formattedJson);
                                    }
                                } catch (Exception e) {
                                    e("invalid json");
                                }
                            }
                        }).start();
                    } else {

                        // Inline path for threads other than the main one; the checks mirror those
                        // in the worker above.
                        String formattedJson = AELUtils.formatJson(json);

                        if (formattedJson == null || formattedJson.length() == 0) {
                            e("invalid json");
                        } else {
                            d(formattedJson);
                        }
                    }
                } catch (Exception e) {
                    e("invalid json");
                }
            }
        }
    }

    /**
     * Logs the text AELUtils.getDateString makes from dateTime, at debug level and under any
     * pending tag.
     */
    public void date(long dateTime) {

        if (LOG_ON) {
            String formatDate = AELUtils.getDateString(dateTime);
            d(formatDate);
        }
    }

    /**
     * Logs the text AELUtils.formatFileSize makes from byteSize, at debug level.
     */
    public void fs(long byteSize) {
        if (LOG_ON) {
            String formattedFS = AELUtils.formatFileSize(byteSize);
            d(formattedFS);
        }
    }

    /**
     * The prefix goes on its own line above the size text, so fs("cache", n) logs "cache", a
     * newline, then the formatted size. A null prefix prints as "null".
     */
    public void fs(String sizePrefix, long byteSize) {
        if (LOG_ON) {
            String formattedFS = AELUtils.formatFileSize(byteSize);
            d(sizePrefix + "\n" + formattedFS);
        }
    }

    /**
     * Logs the text AELUtils.byte2HexFormatted makes from source, at debug level and under any
     * pending tag.
     */
    public void byte2Hex(byte[] source) {
        if (LOG_ON) {
            String hex = AELUtils.byte2HexFormatted(source);
            d(hex);
        }
    }

    /**
     * The prefix sits on its own line above the hex text, as in fs(String, long).
     */
    public void byte2Hex(String bytePrefix, byte[] source) {
        if (LOG_ON) {
            String hex = AELUtils.byte2HexFormatted(source);
            d(bytePrefix + "\n" + hex);
        }
    }
}
