package com.galdetia.license;

import java.util.zip.CRC32;

/**
 * Checks registration numbers against a format such as "xxxx-xxxx-xxxx-xxxx". Each 'x' stands for
 * one character 0-9 or A-Z, every other character stands as it is. The last group of 'x' is a
 * check over the seed, the validation version and the other characters.
 */
public class Serial {
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private String _seed;
	private String _format;
	
	public Serial(String seed, String format) {
		_seed = seed;
		_format = format;
	}
	
	/**
	 * True only when the number fits the format and its last group equals the check.
	 */
	public boolean validate(String number, int version) {
		if (number == null || number.length() != _format.length())
			return false;
		
		// the check group starts after the last separator
		int checkStart = _format.lastIndexOf('x');
		while (checkStart > 0 && _format.charAt(checkStart - 1) == 'x')
			checkStart--;
		
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < _format.length(); i++) {
			char f = _format.charAt(i);
			char c = number.charAt(i);
			if (f == 'x') {
				if (DIGITS.indexOf(c) == -1)
					return false;
				if (i < checkStart)
					body.append(c);
			}
			else if (c != f)
				return false;
		}
		return number.substring(checkStart).equals(check(body.toString(), version, _format.length() - checkStart));
	}
	
	/**
	 * CRC32 of seed, version and body, written in base 36 over the given number of characters.
	 */
	private String check(String body, int version, int length) {
		CRC32 crc = new CRC32();
		crc.update((_seed + ":" + version + ":" + body).getBytes());
		long value = crc.getValue();
		char[] out = new char[length];
		for (int i = length - 1; i >= 0; i--) {
			out[i] = DIGITS.charAt((int)(value % 36));
			value /= 36;
		}
		return new String(out);
	}
}
