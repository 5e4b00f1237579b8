/*
 * Holds a named chain definition built up through setters: the ordered chains that the executor
 * runs, the context and result classes resolved from class names, and the strategy that merges the
 * chain results. The list order decides execution: the executor runs forward from a chosen chain
 * and, on rollback, walks the preceding chains backwards. The two classes and the name together
 * form the key under which ChainRegistryImpl stores the definition.
 */
package com.cyrinor.component.handlerchain.internal;

import com.cyrinor.component.handlerchain.capi.Chain;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultMergeStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Default implementation of a {@link ChainDefinition}.
 * 
 * @param <C> Context class for chain
 * @param <R> Result class for chain
 */
public class ChainDefinitionImpl<C extends Context, R extends Result> implements ChainDefinition<C, R>
{
    private String name;
    /**
     * Insertion order is execution order; getChains returns an unmodifiable view of this list.
     */
    private List<Chain<C, R>> chains = new ArrayList<>();
    private Class<C> contextType;
    private Class<R> resultType;
    /**
     * May stay null, but the executor calls merge as soon as a second chain result or a rollback
     * result appears, so any definition with more than one chain needs a strategy.
     */
    private ResultMergeStrategy<R> resultMergeStrategy;
    
    /**
     * Add a {@link Chain} to this {@link ChainDefinition}.
     * 
     * @param chain The chain to be added.
     */
    public void addChain(Chain<C, R> chain)
    {
        Objects.requireNonNull(chain);
        chains.add(chain);
    }
    
    @Override
    public List<Chain<C, R>> getChains()
    {
        return Collections.unmodifiableList(chains);
    }
    
    @Override
    public Class<C> getContextType()
    {
        return contextType;
    }

    /**
     * Sets the context type.
     */
    @SuppressWarnings("unchecked")
    public void setContextType(String contextType)
    {
        Objects.requireNonNull(contextType);
        try
        {
            // Class.forName loads and initialises the named class; the cast is unchecked, so a
            // class that is not a Context type is not detected here.
            this.contextType = (Class<C>) Class.forName(contextType);
        }
        catch (ClassNotFoundException e)
        {
            // Wraps the checked exception so that a wrong class name in the configuration fails as
            // an unchecked argument error.
            throw new IllegalArgumentException("'" + contextType + "' was not found.", e); 
        }
    }

    @Override
    public Class<R> getResultType()
    {
        return resultType;
    }
    
    /**
     * Sets the result type.
     */
    @SuppressWarnings("unchecked")
    public void setResultType(String resultType)
    {
        Objects.requireNonNull(resultType);
        try
        {
            // Same loading as for the context type; the merged result's actual class comes from
            // the merge strategy, not from this field.
            this.resultType = (Class<R>) Class.forName(resultType);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalArgumentException("'" + resultType + "' was not found.", e); 
        }
    }
    
    @Override
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Sets the chain definition name.
     */
    public void setName(String name)
    {
        // No null check here, but registry lookups require a non-null name, so a definition
        // without a name cannot be fetched by name.
        this.name = name;
    }
    
    @Override  
    public ResultMergeStrategy<R> getResultMergeStrategy()
    {
        return resultMergeStrategy;
    }
    
    /**
     * Sets the result merge strategy.
     */
    public void setResultMergeStrategy(ResultMergeStrategy<R> resultMergeStrategy)
    {
        this.resultMergeStrategy = resultMergeStrategy;
    }
}
