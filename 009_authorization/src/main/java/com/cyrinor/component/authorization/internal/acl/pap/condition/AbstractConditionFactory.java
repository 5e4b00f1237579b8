/*
 * Base for condition factories. It holds an expression ID fixed at construction, plus the default
 * context type and attribute-finder map that the registry pushes in when the factory is added. The
 * setters are final so subclasses cannot change how the registry configures them; subclasses read
 * these values through the protected getters when creating conditions.
 */
package com.cyrinor.component.authorization.internal.acl.pap.condition;

import com.cyrinor.beehive.core.capi.security.AttributeFinder;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactory;

import java.util.Map;

public abstract class AbstractConditionFactory implements ConditionFactory {
    private final String expressionID;
    /**
     * Null until setDefaultContextType is called, either by the registry on add or by a subclass
     * constructor.
     */
    private String defaultContextType;
    private Map<String, AttributeFinder<String, String>> authorizationAttributeFinders;

    protected AbstractConditionFactory(String expressionID) {
        this.expressionID = expressionID;
    }

    @Override
    public final String getExpressionID() {
        return expressionID;
    }

    @Override
    public final void setDefaultContextType(String defaultContextType) {
        this.defaultContextType = defaultContextType;
    }

    protected final String getDefaultContextType() {
        return defaultContextType;
    }

    @Override
    public final void setAuthorizationAttributeFinders(Map<String, AttributeFinder<String, String>> authorizationAttributeFinders) {
        this.authorizationAttributeFinders = authorizationAttributeFinders;
    }

    protected final Map<String, AttributeFinder<String, String>> getAuthorizationAttributeFinders() {
        return authorizationAttributeFinders;
    }
}
