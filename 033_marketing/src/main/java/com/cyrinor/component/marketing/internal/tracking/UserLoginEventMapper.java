/*
 * Builds a user-login tracking event from the user id, the session id and the page name and type.
 * The user id is used twice: once inside the session part and once as the event's own user part.
 * Both parts are built by BaseTypesMapper.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingUser;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.UserLoginEvent;

/**
 * Class for creating user login event
 */
public class UserLoginEventMapper
{
    /**
     * Created once in the constructor and reused by every call; no event state is kept between
     * calls.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public UserLoginEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a UserLoginEvent instance from the given parameters.
     */
    public UserLoginEvent createUserLoginEvent(String userId, String sessionId, String pageType, String pageName)
    {
        // The method takes pageType before pageName but passes them on as name then type, so
        // callers must follow this method's parameter order.
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        // The same user id given to the session is mapped again here as the event's user.
        TrackingUser trackingUser = baseTypesMapper.createUser(userId);

        UserLoginEvent userLoginEvent = objectFactory.createUserLoginEvent();

        userLoginEvent.setPageInformation(trackingPageInformation);
        userLoginEvent.setSession(trackingSession);
        userLoginEvent.setUser(trackingUser);

        return userLoginEvent;
    }
}
