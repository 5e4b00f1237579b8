/*
 * Builds authorization rules by pairing a request matcher, made by the injected matcher factory
 * from a resource identifier and its actions, with a condition and a rule-combining effect. The
 * three-argument create delegates to the four-argument one, supplying the permit-unless-deny
 * keyword as the default effect.
 */
package com.cyrinor.component.authorization.internal.acl.pap.rule;

import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRequestMatcherFactory;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRuleFactory;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRequestMatcher;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.internal.acl.pdp.rule.AuthorizationRuleImpl;
import com.cyrinor.component.authorization.internal.acl.pdp.rule.RuleCombiningEffect;

import java.util.Objects;
import java.util.Set;

/**
 * Authorization Rule factory creating {@link AuthorizationRuleImpl} instances
 */
public class AuthorizationRuleFactoryImpl implements AuthorizationRuleFactory {

    private final AuthorizationRequestMatcherFactory requestMatcherFactory;

    /**
     * Creates {@link AuthorizationRuleFactory} instance
     *
     * @param requestMatcherFactory - must not be {@code null}
     * @throws NullPointerException - in case param is null
     */
    public AuthorizationRuleFactoryImpl(AuthorizationRequestMatcherFactory requestMatcherFactory) {
        // A null factory fails here at construction rather than later inside create.
        this.requestMatcherFactory = Objects.requireNonNull(requestMatcherFactory, "requestMatcherFactory could not be null");
    }

    @Override
    public AuthorizationRule create(String resourceIdentifier, Set<String> actions, AuthorizationCondition condition, String ruleCombiningEffect) {
        AuthorizationRequestMatcher resourceMatcher = requestMatcherFactory.create(resourceIdentifier, actions);
        // The effect keyword passes through RuleCombiningEffect.getEffect, and the rule receives
        // the resulting enum constant's name, not the raw keyword text.
        return new AuthorizationRuleImpl(resourceMatcher, condition, RuleCombiningEffect.getEffect(ruleCombiningEffect).name());
    }

    @Override
    public AuthorizationRule create(String resourceIdentifier, Set<String> actions, AuthorizationCondition condition) {
        // The default is given as an ACL keyword rather than an enum, so it takes the same
        // getEffect lookup as keywords supplied by callers.
        return create(resourceIdentifier, actions, condition, RuleCombiningEffect.PERMIT_UNLESS_DENY.getACLKeyword());
    }
}
