package com.cyrinor.component.authorization.capi.acl.pap.condition;

import com.cyrinor.beehive.core.capi.security.AttributeFinder;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;

import java.util.Map;

/**
 * Allows creating of new instances of specified {@link AuthorizationCondition}. All the Authorization Conditions
 * produced by a ConditionFactory are thread-safe.
 */
public interface ConditionFactory {

    /**
     * Condition identifier.
     * 
     * @return the condition identifier
     */
    String getExpressionID();

    /**
     * Sets user context type for conditions.
     * 
     * @param contextType
     *            the context type to set
     */
    void setDefaultContextType(String contextType);

    /**
     * Sets authorization attribute finders to be used by {@link AuthorizationCondition}s produced by this factory.
     * 
     * @param attributeFinders
     *            the attribute finders
     */
    void setAuthorizationAttributeFinders(Map<String, AttributeFinder<String, String>> attributeFinders);

    /**
     * Creates {@link AuthorizationCondition} instance, configured with specific parameters. Authorization conditions
     * are created only on rules load, add or modify, so no need to optimize this method.
     * 
     * @param parameters
     *            the parameters that are to be used by the condition
     * @return a new instance of the authorization condition
     */
    AuthorizationCondition createCondition(String parameters);

    /**
     * Creates {@link AuthorizationCondition} instance, not associated with any parameters. Merely shortcut for
     * {@link #createCondition(String)} with null parameter.
     * 
     * @return a new instance of the authorization condition
     */
    default AuthorizationCondition createCondition() {
        // Passes null rather than an empty string, so a factory sees the no-parameter case as
        // null. Implementations of createCondition(String) must accept null, or this shortcut
        // fails for every caller. Each call yields a new condition, as the contract of
        // createCondition requires.
        return createCondition(null);
    }
}
