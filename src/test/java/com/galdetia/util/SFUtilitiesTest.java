/*
 * Pins the text, file and URL helpers of SFUtilities to fixed examples, and checks that reading a
 * file through them leaves no descriptor open.
 */
package com.galdetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

public class SFUtilitiesTest {
	
	@Test
	public void textHelpers() throws Exception {
		// 3725.5 s is 1 h 2 min 5.5 s. Under an hour, as with 65 s, the hour field is left out.
		assertEquals("01:02:05.5", SFUtilities.convertSecondsToTimecode(3725.5));
		assertEquals("01:05.0", SFUtilities.convertSecondsToTimecode(65));
		// Only the first occurrence goes, so abcabc minus bc is aabc. A missing pattern leaves the
		// text as is.
		assertEquals("aabc", SFUtilities.strRemove("bc", "abcabc"));
		assertEquals("abc", SFUtilities.strRemove("x", "abc"));
		assertEquals("FF8000", SFUtilities.colorToHexString(new Color(255, 128, 0)));
		// Gives the last extension in upper case, or an empty string when the name has no dot.
		assertEquals("GZ", SFUtilities.getFileType(new File("a.tar.gz")));
		assertEquals("", SFUtilities.getFileType(new File("README")));
		// Font sizes 17, 20 and 24 map to HTML sizes +2, +3 and +4.
		assertEquals("+2", SFUtilities.fontSizeToHTMLSize(17));
		assertEquals("+3", SFUtilities.fontSizeToHTMLSize(20));
		assertEquals("+4", SFUtilities.fontSizeToHTMLSize(24));
	}
	
	@Test
	public void theJarAloneIsItsRootEntry() {
		assertTrue(SFUtilities.getAppJarURL("Midifork").toString().endsWith("/Midifork.jar!/"));
	}
	
	@Test
	public void filesReadAreClosed() throws Exception {
		File f = File.createTempFile("preset", ".sf");
		SFUtilities.writeFile(f, "A = 1\n");
		assertEquals("A = 1\n", SFUtilities.getStringFromFile(f.getPath()));
		assertEquals("1", SFUtilities.getMapFromResourceFile(f).get("A"));
		// no descriptor of this process still points at the file (Linux: /proc/self/fd)
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(f.getCanonicalFile(), fd.getCanonicalFile());
	}
}
