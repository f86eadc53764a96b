package com.galdetia.midifork.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The program as a user starts it: java -jar Midifork.jar in target/, each in its own process
 * with its own home folder.
 */
public class MidiforkIT {
	
	/** Starts java with these arguments; it is ended after 30 seconds at the latest. */
	static Process start(Redirect output, String... args) throws Exception {
		String[] command = new String[args.length + 2];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-Duser.home=" + Files.createTempDirectory("mfhome");
		System.arraycopy(args, 0, command, 2, args.length);
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		Thread watchdog = new Thread() {
			public void run() {
				try {
					process.waitFor(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				process.destroyForcibly();
			}
		};
		watchdog.setDaemon(true);
		watchdog.start();
		return process;
	}
	
	@Test
	public void firstStartShowsTheSplashAndCopiesThePreferences() throws Exception {
		File prefs = new File("Preferences.sf");
		prefs.delete();
		Process midifork = start(Redirect.PIPE, "-jar", "Midifork.jar");
		BufferedReader out = new BufferedReader(new InputStreamReader(midifork.getInputStream()));
		StringBuffer seen = new StringBuffer();
		String line;
		while ((line = out.readLine()) != null && !line.equals("* no license found")) seen.append(line).append('\n');
		midifork.destroy();
		assertTrue(seen.toString(), seen.indexOf("SFSplashFrame.setInfo: Starting Midifork...") != -1);
		assertTrue(seen.toString(), seen.indexOf("Exception") == -1);
		assertTrue(new String(Files.readAllBytes(prefs.toPath())).contains("DKEY_DOCTYPE = preferences"));
	}
	
	@Test
	public void closingTheMainWindowQuits() throws Exception {
		Process midifork = start(Redirect.DISCARD, "-cp", "Midifork.jar" + File.pathSeparator + "test-classes",
			TryAndClose.class.getName());
		// ended by handleQuit with 0, not by the watchdog
		assertEquals(0, midifork.waitFor());
	}
	
	/** Runs in its own process: Try, then close the main window. */
	public static class TryAndClose {
		public static void main(String[] args) {
			Midifork mf = new Midifork();
			mf.init();
			mf.dispatchEvent(new WindowEvent(mf, WindowEvent.WINDOW_CLOSING));
		}
	}
}
