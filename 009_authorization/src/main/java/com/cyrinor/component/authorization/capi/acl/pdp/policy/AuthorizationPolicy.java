package com.cyrinor.component.authorization.capi.acl.pdp.policy;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.RuleCombiningAlgorithm;

import java.util.List;

/**
 * Provides an authorization policy used to verify the access to a given resource for the specified user.
 * <p>
 * Implementation of the interface should be associated with {@link AuthorizationRule}s. It should encapsulate the
 * logic used to verify the required authorization and return the {@link AuthorizationResult} based on the evaluation
 * of the matching {@link AuthorizationRule}s.
 * <p>
 * The AuthorizationPolicy is retrieved based on the {@link AuthorizationRequest}'s resource and action identifiers.
 * The creation of the object can be expensive operation, therefore the implementations of the AuthorizationPolicy
 * interface should consider using some form of caching.
 */
public interface AuthorizationPolicy {

    /**
     * Verifies the access request based on the {@link AuthorizationRule} provided.
     *
     * @param authorizationRequest the access request to evaluate
     * @return the result as a single decision granted / denied among all rules evaluation
     */
    AuthorizationResult authorize(AuthorizationRequest authorizationRequest);

    /**
     * Returns the list of {@link AuthorizationRule}s used by the policy.
     * 
     * @return the list of {@link AuthorizationRule}s used by the policy
     */
    List<AuthorizationRule> getAuthorizationRules();
    
    /**
	 * Get the list of {@link AuthorizationRule} for a process request.
	 * 
	 * @param requestedResource the requested resource
	 * @param requestedAction   the requested action
	 * @return list of {@link AuthorizationRule}
	 */
    List<AuthorizationRule> getAuthorizationRules(String requestedResource, String requestedAction);
    
    /**
     * Get the authorization policy {@link RuleCombiningAlgorithm}.
     * 
     * @return the algorithm
     */
    RuleCombiningAlgorithm getRuleCombiningAlgorithm();
}
