/*
 * Each test runs MainProbe with a chosen library path and JMM_EVENTS value and compares what it
 * prints. That is either the events of a file reaching the global view, or the title of the dialog
 * Main shows when the library or Minet can't be used.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/*
	Starts the monitor as a user does, each time in a JVM of its own, since the
	native library and its environment are fixed when a JVM starts.
*/

public class MainTest {

	private String runMain(String librarypath, String events) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(
			System.getProperty("java.home") + "/bin/java",
			"-Djava.library.path=" + librarypath,
			"-cp", System.getProperty("java.class.path"), "MainProbe");
		// Removed first so a value in the test JVM's own environment can't leak into a run meant
		// to have none.
		builder.environment().remove("JMM_EVENTS");
		if (events != null) {
			builder.environment().put("JMM_EVENTS", events);
		}
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process probe = builder.start();
		InputStream out = probe.getInputStream();
		// Reading to the end returns only once the probe closes its output, normally by exiting;
		// waitFor then only bounds the wait.
		String printed = new String(out.readAllBytes()).trim();
		probe.waitFor(30, TimeUnit.SECONDS);
		return printed;
	}

	private static String library() {
		return new File("target").getAbsolutePath();
	}

	@Test
	public void startPassesTheLibrarysEventsToTheGlobalView() throws Exception {
		File events = File.createTempFile("events", ".txt");
		events.deleteOnExit();
		FileWriter writer = new FileWriter(events);
		writer.write("SEND\tSEGMENT\t2\t2\t4\tSYN sent\tseq=1000\n");
		// This line isn't seven tab-separated fields, and the expected output lists only SEND and
		// RECV.
		writer.write("not an event\n");
		writer.write("RECV\tFRAME\t11\t11\t9\tframe read\tlen=60\n");
		writer.close();
		assertEquals("events SEND RECV\noffset 5", runMain(library(), events.getPath()));
	}

	@Test
	public void missingLibraryShowsLinkError() throws Exception {
		assertEquals("dialog Link Error", runMain(library() + "/none", null));
	}

	@Test
	public void unavailableMinetShowsConfigurationProblem() throws Exception {
		assertEquals("dialog Minet Configuration Problem", runMain(library(), null));
	}
}
