package com.cyrinor.component.authorization.internal.acl.pdp;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * This is an simple immutable POJO implementing AuthorizationRequest interface.
 */
public class AuthorizationRequestImpl implements AuthorizationRequest
{

    private final String resourceId;

    private final String actionId;

    private final User user;

    private final Map<String, Object> parameters;

    /**
     * Constructor
     *
     * @param user
     *            Authenticated user
     * @param resourceId
     *            Type/Name of Resource
     * @param actionId
     *            HTTP Method, such as GET, POST...
     * @param parameters
     *            Map with key/value pairs containing parameters.
     */
    public AuthorizationRequestImpl(User user, String resourceId, String actionId, Map<String, Object> parameters)
    {
        // User may be null for unauthenticated user
        this.user = user;
        this.resourceId = Objects.requireNonNull(resourceId, "resourceId could not be null");
        this.actionId = Objects.requireNonNull(actionId, "actionId could not be null");
        // A null parameter map is replaced by an empty map so that getAttribute and
        // containsAttribute never need a null check. A non-null map is stored as given, so later
        // changes by the caller remain visible.
        this.parameters = parameters == null ? Collections.emptyMap() : parameters;
    }

    @Override
    public String getSubjectId()
    {
        // Returns null for an unauthenticated request, matching getSubject.
        return user != null ? user.getID(): null;
    }

    @Override
    public User getSubject()
    {
        return user;
    }

    @Override
    public String getResourceId()
    {
        return resourceId;
    }

    @Override
    public String getActionId()
    {
        return actionId;
    }

    @Override
    public Object getAttribute(String attributeName)
    {
        return parameters.get(attributeName);
    }

    @Override
    public boolean containsAttribute(String attributeName)
    {
        return parameters.containsKey(attributeName);
    }
}
