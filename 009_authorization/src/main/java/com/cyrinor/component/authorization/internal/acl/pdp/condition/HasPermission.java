package com.cyrinor.component.authorization.internal.acl.pdp.condition;

import com.cyrinor.beehive.core.capi.security.PermissionIdentifier;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.BaseConditions;
import com.cyrinor.component.authorization.capi.acl.pip.UserPermissionsResolver;
import com.cyrinor.component.authorization.internal.acl.pdp.AuthorizationResultImpl;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * The HasPermission condition allows access to user subject with the required PERMISSION assigned in the specified ROLE context. It is
 * implemented using BEEHIVE Permission and Role Assignment Identifiers concepts. It is necessary to assure permission can be unambiguously
 * translated into the underlying framework, like redbox.
 */
public final class HasPermission implements AuthorizationCondition
{

    /**
     * The denial message key if user has no permission assignment
     */
    static final String DENY_MESSAGE_KEY = "subject.has.no.permission.assigned";

    private static final String DENY_MESSAGE_DESCRIPTION = "User has no required permission";

    private final UserPermissionsResolver userPermissionsResolver;

    /**
     * Permission to be checked for access to this resource.
     */
    private final PermissionIdentifier permissionIdentifier;

    /**
     * Context attribute is used to lookup the context object required for the permission resolution.
     */
    private final String context;

    /**
     * Constructs the condition from its string representation.
     *
     * @param context
     *            the context in which the permission should be assigned
     * @param permission
     *            a string representation of Beehive permission. The permission key should be the same as key in BEEHIVE model permission
     *            definitions.
     */
    public HasPermission(UserPermissionsResolver userPermissionsResolver, String context, String permission)
    {
        this.userPermissionsResolver = Objects.requireNonNull(userPermissionsResolver, "userPermissionsResolver could not be null");
        this.context = Objects.requireNonNull(context, "context is null");
        Objects.requireNonNull(permission, "permission could not be null");

        permissionIdentifier = new PermissionIdentifier(permission);
    }

    @Override
    public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> parameters)
    {
        Objects.requireNonNull(authorizationRequest, "authorizationRequest could not be null");

        // Anonymous or incompletely built requests are denied with the NOT_AUTHENTICATED message
        // type rather than FORBIDDEN, so callers can tell that a login is missing from a missing
        // permission.
        if (!IsAuthenticated.isRegisteredUser(authorizationRequest))
        {
            return AuthorizationResultImpl.denyNotAuthenticated(toString());
        }

        // The context attribute must be present on the request before the resolver is consulted;
        // if it is missing, the request is denied without calling the resolver at all.
        boolean isAuthorized = (authorizationRequest.containsAttribute(context)
            && userPermissionsResolver.isUserAuthorized(authorizationRequest, permissionIdentifier, context));

        // The permission ID is passed as the message parameter so that consumers can report which
        // permission was required.
        return isAuthorized ? AuthorizationResult.RESULT_PERMIT
                            : AuthorizationResultImpl.deny(toString(), DENY_MESSAGE_KEY, DENY_MESSAGE_DESCRIPTION,
                                                           new Serializable[] { permissionIdentifier.getID() });
    }

    @Override
    public String toString()
    {
        // Renders as NAME[context:permissionId]. The result also serves as the message producer in
        // deny results.
        StringBuilder conditionDescription = new StringBuilder(BaseConditions.HAS_PERMISSION.getName());
        conditionDescription.append('[');
        conditionDescription.append(context).append(":").append(permissionIdentifier.getID());
        conditionDescription.append(']');
        return conditionDescription.toString();
    }
}
