/*
 * Checks the AEL logging facade under Robolectric by reading back what ShadowLog captured: each
 * message sits between two DIVIDER lines under a tag of the form AEL_TAG, then any t() segment,
 * then the Context class name, joined by '/'. AEL keeps static state, namely the on/off switch and
 * a pending tag, so setUp restores it and clears captured logs before each test. When xml() and
 * json() are called on the main thread they log from another thread, so those tests poll for the
 * line instead of reading it at once.
 */
package org.kk.aelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;
import java.util.TimeZone;

/**
 * The runner supplies android.util.Log and ShadowLog, which records each call as a LogItem with
 * tag, type, message and throwable.
 */
@RunWith(RobolectricTestRunner.class)
public class AELTest {
    private static final String DIVIDER = "----------------------------------------------------------------";
    private static final String TAG = "AEL_TAG";

    @Before
    public void setUp() {
        // A test may leave logging off, and the switch is static, so it is turned back on here;
        // clearing makes log indexes in each test start at 0.
        AEL.logON(true);
        ShadowLog.clear();
    }

    /**
     * For "x" this gives DIVIDER, newline, "x", newline, DIVIDER, newline.
     */
    private static String wrapped(String msg) {
        return DIVIDER + "\n" + msg + "\n" + DIVIDER + "\n";
    }

    private static void assertLogged(int index, int type, String tag, String msg) {
        LogItem item = ShadowLog.getLogs().get(index);
        assertEquals(tag, item.tag);
        assertEquals(type, item.type);
        assertEquals(wrapped(msg), item.msg);
    }

    /**
     * Waits for the line that xml() and json() log from their own thread when called on the main
     * thread, as a test here is.
     */
    private static LogItem awaitOnlyLog() throws InterruptedException {
        // Up to 500 waits of 10 ms, about five seconds, ending as soon as any line is captured; if
        // none arrives, the size check below fails.
        for (int i = 0; i < 500 && ShadowLog.getLogs().isEmpty(); i++) {
            Thread.sleep(10);
        }
        List<LogItem> logs = ShadowLog.getLogs();
        // Exactly one line is required, so a duplicate from the asynchronous path also fails the
        // test.
        assertEquals(1, logs.size());
        return logs.get(0);
    }

    private static void runOnWorkerThread(Runnable job) throws InterruptedException {
        Thread worker = new Thread(job);
        // join() makes the worker's logging finish before the caller asserts on it.
        worker.start();
        worker.join();
    }

    @Test
    public void plainMessageAtEachLevel() {
        AEL.v("verbose");
        AEL.d("debug");
        AEL.i("info");
        AEL.w("warn");
        AEL.e("error");
        AEL.wtf("failure");

        assertEquals(6, ShadowLog.getLogs().size());
        assertLogged(0, Log.VERBOSE, TAG, "verbose");
        assertLogged(1, Log.DEBUG, TAG, "debug");
        assertLogged(2, Log.INFO, TAG, "info");
        assertLogged(3, Log.WARN, TAG, "warn");
        assertLogged(4, Log.ERROR, TAG, "error");
        assertLogged(5, Log.ASSERT, TAG, "failure");
    }

    @Test
    public void argsAreFormatted() {
        AEL.i("%s took %d ms", "load", 42);

        assertLogged(0, Log.INFO, TAG, "load took 42 ms");
    }

    @Test
    public void contextFormsAddClassNameToTag() {
        Context context = RuntimeEnvironment.getApplication();
        String className = context.getClass().getName();

        AEL.w(context, "plain");
        // The segments come out in order: base tag, the t() segment, then the class name.
        AEL.t("net").e(context, "code %d", 500);

        assertLogged(0, Log.WARN, TAG + "/" + className, "plain");
        assertLogged(1, Log.ERROR, TAG + "/net/" + className, "code 500");
    }

    @Test
    public void tagAppliesToNextCallOnly() {
        AEL.t("net").d("first");
        // No tag was set for this call, so it logs under the base tag again.
        AEL.d("second");

        assertLogged(0, Log.DEBUG, TAG + "/net", "first");
        assertLogged(1, Log.DEBUG, TAG, "second");
    }

    @Test
    public void logOffSilencesEveryCall() {
        AEL.logON(false);
        AEL.v("v");
        AEL.e(new RuntimeException());
        AEL.wtf(RuntimeEnvironment.getApplication(), "wtf %d", 1);
        AEL.xml("<a/>");
        AEL.json("{}");
        AEL.date(0);
        AEL.fs(1);
        AEL.byte2Hex(new byte[] {1});
        assertTrue(ShadowLog.getLogs().isEmpty());

        AEL.logON(true);
        AEL.d("back");
        assertLogged(0, Log.DEBUG, TAG, "back");
    }

    @Test
    public void throwableIsAttachedUnderDivider() {
        Context context = RuntimeEnvironment.getApplication();
        Throwable error = new IllegalStateException("boom");

        // Throwable forms log only the divider as text, and assertSame below shows the same
        // Throwable object is passed to Log.
        AEL.e(error);
        AEL.t("io").wtf(context, error);

        List<LogItem> logs = ShadowLog.getLogs();
        assertEquals(TAG, logs.get(0).tag);
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals(DIVIDER, logs.get(0).msg);
        assertSame(error, logs.get(0).throwable);
        assertEquals(TAG + "/io/" + context.getClass().getName(), logs.get(1).tag);
        assertEquals(Log.ASSERT, logs.get(1).type);
        assertSame(error, logs.get(1).throwable);
    }

    @Test
    public void xmlIsIndented() throws InterruptedException {
        AEL.t("cfg").xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><a><b>1</b><c/></a>");

        LogItem item = awaitOnlyLog();
        assertEquals(TAG + "/cfg", item.tag);
        assertEquals(Log.DEBUG, item.type);
        // The declaration gets its own line and child elements are indented by four spaces.
        assertEquals(wrapped("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<a>\n    <b>1</b>\n    <c/>\n</a>\n"), item.msg);
    }

    @Test
    public void jsonObjectAndArrayAreIndented() throws InterruptedException {
        AEL.json("{\"id\":7}");
        assertEquals(wrapped("{\n    \"id\": 7\n}"), awaitOnlyLog().msg);

        ShadowLog.clear();
        // Surrounding spaces are trimmed before '[' marks the text as an array.
        AEL.t("api").json(" [1,2] ");
        LogItem item = awaitOnlyLog();
        assertEquals(TAG + "/api", item.tag);
        assertEquals(Log.DEBUG, item.type);
        assertEquals(wrapped("[\n    1,\n    2\n]"), item.msg);

        // The tag went with the json, so the next message is untagged.
        AEL.d("next");
        // Index 1, since the json line is entry 0 after the clear above.
        assertLogged(1, Log.DEBUG, TAG, "next");
    }

    @Test
    public void dateUsesConfiguredPatternInDefaultZone() {
        TimeZone saved = TimeZone.getDefault();
        // A fixed zone makes the result independent of the machine: 86,400,000 ms is one day and
        // 3,723,000 ms is 1 h 2 m 3 s, so UTC 01:02:03 on 1970-01-02 reads 03:02:03 at GMT+02:00;
        // the finally block restores the zone even if date() throws.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            AEL.date(86_400_000L + 3_723_000L);
        } finally {
            TimeZone.setDefault(saved);
        }

        assertLogged(0, Log.DEBUG, TAG, "1970-01-02  03:02:03");
    }

    @Test
    public void fileSizesAreReadable() {
        // 512 is below 1024 and stays in bytes; 1536 / 1024 = 1.5 gives "1.50 KB".
        AEL.fs(512);
        AEL.fs(1536);
        // The L suffix keeps the product in long, because 5 * 1024^3 overflows int; the labelled
        // form puts the label on its own line above the size.
        AEL.fs("cache", 5L * 1024 * 1024 * 1024);

        assertLogged(0, Log.DEBUG, TAG, "512 B");
        assertLogged(1, Log.DEBUG, TAG, "1.50 KB");
        assertLogged(2, Log.DEBUG, TAG, "cache\n5.00 GB");
    }

    @Test
    public void bytesAreLoggedAsHex() {
        // The cast is needed because 0xFF is outside byte range; the stored value is -1, and it
        // must still print as FF.
        AEL.byte2Hex(new byte[] {0x0A, 0x1B, (byte) 0xFF});
        AEL.byte2Hex("key", new byte[] {0x00, 0x7F});

        assertLogged(0, Log.DEBUG, TAG, "0A:1B:FF");
        assertLogged(1, Log.DEBUG, TAG, "key\n00:7F");
    }

    @Test
    public void badXmlIsReported() throws InterruptedException {
        // Empty input is reported at once at debug level; malformed xml takes the asynchronous
        // path and is reported at error level.
        AEL.xml("");
        assertLogged(0, Log.DEBUG, TAG, "xml null or empty xml content");

        ShadowLog.clear();
        AEL.xml("<a><b></a>");
        LogItem item = awaitOnlyLog();
        assertEquals(Log.ERROR, item.type);
        assertEquals(wrapped("invalid xml"), item.msg);
    }

    @Test
    public void badJsonIsReported() throws InterruptedException {
        AEL.json(null);
        assertLogged(0, Log.DEBUG, TAG, "json null or empty json content");

        ShadowLog.clear();
        AEL.json("plain text");
        assertEquals(wrapped("invalid json"), awaitOnlyLog().msg);

        // Off the main thread the json is formatted inline.
        ShadowLog.clear();
        // Off the main thread nothing is asynchronous, so assertLogged can read the lines right
        // away; "{\"id\":" does not parse, and "42" is neither an object nor an array.
        runOnWorkerThread(() -> {
            AEL.json("{\"id\":");
            AEL.json("42");
        });
        assertLogged(0, Log.ERROR, TAG, "invalid json");
        assertLogged(1, Log.ERROR, TAG, "invalid json");
    }

    @Test
    public void tagIsNotKeptWhenSetWhileOffOrOnAnotherThread() throws InterruptedException {
        AEL.logON(false);
        AEL.t("off");
        AEL.logON(true);
        // A tag set while logging is off, or on another thread, is not applied to this thread's
        // next call.
        runOnWorkerThread(() -> AEL.t("worker"));
        AEL.d("plain");

        assertLogged(0, Log.DEBUG, TAG, "plain");
    }

    @Test
    public void badFormatPatternThrowsAndLogsNothing() {
        // "100%" ends in an incomplete conversion, so the format call throws before anything is
        // logged and the exception reaches the caller.
        assertThrows(IllegalArgumentException.class, () -> AEL.w("100%", 1));
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
