/*
 * Builds a generic page-view tracking event that holds only page information and session data.
 * Both parts come from BaseTypesMapper. The factory method used is createViewPageEvent, whose
 * result is typed as ViewEvent.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewEvent;

/**
 * Class which allows to create ViewEvent
 */
public class ViewEventMapper
{
    /**
     * Both helpers are created once in the constructor and shared by all calls.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public ViewEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ViewEvent instance from the given parameters.
     */
    public ViewEvent createViewEvent(String pageName, String pageType, String userId, String sessionId)
    {
        // Page name and type are passed in the same order as this method's parameters.
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        // The session id goes before the user id, the reverse of this method's parameter order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        ViewEvent viewPageEvent = objectFactory.createViewPageEvent();

        viewPageEvent.setPageInformation(trackingPageInformation);

        viewPageEvent.setSession(trackingSession);

        return viewPageEvent;
    }

}
