package com.galdetia.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

public class SFUtilitiesTest {
	
	@Test
	public void textHelpers() throws Exception {
		assertEquals("01:02:05.5", SFUtilities.convertSecondsToTimecode(3725.5));
		assertEquals("01:05.0", SFUtilities.convertSecondsToTimecode(65));
		assertEquals("aabc", SFUtilities.strRemove("bc", "abcabc"));
		assertEquals("abc", SFUtilities.strRemove("x", "abc"));
		assertEquals("FF8000", SFUtilities.colorToHexString(new Color(255, 128, 0)));
		assertEquals("GZ", SFUtilities.getFileType(new File("a.tar.gz")));
		assertEquals("", SFUtilities.getFileType(new File("README")));
	}
}
