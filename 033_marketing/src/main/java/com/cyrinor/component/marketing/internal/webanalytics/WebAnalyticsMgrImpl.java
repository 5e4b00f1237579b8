/*
 * Gives access to web analytics configuration and services on top of the generic service manager.
 * Configuration lookups go straight to the injected configuration manager. getServices reads the
 * service configuration repository of the application held in the current app context and returns
 * its WebAnalyticsService adapters, so it needs that context and its application variable to be
 * set.
 */
package com.cyrinor.component.marketing.internal.webanalytics;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.marketing.capi.webanalytics.WebAnalyticsMgr;
import com.cyrinor.component.marketing.capi.webanalytics.WebAnalyticsService;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.config.ConfigurationMgr;
import com.cyrinor.component.service.capi.config.configset.ConfigurationSet;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.component.service.internal.service.ServiceMgrImpl;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * The application BO based implementation of the marketing {@link WebAnalyticsMgr}.
 */
public class WebAnalyticsMgrImpl extends ServiceMgrImpl implements WebAnalyticsMgr
{
    @Inject
    private ConfigurationMgr configurationMgr;
    
    // interface methods
    
    @Override
    public ConfigurationSet getConfig (Domain domain, String serviceID) throws ConfigurationException
    {
        // ConfigurationException from the configuration manager propagates unchanged to the
        // caller.
        return configurationMgr.getConfig(domain, serviceID);
    }
    
    @Override
    public Iterator<WebAnalyticsService> getServices()
    {
        ServiceConfigurationBORepository serviceConfigurationRepository = getServiceConfigurationRepository();
        // Only adapters for the WebAnalyticsService type are returned, as an iterator over the
        // repository's collection.
        return serviceConfigurationRepository.getServiceAdapters(WebAnalyticsService.class).iterator();
    }
    
    // internal methods
    
    protected ServiceConfigurationBORepository getServiceConfigurationRepository()
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        
        if (null == appContext)
        {
            // Without a current app context there is no application to ask, so the call fails here
            // instead of returning no services.
            throw new RuntimeException("There is no current app context. Create an app context for the current site before using the ServiceMgr.");
        }
        
        // The app context must hold the application BO under "CurrentApplicationBO"; if it is
        // absent the next line fails with a NullPointerException.
        ApplicationBO applicationBO = (ApplicationBO)appContext.getVariable("CurrentApplicationBO");
        ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository)applicationBO.getRepository("ServiceConfigurationBORepository");
        return serviceConfigurationBORepository;
    }
}
