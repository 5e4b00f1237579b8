/*
 * Runs a set of handlers, registered by name and position, over one context in ascending position
 * order, collecting each handler's result and turning them into a chain result through the result
 * factory. Transactions are begun, committed or rolled back either once for the whole chain, when
 * the chain is transactional, or per handler, when only the handler is transactional. A
 * transaction already active on entry is never committed here, only marked rollback-only. The
 * failure behavior decides what a FAILURE result does: STOP returns STOPPED, ROLLBACK
 * reverse-invokes the earlier handlers from highest position down, and CONTINUE moves on to the
 * next handler.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.handlerchain.capi.BehaviorOnFailure;
import com.cyrinor.component.handlerchain.capi.Chain;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultFactory;
import com.cyrinor.component.handlerchain.capi.ResultType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Default implementation of {@link Chain}. Optionally one can implement the
 * transactional behavior of the chain by {@link #setTransactional(Boolean)}.
 *
 * @param <C> The context type this chain can handle.
 */
public class ChainImpl<C extends Context, R extends Result> implements Chain<C, R>
{
    /**
     * The performance manager to create performance sensors for each handler
     * invocation.
     */
    @Inject
    private PerformanceMgr performanceMgr;

    /**
     * The transaction manager to create transactions.
     */
    @Inject
    private TransactionManager transactionMgr;

    /**
     * Chain-wide transaction flag; when true, the txnHandler* helpers do nothing because they
     * check !isTransactional(), and validate() forbids combining it with CONTINUE.
     */
    private boolean transactional = false;

    /**
     * Defaults to STOP, which passes validate() together with the default transactional=false.
     */
    private BehaviorOnFailure behaviorOnFailure = BehaviorOnFailure.STOP;

    private String name;

    /**
     * Kept in insertion order; every read sorts by position, and addHandler keeps names and
     * positions unique, so that sort order is total.
     */
    private List<HandlerDefinition<C>> handlers = new ArrayList<>();

    /**
     * Not null-checked; execute and reverseExecute call it on every path, so it must be set before
     * either is used.
     */
    private ResultFactory<R, C> resultFactory;

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        Objects.requireNonNull(name);
        this.name = name;
    }

    @Override
    public boolean isTransactional()
    {
        return transactional;
    }

    /**
     * Sets {@link #isTransactional()}. Must be configured before first
     * invocation of {@link #execute(Context)}, because it touches transactional behaviour.
     * Therefore it validates directly whether changing the transactional flag leads
     * to invalid values of transactional and behavior on failure. In this case
     * an {@link IllegalStateException} is thrown.
     *
     * @param transactional the transactional flag
     * @throws NullPointerException when transactional flag is null.
     * @throws IllegalStateException when invalid value of transactional and behavior on failure flag is set.
     */
    public void setTransactional(final Boolean transactional)
    {
        // Unboxing a null Boolean would throw anyway; this check gives the exception a readable
        // message.
        Objects.requireNonNull(transactional, "The flag \'transactional\' must have a non-null value.");
        this.transactional = transactional;
        // Checks the new flag against the current failure behavior, e.g. a chain already set to
        // CONTINUE throws here when transactional becomes true.
        validate();
    }

    @Override
    public BehaviorOnFailure getBehaviorOnFailure()
    {
        return behaviorOnFailure;
    }

    public void setBehaviorOnFailure(BehaviorOnFailure behaviorOnFailure)
    {
        Objects.requireNonNull(behaviorOnFailure);
        this.behaviorOnFailure = behaviorOnFailure;
        // Same combination check as in setTransactional: CONTINUE on a transactional chain throws
        // IllegalStateException.
        validate();
    }

    public void setBehaviorOnFailure(String behaviorOnFailure)
    {
        Objects.requireNonNull(behaviorOnFailure);
        // Enum.valueOf needs the exact constant name, such as "STOP" or "ROLLBACK"; any other text
        // throws IllegalArgumentException.
        setBehaviorOnFailure(BehaviorOnFailure.valueOf(behaviorOnFailure));
    }

    @Override
    public R execute(C context)
    {
        Objects.requireNonNull(context);

        //
        // short version: for empty chains we can return immediately without
        // opening and committing transactions
        //
        Collection<HandlerResult> handlerResults = new ArrayList<>();
        // An empty chain returns COMPLETED with an empty result list and never touches the
        // transaction manager or the performance sensors.
        if (handlers.isEmpty())
        {
            return resultFactory.create(ResultType.COMPLETED, context, handlerResults);
        }

        //
        // memorize status of current transaction to be able to determine, if we
        // manipulate the current transaction by invoking start() / commit() / rollback()
        // on it; if already an active transaction is running before we enter this method,
        // we will _never_ commit it
        //
        boolean transactionWasActiveBeforeExecution = isTransactionActive();

        //
        // long version: process handler chain from first handler on and
        // roll back, if failure occurs
        //
        txnChainBegin();
        // Used for the log messages and as the starting point of the reverse run; it is set just
        // before invoke, so a handler that fails is itself the last executed one.
        HandlerDefinition<C> lastExecuted = null;
        // Stays null unless ROLLBACK mode breaks out of the loop; every other way out of the loop
        // either returns or throws.
        R result = null;
        // Try-with-resources closes the chain sensor on normal exit, on the early returns and when
        // an exception is thrown.
        try (final RuntimeSensor chainSensor = performanceMgr.start("CLASS", getPerformanceSensorName(this)))
        {
            // Ascending position order, e.g. registrations at 30, 10 and 20 run as 10, 20, 30.
            for (HandlerDefinition<C> definition : getHandlerDefinitionsByPosition())
            {
                Handler<C> handler = definition.getHandler();
                HandlerResult handlerResult = null;
                // The handler sensor covers only the per-handler transaction begin and the invoke
                // call; it is closed before the result is inspected.
                try (final RuntimeSensor handlerSensor = performanceMgr.start("CLASS", getPerformanceSensorName(handler)))
                {
                    // Begins a per-handler transaction only when the chain is not transactional
                    // and this handler is; begin() leaves an already active transaction as it is.
                    txnHandlerBegin(handler);
                    Logger.debug(ChainImpl.this,
                            "Chain %1 executes handler %2 (registration name: %3) on position %4",
                            new Object[] { getName(), definition.getHandler().getName(), definition.getName(),
                            definition.getPosition() });
                    lastExecuted = definition;
                    handlerResult = handler.invoke(context);
                }
                // A handler must return a result; null ends the execution with
                // IllegalStateException, which propagates out of the chain sensor's try block.
                if (handlerResult == null)
                {
                    StringBuilder message = new StringBuilder();
                    message.append("Handler ").append(definition.getHandler().getName());
                    message.append("(definition name: ").append(definition.getName()).append(") provided no result.");
                    throw new IllegalStateException(message.toString());
                }
                else
                {
                    // Failing results are added too, so the final result includes the failing
                    // handler's own result.
                    handlerResults.add(handlerResult);
                }
                // Only FAILURE counts as a failure; every other type, STOPPED included, goes to
                // the success branch and is committed.
                if (handlerResult.getResultType().equals(HandlerResultType.FAILURE))
                {
                    // Rolls back the failing handler's own transaction before the chain-level
                    // decision is made.
                    txnHandlerRollback(handler, transactionWasActiveBeforeExecution);
                    Logger.debug(ChainImpl.this, "Chain %1 handler %2 (registration name: %3) returned with failure(s).",
                            new Object[] { getName(), handler.getName(), definition.getName() });
                    // STOP rolls back the chain transaction and returns STOPPED at once, without
                    // reverse-invoking the earlier handlers.
                    if (behaviorOnFailure.equals(BehaviorOnFailure.STOP))
                    {
                        txnChainRollback(transactionWasActiveBeforeExecution);
                        return resultFactory.create(ResultType.STOPPED, context, handlerResults);
                    }
                    else if (behaviorOnFailure.equals(BehaviorOnFailure.ROLLBACK))
                    {
                        // ROLLBACK only records the result and leaves the loop; reverse invocation
                        // and chain rollback follow after the sensor is closed. In CONTINUE mode
                        // neither branch matches and the loop goes on with the next handler.
                        result = resultFactory.create(ResultType.ROLLED_BACK, context, handlerResults);
                        break;
                    }
                }
                else
                {
                    //
                    // in case of success, we have to commit the current transaction
                    //
                    txnHandlerCommit(handler, transactionWasActiveBeforeExecution);
                    Logger.debug(ChainImpl.this, "Chain %1 handler %2 (registration name: %3) invoked successfully.",
                            new Object[] { getName(), handler.getName(), definition.getName() });
                    // A successful handler can end the chain early: its own transaction is already
                    // committed above, then the chain transaction is committed and STOPPED
                    // returned.
                    if (handlerResult.getResultType().equals(HandlerResultType.STOPPED))
                    {
                        result = resultFactory.create(ResultType.STOPPED, context, handlerResults);
                        txnChainCommit(transactionWasActiveBeforeExecution);
                        return result;
                    }
                }
            }

        }

        // Reached when the loop ran to its end, either with all handlers succeeding or with
        // failures tolerated in CONTINUE mode.
        if (result == null)
        {
            result = resultFactory.create(ResultType.COMPLETED, context, handlerResults);
        }

        if (result.getResultType().equals(ResultType.ROLLED_BACK))
        {
            Logger.debug(ChainImpl.this,
                    "Execution of chain %1 has been stopped after handler %2 (registration name: %3) due to failure(s).",
                    new Object[] { getName(), lastExecuted != null ? lastExecuted.getHandler().getName() : "UNKNOWN",
                    lastExecuted != null ? lastExecuted.getName() : "UNKNOWN" });
            // Reverse-invokes only the handlers positioned before lastExecuted, highest first;
            // e.g. with handlers at 10, 20 and 30 and a failure at 30 the order is 20, then 10. No
            // new chain transaction is begun, because startingFrom is not null.
            reverseExecute(context, lastExecuted, transactionWasActiveBeforeExecution);
            // Comes after the reverse run, so the reverse calls work inside the same chain
            // transaction that is then rolled back.
            txnChainRollback(transactionWasActiveBeforeExecution);
        }
        else
        {
            //
            // if we reach here, all handlers executed successfully or we are in mode
            // behavior on failure = CONTINUE, hence we simply commit the current
            // transaction
            //
            txnChainCommit(transactionWasActiveBeforeExecution);
            if (result.getResultType().equals(ResultType.STOPPED))
            {
                Logger.debug(ChainImpl.this,
                        "Execution of chain %1 has been stopped after handler %2 (registration name: %3) w/o any failure(s).",
                        new Object[] { getName(), lastExecuted != null ? lastExecuted.getHandler().getName() : "UNKNOWN",
                        lastExecuted != null ? lastExecuted.getName() : "UNKNOWN" });
            }
            else
            {
                Logger.debug(ChainImpl.this, "Chain %1 has been executed successfully.", new Object[] { getName() });
            }
        }
        return result;

    }

    @Override
    public R reverseExecute(C context)
    {
        // Captured before the private reverseExecute begins its own chain transaction, so a
        // transaction the caller already had is not committed by it.
        boolean transactionWasActiveBeforeExecution = isTransactionActive();
        //
        // note that we begin a transaction in reverseExecute(C, HandlerDefinition)
        // in case (startingFrom == null) which will be the case here
        //
        return reverseExecute(context, null, transactionWasActiveBeforeExecution);
    }

    private R reverseExecute(C context, HandlerDefinition<C> startingFrom, boolean transactionWasActiveBeforeExecution)
    {
        Objects.requireNonNull(context);

        Collection<String> failures = new ArrayList<>();
        Collection<String> warnings = new ArrayList<>();
        Collection<HandlerResult> results = new ArrayList<>();
        Collection<HandlerDefinition<C>> toBeRolledBack;

        if (startingFrom != null)
        {

            //
            // special case handler failed inside the chain, hence we simply
            // continue reverse invocation with the handlers before it
            //
            toBeRolledBack = getHandlerDefinitionsForRollback(startingFrom);
        }
        else
        {
            //
            // reverseExecute called manually, we have to reverse invoke all
            // handlers and have a fresh transaction at hand
            //
            toBeRolledBack = getHandlerDefinitionsByReversePosition();
            txnChainBegin();
        }

        // Descending position order in both cases; execute passes the failing handler, manual
        // calls pass null and get every handler.
        for (HandlerDefinition<C> definition : toBeRolledBack)
        {
            Handler<C> handler = definition.getHandler();

            txnHandlerBegin(handler);

            Logger.debug(ChainImpl.this, "Chain %1 [reverse] executes handler %2 (registration name: %3) on position %4",
                    new Object[] { getName(), definition.getHandler().getName(), definition.getName(),
                    definition.getPosition() });

            HandlerResult handlerResult = handler.reverseInvoke(context);

            // A null reverse result is logged and skipped, so the reverse run continues with the
            // remaining handlers and nothing is added to results for it.
            if (handlerResult == null)
            {
                Logger.error(ChainImpl.this, "Handler %2 in Chain %1 did not return a result, but returned null.",
                        new Object[] { getName(), handler.getName() });
                continue;
            }
            else if (handlerResult.getResultType().equals(HandlerResultType.FAILURE))
            {
                // A reverse failure rolls back only that handler's own transaction and does not
                // stop the loop; the remaining handlers are still reverse-invoked.
                txnHandlerRollback(handler, transactionWasActiveBeforeExecution);
                Logger.debug(ChainImpl.this, "Chain %1 [reverse] handler %2 (registration name: %3) returned with failure(s).",
                        new Object[] { getName(), handler.getName(), definition.getName() });
            }
            else
            {
                txnHandlerCommit(handler, transactionWasActiveBeforeExecution);
                Logger.debug(ChainImpl.this, "Chain %1 [reverse] handler %2 (registration name: %3) invoked successfully.",
                        new Object[] { getName(), handler.getName(), definition.getName() });
            }

            if (handlerResult.hasWarnings())
            {
                warnings.addAll(handlerResult.getWarnings());
            }
            if (handlerResult.hasFailures())
            {
                failures.addAll(handlerResult.getFailures());
            }

            results.add(handlerResult);

        }

        // Only the manual path commits here; when called from execute, the caller rolls the chain
        // transaction back afterwards.
        if (startingFrom == null)
        {
            //
            // commit transaction, because it was opened at the beginning of this method
            // in case (startingFrom == null)
            //
            txnChainCommit(transactionWasActiveBeforeExecution);
        }
        // The result type is ROLLED_BACK regardless of what the individual reverse results were.
        return resultFactory.create(ResultType.ROLLED_BACK, context, results);
    }

    public void addHandler(HandlerDefinition<C> registration)
    {
        Objects.requireNonNull(registration);

        // A definition built with the no-arg constructor and never given a name has a null name,
        // so this line throws NullPointerException instead of the IllegalArgumentException.
        if (registration.getName().isEmpty())
        {
            throw new IllegalArgumentException("Handler name must not be empty.");
        }

        //
        // checks that the name of the handler is not already in use in this chain
        //
        Optional<HandlerDefinition<C>> existingHandlerDefinition = getHandlerDefinitionByName(registration.getName());
        // Names are compared exactly with String.equals, so "A" and "a" may both be registered.
        if (existingHandlerDefinition.isPresent())
        {
            throw new IllegalArgumentException(
                "Handler with name \'" + registration.getName() + "\' cannot be added to chain '"
                    + getName() + "' because there is already a handler with this name at position \'"
                    + existingHandlerDefinition.get().getPosition() + "\'.");
        }

        //
        // check, that we do not assign the same position twice to handlers
        //
        existingHandlerDefinition = getHandlerDefinitionByPosition(registration.getPosition());
        // Unique positions keep the ordering unambiguous, which the rollback selection relies on
        // when it filters by smaller position.
        if (existingHandlerDefinition.isPresent())
        {
            throw new IllegalArgumentException("Handler with name \'" + registration.getName()
                + "\' cannot be added to chain \'" + getName() + "\' at position \'" + registration.getPosition()
                + "\' because there is already handler \'" + existingHandlerDefinition.get().getName()
                + "\' at this position.");
        }

        handlers.add(registration);

    }

    @Override
    public List<HandlerDefinition<C>> getHandlerDefinitions()
    {
        // The non-empty case collects into a new sorted list, so changing it does not alter the
        // chain's registrations; the empty case returns the shared immutable empty list.
        if (handlers.isEmpty())
        {
            return Collections.emptyList();
        }
        else
        {
            return handlers.stream().sorted((h1, h2) -> Integer.compare(h1.getPosition(), h2.getPosition()))
                .collect(Collectors.toList());
        }
    }

    protected void validate()
    {
        // This is the only rejected combination; a transactional chain with STOP or ROLLBACK is
        // accepted.
        if (transactional && BehaviorOnFailure.CONTINUE.equals(behaviorOnFailure))
        {
            throw new IllegalStateException("Not supported: \'transactional=true\' and \'behavior on failure=CONTINUE\'");
        }
    }

    /**
     * Returns all handler definitions with position smaller than the position of
     * the given handler definition. Useful when executing rollback behavior
     * starting at a given handler definition.
     *
     * @param from the given definition we use as delimiter
     * @return all definitions before 'from' in reverse position order
     */
    private Collection<HandlerDefinition<C>> getHandlerDefinitionsForRollback(HandlerDefinition<C> from)
    {
        Objects.requireNonNull(from);

        // Sorts descending first, then filters, so the descending order is kept; e.g. from
        // position 20 among 10, 20, 30 only 10 remains, and from the lowest position the list is
        // empty.
        return getHandlerDefinitionsByReversePosition().stream()
            .filter(h -> h.getPosition() < from.getPosition()).collect(Collectors.toList());
    }

    private Collection<HandlerDefinition<C>> getHandlerDefinitionsByPosition()
    {

        return handlers.stream().sorted((h1, h2) -> Integer.compare(h1.getPosition(), h2.getPosition()))
            .collect(Collectors.toList());
    }

    private Collection<HandlerDefinition<C>> getHandlerDefinitionsByReversePosition()
    {
        return handlers.stream().sorted((h1, h2) -> Integer.compare(h2.getPosition(), h1.getPosition()))
            .collect(Collectors.toList());
    }

    private Optional<HandlerDefinition<C>> getHandlerDefinitionByPosition(Integer position)
    {
        Objects.requireNonNull(position);
        // Integer.equals compares values, so large positions outside the Integer cache still
        // match; a null position throws before the search.
        return handlers.stream().filter(h -> h.getPosition().equals(position)).findAny();
    }

    private Optional<HandlerDefinition<C>> getHandlerDefinitionByName(String name)
    {
        Objects.requireNonNull(name);
        // addHandler keeps names unique, so at most one definition matches.
        return handlers.stream().filter(h -> h.getName().equals(name)).findFirst();
    }

    private void txnChainBegin()
    {
        // The chain-level helpers act only for transactional chains and are the counterpart of the
        // per-handler helpers below.
        if (isTransactional())
        {
            begin();
        }
    }

    private void txnChainCommit(boolean transactionWasActiveBeforeExecution)
    {
        if (isTransactional())
        {
            commit(transactionWasActiveBeforeExecution);
        }
    }

    private void txnChainRollback(boolean transactionWasActiveBeforeExecution)
    {
        if (isTransactional())
        {
            rollback(transactionWasActiveBeforeExecution);
        }
    }

    private void txnHandlerBegin(Handler<C> handler)
    {
        // Per-handler helpers act only when the chain is not transactional, so a transactional
        // chain never begins or ends a transaction per handler.
        if (!isTransactional() && handler.isTransactional())
        {
            begin();
        }
    }

    private void txnHandlerCommit(Handler<C> handler, boolean transactionWasActiveBeforeExecution)
    {
        if (!isTransactional() && handler.isTransactional())
        {
            commit(transactionWasActiveBeforeExecution);
        }
    }

    private void txnHandlerRollback(Handler<C> handler, boolean transactionWasActiveBeforeExecution)
    {
        if (!isTransactional() && handler.isTransactional())
        {
            rollback(transactionWasActiveBeforeExecution);
        }
    }

    private void begin()
    {
        Transaction txn = transactionMgr.getCurrentTransaction();
        // Joins a transaction that is already active instead of starting a second one.
        if (!txn.isActive())
        {
            txn.begin();
        }
    }

    private boolean isTransactionActive()
    {
        Transaction txn = transactionMgr.getCurrentTransaction();
        return txn.isActive();
    }

    private void commit(boolean transactionWasActiveBeforeExecution)
    {
        Transaction txn = transactionMgr.getCurrentTransaction();
        // Commits only when this execution began the transaction; a transaction active before
        // execution is left for the code that began it.
        if (!transactionWasActiveBeforeExecution)
        {
            txn.commit();
        }
    }

    private void rollback(boolean transactionWasActiveBeforeExecution)
    {
        Transaction txn = transactionMgr.getCurrentTransaction();
        // A transaction this execution began is rolled back; one that was already active is only
        // marked rollback-only, leaving its ending to the code that began it.
        if (!transactionWasActiveBeforeExecution)
        {
            txn.rollback();
        }
        else
        {
            txn.markRollbackOnly();
        }
    }

    private String getPerformanceSensorName(Chain<C, R> chain)
    {
        Objects.requireNonNull(chain);
        StringBuilder builder = new StringBuilder();
        // The name depends only on this class, not on the chain's name, so every chain of this
        // class reports under the same sensor name.
        builder.append(getClass().getName()).append(".execute(): ");
        return builder.toString();
    }

    private String getPerformanceSensorName(Handler<C> handler)
    {
        Objects.requireNonNull(handler);
        StringBuilder builder = new StringBuilder();
        // Uses the handler's runtime class, so several registrations of the same handler class
        // share one sensor name.
        builder.append(handler.getClass().getName()).append(".invoke(): ");
        return builder.toString();
    }

    public void setResultFactory(ResultFactory<R, C> resultFactory)
    {
        this.resultFactory = resultFactory;
    }

    public ResultFactory<R, C> getResultFactory()
    {
        return resultFactory;
    }

}
