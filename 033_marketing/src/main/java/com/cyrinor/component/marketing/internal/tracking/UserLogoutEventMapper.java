/*
 * Builds a user-logout tracking event. It takes the same inputs and fills the same three parts as
 * the login mapper: page information, a session built from the session and user ids, and a user
 * part from the user id alone. BaseTypesMapper builds each part, and the factory supplies the
 * empty event.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingUser;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.UserLogoutEvent;

/**
 * Class for creating user logout event
 */
public class UserLogoutEventMapper
{
    /**
     * Both helpers are made in the constructor and used by every call; nothing per event is
     * stored.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public UserLogoutEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a userLogoutEvent instance from the given parameters.
     */
    public UserLogoutEvent createUserLogoutEvent(String userId, String sessionId, String pageType, String pageName)
    {
        // Parameters arrive as type then name but are passed as name then type, so swapping them
        // at the call site would mix up the page fields.
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        // The user id appears both here and inside the session built just above.
        TrackingUser trackingUser = baseTypesMapper.createUser(userId);

        UserLogoutEvent userLogoutEvent = objectFactory.createUserLogoutEvent();

        userLogoutEvent.setPageInformation(trackingPageInformation);
        userLogoutEvent.setSession(trackingSession);
        userLogoutEvent.setUser(trackingUser);

        return userLogoutEvent;
    }
}
