package com.cyrinor.component.authorization.capi.acl.pdp.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;

import java.util.Comparator;

/**
 * The access rule as part of an authorization policy. The access rule is satisfied if its
 * {@link AuthorizationCondition} is met.
 * <p>
 * Provides the ordering used to build a sequence of the authorization rules to evaluate. The comparator
 * {@link #MOST_CONCRETE_RULES_FIRST_COMPARATOR} should be used to order the {@link AuthorizationRule} instances.
 * 
 */
public interface AuthorizationRule {

    /**
     * Gets the AuthorizationCondition associated with this rule.
     * 
     * @return the authorization condition
     */
    AuthorizationCondition getAuthorizationCondition();

    /**
     * Gets the AuthorizationRequestMatcher associated with this rule.
     * 
     * @return the authorization request matcher
     */
    AuthorizationRequestMatcher getRequestMatcher();

    /**
     * Verifies the access request if the AuthorizationCondition is met and returns the authorization result. The result
     * can be later combined with other authorization results. The order in which the authorization result should be
     * evaluated: PERMIT &rarr; DENY &rarr; INDETERMINATE &rarr; NOT_APPLICABLE.
     *
     * @param authorizationRequest
     *            the access request to verify
     * @return the authorization result
     */
    AuthorizationResult authorize(AuthorizationRequest authorizationRequest);

    /**
     * Gets the effect associated with this rule.
     * 
     * @return the authorization rule effect
     */
    String getEffect();

    /**
     * Comparator to return the most concrete rules first.
     */
    static final Comparator<AuthorizationRule> MOST_CONCRETE_RULES_FIRST_COMPARATOR = new Comparator<AuthorizationRule>()
    {
        @Override
        public int compare(AuthorizationRule o1, AuthorizationRule o2)
        {
            // Negative sorts o1 first. So "more concrete" rules return BEFORE, giving descending
            // order by concreteness.
            final int BEFORE = -1;
            final int AFTER = 1;
            AuthorizationRequestMatcher firstMatcher = o1.getRequestMatcher();
            AuthorizationRequestMatcher secondMatcher = o2.getRequestMatcher();

            // Compares the hierarchy sizes of the rules determining that the most concrete ones should be executed
            // first
            long firstHierarchySize = firstMatcher.getHierarchySize();
            long secondHierarchySize = secondMatcher.getHierarchySize();
            // First key is the hierarchy size, larger first. A rule with size 3 precedes one with
            // size 2 whatever the resource strings are.
            if (firstHierarchySize < secondHierarchySize)
            {
                return AFTER;
            }
            else if (firstHierarchySize > secondHierarchySize)
            {
                return BEFORE;
            }
            // Compares the length of the resource identifiers of the rules determining that the most concrete ones
            // should be executed first
            String firstResourceIdentifier = firstMatcher.getResourceIdentifier();
            String secondResourceIdentifier = secondMatcher.getResourceIdentifier();
            int firstResourceLength = firstResourceIdentifier.length();
            int secondResourceLength = secondResourceIdentifier.length();
            // Second key, on equal hierarchy size, is the longer resource identifier first. For
            // example, "w/S/C*" (6 characters) comes before "w/S*" (4 characters).
            if (firstResourceLength < secondResourceLength)
            {
                return AFTER;
            }
            else if (firstResourceLength > secondResourceLength)
            {
                return BEFORE;
            }

            // Compares the resource identifiers based on the characters positions and
            // returns the comparison result if different.
            int resourceIdentifierComparission = firstResourceIdentifier.compareTo(secondResourceIdentifier);
            // Same length but different text falls back to natural String order, so the ordering
            // stays total and deterministic.
            if (resourceIdentifierComparission == 0)
            {
                // The resource identifiers are exactly the same so we may compare the actions.
            	return firstMatcher.getActions().toString().compareTo(secondMatcher.getActions().toString());
            }
            return resourceIdentifierComparission;
        }
    };
}
