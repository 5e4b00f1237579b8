package com.cyrinor.component.authorization.capi.acl.pip;

import com.cyrinor.beehive.core.capi.security.PermissionIdentifier;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;

/**
 * Permission check for the user carried by an authorization request. Implementations receive a
 * null parameters string whenever the two-argument overload is used, so they must accept null.
 */
public interface UserPermissionsResolver {

    /**
     * Check that user associated with the authorization request has specified permission
     *
     * @param authorizationRequest
     *            AuthorizationRequest with all necessary information of the current user
     * @param requiredPermission
     *            Required permission to authorize
     * @param parameters
     *            parameters to use for resolution decision. Can be null
     * @return boolean result of authorization
     */
    boolean isUserAuthorized(AuthorizationRequest authorizationRequest,
                             PermissionIdentifier requiredPermission, String parameters);

    /**
     * Check that user associated with the authorization request has specified permission
     *
     * @param authorizationRequest AuthorizationRequest with all necessary information of the current user
     * @param requiredPermission   Required permission to authorize
     * @return boolean result of authorization
     */
    default boolean isUserAuthorized(AuthorizationRequest authorizationRequest,
                                     PermissionIdentifier requiredPermission) {
        // Delegates with null parameters, so the three-argument method alone defines the behavior.
        return isUserAuthorized(authorizationRequest, requiredPermission, null);
    }
}
