/*
 * Tests Debug's trace filtering and sink, and how command-line arguments and properties set its
 * enabled flag, trace level and sink.
 */
package com.alletro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class DebugTest {
	
	@After
	public void tearDown() {
		// Debug's settings are static, so the defaults are restored after each test to keep one
		// test's settings out of the next.
		Debug.setEnabled(true);
		Debug.setTraceLevel(Debug.TRACE_ALL);
		Debug.setTraceSink(System.out);
	}
	
	@Test
	public void traceLevelsAndSink() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Debug.setTraceSink(new PrintStream(out, true));
		// At level 5, a trace at level 5 passes and one at level 6 is dropped.
		Debug.setTraceLevel(5);
		Debug.trace(5, "five");
		Debug.trace(6, "six");
		Debug.setTraceLevel(Debug.TRACE_NONE);
		Debug.trace("none");
		Debug.setTraceLevel(Debug.TRACE_ALL);
		Debug.trace(99, "all");
		// Disabled, Debug drops traces even at TRACE_ALL.
		Debug.setEnabled(false);
		Debug.trace("disabled");
		assertEquals("five" + System.lineSeparator() + "all" + System.lineSeparator(), out.toString());
	}
	
	@Test
	public void argumentsInBothFormsAndProperties() {
		// A value may follow as the next argument or after "=", and "f" turns debugging off.
		Debug.readDebugArguments(new String[] {"-debug", "f", "-traceLevel=3"});
		assertFalse(Debug.isEnabled());
		assertEquals(3, Debug.getTraceLevel());
		// "none" gives TRACE_NONE, and "-traceFile=err" makes System.err the sink.
		Debug.readDebugArguments(new String[] {"-debug=t", "-traceLevel", "none", "-traceFile=err"});
		assertTrue(Debug.isEnabled());
		assertEquals(Debug.TRACE_NONE, Debug.getTraceLevel());
		assertEquals(System.err, Debug.getTraceSink());
		Properties properties = new Properties();
		properties.setProperty("traceLevel", "7");
		Debug.readDebugProperties(properties);
		assertEquals(7, Debug.getTraceLevel());
	}
}
