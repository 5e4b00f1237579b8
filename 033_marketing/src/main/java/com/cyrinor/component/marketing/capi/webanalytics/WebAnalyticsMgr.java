package com.cyrinor.component.marketing.capi.webanalytics;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.config.configset.ConfigurationSet;

import java.util.Iterator;

/**
 * This is the Web Analytics Services Manager interface, which defines functions
 * for retrieving services implementing the {@link com.cyrinor.component.marketing.capi.webanalytics.WebAnalyticsService}
 * interface.
 *
 */
public interface WebAnalyticsMgr extends ServiceMgr
{
    /** the registry name for this service manager */
    public static final String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.webanalytics.WebAnalyticsMgr";

    /**
     * @return all {@link WebAnalyticsService} instances.
     */
    public Iterator<WebAnalyticsService> getServices();

   /**
     * Retrieve the WebAnalyticsService specific configuration set with given key
     * for the given domain.
     *
     * @param unitIdentifier the domain for which the configuration set is requested
     * @param key the unique key of the configuration set
     *
     * @return the desired configuration set
     * @throws ConfigurationException
     *         if the configuration set could not be retrieved
     */
    public ConfigurationSet getConfig(Domain unitIdentifier, String key)
        throws ConfigurationException;
}
