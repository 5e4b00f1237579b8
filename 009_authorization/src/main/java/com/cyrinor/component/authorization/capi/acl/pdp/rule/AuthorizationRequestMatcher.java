package com.cyrinor.component.authorization.capi.acl.pdp.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;

import java.util.Objects;
import java.util.Set;

/**
 * Verifies if the {@link AuthorizationRequest} is applicable to the context of this matcher. The matcher is used to
 * chose particular {@link AuthorizationRule} for the given {@link AuthorizationRequest}.
 *
 */
public interface AuthorizationRequestMatcher {

    /**
     * Performs the match based on the resource and action identifiers.
     * 
     * @param resourceIdentifier
     *            the resource identifier to match
     * @param actionIdentifier
     *            the action identifier to match
     * @return the result of the match
     */
    RequestMatchResult match(String resourceIdentifier, String actionIdentifier);

    /**
     * Matches the resource identifier only.
     * 
     * @param resourceIdentifier
     *            identifies the resource to access
     * @return the match result
     */
    RequestMatchResult matchResource(String resourceIdentifier);
    
    /**
     * Matches the action identifier only.
     * 
     * @param actionIdentifier
     *            identifies the action on the resource
     * @return the match result
     */
    RequestMatchResult matchAction(String actionIdentifier);
    
    /**
     * Returns the resource identifier associated with this matcher.
     * 
     * @return the resource identifier
     */
    String getResourceIdentifier();
    
	/**
	 * Returns the action identifiers associated with this matcher.
	 * 
	 * @return the action identifiers
	 */
	Set<String> getActions();

    /**
     * Returns the numeric value of the automatically calculated resource identifier length. It can be used to determine
     * the priority of the access check in the case multiple {@link AuthorizationRequestMatcher} are matching with the
     * given authorization request.
     * 
     * @return the hierarchy size that corresponds to the resource identifier represented by this matcher
     */
    long getHierarchySize();

    /**
     * Matches the {@link AuthorizationRequest} by its resource and action, and returns not null {@link RequestMatchResult}.
     * 
     * @param authorizationRequest
     *            the authorization request to match
     * @return the not null match result
     */
    default RequestMatchResult match(AuthorizationRequest authorizationRequest) {
        // Fails fast on a null request. Null resource or action IDs are passed straight through to
        // match(String, String), which must cope with them.
        Objects.requireNonNull(authorizationRequest, "authorizationRequest could not be null");
        // Only resource and action take part in matching. Subject and custom attributes are left
        // to the rule's condition.
        return match(authorizationRequest.getResourceId(), authorizationRequest.getActionId());
    }
}
