/*
 * Tests the licence rules: Serial validation against a format, Expiration dates, and the licence
 * file SFLicenseHandler writes and checks. Before each test, setUp points user.home at a new
 * temporary folder and sets the bundle name, since the licence file lives under home/Midifork.
 * This way every test starts without a licence file.
 */
package com.galdetia.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alletro.util.Resources;
import com.galdetia.app.SFDocument;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The licence rules: serial numbers, expiry dates and the licence file.
 */
public class LicenseTest {
	/**
	 * The format gives four groups of four characters joined by hyphens; the tests below show
	 * which inputs it refuses.
	 */
	Serial _serial = new Serial("SERIAL_SEED_PLACEHOLDER", "xxxx-xxxx-xxxx-xxxx");
	File _home;
	
	@Before
	public void setUp() throws Exception {
		_home = Files.createTempDirectory("mfhome").toFile();
		System.setProperty("user.home", _home.getPath());
		Resources.setBundleName("Midifork");
	}
	
	@Test
	public void serialRefusesWhatDoesNotFitOrFailsTheCheck() {
		// fits the format, but a check that is not the computed one fails
		assertFalse(_serial.validate("ABCD-1234-EFGH-0000", 2));
		// One character short in the last group.
		assertFalse(_serial.validate("ABCD-1234-EFGH-000", 2));
		// One character too many in the last group.
		assertFalse(_serial.validate("ABCD-1234-EFGH-00000", 2));
		// Lower-case letters are refused.
		assertFalse(_serial.validate("abcd-1234-efgh-0000", 2));
		// The separator must be a hyphen.
		assertFalse(_serial.validate("ABCD_1234_EFGH_0000", 2));
		// "#" is not an allowed character.
		assertFalse(_serial.validate("ABCD-12#4-EFGH-0000", 2));
		assertFalse(_serial.validate("", 2));
		// Empty and null input give false rather than throwing.
		assertFalse(_serial.validate(null, 2));
	}
	
	@Test
	public void expirationStartsOnTheDay() {
		SimpleDateFormat f = new SimpleDateFormat("MM.dd.yyyy");
		Calendar day = Calendar.getInstance();
		// Today counts as expired, so a licence runs out at the start of its date. Yesterday is
		// expired, and tomorrow is not.
		assertTrue(new Expiration(f.format(day.getTime()), "MM.dd.yyyy").expired());
		day.add(Calendar.DATE, -1);
		assertTrue(new Expiration(f.format(day.getTime()), "MM.dd.yyyy").expired());
		day.add(Calendar.DATE, 2);
		assertFalse(new Expiration(f.format(day.getTime()), "MM.dd.yyyy").expired());
		// A date with month 13 and day 45 is treated as expired, as is text that is not a date at
		// all.
		assertTrue(new Expiration("13.45.2004", "MM.dd.yyyy").expired());
		assertTrue(new Expiration("next week", "MM.dd.yyyy").expired());
	}
	
	@Test
	public void licenseFileIsSavedOnAFirstStartAndRefusedForAnotherUserOrWithoutNumber() throws Exception {
		// no ~/Midifork yet; save takes any text, so no key is made
		File mf = new File(_home, "Midifork/.mf");
		// save writes the file and creates the Midifork folder, even for a number that fails the
		// check.
		new SFLicenseHandler(".mf", _serial, 2).save("Ann", "ABCD-1234-EFGH-0000");
		Map map = SFUtilities.getMapFromResourceFile(mf);
		// The file records the login name from user.name beside the registered name.
		assertEquals(System.getProperty("user.name"), map.get("LKEY_USER_NAME"));
		assertEquals("Ann", map.get("LKEY_REG_NAME"));
		// A file naming another login user is refused.
		SFDocument.writeFile(mf, "LKEY_NUMBER = ABCD-1234-EFGH-0000\nLKEY_USER_NAME = someone-else\n");
		assertFalse(new SFLicenseHandler(".mf", _serial, 2).validateFile());
		// The user matches, but without LKEY_NUMBER the file is refused and the handler stays
		// unlicensed.
		SFDocument.writeFile(mf, "LKEY_USER_NAME = " + System.getProperty("user.name") + "\n");
		SFLicenseHandler handler = new SFLicenseHandler(".mf", _serial, 2);
		assertFalse(handler.validateFile());
		assertFalse(handler.getLicensed());
	}
}
