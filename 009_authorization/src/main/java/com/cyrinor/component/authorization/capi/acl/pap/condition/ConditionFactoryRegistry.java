package com.cyrinor.component.authorization.capi.acl.pap.condition;

/**
 * Supports adding and retrieving Authorization Condition Factories by condition name.
 */
public interface ConditionFactoryRegistry {

    /**
     * Adds an {@link ConditionFactory}. It is the similar method to
     * {@link java.util.Map#put(Object, Object)}, except that it does not return a previous value
     *
     * @param authorizationConditionFactory
     *            the authorization condition factory
     */
    void addAuthorizationConditionFactory(ConditionFactory authorizationConditionFactory);

    /**
     * Gets an {@link ConditionFactory} for a specified expression identifier. It is similar method to
     * {@link java.util.Map#get(Object)}. If there is no factory for specified expression, null value will be returned.
     *
     * @param expressionId
     *            the expression identifier
     * @return authorization condition factory
     */
    ConditionFactory getAuthorizationConditionFactory(String expressionId);
}
