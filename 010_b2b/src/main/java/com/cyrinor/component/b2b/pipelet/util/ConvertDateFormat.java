package com.cyrinor.component.b2b.pipelet.util;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

/**
 * This pipelet converts a Java date format pattern into a
 * "jQuery UI" date format string.
 */
public class ConvertDateFormat extends Pipelet
{

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String dateFormatToConvert = (String) dict.getRequired("SimpleDateFormat");
        
        // change "yy" to "y" or change "yyyy" to "yy"
        if (dateFormatToConvert.contains("yyyy"))
        {
            dateFormatToConvert = dateFormatToConvert.replaceAll("yyyy", "yy");
        }
        else
        {
            dateFormatToConvert = dateFormatToConvert.replaceAll("yy", "y");
        }
        // change month patterns: "MMMM" to "MM", "MMM" to "M", "MM" to "mm", "M" to "m"
        if (dateFormatToConvert.contains("MMMM"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("MMMM", "MM");
        }
        else if (dateFormatToConvert.contains("MMM"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("MMM", "M");
        }
        else if (dateFormatToConvert.contains("MM"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("MM", "mm");
        }
        else if (dateFormatToConvert.contains("M"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("M", "m");
        }
        // change day of year: "DD" to "oo" or "D" to "o"
        if (dateFormatToConvert.contains("DD"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("DD", "oo");
        }
        else if (dateFormatToConvert.contains("D"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("D", "o");
        }

        // change day name: "EEEE" to "DD" or "EEE" to "D"
        if (dateFormatToConvert.contains("EEEE"))
        {
            // For example, "EEEE, dd.MM.yyyy" becomes "DD, dd.mm.yy".
            dateFormatToConvert = dateFormatToConvert.replace("EEEE", "DD");
        }
        else if (dateFormatToConvert.contains("EEE"))
        {
            dateFormatToConvert = dateFormatToConvert.replace("EEE", "D");
        }

        // The input slot "SimpleDateFormat" is left unchanged; the result goes to
        // "JQueryUIDateFormat".
        dict.put("JQueryUIDateFormat", dateFormatToConvert);

        return PIPELET_NEXT;
    }

}
