/*
 * Static front door to the logger: every method forwards unchanged to one shared AELImpl, so
 * callers never create or hold a logger themselves. Because there is a single instance, a tag set
 * with AEL.t() is consumed by the next AEL call on the same thread, and AEL.logON() switches all
 * of AEL's logging at once. The overloads come in plain, Context-tagged, format-with-args and
 * Throwable forms, plus helpers for xml, json, dates, file sizes and bytes.
 */
package org.kk.aelogger;

import android.content.Context;

public final class AEL {


	/**
	 * Created when the class loads and never replaced. The per-thread tag lives in this object,
	 * while the on/off switch is a static field of AELImpl.
	 */
	private static AELImpl logger = new AELImpl();
	
	public static void logON(boolean on) {
		logger.logON(on);
	}
	
	/**
	 * Returns the shared instance so the tag can be chained into one statement. For example,
	 * AEL.t("net").e("failed") logs under "AEL_TAG/net", and the next call on that thread goes
	 * back to plain "AEL_TAG".
	 */
	public static AELImpl t(String tag) {
		return logger.t(tag);
	}

	public static void v(String msg) {
		logger.v(msg);
	}

    public static void v(Context context, String msg) {
        logger.v(context, msg);
    }

    public static void v(String msg, Object... args) {
        logger.v(msg, args);
    }

    public static void v(Context context, String msg, Object... args) {
        logger.v(context, msg, args);
    }

	public static void d(String msg) {
		logger.d(msg);
	}
	
	public static void d(Context context, String msg) {
		logger.d(context, msg);
	}
	
	public static void d(String msg, Object... args) {
		logger.d(msg, args);	
	}
	
	public static void d(Context context, String msg, Object... args){
		logger.d(context, msg, args);
	}
	
	public static void i(String msg) {
		logger.i(msg);
	}
	
	public static void i(Context context, String msg) {
		logger.i(context, msg);
	}
	
	public static void i(String msg, Object... args) {
		logger.i(msg, args);
	}
	
	public static void i(Context context, String msg, Object... args){
		logger.i(context, msg, args);
	}
	
	public static void w(String msg) {
		logger.w(msg);
	}
	
	public static void w(Context context, String msg) {
		logger.w(context, msg);
	}
	
	public static void w(String msg, Object... args) {
		logger.w(msg, args);
	}
	
	public static void w(Context context, String msg, Object... args){
		logger.w(context, msg, args);
	}

	public static void e(String msg) {
		logger.e(msg);
	}
	
	public static void e(Context context, String msg) {
		logger.e(context, msg);
	}
	
	public static void e(String msg, Object... args) {
		logger.e(msg, args);
	}
	
	public static void e(Context context, String msg, Object... args){
		logger.e(context, msg, args);
	}
	
	public static void e(Throwable tr) {
		logger.e(tr);
	}
	
	public static void e(Context context, Throwable tr) {
		logger.e(context, tr);
	}

	public static void wtf(String msg) {
		logger.wtf(msg);
	}
	
	public static void wtf(Context context, String msg) {
		logger.wtf(context, msg);
	}
	
	public static void wtf(String msg, Object... args) {
		logger.wtf(msg, args);
	}
	
	public static void wtf(Context context, String msg, Object... args){
		logger.wtf(context, msg, args);
	}
	
	public static void wtf(Throwable tr) {
		logger.wtf(tr);
	}
	
	public static void wtf(Context context,Throwable tr) {
		logger.wtf(context,tr);
	}

	/**
	 * On the main thread, xml() and json() return before their output is logged, because AELImpl
	 * formats on a new thread there.
	 */
	public static void xml(String xml) {
		logger.xml(xml);
	}

	public static void json(String json) {
		logger.json(json);
	}
	
	public static void date(long dateTime){
		logger.date(dateTime);
	}

	public static void fs(long fs) {
		logger.fs(fs);
	}
	
	public static void fs(String prefix, long fs){
		logger.fs(prefix, fs);
	}
	
	public static void byte2Hex(byte[] source){
		logger.byte2Hex(source);
	}
	
	public static void byte2Hex(String prefix, byte[] source){
		logger.byte2Hex(prefix,source);
	}

}
