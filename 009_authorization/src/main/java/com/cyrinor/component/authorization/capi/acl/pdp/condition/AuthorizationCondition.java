package com.cyrinor.component.authorization.capi.acl.pdp.condition;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;

import java.util.Collections;
import java.util.Map;

/**
 * The Authorization Condition is part of access control rule and allows to apply dynamic access control rule depending
 * on request parameters. The Authorization Conditions are treated as plug-in components and introduced via
 * a ConditionFactory.
 * 
 *
 */
public interface AuthorizationCondition {

    /**
     * Evaluates the access to the resource specified in the request and returns the authorization result. The result
     * can be later combined with other authorization results. The order in which the authorization result should be
     * evaluated: PERMIT &rarr; DENY &rarr; INDETERMINATE &rarr; NOT_APPLICABLE.
     *
     * @param authorizationRequest
     *            the access request to verify
     * @param matchedParameters
     *            pre-evaluated access control rule parameters depending on its matcher. Could be null or empty if
     *            there are no parameters provided.
     * @return the authorization result
     */
    AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> matchedParameters);

    /**
     * Evaluates the access to the resource specified in the request and returns the authorization result. The result
     * can be later combined with other authorization results. The order in which the authorization result should be
     * evaluated: PERMIT &rarr; DENY &rarr; INDETERMINATE &rarr; NOT_APPLICABLE.
     *
     * @param authorizationRequest
     *            the access request to verify
     * @return the authorization result
     */
    default AuthorizationResult authorize(AuthorizationRequest authorizationRequest) {
        // Passes an empty map, not null, so conditions called without a matcher see "no
        // parameters" as empty. Implementations of the two-argument method must still accept null,
        // since its contract allows it.
        return authorize(authorizationRequest, Collections.emptyMap());
    }
}
