package com.cyrinor.component.handlerchain.capi;

import java.util.Collection;

/**
 * Context interface for a registry of chain definitions and chains. This interface serves as default context for
 * implicit injection via {@link javax.inject.Inject}.
 * 
 * @see Chain
 * @see ChainDefinition
 */
public interface ChainRegistry {

    /**
     * Adds a chain definition to the current registry.
     * 
     * @param definition
     *            the specified definition
     */
    void addChainDefinition(final ChainDefinition<?, ?> definition);

    /**
     * Retrieves all existing chain definitions.
     * 
     * @return collection of all currently registered {@link ChainDefinition}s
     */
    Collection<ChainDefinition<?, ?>> getChainDefinitions();

    /**
     * Retrieves a certain chain definition. Chain definitions are unique on generic context type, result type and their
     * defined name. This method may be used instead of immediate injection, if more than one chain definition of the
     * same generic type is required. Note, that need for multiple chain definitions of the same type is a rare use
     * case.
     * 
     * @param contextType
     *            desired context type
     * @param resultType
     *            desired result type
     * @param name
     *            desired type definition name
     * @return instance of {@link ChainDefinition} assigned to given parameters, or {@code null}, if no such definition
     *         is present
     * 
     * @see Chain#getName()
     */
    <C extends Context, R extends Result> ChainDefinition<C, R> getChainDefinition(Class<C> contextType,
                    Class<R> resultType, String name);
}
