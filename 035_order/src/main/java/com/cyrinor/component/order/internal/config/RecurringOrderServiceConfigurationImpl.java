/*
 * Answers the two recurring order feature switches from string preferences of the current
 * application's domain, falling back to false whenever no answer can be read. Both public flags go
 * through one lookup helper, while the service names and URIs come from the interface defaults.
 */
package com.cyrinor.component.order.internal.config;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.component.order.capi.config.RecurringOrderServiceConfiguration;

/**
 * Reads the recurring order settings from the preferences of the current application's domain.
 */
public class RecurringOrderServiceConfigurationImpl implements RecurringOrderServiceConfiguration
{
    protected static final String ENABLE_RECURRING_ORDERS = "EnableRecurringOrders";
    protected static final String FIXED_PRICE_RECURRING_ORDERS = "FixedPriceRecurringOrders";
    
    /**
     * Guice fills both fields by field injection, so an instance made with new has null fields,
     * and the first lookup throws NullPointerException.
     */
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    @Override
    public boolean isRecurringOrdersEnabled()
    {
        return getPreference(ENABLE_RECURRING_ORDERS);
    }

    @Override
    public boolean isFixedPriceEnabledForRecurringOrders()
    {
        // This flag is read on its own, without checking ENABLE_RECURRING_ORDERS.
        return getPreference(FIXED_PRICE_RECURRING_ORDERS);
    }
    
    /**
     * Returns false when there is no current application, when the lookup throws, or when no value
     * is stored. Otherwise Boolean.valueOf gives true only for "true" in any case, so "TRUE" is
     * true while "yes" or "1" is false.
     */
    private boolean getPreference(String preferenceName) {
        Application application = currentApplicationProvider.get();

        if (application == null)
        {
            return false;
        }

        Domain channelDomain = application.getDomain();

        String preference = null;
        try
        {
            preference = domainPreferenceMgr.getStringPreference(preferenceName, channelDomain);
        }
        catch (Exception e)
        {
            Logger.debug(this, "No channel preference found for " + preferenceName);
            return false;
        }

        if (preference != null)
        {
            return Boolean.valueOf(preference);
        }
        else
        {
            Logger.debug(this, "No channel preference found for " + preferenceName);
            return false;
        }
    }
}
