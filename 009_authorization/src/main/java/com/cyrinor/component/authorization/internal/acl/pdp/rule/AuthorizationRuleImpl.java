/*
 * Combines a request matcher, a condition and an effect name into one rule. authorize first asks
 * the matcher whether the request applies, and only on a match does it pass the request and any
 * parameters the matcher captured to the condition, whose result becomes the rule's result. The
 * effect is kept as a plain string that authorize does not use; combining algorithms read it
 * through getEffect to group rules.
 */
package com.cyrinor.component.authorization.internal.acl.pdp.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRequestMatcher;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.RequestMatchResult;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class AuthorizationRuleImpl implements AuthorizationRule
{
    private final AuthorizationRequestMatcher requestMatcher;
    /**
     * DenyOverridesExtendedAlgorithm picks its branch by comparing this string with enum names
     * such as PERMIT_OVERRIDES or PERMIT_UNLESS_DENY exactly, so the spelling matters there.
     */
    private final String combiningEffect;
    private final AuthorizationCondition authorizationCondition;


    /**
     * Creates an {@link AuthorizationRule}
     *
     * @param requestMatcher the authorization request matcher, may not be null
     * @param authorizationCondition the authorization condition which use matched parameters as input, may not be null
     * @param combiningEffect the combining effect for this rule, may not be null
     */
    public AuthorizationRuleImpl(AuthorizationRequestMatcher requestMatcher,
                    AuthorizationCondition authorizationCondition, String combiningEffect)
    {
        // All three parts are required; a null fails here with NullPointerException rather than
        // later at authorization time.
        this.requestMatcher = Objects.requireNonNull(requestMatcher, "requestMatcher could not be null");
        this.combiningEffect = Objects.requireNonNull(combiningEffect, "combiningEffect could not be null");
        this.authorizationCondition = Objects.requireNonNull(authorizationCondition,
                        "authorizationCondition could not be null");
    }


    @Override
    public AuthorizationRequestMatcher getRequestMatcher()
    {
        return this.requestMatcher;
    }


    @Override
    public AuthorizationCondition getAuthorizationCondition()
    {
        return this.authorizationCondition;
    }


    @Override
    public String getEffect()
    {
        return this.combiningEffect;
    }


    @Override
    public AuthorizationResult authorize(AuthorizationRequest authorizationRequest)
    {
        // Uses the full-request overload of match, unlike the policy's lookup by resource name and
        // action.
        RequestMatchResult matchResult = requestMatcher.match(authorizationRequest);
        if (!matchResult.matches())
        {
            // A non-matching rule reports not applicable rather than deny, so a combining
            // algorithm can tell it apart from a refusal.
            return AuthorizationResult.RESULT_NOT_APPLICABLE;
        }
        // A matcher that captures no parameters yields an empty map, so the condition receives an
        // empty map rather than null.
        Map<String, String> resourceParameters = matchResult.getMatchedParameters()
                        .orElse(Collections.emptyMap());

        // For a matching rule the condition alone decides the outcome.
        return authorizationCondition.authorize(authorizationRequest, resourceParameters);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("AuthorizationRule");
        builder.append("[");
        builder.append("RequestMatcher: ");
        builder.append(requestMatcher);
        builder.append("; Condition: ");
        builder.append(authorizationCondition);
        builder.append("; Effect: ");
        builder.append(combiningEffect);
        builder.append("]");
        return builder.toString();
    }


}
