/* Stand-in of the host's string garbler: a text with all but a number of its characters replaced, those on the left
   (the last ones stay in clear text) or those on the right (the first ones stay). */
package com.cyrinor.beehive.core.capi.util;

import javax.inject.Singleton;

@Singleton
public class StringGarbler
{
    public String garble(String text, int clearTextLength, boolean garbleLeft, char garbleChar)
    {
        int clear = Math.max(0, Math.min(clearTextLength, text.length()));
        String garbled = String.valueOf(garbleChar).repeat(text.length() - clear);
        return garbleLeft ? garbled + text.substring(text.length() - clear) : text.substring(0, clear) + garbled;
    }
}
