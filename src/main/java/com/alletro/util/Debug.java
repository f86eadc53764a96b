package com.alletro.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Utility class for debugging purposes, used for assertions and execution time tracing.
 *
 * <p>Assertions are enabled unless turned off with <code>Debug.setEnabled(false)</code>. An assertion
 * failure implies that the program cannot continue properly: it prints a stack trace, sleeps for
 * 15 seconds and then exits with an error code. Therefore, assertions should not be used for normal
 * data validation - only when it is illogical for a program to continue normal
 * execution if the specified condition is not met.</p>
 *
 * <p>To turn assertions and tracing off, call <code>Debug.setEnabled(false)</code> early on in your program
 * execution.</p>
 *
 * <p>Trace output may be limited by setting the trace level using Debug.setTraceLevel(int). The
 * tracing methods in this class check first to see if the condition is met before writing the trace,
 * and so any trace method may degrade performance if it is called in a loop or other location that
 * would be executed frequently.</p>
 *
 * <p>Debugging can be controlled either via Java properties or arguments sent to the main(String[]) method.
 * <table border="1" rules="all"><tr><th>Property</th><th>Argument</th><th>valid values</th><th>Notes</th></tr>
 * <tr><td  valign="top">debug</td><td valign="top">-debug={t/f}</td><td>{t/f}</td><td  valign="top">assertion and tracing (debug enabled if t, disabled if f)</td></tr>
 * <tr><td  valign="top">traceLevel</td><td valign="top">-traceLevel=int</td><td>&gt;=0, -1 (TRACE_ALL), -2 (TRACE_NONE), all, none</td><td  valign="top">debug level for tracing</td></tr>
 * <tr><td  valign="top">traceFile</td><td valign="top">-traceFile={out/err/filePath}</td><td  valign="top">&nbsp;</td><td  valign="top">file to send trace output (<i>out</i> for System.out, <i>err</i> for System.err, or a file path)</td></tr></table></p>
 *
 * <p>Java Properties --<blockquote>
 * <pre><code>// at start of Application...
 * Debug.readDebugProperties(appParameters)</code></pre>
 * </blockquote>
 * OR
 * <blockquote><pre><code>// in application...
 * Debug.readDebugProperties(System.getProperties())</code></pre></blockquote></p>
 *
 * <p>Commandline arguments --
 * <blockquote><pre><code>// in main(String[] args), or other place with access to the arguments:
 * Debug.readDebugArguments(args)</code></pre></blockquote></p>
 *
 * <p>Arguments from applet tag --
 * <blockquote><pre><code>// in applet...
 * init() {
 *&nbsp;&nbsp;&nbsp;&nbsp;String str = getParameter("debug");
 *&nbsp;&nbsp;&nbsp;&nbsp;if (str != null) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setEnabled(str.equalsIgnoreCase("t"));
 *&nbsp;&nbsp;&nbsp;&nbsp;}
 *
 *&nbsp;&nbsp;&nbsp;&nbsp;str = getParameter("traceLevel");
 *&nbsp;&nbsp;&nbsp;&nbsp;if (str != null) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;if (str.equalsIgnoreCase("all")) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setTraceLevel(Debug.TRACE_ALL);
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;} else if (str.equalsIgnoreCase("none")) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setTraceLevel(Debug.TRACE_NONE);
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;} else {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setTraceLevel(Integer.parseInt(str));
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;}
 *&nbsp;&nbsp;&nbsp;&nbsp;}
 *
 *&nbsp;&nbsp;&nbsp;&nbsp;str = getParameter("traceFile");
 *&nbsp;&nbsp;&nbsp;&nbsp;if (str != null) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;if (str.equalsIgnoreCase("out")) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setTraceSink(System.out);
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;} else if (str.equalsIgnoreCase("err")) {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setTraceSink(System.err);
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;} else {
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Debug.setTraceSink(new PrintStream(new FileOutputStream(str)));
 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;}
 *&nbsp;&nbsp;&nbsp;&nbsp;}
 * }</code></pre></blockquote></p>
 *
 * <p>For tracing purposes, the trace() methods send trace messages to the selected trace output
 * if the selected trace level is appropriate to that trace message. For example,
 * <blockquote><pre><code>Debug.trace(99, "important test data: " + x)</code></pre></blockquote>
 * will result in the message being written if the current trace level is at least 99, or -1
 * (i.e. TRACE_ALL), and the message will have no effect on the trace output if the trace level is
 * less than 99.</p>
 *
 * <p><em>Note: trace methods do NOT require that the trace level variable be checked first. The
 * methods already do that for you.</em></p>
 *
 * <p>dAssertThreadDies(Thread, long) starts a daemon thread that fails an assertion if the given
 * thread is still alive after the given number of milliseconds.</p>
 *
 * @see     Thread#sleep(long)
 * @see     Thread#enumerate(Thread[])
 */
public class Debug
{
   /// Default for whether assertions and tracing are enabled.
       final static private boolean ENABLE_DEFAULT = true;

   /// TRACE_LEVEL: values equal to or greater than zero are valid levels. A value of -1
   /// has a special meaning of <i>all</i>, and -2 has a special meaning
   /// of <i>none</i>. Traces made with levels less than or equal to the current level are
   /// written.
   ///
   /// The default value is used until the trace level is set.
   private final static int LEVEL_DEFAULT = Debug.TRACE_ALL;

   /**
    * Use this constant as an argument for the setTraceLevel(int) method if you want all trace messages to be written.
    * This is also the value returned if trace level has not been set.
    */
   public final static int TRACE_ALL = -1;

   /**
    * Use this constant as an argument for the setTraceLevel(int) method to specify that no trace messages are to be written.
    */
   public final static int TRACE_NONE = -2;

   /// FILE_DEFAULT is the stream used for trace output until another one is set.
   private final static PrintStream FILE_DEFAULT = System.out;

   /// Classname of this class for removing Debug traces from printed exception stack traces.
   private static final String CLASS_NAME = "com.alletro.util.Debug";

   // state variables:
   private static boolean _enabled = ENABLE_DEFAULT;
   /**
    * Starts at TRACE_ALL, which extendDebugProperties also reads as "level not yet set".
    */
   private static int _traceLevel = LEVEL_DEFAULT;
   /**
    * Compared by reference against FILE_DEFAULT in readDebugProperties to tell whether a sink has
    * been chosen.
    */
   private static PrintStream _traceFile = FILE_DEFAULT;



   /**
    * Read and react to debug-related properties for Debug methods from the specified
    * Parameters object (for example, <code>appParameters</code> from an Application).
    *
    * <p>This class does not assume that your application parameters are located
    * in java.util.Properties, and so instead it uses the Parameters interface
    * which your application classes should implement in whatever way makes sense.</p>
    *
    * <p>Only debug-related properties are acted upon; properties that are missing
    * leave the current settings unchanged.</p>
    *
    * <p>If these methods are never called, the enabled state is ENABLE_DEFAULT,
    * the trace level is LEVEL_DEFAULT, and the trace output stream is FILE_DEFAULT.</p>
    *
    * <table border="1" rules="all">
    * <tr><th>Property</th><th>valid values</th><th>Description</th></tr>
    * <tr valign="top"><td>debug</td><td>{t/f}</td><td>assertion and tracing (debug enabled if t, disabled if f)</td></tr>
    * <tr valign="top"><td>traceLevel</td><td>&gt;=0, -1 (TRACE_ALL), -2 (TRACE_NONE), all, none</td><td>debug level for tracing</td></tr>
    * <tr valign="top"><td>traceFile</td><td>{out/err/filePath}</td><td>file to send trace output (<i>out</i> for System.out, <i>err</i> for System.err, or a file path)</td></tr>
    * </table>
    *
    * @param       params          Parameters object (for example, application parameters)
    *                                 containing debug properties listed above.
    *
    * @see #readDebugArguments(String[])
    */
   public static void readDebugProperties(Parameters params)
   {  readDebugProperties(params, true);
   }

   /**
    * Read and react to debug-related properties for Debug methods from the specified
    * Properties object (for example, the return value from System.getProperties()).
    *
    * <p>Only debug-related properties are acted upon; properties that are missing
    * leave the current settings unchanged.</p>
    *
    * <table border="1" rules="all">
    * <tr><th>Property</th><th>valid values</th><th>Description</th></tr>
    * <tr valign="top"><td>debug</td><td>{t/f}</td><td>assertion and tracing (debug enabled if t, disabled if f)</td></tr>
    * <tr valign="top"><td>traceLevel</td><td>&gt;=0, -1 (TRACE_ALL), -2 (TRACE_NONE), all, none</td><td>debug level for tracing</td></tr>
    * <tr valign="top"><td>traceFile</td><td>{out/err/filePath}</td><td>file to send trace output (<i>out</i> for System.out, <i>err</i> for System.err, or a file path)</td></tr>
    * </table>
    *
    * @param       params          Properties object containing debug properties listed above.
    *
    * @see #readDebugArguments(String[])
    */
   public static void readDebugProperties(Properties params)
   {  readDebugProperties(new PropertiesParameters(params), true);
   }

   /**
    * Same as readDebugProperties(Parameters) except that a property is only applied if the
    * corresponding setting may still be changed: "debug" only while debugging is enabled,
    * "traceLevel" only while the trace level is TRACE_ALL, and "traceFile" only while the
    * default trace stream is in use.
    *
    * @param       params          Parameters object containing debug properties.
    *
    * @see #readDebugProperties(Parameters)
    */
   public static void extendDebugProperties(Parameters params)
   {  readDebugProperties(params, false);
   }

   /**
    * Properties counterpart of extendDebugProperties(Parameters), applying the same conditions.
    */
   public static void extendDebugProperties(Properties params)
   {  readDebugProperties(new PropertiesParameters(params), false);
   }

   /**
    * Adapter that lets the Properties overloads share the Parameters-based logic.
    */
   private static class PropertiesParameters implements Parameters
   {  private Properties _prop;

      public PropertiesParameters(Properties prop)
      {  _prop = prop;
      }

      public boolean contains(String key)
      {  return _prop.containsKey(key);
      }

      /**
       * Hashtable.get does not consult the Properties default list, so only keys stored directly
       * in _prop are seen. A missing key gives null, which the caller treats as "leave unchanged".
       * A non-String value throws ClassCastException.
       */
      public String get(String key)
      {  return (String)_prop.get(key);
      }
   }

   /**
    * Reads "debug", then "traceLevel", then "traceFile". With override true every present key is
    * applied; with false each is applied only under the conditions listed for
    * extendDebugProperties.
    */
   private static void readDebugProperties(Parameters params, boolean override)
   {
      String temp = params.get("debug");
      // With override false, "debug" is applied only while enabled. Once "debug=f" is applied,
      // later extend calls can no longer turn debugging back on.
      if ((temp != null) && (override || isEnabled()))
      {
         if (temp.equalsIgnoreCase("t"))
         {
            setEnabled(true);
         }
         else if (temp.equalsIgnoreCase("f"))
         {
            setEnabled(false);
         }
         else
         {
            // Written through trace, so it appears only while enabled and at level 0 or TRACE_ALL.
            // The exit happens either way.
            trace("  Illegal value for property: debug=" + temp);
            System.exit(-1);
         }
      }

      temp = params.get("traceLevel");
      // TRACE_ALL is also the default, so an explicitly chosen TRACE_ALL is indistinguishable from
      // "never set" and can still be replaced here.
      if ((temp != null) && (override || getTraceLevel() == TRACE_ALL))
      {
         if (temp.equalsIgnoreCase("all"))
         {
            setTraceLevel(TRACE_ALL);
         }
         else if (temp.equalsIgnoreCase("none"))
         {
            setTraceLevel(TRACE_NONE);
         }
         else
         {
            // A non-numeric value throws NumberFormatException out of this method; a "debug"
            // setting already applied above stays in effect. Numbers below -2 reach the assertion
            // in setTraceLevel.
            setTraceLevel(Integer.parseInt(temp));
         }
      }

      temp = params.get("traceFile");
      // Compared by reference. "traceFile=out" stores System.out, which is still the FILE_DEFAULT
      // object unless System.setOut has replaced it, so that choice stays open to a later
      // extendDebugProperties.
      if ((temp != null) && (override || _traceFile == FILE_DEFAULT))
      {
         if (temp.equalsIgnoreCase("out"))
         {
            _traceFile = System.out;
         }
         else if (temp.equalsIgnoreCase("err"))
         {
            _traceFile = System.err;
         }
         else
         {
            try
            {
               _traceFile = new PrintStream(new FileOutputStream(temp));
            }
            catch (IOException e)
            {
               // Falls back to System.out first so the following trace has a stream to write to.
               // Unlike readDebugArguments, processing continues without exiting.
               _traceFile = System.out;
               trace("  Unable to open file " + temp + ": " + e);
            }
         }
      }
   }

   /**
    * Read and react to debug-related arguments listed below in commandline arguments array, such as would be passed
    * to an Application's main(String[]) method. However, these arguments may also be sent from Applets or
    * from Java code.
    *
    * <table border="1" rules="all">
    * <tr><th>Argument</th><th>valid values</th><th>Description</th></tr>
    * <tr valign="top"><td>-debug={t/f}</td><td>{t/f}</td><td>assertion and tracing (debug enabled if t, disabled if f)</td></tr>
    * <tr valign="top"><td>-traceLevel=<i>Value</i></td><td><i>Value</i> = &gt;= 0, -1 (TRACE_ALL), -2 (TRACE_NONE), all, none</td><td>debug level for tracing</td></tr>
    * <tr valign="top"><td>-traceFile={out/err/filePath}</td><td>{out/err/filePath}</td><td>file to send trace output (<i>out</i> for System.out, <i>err</i> for System.err, or a file path)</td></tr>
    * </table>
    *
    * <p>Observe that these arguments may be in the form of either <pre><code>-debug <b>value</b></code></pre> or <pre><code>-debug=<b>value</b></code></pre>, whichever you prefer.</p>
    *
    * @param       args            commandline arguments array containing debug arguments listed above.
    *
    * @see #readDebugProperties(Parameters)
    */
   public static void readDebugArguments(String[] args)
   {
      // Unlike readDebugProperties, every recognised argument is applied unconditionally, so a
      // later occurrence overrides an earlier one.
      for (int i = 0; i < args.length; i++)
      {
         String debugVal = null;
         // The spaced form matches case-insensitively and needs a following argument, so a
         // trailing "-debug" is ignored. The "=" form uses startsWith and is case-sensitive, so
         // "-DEBUG=t" is also ignored.
         if (args[i].equalsIgnoreCase("-debug") && ((i + 1) < args.length))
         {
            // Pre-increment consumes the value so the for loop does not visit it as an argument of
            // its own.
            debugVal = args[++i];
         }
         else if (args[i].startsWith("-debug="))
         {
            // 7 is the length of "-debug=", so "-debug=t" yields "t".
            debugVal = args[i].substring(7);
         }
         if (debugVal != null)
         {
            if (debugVal.equalsIgnoreCase("t"))
            {
               setEnabled(true);
            }
            else if (debugVal.equalsIgnoreCase("f"))
            {
               setEnabled(false);
            }
            else
            {
               trace("  Illegal value for argument: -debug=" + debugVal);
               System.exit(-1);
            }
         }

         String traceLevelVal = null;
         if (args[i].equalsIgnoreCase("-traceLevel") && ((i + 1) < args.length))
         {
            traceLevelVal = args[++i];
            // Printed straight to System.out rather than through trace, so it appears even when
            // disabled or at TRACE_NONE.
            System.out.println("Debug.readDebugArguments: tracelevel set, no =, val " + traceLevelVal);
         }
         else if (args[i].startsWith("-traceLevel="))
         {
            // 12 is the length of "-traceLevel=", so "-traceLevel=5" yields "5".
            traceLevelVal = args[i].substring(12);

            System.out.println("Debug.readDebugArguments: tracelevel set, =, val " + traceLevelVal);
         }
         if (traceLevelVal != null)
         {
            if (traceLevelVal.equalsIgnoreCase("all"))
            {
               setTraceLevel(TRACE_ALL);
            }
            else if (traceLevelVal.equalsIgnoreCase("none"))
            {
               setTraceLevel(TRACE_NONE);
            }
            else
            {
               // A non-numeric value throws NumberFormatException out of this method; settings
               // applied for earlier arguments stay.
               setTraceLevel(Integer.parseInt(traceLevelVal));
            }
         }

         String traceFileVal = null;
         if (args[i].equalsIgnoreCase("-traceFile") && ((i + 1) < args.length))
         {
            traceFileVal = args[++i];
         }
         else if (args[i].startsWith("-traceFile="))
         {
            // 11 is the length of "-traceFile=", so "-traceFile=err" yields "err".
            traceFileVal = args[i].substring(11);
         }
         if (traceFileVal != null)
         {
            if (traceFileVal.equalsIgnoreCase("out"))
            {
               _traceFile = System.out;
            }
            else if (traceFileVal.equalsIgnoreCase("err"))
            {
               _traceFile = System.err;
            }
            else
            {
               try
               {
                  _traceFile = new PrintStream(new FileOutputStream(traceFileVal));
               }
               catch (FileNotFoundException e)
               {
                  // Falls back to System.out so the message has a stream, then exits with -1. The
                  // properties path continues instead.
                  _traceFile = System.out;
                  trace("  Unable to open file " + traceFileVal + ": " + e);
                  System.exit(-1);
               }
            }
         }
      }
   }



   /**
    * Methods to use <code>true</code> and <code>false</code> to turn assertions and trace output on or off.
    *
    * setEnabled(boolean) enables or disables assertions and trace output - a <code>true</code>
    * argument turns both on.
    *
    * isEnabled() returns the current enabled state of this class.
    *
    */
   public static void setEnabled(boolean state)
   {
      _enabled = state;
   }

   public static boolean isEnabled()
   {
      return _enabled;
   }


   /**
    * Specifies the level to use in tracing for this class.
    *
    * <p/>setTraceLevel(int) specifies which traces are to be written, according to this table:
    * <table border="1" rules="all">
    * <tr><th>valid values</th><th>trace level available</th></tr>
    * <tr><td>-1</td><td>write all traces (TRACE_ALL)</td></tr>
    * <tr><td>&gt;= 0</td><td>write traces with event level less than or equal to the specified value</td></tr>
    * <tr><td>-2</td><td>no traces with non-negative event levels are written (TRACE_NONE)</td></tr>
    * </table>
    *
    * getTraceLevel() returns the current trace level of this class.
    *
    * <p>Note: assertions are enabled or disabled with <code>Debug.setEnabled(boolean)</code></p>
    *
    * @param       level           level for trace events - see table above.
    *
    * @see #setEnabled(boolean)
    * @see #getTraceLevel()
    * @see #trace(String)
    * @see #trace(int,String)
    */
   public static void setTraceLevel(int level)
   {
      // Checked before storing. With assertions disabled an invalid value such as -3 is still
      // stored, and then only events of -3 or lower are written.
      Debug.dAssert((level >= 0) || (level == TRACE_ALL) || (level == TRACE_NONE));
      _traceLevel = level;
   }

   /**
    * Returns TRACE_ALL until a level is set.
    */
   public static int getTraceLevel()
   {
      return _traceLevel;
   }


   /**
    * Sets the stream to use to output trace messages.
    *
    * Trace output may be turned on or off using setTraceLevel(int).
    *
    * Note: assertions and other Debug features are enabled or disabled with <code>Debug.setEnabled(boolean)</code>
    *
    * @param         sink            stream to use for all Debug trace output; a <code>null</code>
    *                                value fails an assertion
    *
    * @see #setTraceLevel(int)
    * @see #getTraceLevel()
    * @see #trace(String)
    * @see #trace(int,String)
    */
   public static void setTraceSink(PrintStream sink)
   {
      // With assertions disabled a null sink is stored anyway, and the next trace that passes the
      // level test throws NullPointerException at println.
      dAssert(sink != null,
         "Use Debug.setTraceLevel(Debug.TRACE_NONE) or\nDebug.setEnabled(false) to turn off trace output.");
      _traceFile = sink;
   }

   /**
    * Returns System.out until another sink is set.
    */
   public static PrintStream getTraceSink()
   {
      return _traceFile;
   }



   /**
    * If enabled, prints the stack trace of the given exception, sleeps for 15 seconds and exits
    * the program, since any failed assertion implies that the program cannot continue properly.
    *
    * @param       except          fatal dAssertion error
    *
    * @see #dAssert(String)
    * @see #dAssert(boolean)
    */
   public static void dAssert(Exception except)
   {  if (_enabled)
      {  except.printStackTrace();

            // pause before exiting
         try
         {  Thread.sleep(15 * 1000);
         }
         catch (Exception e)
         {  // ignored
         }
         // Reached after the pause even if the sleep was interrupted. It ends the VM from
         // whichever thread failed, including a DeathChecker.
         System.exit(-1);
      } // if enabled
   } // dAssert(Exception)

   /**
    * If enabled, creates a new <code>Exception</code> based on the given message, prints its
    * stack trace and exits the program, since any failed assertion
    * implies that the program cannot continue properly.
    *
    * @param       message         info about the dAssertion failure
    *
    * @see #dAssert(boolean)
    * @see #dAssert(boolean, String)
    */
   public static void dAssert(String message)
   {  if (_enabled)
      {  dAssert(new Exception(message));
      }
   } // dAssert(String)

   /**
    * Tests the given condition and if the condition is <code>false</code>, fails an assertion
    * with the given message.
    *
    * @param       assertion       the condition to be tested - continue if <code>true</code>.
    * @param       message         info about the dAssertion failure
    *
    * @see #dAssert(String)
    */
   public static void dAssert(boolean assertion, String message)
   {  if (!assertion)
      {  dAssert(message);
      } // if (!assertion)
   }

   /**
    * Tests the given condition and if the condition is <code>false</code>, fails an assertion
    * with a message which only says that a failed dAssertion has occured. This method ignores
    * trace levels.
    *
    * @param       assertion       the condition to be tested - continue if <code>true</code>.
    *
    * @see #dAssert(String)
    */
   public static void dAssert(boolean assertion)
   {  dAssert(assertion, "dAssertion failed.");
   }

   /**
    * Asserts that the given thread has completed its life within the number of milliseconds specified
    * by <code>endGrace</code>.
    *
    * <p>If enabled, this method starts a daemon thread that fails an assertion
    * if the given thread does not terminate within the start time plus <code>endGrace</code> milliseconds.</p>
    *
    * @param       thd             thread to check for termination
    * @param       endGrace        number of milliseconds to wait before failing the assertion
    *
    * @see #dAssert(String)
    */
   public static void dAssertThreadDies(Thread thd, long endGrace)
   {  if (_enabled)
      {  Exception failure = new Exception("Thread did NOT die in " + endGrace + " mSec.");
         (new DeathChecker(thd, endGrace, failure)).start();
      }
   }
   private static class DeathChecker extends Thread
   {
      private Thread _thread;
      private long _endTime, _interval;
      /**
       * Built on the caller's thread inside dAssertThreadDies, so its stack trace points at that
       * call rather than at this checker thread.
       */
      private Exception _dAssertion;

      /**
       * Runs as a daemon thread, polling at 1/10th of the grace period.
       */
      public DeathChecker(Thread thread, long grace, Exception dAssertion)
      {
         _thread = thread;
         _endTime = System.currentTimeMillis() + grace;
         // Example: a grace of 5000 polls every 500 ms. A grace of 5 gives 5 / 10 = 0, which is
         // raised to 1 ms so the sleep never gets 0.
         _interval = Long.max(1, grace / 10);
         _dAssertion = dAssertion;
         setDaemon(true); // does not keep the VM alive
      }

      @Override
      public void run()
      {
         // The deadline is fixed in the constructor. A grace of zero or less skips the loop, so
         // the assertion fails without the thread ever being checked.
         while (System.currentTimeMillis() < _endTime)
         {
            try
            {
               // An interrupt only ends one sleep early; the loop keeps running, so interrupting
               // the checker does not stop it.
               Thread.sleep(_interval);
            }
            catch (InterruptedException e)
            {
            }
            // The alive check follows each sleep, so the last check falls at or after the
            // deadline. A thread that has died by then passes.
            if (!_thread.isAlive())
            {
               _thread = null; // let GC collect it!
               return;
            } // if thread died
         } // loop through grace period
         // Runs on this daemon thread. If Debug is still enabled, it prints, pauses and calls
         // System.exit, which ends the whole VM. If Debug has been disabled meanwhile, the checker
         // just ends.
         dAssert(_dAssertion);
      } // run()
   } // class DeathChecker

   /**
    * Sends trace message to the Debug trace sink
    * (System.out by default - see setTraceSink(PrintStream)) if the current trace level
    * is at least as high as the specified level, or if the current trace level is TRACE_ALL.
    *
    * <p>Tracing is not done if assertions are disabled (see <code>Debug.setEnabled(boolean)</code>).</p>
    *
    * @param         event         debug level for this trace
    * @param         msg           message to print
    *
    * @see #dAssert
    * @see #setEnabled
    * @see #setTraceSink
    */
   public static void trace(int event, String msg)
   {
      // Disabled suppresses every trace regardless of level, including the error messages
      // readDebugProperties and readDebugArguments print before exiting.
      if (!_enabled)
      {
         return;
      }
      // Examples: at level 5, events 0 to 5 are written and 6 is not. At TRACE_NONE (-2) every
      // event of -1 or higher is dropped, but an event of -2 or lower still passes, since -2 >=
      // -2.
      if ((_traceLevel >= event) || (_traceLevel == TRACE_ALL))
      {
         // Flushed after every line, so a file sink shows each line at once and nothing buffered
         // is lost when System.exit follows.
         _traceFile.println(msg);
         _traceFile.flush();
      }
   }

   /**
    * Sends trace message to the Debug trace sink (System.out by default,
    * see also, setTraceSink(PrintStream)) at the lowest trace event level of 0. It
    * gets written if enabled and the current trace level is greater than or equal to 0 or TRACE_ALL.
    *
    * <table border="1" rules="all"><tr><th>no trace<br>written if</th><th>trace written if</th></tr>
    * <tr><td>NOT enabled<br>trace level=TRACE_NONE</td><td>enabled<br>trace level &gt;= 0<br>trace level=TRACE_ALL</td></tr></table>
    *
    * @param         msg           message to print
    *
    * @see #setTraceLevel(int)
    */
   public static void trace(String msg)
   {  trace(0, msg);
   }


   /**
    * Traces the stack trace of the throwable <code>t</code> at the specified trace level,
    * leaving out the leading lines that refer to this class.
    *
    * Output is written to the current trace sink (see setTraceSink(PrintStream)).
    *
    * @param         event         debug level for this trace
    * @param         t             throwable whose stack trace to trace
    *
    * @see     #dAssert(boolean,String)
    */
   public static void trace(int event, Throwable t)
   {
      if (!_enabled)
      {
         return;
      }
      try
      {
         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw);
         t.printStackTrace(pw);
         pw.flush();
         String msg = sw.toString();

         // weed out the stack top that has to do with the Debug calls...
         int ind = 0;
         // Drops whole lines from the top for as long as the class name still occurs anywhere
         // after ind, so the cut ends just after the last line naming this class. For traceStack()
         // the text starts with "java.lang.Exception", then a traceStack(int) frame, then a
         // traceStack() frame, then the caller. Three lines are dropped and the output begins at
         // the caller's frame. The test is "> 0", so a match at index 0 does not count.
         while (msg.indexOf(CLASS_NAME, ind) > 0)
         {
            ind = msg.indexOf('\n', ind) + 1;
         }
         // ind stays 0 when the class name occurs nowhere past the first character, and then the
         // full stack text is traced.
         if (ind > 0)
         {
            trace(event, msg.substring(ind));
         }
         else
         {
            trace(event, msg);
         }
      } // try
      catch (SecurityException se)
      {
         // If building the stack text throws SecurityException, its description is traced in place
         // of the stack.
         trace(event, "tracing stack: " + se);
      }

   } // trace(Throwable)


   /**
    * Traces the stack above this method at the given trace event level (writes the stack
    * trace of a <code>new Exception()</code>), if assertions are enabled.
    *
    * @see #trace(int,String)
    */
   public static void traceStack(int event)
   {
      // Returns early so no Exception is created while disabled.
      if (!_enabled)
      {
         return;
      }
      // Created here so its stack starts in traceStack. trace(int, Throwable) then strips the
      // Debug frames.
      Exception e = new Exception();
      trace(event, e);
   }
   /**
    * Traces at level 0.
    */
   public static void traceStack()
   {  traceStack(0);
   }


   /**
    * Lists active threads at the given trace level with <i>'*'</i> marking the current thread.
    *
    * <p>Trace output is sent to the Debug trace sink if assertions are enabled (see <code>Debug.setEnabled(boolean)</code>),
    * and if the current trace level is at least the given event level. This is performed with a
    * call: Debug.trace(event, message).</p>
    *
    * @param         event         debug level for this trace
    *
    * @see #trace(int,String)
    * @see #setEnabled(boolean)
    * @see #setTraceLevel(int)
    */
   public static void traceThreads(int event)
   {
      // Returns early so the thread groups are not walked while disabled.
      if (!_enabled)
      {
         return;
      }

      Thread currThread = Thread.currentThread();
      ThreadGroup thdGrp = currThread.getThreadGroup();

      try
      {
         // Climbs to the root group so enumerate covers every thread in the VM, not only the
         // current group.
         while (thdGrp.getParent() != null)
         {
            thdGrp = thdGrp.getParent();
         }
         // see: ThreadGroup.activeCount javadoc comments for explanation
         int count = thdGrp.activeCount();

         // "about" because activeCount is only an estimate.
         trace(event, "about " + count + " active threads.");

         // activeCount is only an estimate, so leave room for more threads
         Thread[] threads = new Thread[2 * count];
         // Fills at most threads.length slots and silently leaves out any threads beyond that;
         // unused slots stay null.
         thdGrp.enumerate(threads);

         for (int t = 0; t < threads.length; t++)
         {
            if (threads[t] == null)
            {
               continue;
            }

            // The index passed is the array slot, so the numbering can skip the null entries.
            traceThread(event, threads[t], t);
         } // for
      } // try
      catch (SecurityException se)
      {
         // getParent and enumerate can throw SecurityException when access to a group is denied;
         // the exception text is traced instead.
         trace(event, "tracing threads: " + se);
      }

   } // traceThreads(int)

   public static void traceThreads()
   {  traceThreads(0);
   }

   /**
    * msg is joined directly to the info, which always starts with "*" here, using index 0 and
    * level 0.
    */
   public static void traceCurrentThread(String msg)
   {  trace(0, (msg + threadInfo(Thread.currentThread(), 0)));
   }

   /**
    * Returns early so the info string is not built while disabled.
    */
   public static void traceThread(int event, Thread thd, int index)
   {
      if (!_enabled)
      {
         return;
      }

      trace(event, threadInfo(thd, index));
   }

   /**
    * Example for the current daemon thread at index 2, not interrupted: "*2 " + thd.toString() + "
    * (alive,daemon,active)". "active" only means not interrupted; whichever of the last two flags
    * is written also closes the parenthesis.
    */
   private static String threadInfo(Thread thd, int index)
   {
      String info = (thd == Thread.currentThread())? "*": " ";
      info += index + " " + thd.toString() + " (";
      if (thd.isAlive())
      {
         info += "alive,";
      }
      else
      {
         info += "dead,";
      }
      if (thd.isDaemon())
      {
         info += "daemon,";
      }
      if (thd.isInterrupted())
      {
         info += "interrupted)";
      }
      else
      {
         info += "active)";
      }

      return info;
   } // threadInfo(Thread, int)


   /**
    * Trace the specified thread at trace level 0, including whether it is alive, daemon, and interrupted.
    * Output is sent to the current trace sink (see setTraceSink(PrintStream)).
    *
    * @param         thread        thread to trace
    * @param         index         ordinal location in list if part of list
    */
   public static void traceThread(Thread thread, int index)
   {
      traceThread(0, thread, index);
   }




   public static void traceProperties()
   {

      trace("System properties:");
      Properties p = System.getProperties();
      Enumeration e = p.keys();
      while (e.hasMoreElements())
      {
         // Assumes every key is a String; any other key type throws ClassCastException. Keys come
         // out in Hashtable order, which is unspecified.
         String key = (String)e.nextElement();
         // getProperty returns null for a value that is not a String, which prints as "key=null".
         String val = p.getProperty(key);
         trace("    " + key + "=" + val);
      }
   }

   /**
    * obj must be non-null. Only the class is described, never the object's field values.
    */
   public static void traceObjectDetails(Object obj)
   {  traceClassDetails(obj.getClass());
   }

   /**
    * getFields and getMethods list public members including inherited ones; getConstructors lists
    * only this class's public constructors. All lines are traced at level 0.
    */
   public static void traceClassDetails(Class clss)
   {  trace("Object properties:");
      trace("    " + (Modifier.toString(clss.getModifiers())) + " class " + clss.getName());

      // getSuperclass(): "for interfaces, the return value is null"
      if (clss.getSuperclass() != null)
      {  trace("    extends " + clss.getSuperclass().getName());
      }

      // getInterfaces(): "returns an Array of size 0 if no array to return (not null)"
      Class[] ifc = clss.getInterfaces();
      if ((ifc != null) && (ifc.length > 0))
      {  String str = "    implements ";
         for (int i = 0; i < ifc.length; i++)
         {  str += ifc[i].getName() + " ";
         }
         trace(str);
      }

      // getFields(): "returns an Array of size 0 if no array to return (not null)"
      Field[] fld = clss.getFields();
      if ((fld != null) && (fld.length > 0))
      {  trace("    Fields:");
         for (int i = 0; i < fld.length; i++)
         {  trace("        " + fld[i]);
         }
      }

      // getConstructors(): "returns an Array of size 0 if no array to return (not null)"
      Constructor[] cst = clss.getConstructors();
      if ((cst != null) && (cst.length > 0))
      {  trace("    Constructors:");
         for (int i = 0; i < cst.length; i++)
         {  trace("        " + cst[i]);
         }
      }

      // getMethods(): "returns an Array of size 0 if no array to return (not null)"
      Method[] mth = clss.getMethods();
      if ((mth != null) && (mth.length > 0))
      {  trace("    Methods:");
         for (int i = 0; i < mth.length; i++)
         {  trace("        " + mth[i]);
         }
      }

   }

} // class Debug
