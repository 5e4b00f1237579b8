/*
 * Tests whether a parameter container is complete by walking its persistent configuration
 * parameters and rejecting it at the first mandatory parameter that has no value for the request
 * locale or the default locale, logging a warning. Any other container, including one with no
 * parameters, passes.
 */
package com.cyrinor.component.pmc.capi.pagelet;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;

import java.util.Collection;

/**
 * Predicate to check the completeness of a Pagelet or a Content Slot.
 * 
 */
public class ConfigurationParameterCtnrCompletenessPredicate<V extends ConfigurationParameterCtnr> implements
                                                                                                   Predicate<V>
{
    /**
     * Read once when the predicate is constructed, so every later call to apply uses that
     * request's locale.
     */
    private LocaleInformation locale = Request.getCurrent().getLocale();

    @Override
    public boolean apply(V v)
    {
        // Any input that is not this persistent type fails with a ClassCastException.
        ConfigurationParameterCtnrPO configurationParameterCtnr = (ConfigurationParameterCtnrPO)v;

        Collection<ConfigurationParameterPO> configurationParameters = configurationParameterCtnr.getConfigurationParameterPOs();

        // A mandatory parameter passes when either its locale value or its default value is
        // non-null.
        for(ConfigurationParameterPO configurationParameter : configurationParameters)
        {
            // If at least one mandatory Configuration Parameter is not filled. Return false.
            if(!configurationParameter.getConfigurationParameterDefinition().isOptional()
                            && configurationParameter.getValue(this.locale) == null
                            && configurationParameter.getValue() == null)
            {
                Logger.warn(this, "'{}' was not rendered since its mandatory configuration parameter '{}' has no value.",
                                configurationParameterCtnr.toString(), configurationParameter.getName());
                // Stops at the first gap, so at most one warning is logged per call.
                return false;
            }
        }

        return true;
    }

}
