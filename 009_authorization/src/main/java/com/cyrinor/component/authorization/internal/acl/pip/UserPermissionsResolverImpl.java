/*
 * Answers whether the request's subject holds a required permission on one object by handing both
 * to the injected AuthorizationMgr. The object is read from the request's attributes under the
 * given type key and cast to AuthorizationObject, so the attribute stored there must have that
 * type or the cast fails.
 */
package com.cyrinor.component.authorization.internal.acl.pip;

import com.cyrinor.beehive.core.capi.security.AuthorizationMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.PermissionIdentifier;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pip.UserPermissionsResolver;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Default implementation of {@link UserPermissionsResolver}, uses {@link AuthorizationMgr} to check the required
 * {@link PermissionIdentifier} for the subject of the given authorization request
 */
public class UserPermissionsResolverImpl implements UserPermissionsResolver
{

    /**
     * Set by field injection after construction, so isUserAuthorized must not be called before the
     * container has injected it.
     */
    @Inject
    private AuthorizationMgr authorizationManager;

    @Override
    public boolean isUserAuthorized(AuthorizationRequest authorizationRequest, PermissionIdentifier requiredPermission,
                    String authorizationObjectType)
    {
        Objects.requireNonNull(requiredPermission, "requiredPermission is null");
        // A missing attribute reaches the manager as null, since casting null succeeds.
        return this.authorizationManager.checkRequiredPermission(authorizationRequest.getSubject(), requiredPermission,
                        (AuthorizationObject)authorizationRequest.getAttribute(authorizationObjectType));
    }


}
