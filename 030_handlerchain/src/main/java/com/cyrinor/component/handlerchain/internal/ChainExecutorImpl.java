package com.cyrinor.component.handlerchain.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.Chain;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.ChainExecutor;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultMergeStrategy;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.impl.ResultImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * Default implementation for the {@link ChainExecutor}.
 */
public class ChainExecutorImpl implements ChainExecutor
{
    /**
     * Failure code put on the stopped result when a named sub chain cannot be found.
     */
    public static final String ERROR_CHAIN_NOT_AVAILABLE = "Error.ChainNotAvailable";
    
    @Override
    public <C extends Context, R extends Result> R execute(ChainDefinition<C, R> chainDefinition,
                                                           C context)
    {
        Objects.requireNonNull(chainDefinition);
        Objects.requireNonNull(context);
        
        Stack<Chain<C,R>> executedChains = new Stack<>();
        // A null chain name means the whole definition runs from its first chain.
        R result = execute(context, chainDefinition, null, executedChains);
        
        return result;
    }
    
    @Override
    public <C extends Context, R extends Result> R execute(ChainDefinition<C, R> chainDefinition,
                                                           String chain,
                                                           C context)
    {
        Objects.requireNonNull(chainDefinition);
        Objects.requireNonNull(context);
        
        Stack<Chain<C,R>> executedChains = new Stack<>();
        R result = execute(context, chainDefinition, chain, executedChains);
        
        return result;
    }
    
    /**
     * This calls the {@link Chain#execute(Context)} for all sub chains, merges their results according to
     * {@link ChainDefinition#getResultMergeStrategy()} and returns the final result.
     * 
     * It triggers {@link #rollback(ChainDefinition, Chain, Context)} if a chain returns a result of type
     * {@link ResultType#ROLLED_BACK}.
     * 
     * @param context The context on which the chain handlers will work.
     * @param chainDefinition The chain definition which holds the chain definitions to be executed as well as the
     *        {@link ResultMergeStrategy} used for the chain's results.
     * @param subChainName The name of the sub chain of the chain definition indicating the first sub chain to be
     *        executed. It might be {@code null} to execute the whole chain definition.
     * @param executedChains A stack onto which every executed chain is pushed.
     * @return The merged result of all sub chains as defined in {@link ChainDefinition#getResultMergeStrategy()}. The
     *         result might be {@code null} if no chain was executed.
     */
    private <C extends Context, R extends Result> R execute(C context,
                                                            ChainDefinition<C, R> chainDefinition,
                                                            String subChainName,
                                                            Stack<Chain<C, R>> executedChains)
    {
        R result = null;
        
        List<Chain<C, R>> wholeChain = chainDefinition.getChains();
        List<Chain<C, R>> toBeExecutedChain;
        if (subChainName != null)
        {
            // Matching by name takes the first chain with that name; execution starts there and
            // skips all earlier chains.
            int index = getIndexByName(wholeChain, subChainName);
            if (index == -1)
            {
                Logger.error(this, "Subchain {} of definition {} has been triggered but does not exist.", new Object[] { subChainName, chainDefinition.getName() });
                // An unknown start chain gives a stopped result carrying the failure code, not
                // null or an exception. The definition's merge strategy makes it of the definition's
                // result type (merging no results); without a strategy it is a plain ResultImpl.
                final ResultMergeStrategy<R> resultMergeStrategy = chainDefinition.getResultMergeStrategy();
                ResultImpl failureResult = resultMergeStrategy == null ? new ResultImpl()
                                : (ResultImpl)resultMergeStrategy.merge(Collections.emptyList());
                failureResult.setResultType(ResultType.STOPPED);
                failureResult.addFailures(Arrays.asList(ERROR_CHAIN_NOT_AVAILABLE));
                // Unchecked cast: without a merge strategy this only works when R is ResultImpl or a
                // supertype of it.
                return (R)failureResult;
            }
            toBeExecutedChain = wholeChain.subList(index, wholeChain.size());
        }
        else
        {
            toBeExecutedChain = chainDefinition.getChains();
        }
        
        // loop over all chains of the chain definition
        for (Chain<C, R> chain : toBeExecutedChain)
        {
            // we use a further field 'chainResult' here since the naming of 'result' might not be appropriate in all
            // cases
            R chainResult = chain.execute(context);
            // Executed chains are recorded on the stack, but rollback decides what to reverse from
            // the definition order.
            executedChains.push(chain);
            
            if (result == null)
            {
                // The first result is kept as is; a single chain never calls the merge strategy.
                result = chainResult;
            }
            else
            {
                // we merge all chain results to get the final result for the chain definition
                final ResultMergeStrategy<R> resultMergeStrategy = chainDefinition.getResultMergeStrategy();
                // Results are merged pairwise, running total first, so the newest chain's result
                // type and stop action win under the base strategy.
                result = resultMergeStrategy.merge(Arrays.asList(result, chainResult));
            }
            
            switch (chainResult.getResultType())
            {
                case STOPPED:
                    // Leaves the switch and reaches the break after it, ending execution.
                    break;
                
                case COMPLETED:
                    continue;
                
                case ROLLED_BACK:
                    // Reverses every chain before the failing one, but not the failing chain
                    // itself.
                    chainResult = rollback(chainDefinition, chain, context);
                    
                    // Rollback returns null if nothing before the failing chain exists, and then
                    // the result stays unmerged.
                    if (chainResult != null)
                    {
                        final ResultMergeStrategy<R> resultMergeStrategy = chainDefinition.getResultMergeStrategy();
                        result = resultMergeStrategy.merge(Arrays.asList(result, chainResult));
                    }
                    
                    break;
                    
                default:
                    // this case is not possible right now since the enum ResultType does only contain cases handled in
                    // the switch above.
                    Logger.error(this, "Chain '{}' of definition '{}' returned unknown result type ('{}').", new Object[] { chain.getName(), chainDefinition.getName(), chainResult.getResultType() });
                    continue;
            }
            
            // stopped or rolled back: the execution of further chains ends here
            break;
        }
        
        // Null when the chain list to run is empty.
        return result;
    }
    
    /**
     * Calls {@link Chain#reverseExecute(Context)} in reversed order for all chains of the chain definition that precede
     * the given chain. Then merges the rollback results according to {@link ChainDefinition#getResultMergeStrategy()}.
     * 
     * @param chainDefinition The chain definition which holds the chain definitions to be rolled back as well as the
     *        {@link ResultMergeStrategy} used for the chain's results.
     * @param chain The chain of the chain definition whose preceding sub chains are rolled back. If {@code null}, all
     *        sub chains are rolled back.
     * @param context The context on which the chain handlers for the rollback will work.
     * @return the merged result of all rolled back chains. The result might be {@code null} if the execution was not
     *         possible.
     */
    private <C extends Context, R extends Result> R rollback(ChainDefinition<C, R> chainDefinition,
                                                             Chain<C, R> chain,
                                                             C context)
    {
        R result = null;
        
        List<Chain<C, R>> wholeChain = chainDefinition.getChains();
        List<Chain<C, R>> toBeExecutedChain;
        if (chain != null)
        {
            // The chain is found by equality in the definition, so a chain missing from it rolls
            // nothing back and yields null.
            int index = wholeChain.indexOf(chain);
            if (index == -1)
            {
                Logger.error(this, "Subchain {} of definition {} has been triggered for rollback but does not exist.", new Object[] { chain.getName(), chainDefinition.getName() });
                return result;
            }
            // Excludes the chain at index; with index 0 nothing is reversed and the result is
            // null.
            toBeExecutedChain = wholeChain.subList(0, index);
        }
        else
        {
            toBeExecutedChain = wholeChain;
        }
        
        // loop over all executed chains in reversed order
        for (int i = toBeExecutedChain.size() -1; i >= 0; i--)
        {
            Chain<C, R> chainToBeReversed = toBeExecutedChain.get(i);
            
            // we use a further field 'chainResult' here since the naming of 'result' might not be appropriate in all
            // cases
            R chainResult = chainToBeReversed.reverseExecute(context);
            
            if (result == null)
            {
                result = chainResult;
            }
            else
            {
                // we merge all chain results to get the final result for the chain definition
                final ResultMergeStrategy<R> resultMergeStrategy = chainDefinition.getResultMergeStrategy();
                // The running total is passed first, so the earliest chain's rollback result
                // decides type and stop action under the base strategy.
                result = resultMergeStrategy.merge(Arrays.asList(result, chainResult));
            }
        }
        
        return result;
    }
    
    private <C extends Context, R extends Result> int getIndexByName(List<Chain<C, R>> chains, String subChainName)
    {
        for (Chain<C, R> subChain : chains)
        {
            // A chain with a null name would throw here.
            if (subChain.getName().equals(subChainName))
            {
                // indexOf uses equality, so with equal chains this returns the first equal one's
                // position.
                return chains.indexOf(subChain);
            }
        }
        
        return -1;
    }
}
