/*
 * Combines a policy's rules into one decision by keeping only the rules whose matcher accepts the
 * request and grouping them by effect name. If any matched rule has the PERMIT_OVERRIDES effect,
 * the most concrete of those alone decides; otherwise, if any has PERMIT_UNLESS_DENY, every
 * matched rule of every group is evaluated and the first deny wins, else the result is permit.
 * With no matching rules, or matches only under other effect names, the result is not applicable.
 */
package com.cyrinor.component.authorization.internal.acl.pdp.rule;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.RuleCombiningAlgorithm;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Modified RuleCombiningAlgorithm DenyOverrides, but Modified to support Rules with inconclusive Authorization or not
 * applicable attribute
 */
public final class DenyOverridesExtendedAlgorithm implements RuleCombiningAlgorithm
{

    @Override
    public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Collection<AuthorizationRule> rules)
    {
        Objects.requireNonNull(rules, "rules could not be null");
        Objects.requireNonNull(authorizationRequest, "authorizationRequest could not be null");

        Map<String, List<AuthorizationRule>> matchedRules = rules.stream().filter(rule -> rule.getRequestMatcher()
                        .match(authorizationRequest).matches()).collect(Collectors.groupingBy(r -> r.getEffect()));
        // Returns before any rule is evaluated when nothing matched.
        if (matchedRules.isEmpty())
        {
            return AuthorizationResult.RESULT_NOT_APPLICABLE;
        }
        else if (Logger.isDebugEnabled(this))
        {
            Logger.debug(DenyOverridesExtendedAlgorithm.class, "Matched authorization rules for  request '{}' : {}",
                            authorizationRequest, matchedRules);
        }

        if (matchedRules.containsKey(RuleCombiningEffect.PERMIT_OVERRIDES.name()))
        {
            List<AuthorizationRule> overrideRules = matchedRules
                            .get(RuleCombiningEffect.PERMIT_OVERRIDES.name());
            AuthorizationRule mostConcreteRule;
            // Re-sorting gives the most concrete rule even when the caller's collection was not
            // pre-sorted; with a single override rule the sort is skipped.
            if (overrideRules.size() > 1)
            {
                mostConcreteRule = overrideRules.stream().sorted(AuthorizationRule.MOST_CONCRETE_RULES_FIRST_COMPARATOR)
                                .findFirst().get();
            }
            else
            {
                mostConcreteRule = overrideRules.get(0);
            }

            // Override beats every other group: e.g. matched {PERMIT_OVERRIDES: [r1],
            // PERMIT_UNLESS_DENY: [r2]} returns r1's result, and r2 is never evaluated even if it
            // would deny.
            return mostConcreteRule.authorize(authorizationRequest);
        }
        else if (matchedRules.containsKey(RuleCombiningEffect.PERMIT_UNLESS_DENY.name()))
        {
            // Evaluates rules of all groups, not only PERMIT_UNLESS_DENY ones, in the map's
            // iteration order, and stops at the first deny; results that are not deny, including
            // not applicable, are passed over.
            Optional<AuthorizationResult> errorResult = matchedRules.values().stream()
                            .flatMap(List::stream)
                            .map(rule -> rule.authorize(authorizationRequest))
                            .filter(result -> result.isDeny())
                            .findFirst();

            // Permit is the default when no matched rule denies.
            return errorResult.orElse(AuthorizationResult.RESULT_PERMIT);
        }
        else
        {
            // Reached when matches exist only under other effect names, e.g. only PERMIT or DENY
            // groups.
            return AuthorizationResult.RESULT_NOT_APPLICABLE;
        }


    }


    @Override
    public String getName()
    {
        return DenyOverridesExtendedAlgorithm.class.getSimpleName();
    }

}
