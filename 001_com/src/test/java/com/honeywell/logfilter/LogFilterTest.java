/*
 * Tests LogFilter's tag registry, its parsing of tag:level rule lines, and its file watcher,
 * checking results through isLogged and the output captured by ShadowLog. Rules go into temporary
 * files that are handed to refresh, or are moved onto the watched path. That path and the observer
 * are read from the private static fields sFilterFile and sObserver. Watcher reloads are either
 * awaited by polling or forced by calling the observer's onEvent directly.
 */
package com.honeywell.logfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogFilterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void registeredTagIsFilteredByItsRule() throws IOException {
		// Registering the same name twice must give the same id, and getTag maps the id back to
		// the name.
		int id = LogFilter.registerTag("Scanner");
		assertEquals(id, LogFilter.registerTag("Scanner"));
		assertEquals("Scanner", LogFilter.getTag(id));

		// With only Scanner:W in force, INFO falls below the threshold and WARN passes.
		LogFilter.refresh(rulesFile("Scanner:W"));
		assertFalse(LogFilter.isLogged(id, Log.INFO));
		assertTrue(LogFilter.isLogged(id, Log.WARN));

		// Clearing captured output first makes the size check count only the two calls below, and
		// the W rule drops the DEBUG println, so one entry remains.
		ShadowLog.clear();
		LogFilter.e(id, "shown");
		LogFilter.println(Log.DEBUG, id, "hidden");
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Scanner");
		assertEquals(1, logged.size());
		assertEquals("shown", logged.get(0).msg);
	}

	@Test
	public void rulesFileSetsDefaultSkipsBadLinesAndIsReplacedOnRefresh() throws IOException {
		int scanner = LogFilter.registerTag("Scanner");
		int other = LogFilter.registerTag("Other");

		// *:E sets the default for unlisted tags. Other:Q has an unknown level and the bare
		// Scanner line has none, so the asserts show both are skipped: Other falls back to E,
		// while the padded last line still sets Scanner to D.
		LogFilter.refresh(rulesFile("*:E", "Other:Q", "Scanner", " Scanner : D "));
		assertFalse(LogFilter.isLogged(other, Log.WARN));
		assertTrue(LogFilter.isLogged(other, Log.ERROR));
		assertFalse(LogFilter.isLogged(scanner, Log.VERBOSE));
		assertTrue(LogFilter.isLogged(scanner, Log.DEBUG));

		// The new file replaces the earlier rules, so Scanner, no longer listed, logs even
		// VERBOSE, and S silences Other up to ASSERT.
		LogFilter.refresh(rulesFile("Other:S"));
		assertTrue(LogFilter.isLogged(scanner, Log.VERBOSE));
		assertFalse(LogFilter.isLogged(other, Log.ASSERT));
	}

	@Test
	public void watchedFileIsLoadedWhenCreatedRewrittenAndCreatedAgain() throws Exception {
		File file = (File) staticField("sFilterFile");
		file.getParentFile().mkdirs();
		int id = LogFilter.registerTag("Watched");

		place(file, "Watched:E");
		// The first load comes from the watcher rather than from this thread, so the check polls
		// instead of asserting at once.
		awaitTrue(() -> !LogFilter.isLogged(id, Log.WARN));

		place(file, "Watched:D");
		FileObserver observer = (FileObserver) staticField("sObserver");
		// Delivering CLOSE_WRITE by hand runs the reload on this thread, so the assertion can
		// follow immediately.
		observer.onEvent(FileObserver.CLOSE_WRITE, null);
		assertTrue(LogFilter.isLogged(id, Log.DEBUG));

		file.delete();
		// After DELETE_SELF the file is created again, and the await shows that the watcher picks
		// up the new file.
		observer.onEvent(FileObserver.DELETE_SELF, null);
		place(file, "Watched:S");
		awaitTrue(() -> !LogFilter.isLogged(id, Log.ASSERT));
		file.delete();
	}

	private String rulesFile(String... lines) throws IOException {
		File file = folder.newFile();
		// Lines are joined with newline separators, and the path string returned here is what
		// refresh takes.
		Files.write(file.toPath(), String.join("\n", lines).getBytes());
		return file.getPath();
	}

	/** Writes beside the file and renames it into place, so the watcher never reads it half written. */
	private void place(File file, String rules) throws IOException {
		// Keeping the temporary file in the same directory lets ATOMIC_MOVE work as a rename.
		File written = new File(file.getParentFile(), "rules.tmp");
		Files.write(written.toPath(), rules.getBytes());
		Files.move(written.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
	}

	private static Object staticField(String name) throws ReflectiveOperationException {
		// The field is private, so access is opened before reading its static value with a null
		// receiver.
		Field field = LogFilter.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 5000 ms, then asserts once more so that a timeout fails on
		// the condition's final value.
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
