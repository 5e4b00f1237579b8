/*
 * Stores chain definitions under a key made from the context class, result class and name, so one
 * name can be reused for different class pairs. The first definition registered under a key wins;
 * later ones with the same key are logged and dropped. A lookup builds the same key from its
 * arguments and casts the stored definition back to the requested generic types.
 */
package com.cyrinor.component.handlerchain.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.ChainRegistry;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Result;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Default implementation of the {@link ChainRegistry}.
 */
public class ChainRegistryImpl implements ChainRegistry
{
    /**
     * Name of the component as used by IDI.
     */
    public static final String COMPONENT_NAME = "ChainRegistry";
    
    /**
     * Holds the registered chain definitions
     */
    private Map<ChainRegistryKey<?, ?>, ChainDefinition<?, ?>> registeredChainDefinitions = new HashMap<>();
    
    @SuppressWarnings("unchecked")
    @Override
    public void addChainDefinition(ChainDefinition<?, ?> chainDefinition)
    {
        // The key copies the classes and name at registration time; changing the definition later
        // through its setters does not move it, so it stays reachable only under the old values.
        ChainRegistryKey<?, ?> key = new ChainRegistryKey<>(chainDefinition.getContextType(), chainDefinition.getResultType(), chainDefinition.getName());
        // Values are never null because the definition itself was dereferenced above, so a
        // non-null get means the key is taken.
        if (registeredChainDefinitions.get(key) != null)
        {
            Logger.warn(this, "ChainDefinition \"{}\" already registered. Adding is omitted.", new Object[] { chainDefinition.getName() });
        }
        else
        {
            registeredChainDefinitions.put(key, chainDefinition);
        }
    }

    @Override
    public Collection<ChainDefinition<?, ?>> getChainDefinitions()
    {
        // Returns the map's live values view: it reflects later registrations and its iteration
        // order is not defined.
        return registeredChainDefinitions.values();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <C extends Context, R extends Result> ChainDefinition<C, R> getChainDefinition(Class<C> contextType,
                                                                                          Class<R> resultType,
                                                                                          String name)
    {
        Objects.requireNonNull(contextType);
        Objects.requireNonNull(resultType);
        Objects.requireNonNull(name);
        
        ChainRegistryKey<C, R> key = new ChainRegistryKey<>(contextType, resultType, name);
        // Keys compare classes by exact equality, so asking for a superclass of the registered
        // result class does not match; a missing key returns null.
        return (ChainDefinition<C, R>) registeredChainDefinitions.get(key);
    }
    
    /**
     * Value key for the map; equals and hashCode cover all three fields and use Objects methods
     * that accept null, so a definition whose types were never set still gets a key.
     */
    private static class ChainRegistryKey<C extends Context, R extends Result>
    {
        private Class<C> contextType;
        private Class<R> resultType;
        private String name;
        
        public ChainRegistryKey(Class<C> contextType, Class<R> resultType, String name)
        {
            this.contextType = contextType;
            this.resultType = resultType;
            this.name = name;
        }
        
        public Class<C> getContextType()
        {
            return contextType;
        }
        
        public Class<R> getResultType()
        {
            return resultType;
        }
        
        public String getName()
        {
            return name;
        }
        
        @Override
        public int hashCode()
        {
            // Uses the same three fields as equals, so equal keys always hash alike, as HashMap
            // requires.
            return Objects.hash(contextType, resultType, name);
        }
        
        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null)
            {
                return false;
            }
            
            if (o instanceof ChainRegistryKey)
            {
                ChainRegistryKey<?, ?> other = (ChainRegistryKey<?, ?>) o;
                
                // Generic parameters are erased at runtime, so only the stored Class objects and
                // name decide equality.
                return (Objects.equals(contextType, other.getContextType())
                                && Objects.equals(resultType, other.getResultType())
                                && Objects.equals(name, other.getName()));
            }
            else
            {
                return false;
            }
        }
    }
}
