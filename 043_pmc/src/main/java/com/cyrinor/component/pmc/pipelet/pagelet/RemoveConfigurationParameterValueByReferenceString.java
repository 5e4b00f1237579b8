package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.Iterator;

/**
 * 
 * Pipelet to remove the values that origin from the given reference within configuration parameters. The given
 * configuration parameters iterator is worked off.
 */
public class RemoveConfigurationParameterValueByReferenceString extends RemoveConfigurationParameterValueBase
{

    /**
     * The name of the pipeline dictionary parameter for the iterator on all {@link ConfigurationParameter}s.
     */
    public final static String DN_CONFIGURATION_PARAMETERS = "ConfigurationParameters"; //$NON-NLS-1$

    /**
     * The name of the pipeline dictionary parameter for the reference string.
     */
    public final static String DN_REFERENCE_STRING = "ReferenceString"; //$NON-NLS-1$

    /**
     * Looked up in init, so execute fails if init was not run.
     */
    private LocaleMgr localeMgr;

    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        this.localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A missing reference string or iterator raises PipeletExecutionException before any
        // parameter changes.
        final String referenceString = (String)dict.get(DN_REFERENCE_STRING);
        if (null == referenceString)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ReferenceString' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        final Iterator<ConfigurationParameter> configurationParameters = (Iterator<ConfigurationParameter>)dict
                        .get(DN_CONFIGURATION_PARAMETERS);
        if (null == configurationParameters)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ConfigurationParameters' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // The iterator is consumed; the dictionary entry cannot be walked again afterwards.
        while (configurationParameters.hasNext())
        {
            final ConfigurationParameter configurationParameter = configurationParameters.next();
            removeRefStringFromConfigurationParameter(configurationParameter, referenceString);
        }

        return PIPELET_NEXT;
    }

    /**
     * Removes values equal to the given reference string from a non multi value or from a multi value
     * 
     * @param configParam ConfigurationParameter
     * @param refString String to be removed
     */
    private void removeRefStringFromConfigurationParameter(final ConfigurationParameter configParam, String refString)
    {
        Preconditions.checkNotNull(configParam, "The parameter cannot be null!"); //$NON-NLS-1$
        // nothing to remove without a reference string
        if (refString != null)
        {
            // let's remove this string from the configuration parameter
            if (configParam.isLocalized())
            {
                // if the configuration param is localized, we sequentially remove this from all contained localeinfos
                Iterator<LocaleInformation> allLocales = this.localeMgr.createLocaleIterator();
                // Localized parameters are cleaned in every locale the locale manager knows.
                while (allLocales.hasNext())
                {
                    LocaleInformation localeInformation = allLocales.next();
                    removeObjectFromConfigurationParameter(configParam, localeInformation, refString);
                }
            }
            else
            {
                removeObjectFromConfigurationParameter(configParam, (LocaleInformation)null, refString);
            }
        }
    }

    @Override
    protected boolean matches(Object obj, String value)
    {
        // Only exact, whole-value matches are removed, not values merely containing the string.
        return ((obj != null) && obj.toString().equals(value));
    }

}
