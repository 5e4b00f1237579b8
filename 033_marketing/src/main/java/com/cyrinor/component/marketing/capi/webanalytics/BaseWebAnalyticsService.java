package com.cyrinor.component.marketing.capi.webanalytics;

import com.cyrinor.component.service.capi.service.BaseServiceImpl;

/**
 * This class is a base implementation for services in the 'Web Analytics Services'
 * group.
 *
 */
public abstract class BaseWebAnalyticsService extends BaseServiceImpl
    implements WebAnalyticsService
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getGroupID()
    {
        // All web analytics services report the same group ID, which is how they are grouped
        // together in the service framework.
        return WebAnalyticsService.SERVICE_GROUP_ID;
    }

    /**
     * {@inheritDoc}
     * The Web Analytics services' interfaces can't be configured.
     */
    @Override
    public Boolean getAreInterfacesConfigurable()
    {
        // Returning false applies to every subclass unless it overrides this method.
        return false;
    }
}
