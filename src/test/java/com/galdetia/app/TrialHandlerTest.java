/*
 * Checks that the first TrialHandler.init in an empty home writes the trial file with an expiry
 * date, and that later handlers read the date back from it. A date in the past counts as expired
 * unless setTrialState(false) is called.
 */
package com.galdetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TrialHandlerTest {
	
	@Test
	public void firstUseWritesTheExpiryAndLaterUsesReadIt() throws Exception {
		File home = Files.createTempDirectory("mfhome").toFile();
		System.setProperty("user.home", home.getPath());
		
		TrialHandler first = new TrialHandler(".trial");
		first.init();
		File trialFile = new File(home, ".trial");
		assertTrue(trialFile.exists());
		String date = first.getExpirationDateString();
		// The file body is exactly "LKEY_T=" plus the date string, with no line end.
		assertEquals("LKEY_T=" + date, new String(Files.readAllBytes(trialFile.toPath())));
		assertFalse(first.isExpired());
		
		// Overwriting with a past date shows that a later init reads the file rather than writing
		// a new one.
		SFDocument.writeFile(trialFile, "LKEY_T=01.31.2004");
		TrialHandler later = new TrialHandler(".trial");
		later.init();
		assertEquals("01.31.2004", later.getExpirationDateString());
		assertTrue(later.isExpired());
		// Turning the trial state off makes isExpired false, even though the stored date has
		// passed.
		later.setTrialState(false);
		assertFalse(later.isExpired());
	}
}
