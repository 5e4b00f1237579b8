package com.cyrinor.component.marketing.capi.webanalytics;

import com.cyrinor.component.service.capi.service.ServiceInformation;

/**
 * Base interface for services in the "Web Analytics Services" group.
 */
public interface WebAnalyticsService extends ServiceInformation {
    /** the group ID of the web analytics services */
    public static final String SERVICE_GROUP_ID = "Web Analytics Services";
}
