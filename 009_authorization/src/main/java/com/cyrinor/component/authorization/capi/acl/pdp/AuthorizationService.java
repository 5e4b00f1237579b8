package com.cyrinor.component.authorization.capi.acl.pdp;

/**
 * The main component of the Authorization Engine that is responsible for access permissions check. It serves as Policy
 * Decision Point (PDP) making access decisions.
 * <p>
 * Based on the {@link AuthorizationRequest} details the AuthorizationService provides a single access decision:
 * <ul>
 * <li>PERMIT - access is permitted for the specified subject and the resource action combination.
 * <li>DENY - access is denied to the specified resource for the given subject.
 * <li>INDETERMINATE - an error occurred during the evaluation, therefore the decision could not be evaluated.
 * <li>NOT_APPLICABLE - there are no access rules applicable for the given subject and resource combination.
 * </ul>
 * <p>
 * When implementing AuthorizationService, the order of rules evaluation should be done based on the lexicographic
 * sub-string positions comparison. E.g. w/S/C* would precede w/S*, which would precede w/*:
 * <ul>
 * <li>w/S/C*
 * <li>w/S*
 * <li>w/*
 * </ul>
 */
public interface AuthorizationService {

    /**
     * Verifies the access request and returns the result.
     *
     * @param authorizationRequest
     *            the request to be checked
     * @return the result of the access check
     */
    AuthorizationResult authorize(AuthorizationRequest authorizationRequest);
}
