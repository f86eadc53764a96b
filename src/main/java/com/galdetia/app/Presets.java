package com.galdetia.app;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;

import java.util.StringTokenizer;

/**
 * Description:<br>
 * The <code>Presets</code> class provides application preset support in the
 * usual way, keeping the "preset" documents of an application in its
 * Presets folder.  It also converts envelope points to and from text.
 */
public class Presets extends ApplicationSupport
{
    public final static String FOLDER_NAME = "Presets";
    
    public Presets( String appName )
    {
        /**
         * <code>_docType</code> is the root type of the file; only preset docs
         * are held and opened.
         */
        super( appName, FOLDER_NAME, SFDocument.PRESET_DOCTYPE );
    }

    @Override
    public void handleSavePreset(String preset)
    {
        super.handleSavePreset( preset, Resources.getString( "APP.PresetSaveText" ) );
    }
    
    /**
     * Convenience method 
     */
    public static EnvelopePoints parseEnvelopePoints(String s) throws NumberFormatException
    {
        return parseEnvelopePoints(s, " ");
    }
    
    public static EnvelopePoints parseEnvelopePoints(String s, String delimiters) throws NumberFormatException
    {
        // parse text back to points: name, maximum value, then x,y pairs
        EnvelopePoints env = new EnvelopePoints();
        StringTokenizer st;
        st = new StringTokenizer(s, delimiters);
        int count = 0;
        while (st.hasMoreTokens())
        {
            String pair = st.nextToken();
            if (count == 0)
                env.setName(pair);
            else if (count == 1)
                env.setMaximumValue(Double.parseDouble(pair));
            else if (count > 1)
            {
                StringTokenizer st2 = new StringTokenizer(pair, ",");
                double[] array = new double[2];
                int j = 0;
                while (st2.hasMoreTokens())
                {
                    array[j++] = Double.parseDouble(st2.nextToken());
                    if (j > 1)
                        break;
                }
                env.add(array[0], array[1]);
            }
            count++;
        }
        return env;
    }
    
    public static String pointsToString(EnvelopePoints points)
    {
        return pointsToString(points, " ");
    }
    
    public static String pointsToString(EnvelopePoints points, String separator)
    {
        String s = "";
        if (points != null)
        {
            for (int i = 0; i < points.size(); i++)
            {
                double[] d = points.getPoint(i);
                s += (float) d[0] + "," + (float) d[1] + separator;
            }
        }
        return s;
    }

}
