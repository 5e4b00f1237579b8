package com.cyrinor.component.authorization.capi.acl.pap.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * An interface used to provide {@link AuthorizationRule} instances.
 */
public interface AuthorizationRulesProvider {

    /**
     * Returns the collection of {@link AuthorizationRule} instances provided by this class.
     * 
     * @return list of {@link AuthorizationRule} instances, provided by this class.
     */
    Collection<AuthorizationRule> getAuthorizationRules();

    /**
     * Returns the collection of the provided by this class {@link AuthorizationRule} instances, matching
     * the given {@link Predicate}.
     * 
     * @param authorizationRulesPredicate
     *            the predicate
     * @return list of filtered {@link AuthorizationRule} instances
     */
    Collection<AuthorizationRule> getAuthorizationRules(Predicate<AuthorizationRule> authorizationRulesPredicate);
}
