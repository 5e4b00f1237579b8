package com.cyrinor.component.handlerchain.capi;

import java.util.List;

/**
 * Interface bundling a set of chains (zero to many instances of {@link Chain}) that share the same generic types.
 * 
 * @param <C>
 *            context type
 * @param <R>
 *            result type
 */
public interface ChainDefinition<C extends Context, R extends Result> {

    /**
     * Returns the type of the context used by all chains.
     * 
     * @return type of context
     */
    Class<C> getContextType();

    /**
     * Returns the type of the result returned by all chains.
     * 
     * @return type of result
     */
    Class<R> getResultType();

    /**
     * Returns the name of this chain definition.
     * 
     * @return name of the chain
     */
    String getName();

    /**
     * Returns the {@link ResultMergeStrategy} for this chain definition.
     * 
     * @return instance of {@link ResultMergeStrategy}
     */
    ResultMergeStrategy<R> getResultMergeStrategy();

    /**
     * Returns a list of {@link Chain}s currently registered for this chain definition. {@link Chain#getName()}s must be
     * unique within a chain definition.
     * 
     * @return list of chains for this chain definition
     * 
     * @see ChainRegistry#getChainDefinition(Class, Class, String)
     */
    List<Chain<C, R>> getChains();

}
