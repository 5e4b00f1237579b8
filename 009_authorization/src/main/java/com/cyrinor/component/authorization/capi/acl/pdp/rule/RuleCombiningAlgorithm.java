package com.cyrinor.component.authorization.capi.acl.pdp.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;

import java.util.Collection;

/**
 * Object encapsulating the algorithm to combine the authorization results of the set of
 * {@link AuthorizationRule}s associated with the {@link AuthorizationRequest}.
 */
public interface RuleCombiningAlgorithm {

    /**
     * Returns the authorization result based on the collection of authorization rules provided.
     * 
     * @param authorizationRequest
     *            the request to be evaluated against the set of the rules
     * @param authorizationRules
     *            the rules to use in the algorithm
     * @return the result
     */
    AuthorizationResult authorize(AuthorizationRequest authorizationRequest,
            Collection<AuthorizationRule> authorizationRules);

    /**
     * Gets the unique name of the algorithm.
     *
     * @return the unique name of the algorithm
     */
    String getName();
}
