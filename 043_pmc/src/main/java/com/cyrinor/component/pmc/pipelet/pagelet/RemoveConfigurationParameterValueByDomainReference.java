package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * 
 * Pipelet to remove the values that originate from the given domain within configuration parameters. The given
 * configuration parameters iterator is worked off.
 */
public class RemoveConfigurationParameterValueByDomainReference extends RemoveConfigurationParameterValueBase
{

    /**
     * The name of the pipeline dictionary parameter for the iterator on all {@link ConfigurationParameter}s.
     */
    public final static String DN_CONFIGURATION_PARAMETERS = "ConfigurationParameters"; //$NON-NLS-1$

    /**
     * The name of the pipeline dictionary parameter for the domain reference.
     */
    public final static String DN_REFERRED_DOMAIN = "ReferredDomain"; //$NON-NLS-1$

    /**
     * Looked up in init, so execute fails if init was not run.
     */
    private LocaleMgr localeMgr;

    @Override
    public void init() throws PipelineInitializationException
    {
        // super.init runs before the lookup so the base initialisation is kept.
        super.init();
        this.localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Missing domain or iterator raises PipeletExecutionException before any parameter is
        // changed.
        final Domain referredDomain = (Domain)dict.get(DN_REFERRED_DOMAIN);
        if (null == referredDomain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ReferredDomain' not available in pipeline dictionary."); //$NON-NLS-1$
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
            ConfigurationParameter configurationParameter = configurationParameters.next();
            removeDomainFromConfigurationParameter(configurationParameter, referredDomain);
        }

        return PIPELET_NEXT;
    }

    /**
     * Removes values of the form &lt;name&gt;@&lt;domain name&gt; from a non multi value or from a multi value
     * 
     * @param configParam ConfigurationParameter
     * @param domain Domain to be removed
     */
    private void removeDomainFromConfigurationParameter(final ConfigurationParameter configParam, Domain domain)
    {
        Preconditions.checkNotNull(configParam, "The parameter cannot be null!"); //$NON-NLS-1$
        Preconditions.checkNotNull(domain, "Object cannot be null!"); //$NON-NLS-1$

        // Localized parameters are cleaned in every locale the locale manager knows.
        if (configParam.isLocalized())
        {
            Iterator<LocaleInformation> allLocales = this.localeMgr.createLocaleIterator();
            while (allLocales.hasNext())
            {
                LocaleInformation localeInformation = allLocales.next();
                removeObjectFromConfigurationParameter(configParam, localeInformation, domain);
            }
        }
        else
        {
            // The null locale makes the base class use the non-localized attribute.
            removeObjectFromConfigurationParameter(configParam, (LocaleInformation)null, domain);
        }
    }

    @Override
    protected boolean matches(Object obj, String value)
    {
        // Any non-Domain object raises IllegalArgumentException.
        Preconditions.checkNotNull(obj, "Object cannot be null!"); //$NON-NLS-1$
        if (!(obj instanceof Domain))
        {
            throw new IllegalArgumentException(
                            "This pipelet supports only comparisons by domain! Passed is: " + obj.getClass()); //$NON-NLS-1$
        }

        boolean result = false;

        if (value != null)
        {
            final Domain domain = (Domain)obj;
            final String domainRegExp = "^\\w+@" + Pattern.quote(domain.getDomainName()) + "$"; //$NON-NLS-1$ //$NON-NLS-2$
            result = value.matches(domainRegExp);
        }

        return result;
    }

}
