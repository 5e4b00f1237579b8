/*
 * Keeps condition factories in a concurrent map keyed by their expression ID. When a factory is
 * registered, the registry hands it the current default context type and the injected
 * attribute-finder map. A later setDefaultContextType call therefore does not reach factories that
 * were already added.
 */
package com.cyrinor.component.authorization.internal.acl.pap.condition;

import com.cyrinor.beehive.core.capi.security.AttributeFinder;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactory;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactoryRegistry;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;

public class ConditionFactoryRegistryImpl implements ConditionFactoryRegistry {

    private String defaultContextType;

    /**
     * Filled by Guice field injection from the named map binding. The binding is declared even
     * with no contributions, so this is at least an empty map.
     */
    @Inject
    @Named("AuthorizationAttributeFinders")
    Map<String, AttributeFinder<String, String>> authorizationAttributeFinders;

    private final Map<String, ConditionFactory> authorizationConditionFactories = new ConcurrentHashMap<>();

    @Override
    public void addAuthorizationConditionFactory(ConditionFactory factory) {
        Objects.requireNonNull(factory, "factory argument is required");
        String factoryID = factory.getExpressionID();

        // A whitespace-only ID is rejected, but a valid ID is stored untrimmed, so " x" and "x"
        // are different keys.
        if (factoryID == null || factoryID.trim().isEmpty()) {
            throw new IllegalArgumentException("Each ConditionFactory implementation must provide ExpressionID");
        }

        // The first factory registered under an ID wins; a second one with the same ID throws
        // instead of replacing it.
        if (authorizationConditionFactories.get(factoryID) != null) {
            throw new IllegalArgumentException("ConditionFactory's ExpressionID must be unique");
        }

        factory.setDefaultContextType(defaultContextType);
        factory.setAuthorizationAttributeFinders(authorizationAttributeFinders);

        authorizationConditionFactories.put(factoryID, factory);
    }

    @Override
    public ConditionFactory getAuthorizationConditionFactory(String factoryName) {
        Objects.requireNonNull(factoryName, "factoryName argument is required");
        // Returns null for a name with no registered factory.
        return authorizationConditionFactories.get(factoryName);
    }

    public void setDefaultContextType(String defaultContextType) {
        this.defaultContextType = defaultContextType;
    }
}
