package com.honeywell.logfilter;

import android.os.ConditionVariable;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import java.io.File;

public class LogFilter {
	// limit on number of unique tags.
	private static int MAX_TAG_COUNT = 1024;

	// .logfilter file location
	private static File sFilterFile = new File(Environment.getExternalStorageDirectory(),".logfilter");

	private static FileObserver sObserver;

	/**
	 * Indexed by tag id and resynced through update_native after each refresh and registration.
	 */
	private static byte[] sPriorities = new byte[MAX_TAG_COUNT];
	private static String[] sTags = new String[MAX_TAG_COUNT];

	static {
		// Must load before any native call, including refresh from the watcher thread.
		System.loadLibrary("logfilter");

		// Starts open so the watcher polls at once; closing it parks the thread until DELETE_SELF
		// reopens it.
		final ConditionVariable waitingForFile = new ConditionVariable(true);
		// polls for existance of the file and sets up the listener once it is found
		Thread existanceThread = new Thread(new Runnable() {
			@Override
            public void run() {
				while (true) {
					waitingForFile.block();
					try {
						// Checks about ten times per second while the file is absent.
						Thread.sleep(100);
					} catch (InterruptedException e) {}
					if (sFilterFile.exists()) {
						refresh(sFilterFile.getPath());
						// Watching begins only once the file exists, because the observer targets
						// the file path itself.
						sObserver.startWatching();
						waitingForFile.close();
					}
				}
            }
		});
		// Daemon, so the endless loop never keeps the process alive.
		existanceThread.setDaemon(true);
		existanceThread.start();

		sObserver = new FileObserver(sFilterFile.getPath()) {
			public void onEvent(int event, String path) {
				// A write being closed or a file renamed into place both trigger a reparse.
				if (event == FileObserver.CLOSE_WRITE || event == FileObserver.MOVED_TO) {
					refresh(sFilterFile.getPath());
				}
				if (event == FileObserver.DELETE_SELF) {
					// file was deleted, stop watching and start looking for it to be created
					sObserver.stopWatching();
					waitingForFile.open();
				}
			}
		};
	}

	// clears, reads in new log file, refreshes tag lookup table
	private static native void refresh_native(String fname);
	private static native int registerTag_native(String tag);
	// clears, refreshes tag lookup table
	private static native void update_native(String[] tags, byte[] priorities);

	/**
	 * Use this call to verify is a log statement should be logged or not. If the message will not be logged
	 * the log statement's string value should not be calculated.
	 * @param tagId the tag id registered with the logging system
	 * @param level the priority, ie Log.INFO, Log.DEBUG, Log.ERROR
	 * @return returns true if the post will not be suppressed
	 */
	public static boolean isLogged(int tagId, int level) {
		// Any tagId outside 0..1023 throws ArrayIndexOutOfBoundsException.
		return (level >= sPriorities[tagId]);
	}

	/**
	 * Refresh the cached attributes and list of Tags. Tags that no longer have a matching attribute
	 * will later map to the default attribute.
	 *
	 * @param fname The full file name of the filter table file to parse attributes from
	 */
	public static void refresh(String fname) {
		refresh_native(fname);
		// Reparse natively first, then resync the Java arrays so isLogged sees the new priorities.
		update_native(sTags, sPriorities);

	}

	/**
	 * Register a Tag with the logging system. If this tag maps to an existing attribute,
	 * log messages matching it will now take on that attribute.
	 *
	 * @param tag the logging tag to be defined
	 *
	 * @return Returns an integer representing this tag. Further logging messages except to pass this
	 *  integer into the high speed alternate logging methods.
	 */
	public static int registerTag(String tag) {
		int id = registerTag_native(tag);
		// Resync so getTag and the logging calls can resolve the new id.
		update_native(sTags, sPriorities);
		return id;
	}

	/**
	 * Retrieve the tag mapped to a given id.
	 * @param index the id returned by registerTag
	 * @return tag mapped to the provided id
	 */
	public static String getTag(int index) {
		return sTags[index];
	}

	public static void v(int tag, String msg) {
		if(Log.VERBOSE >= sPriorities[tag])
			Log.v(sTags[tag], msg);
	}
	public static void d(int tag, String msg) {
		if(Log.DEBUG >= sPriorities[tag])
			Log.d(sTags[tag], msg);
	}
	public static void i(int tag, String msg) {
		if(Log.INFO >= sPriorities[tag])
			Log.i(sTags[tag], msg);
	}
	public static void w(int tag, String msg) {
		if(Log.WARN >= sPriorities[tag])
			Log.w(sTags[tag], msg);
	}
	public static void e(int tag, String msg) {
		if(Log.ERROR >= sPriorities[tag])
			Log.e(sTags[tag], msg);
	}
	public static void wtf(int tag, String msg) {
		if(Log.ASSERT >= sPriorities[tag])
			Log.wtf(sTags[tag], msg);
	}

	/**
	 * Lowest-common-denominator logging call. The other methods are usually preferred.
	 *
	 * @param level the log level to be used
	 * @param tag the id of the tag this message should be logged under
	 * @param msg the message to log. Cannot be null
	 */
	public static void println(int level, int tag, String msg) {
		if(level >= sPriorities[tag])
			Log.println(level, sTags[tag], msg);
	}

}
