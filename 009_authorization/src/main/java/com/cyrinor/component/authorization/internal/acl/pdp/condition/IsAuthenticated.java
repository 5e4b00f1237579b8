package com.cyrinor.component.authorization.internal.acl.pdp.condition;

import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResultMessage;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.BaseConditions;
import com.cyrinor.component.authorization.internal.acl.pdp.AuthorizationResultImpl;

import java.util.Map;
import java.util.Objects;

/**
 * The IsAuthenticated condition allows to deny access for anonymous subject. The condition does not check the user permission,
 * you need to use another condition, i.e. HasPermission to block any user.
 *
 */
public final class IsAuthenticated implements AuthorizationCondition
{
    /**
     * Registration profile key.
     */
    public static final String REGISTRATION_PROFILE_KEY = "CurrentUserProfile";

    /**
     * The denial message key for the case when subject is missing and context type is incorrect.
     */
    static final String DENY_MESSAGE_KEY = "user.not.authenticated";

    public static final String DENY_MESSAGE_DESCRIPTION = "User is not authenticated in expected context";

    /**
     * Name of the context.
     */
    private final String contextType;

    /**
     * Constructs the condition. The context object with provided attribute must be registered in request.
     *
     * @param contextType
     *            the name of context attribute defining authorization context and providing the permission assignment information to be
     *            evaluated.
     */
    public IsAuthenticated(String contextType)
    {
        this.contextType = Objects.requireNonNull(contextType, "contextType is null");
    }

    @Override
    public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> parameters)
    {
        Objects.requireNonNull(authorizationRequest, "authorizationRequest could not be null");
        // All three checks must hold. The context attribute must be present and must also be an
        // AuthorizationObject; a null value or an object of another type is denied.
        boolean isAuthorized =
            isRegisteredUser(authorizationRequest) && authorizationRequest.containsAttribute(contextType)
                && AuthorizationObject.class.isInstance(authorizationRequest.getAttribute(contextType));

        if (isAuthorized)
        {
            return AuthorizationResult.RESULT_PERMIT;
        }

        // The context type is passed as the message parameter, so consumers can see which context
        // was expected.
        return AuthorizationResultImpl.deny(toString(), AuthorizationResultMessage.MessageType.NOT_AUTHENTICATED, DENY_MESSAGE_KEY,
                                            DENY_MESSAGE_DESCRIPTION, contextType);
    }

    @Override
    public String toString()
    {
        StringBuilder conditionDescription = new StringBuilder(BaseConditions.IS_AUTHENTICATED.getName());
        conditionDescription.append('[').append(contextType).append(']');

        return conditionDescription.toString();
    }

    /**
     * Checks if given authorization request has properly build registered user.
     * 
     * @param authorizationRequest
     *            authorization request which should contain registered user.
     * @return true if authorization request contain registered user.
     */
    public static boolean isRegisteredUser(AuthorizationRequest authorizationRequest)
    {
        // A request counts as registered only when it has a subject, that subject has an ID, and
        // the request carries a CurrentUserProfile attribute. A null request returns false instead
        // of throwing.
        return authorizationRequest != null && authorizationRequest.getSubject() != null && authorizationRequest.getSubjectId() != null
            && authorizationRequest.getAttribute(REGISTRATION_PROFILE_KEY) != null;
    }
}
