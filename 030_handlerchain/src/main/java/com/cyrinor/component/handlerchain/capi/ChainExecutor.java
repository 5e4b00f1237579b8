package com.cyrinor.component.handlerchain.capi;

/**
 * Interface for service to retrieve result of all chains in a chain definition.
 */
public interface ChainExecutor {

    /**
     * Executes all chains contained in given definition and merges result of all chains.
     *
     * @param chainDef
     *         definition of all chains of same type
     * @param context
     *         context for the execution
     * @return result, depending on all executed chains.
     *
     * @see ChainRegistry
     * @see Chain#execute(Context)
     */
    <C extends Context, R extends Result> R execute(ChainDefinition<C, R> chainDef, C context);

    /**
     * Executes one chain contained in given definition.
     *
     * @param chainDef
     *         definition of all chains of same type
     * @param chainName
     *         name of chain to execute
     * @param context
     *         context for the execution
     * @return result, depending on executed chain.
     *
     * @see ChainRegistry
     * @see Chain#execute(Context)
     */
    <C extends Context, R extends Result> R execute(ChainDefinition<C, R> chainDef, String chainName, C context);
}
