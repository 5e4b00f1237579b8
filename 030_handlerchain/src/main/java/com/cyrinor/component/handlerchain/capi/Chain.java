package com.cyrinor.component.handlerchain.capi;

import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;

import java.util.List;

/**
 * Interface representing the hierarchy level between {@link ChainDefinition} and {@link Handler}s. Execution of an
 * instance of this interface resembles the execution of a chain.
 * <p>
 * Each instance of this interface represents a single chain with a distinct name. Chains are bundled by a
 * {@link ChainDefinition}, which is retrieved from the {@link ChainRegistry}.
 * 
 * @param <C>
 *            Type of the context
 * @param <R>
 *            Type of the result
 * 
 * @see ChainRegistry
 */
public interface Chain<C extends Context, R extends Result> {

    /**
     * Returns the name of this chain. Must be unique within the corresponding {@link ChainDefinition}.
     * 
     * @return name of chain
     */
    String getName();

    /**
     * Returns if this chain is transactional, that is, if any of the {@link Handler}s is transactional.
     * 
     * @return boolean value if any of the underlying {@link Handler}s are transactional
     */
    boolean isTransactional();

    /**
     * Performs the actual execution of the chain. The result will return the {@link ResultType#COMPLETED} type. If a
     * {@link StopAction} interrupts the chain execution, the result will return the {@link ResultType#STOPPED} type.
     * 
     * @param context
     *            context to be used within {@link Handler}s
     * @return result after execution
     * 
     * @see ChainRegistry
     * @see ChainExecutor#execute(ChainDefinition, Context)
     */
    R execute(C context);

    /**
     * Performs the actual execution of the chain in reverse order. For all {@link Handler}s that can go through
     * execution, {@link Handler#reverseInvoke} should be used.
     * </p>
     * The result will return the {@link ResultType#ROLLED_BACK} type. If a {@link StopAction} interrupts the chain
     * execution, the result will return the {@link ResultType#STOPPED} type.
     *
     * @param context
     *            context to be used within {@link Handler}s
     * @return result after execution
     *
     * @see ChainRegistry
     */
    R reverseExecute(C context);

    /**
     * Returns {@link BehaviorOnFailure} according to the specified behavior of this chain, if it fails.
     * 
     * @return behavior on failure of chain
     */
    BehaviorOnFailure getBehaviorOnFailure();

    /**
     * Returns a complete list of all handlers in this chain.
     * 
     * @return list of {@link HandlerDefinition}
     */
    List<HandlerDefinition<C>> getHandlerDefinitions();
}
