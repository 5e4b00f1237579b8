/*
 * Holds a fixed, sorted list of rules and one combining algorithm, and authorize hands each
 * request together with that whole list to the algorithm, which alone decides the result. The
 * constructor sorts the rules once with AuthorizationRule.MOST_CONCRETE_RULES_FIRST_COMPARATOR and
 * wraps them unmodifiable, so every later call sees the same order without re-sorting. The lookup
 * by resource name and action filters that same list through each rule's request matcher and keeps
 * the sorted order.
 */
package com.cyrinor.component.authorization.internal.acl.pdp.policy;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.policy.AuthorizationPolicy;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.RuleCombiningAlgorithm;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Default implementation of {@link AuthorizationPolicy} which is an container of {@link AuthorizationRule}
 */
public class AuthorizationPolicyImpl implements AuthorizationPolicy
{
    /**
     * Sorted most-concrete-first and unmodifiable after construction; shared by authorize and both
     * getters.
     */
    private final List<AuthorizationRule> authorizationRules;
    private final RuleCombiningAlgorithm ruleCombiningAlgorithm;


    /**
     * Creates a new configured {@link AuthorizationPolicy}
     *
     * @param authorizationRules collection of {@link AuthorizationRule}
     * @param ruleCombiningAlgorithm the configured {@link RuleCombiningAlgorithm}
     */
    public AuthorizationPolicyImpl(Collection<AuthorizationRule> authorizationRules,
                    RuleCombiningAlgorithm ruleCombiningAlgorithm)
    {
        this.ruleCombiningAlgorithm = Objects.requireNonNull(ruleCombiningAlgorithm,
                        "ruleCombiningAlgorithm could not be null");

        // Collecting into a new list means that adding or removing elements in the caller's
        // collection later has no effect on the policy, and that the algorithm always receives
        // rules in comparator order.
        this.authorizationRules = Objects.requireNonNull(authorizationRules, "authorizationRules could not be null")
                        .stream()
                        .sorted(AuthorizationRule.MOST_CONCRETE_RULES_FIRST_COMPARATOR)
                        .collect(Collectors.collectingAndThen(Collectors.toList(),
                        Collections::unmodifiableList));
    }


    @Override
    public AuthorizationResult authorize(AuthorizationRequest authorizationRequest)
    {
        // The policy adds no default of its own, so for an empty rule list the result is whatever
        // the algorithm returns for no rules.
        return this.ruleCombiningAlgorithm.authorize(authorizationRequest, authorizationRules);
    }


    @Override
    public List<AuthorizationRule> getAuthorizationRules(String resourceName, String action)
    {
        // Null or empty arguments fail fast with IllegalArgumentException instead of reaching the
        // matchers.
        if (resourceName == null || resourceName.length() == 0 || action == null || action.length() == 0)
        {
            throw new IllegalArgumentException("resourceName or action parameter is null or empty!");
        }
        // Only resource name and action are matched here, not a full request; the result is a
        // fresh list in sorted order.
        List<AuthorizationRule> relevantRules = authorizationRules
                        .stream()
                        .filter(rule -> rule.getRequestMatcher().match(resourceName, action).matches())
                        .collect(Collectors.toList());
        return relevantRules;
    }


    @Override
    public List<AuthorizationRule> getAuthorizationRules()
    {
        // Returns the shared unmodifiable list, so callers cannot change the policy's rules
        // through it.
        return authorizationRules;
    }


    @Override
    public RuleCombiningAlgorithm getRuleCombiningAlgorithm()
    {
        return this.ruleCombiningAlgorithm;
    }

}
