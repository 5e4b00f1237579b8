/*
 * Copies each configuration parameter of the dictionary's "Pagelet" into the pipeline dictionary,
 * using the parameter's name as the key. A localized parameter is read for the dictionary's
 * "Locale"; if that gives null and fallback is on, its unlocalized value is used instead.
 * Parameters that end up null are skipped, so any entry already stored under their name is left as
 * it was. init reads "UseLocaleFallback" before execute runs; without that entry the fallback
 * stays on.
 */
package com.cyrinor.component.pmc.pipelet.rendering;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Iterator;

/**
 * Resolves the configuration parameter of the given pagelet and adds them under their names <br>
 * to the pipeline dictionary.
 * 
 */
public class PutConfigurationParameters extends Pipelet
{
    public static final String DN_PAGELET = "Pagelet";
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_LOCALE = "Locale";

    // ----- Configuration parameter names -----
    public static final String CN_USE_LOCALE_FALLBACK = "UseLocaleFallback";

    // ------ Configuration parameter values -----
    // true means that the unlocalized value is used if a localized parameter has no value for the requested locale
    private boolean cfg_useLocaleFallback = true;

    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Read with plain get, so the locale may be null; it is handed to getValue(locale) as it
        // is, without a check.
        final LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);

        Object value = null;
        final Pagelet pagelet = (Pagelet) dict.get(DN_PAGELET);

        // Plain get does not enforce presence, so a missing pagelet is turned into a
        // PipeletExecutionException here.
        if (pagelet == null) {
            throw new PipeletExecutionException("Mandatory input parameter 'Pagelet' not available in pipeline dictionary.");
        }
        else {

            final Iterator<? extends ConfigurationParameter> it = pagelet.createConfigurationParametersIterator();
            while (it.hasNext()) {
                final ConfigurationParameter config = it.next();
                // Reset on every pass so a value from the previous parameter cannot be stored
                // under this parameter's name.
                value = null;

                if (config.isLocalized()) {
                    value = config.getValue(locale);
                    // Fallback happens only when the localized lookup gave null; a non-null
                    // localized value, even an empty string, is kept.
                    if ((value == null) && this.cfg_useLocaleFallback) {
                        value = config.getValue();
                    }
                }
                else {
                    value = config.getValue();
                }
                if (value != null) {
                    // Parameter names share the dictionary with the input keys, so a parameter
                    // named "Locale" would replace that entry for later pipelets.
                    dict.put(config.getName(), value);
                }
            }
        }

        return PIPELET_NEXT;
    }

    @Override
    public void init()
    {
        if (this.getConfiguration().get(CN_USE_LOCALE_FALLBACK) != null) {
            // Only "true", in any letter case, keeps the fallback on; any other text such as "yes"
            // or "1" turns it off.
            this.cfg_useLocaleFallback = Boolean.valueOf((String) this.getConfiguration().get(CN_USE_LOCALE_FALLBACK));
        }
    }
}
