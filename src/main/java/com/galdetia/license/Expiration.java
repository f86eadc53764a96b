package com.galdetia.license;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An expiry date read with a SimpleDateFormat pattern, such as "09.07.2004" with "MM.dd.yyyy".
 */
public class Expiration {
	private Date _date;
	
	public Expiration(String date, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			_date = format.parse(date);
		}
		catch (ParseException e) {
			// _date stays null: a date that cannot be read counts as expired
		}
	}
	
	/**
	 * True from the start of the expiry day on.
	 */
	public boolean expired() {
		return _date == null || !new Date().before(_date);
	}
}
