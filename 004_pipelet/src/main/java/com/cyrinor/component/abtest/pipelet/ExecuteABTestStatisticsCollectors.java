/*
 * Runs one pass of AB test statistics processing while holding a shared resource lock: the lock is
 * taken on a helper thread, then either old and orphaned event entries are removed or statistics
 * are collected for every configured event. After either branch the status of all AB tests is
 * updated and the transaction is committed. The lock is then released on another helper thread,
 * which marks the lock's process failed or finished. If no lock is obtained, the pass is skipped
 * and the pipeline still continues.
 */
package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.locking.Acquisition;
import com.cyrinor.beehive.core.capi.locking.AcquisitionProperties;
import com.cyrinor.beehive.core.capi.locking.ProcessMgr;
import com.cyrinor.beehive.core.capi.locking.Resource;
import com.cyrinor.beehive.core.capi.locking.ResourceAcquisitionResult;
import com.cyrinor.beehive.core.capi.locking.ResourceMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestEventStatisticsCollector;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatisticsException;
import com.cyrinor.component.marketing.capi.abtest.collectors.StatisticsCollector;
import com.cyrinor.component.marketing.internal.abtest.ABTestQueryResolver;
import com.cyrinor.component.marketing.internal.abtest.collectors.ABTestStatisticsResultEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Pipelet that handles the collecting process of statistics data for the AB tests.
 */
public class ExecuteABTestStatisticsCollectors extends Pipelet
{
    /** Configuration Name for setting if old and orphaned entries should be removed instead of collected */
    public static final String CN_TO_REMOVE = "toRemove";

    /**
     * The process name labels the process record created for each run, and the resource name is
     * looked up for every acquisition, so all runs of this pipelet compete for the same resource.
     */
    private static final String LOCKING_PROCESS_NAME = "ExecuteABTestStatisticsCollectors";
    private static final String LOCKING_RESOURCE_NAME = "MARKETING_ABTestStatistics";

    @Inject
    private ABTestConfigurationMgr abTestConfigurationMgr;
    @Inject
    private ABTestMgr abTestMgr;
    @Inject
    private ORMMgr oMgr;

    /**
     * Defaults to collection mode when the configuration key is absent.
     */
    private boolean cfg_toRemove = false;

    @Override
    public void init() throws PipelineInitializationException
    {
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other value,
        // such as "yes" or "1", selects collection.
        String stringRepresentation = (String)getConfiguration().get(CN_TO_REMOVE);
        if(stringRepresentation != null)
        {
            cfg_toRemove = Boolean.parseBoolean(stringRepresentation);
        }
    }

    @Override
    public int execute(PipelineDictionary dict) throws ABTestStatisticsException
    {
        // A null acquisition skips the whole pass. This happens, for example, when LockThread
        // caught a runtime error before storing a lock or when the join was interrupted.
        Acquisition lock = lockResource();
        if(lock != null)
        {
            // Starts false and is set to true in each catch, so the process is marked finished
            // only when nothing escaped the try block.
            Boolean failed = Boolean.FALSE;
            String[] events = abTestConfigurationMgr.getAllEvents();
            Date updateTime = new Date();
            // Derived from the same updateTime that becomes the collecting time, so both collector
            // times come from one moment.
            Date bufferTime = abTestConfigurationMgr.determineBufferTime(updateTime);

            try
            {
                ABTestEventStatisticsCollector eventCollector = new StatisticsCollector();
                eventCollector.setCollectingTime(updateTime);
                eventCollector.setBufferTime(bufferTime);
                if(cfg_toRemove)
                {
                    removeEvents(eventCollector, events);
                }
                else
                {
                    collectEvents(eventCollector, events);
                }
                // Runs in both the removal and the collection branch, before the final commit.
                updateABTestStatus(eventCollector);
                // Commits the work stored so far and opens a fresh transaction for the rest of the
                // pipeline.
                endTransaction();
            }
            catch(ABTestStatisticsException ex)
            {
                failed = Boolean.TRUE;
                throw new ABTestStatisticsException("ABTestStatisticsException while handling collecting process.", ex);
            }
            catch(Exception | Error ex)
            {
                failed = Boolean.TRUE;
                throw new ABTestStatisticsException("Unknown Exception or Error while running collecting process.", ex);
            }
            finally
            {
                // Runs on success and on failure, so the lock is always handed back together with
                // the outcome.
                releaseResource(lock, failed);
            }

            return PIPELET_NEXT;
        }
        else
        {
            return PIPELET_NEXT;
        }
    }

    /**
     * Stores the status changes without committing; the commit happens afterwards in
     * endTransaction. Any failure is logged and rethrown unchecked, which execute then wraps under
     * its generic catch.
     */
    private void updateABTestStatus(ABTestEventStatisticsCollector eventCollector) throws RuntimeException
    {
        try
        {
            abTestMgr.updateAllABTestsStatus(new Date());
            storeTransaction();
            eventCollector.setABTestStatusToCompleted();
        }
        catch(Exception ex)
        {
            Logger.error(this, "could not update the status of the ABTests", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * The two removals run in order, so a failure deleting old events means orphan removal is
     * never attempted; each message names the failing step.
     */
    private void removeEvents(ABTestEventStatisticsCollector eventCollector, String[] events) throws RuntimeException
    {
        try
        {
            eventCollector.removeEvents();
        }
        catch(Exception ex)
        {
            throw new RuntimeException("could not delete old events of ABTests", ex);
        }
        try
        {
            eventCollector.removeOrphanEvents(events);
        }
        catch(RuntimeException ex)
        {
            throw new RuntimeException("could not delete orphaned events of ABTests", ex);
        }
    }

    /**
     * This method executes the collecting process for all configured AB test events.
     *
     * @param eventCollector
     *            ABTestEventStatisticsCollector that handles the collecting process of AB test events
     * @param events
     *            String[] of all configured AB test events
     * @throws ABTestStatisticsException
     */
    private void collectEvents(ABTestEventStatisticsCollector eventCollector, String[] events)
                    throws ABTestStatisticsException
    {
        // Accumulates results across all events, since each collectEvents call returns the set to
        // pass on to the next. Nothing reaches ABTestQueryResolver until every event succeeds:
        // with events A and B, a failure on B discards A's results as well.
        Set<ABTestStatisticsResultEntry> resultSet = new HashSet<>(150);
        // Declared outside the loop so the catch block can name the failing event as events[i].
        int i = 0;
        try
        {
            for(i = 0; i < events.length; i++)
            {
                eventCollector.storePreconditions(abTestConfigurationMgr.getPreconditions(events[i]));
                eventCollector.setEventTypeName(events[i]);
                // Each event has exactly one calculator, wrapped in a single-element list.
                List<ABTestCalculator> calculators = new ArrayList<>(1);
                calculators.add(abTestConfigurationMgr.getEventCalculator(events[i]));
                resultSet = eventCollector.collectEvents(calculators, resultSet);
            }
        }
        catch(ABTestStatisticsException ex)
        {
            throw new ABTestStatisticsException(
                            "Could not collect statistics for AB test event: " + events[i]
                                            + "Aborting collecting process! No data was written to prevent corrupt state.",
                            ex);
        }

        ABTestQueryResolver.addValues(resultSet);
    }

    /**
     * Commits, rolls back and rethrows on a runtime exception or error, and always begins a new
     * transaction afterwards, so the caller's thread is left with an open transaction.
     */
    private void endTransaction()
    {
        Transaction transaction = oMgr.getORMEngine().getTransactionManager().getCurrentTransaction();

        try
        {
            transaction.commit();
        }

        catch(RuntimeException | Error ex)
        {
            transaction.rollback();
            throw ex;
        }
        finally
        {
            transaction.begin();
        }
    }

    /**
     * Only stores; on failure it rolls back and begins again before rethrowing, so later steps
     * still find an open transaction.
     */
    private void storeTransaction()
    {
        Transaction transaction = oMgr.getORMEngine().getTransactionManager().getCurrentTransaction();

        try
        {
            transaction.store();
        }

        catch(RuntimeException | Error ex)
        {
            transaction.rollback();
            transaction.begin();
            throw ex;
        }
    }

    /**
     * Tries to lock the resource that is assigned to this pipelet. Procedure is done in a separate assisting thread.
     *
     * @return <code>Acquisition</code> that represents the resource lock.
     */
    private Acquisition lockResource()
    {
        // LockThread commits its own bookkeeping and then closes the current transaction and
        // connection. Running it on a separate thread and joining keeps those calls off the
        // pipelet's thread.
        LockThread lockThread = new LockThread();
        lockThread.start();
        try
        {
            lockThread.join();
        }
        catch(InterruptedException ex)
        {
            // After an interruption the method returns whatever the thread had stored so far,
            // which may be null.
            Logger.error(this, "The Locking Thread was interrupted while acquiring lock.", ex);
        }

        return lockThread.getAcquisition();
    }

    /**
     * Gives back the lock to the resource, thereby freeing it.
     *
     * @param lock
     *            The <code>Acquisition</code> that represents the lock on resource that should be released.
     * @param failed
     *            A <code>Boolean</code> representing whether the process ended flawed or successful.
     */
    private void releaseResource(Acquisition lock, Boolean failed)
    {
        // Passing a non-null lock makes run() take the release branch.
        LockThread lockThread = new LockThread(lock, failed);
        lockThread.start();
        try
        {
            lockThread.join();
        }
        catch(InterruptedException ex)
        {
            Logger.error(this, "The Locking Thread was interrupted while releasing resource.", ex);
        }
    }

    /**
     * Thread that locks or releases the resource on which the job process runs on or ends with.
     *
     */
    private static class LockThread extends Thread
    {
        /**
         * This static nested class is created with new, so it fetches its managers through
         * NamingMgr when it is constructed.
         */
        private final ORMMgr ormMgr = NamingMgr.getManager(ORMMgr.class);
        private final ResourceMgr resourceMgr = NamingMgr.getManager(ResourceMgr.class);
        private final ProcessMgr processMgr = NamingMgr.getManager(ProcessMgr.class);
        private final DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);

        private final Boolean processFailed;

        /**
         * Selects the mode: null means acquire, non-null means release. After a successful acquire
         * it holds the result read by getAcquisition.
         */
        private Acquisition threadLock;

        protected LockThread(Acquisition usedLock, Boolean failed)
        {
            threadLock = usedLock;
            processFailed = failed;
        }

        protected LockThread()
        {
            threadLock = null;
            // Not used in acquire mode.
            processFailed = Boolean.TRUE;
        }

        /**
         * Provides the represented <code>Acquisition</code>, if it is locked.
         *
         * @return An <code>Acquisition</code> if the lock was successful, otherwise <code>null</code>.
         */
        private Acquisition getAcquisition()
        {
            return threadLock;
        }

        @Override
        public void run()
        {
            try
            {
                if(threadLock == null)
                {
                    threadLock = lockResource();
                }
                else
                {
                    releaseResource(threadLock, processFailed);
                }
            }
            catch(RuntimeException ex)
            {
                // Runtime errors are only logged. In acquire mode threadLock then stays null, so
                // execute skips the pass.
                Logger.error(this, "error occurs", ex);
            }
            finally
            {
                // The nested finally closes the connection even if closing the transaction throws.
                try
                {
                    ormMgr.getORMEngine().getTransactionManager().closeCurrentTransaction();
                }
                finally
                {
                    ormMgr.getORMEngine().getJDBCManager().closeCurrentConnection();
                }
            }

        }

        private Acquisition lockResource()
        {
            // The process record is created and committed in state running before the acquisition
            // is attempted.
            Transaction transaction = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
            Resource resource = resourceMgr.getResource(LOCKING_RESOURCE_NAME);

            transaction.begin();
            com.cyrinor.beehive.core.capi.locking.Process process = processMgr
                            .createProcess(domainMgr.getSystemDomain(), LOCKING_PROCESS_NAME);
            process.setStartDate(new Date());
            process.setState("running");
            transaction.commit();

            AcquisitionProperties acquProp = new AcquisitionProperties();

            // The unit of the value is set by AcquisitionProperties.
            acquProp.setTimeout(30);
            ResourceAcquisitionResult acquResult = resourceMgr.acquireResourceForProcess(resource, process, acquProp);

            // On failure the process is marked failed, but the result's acquisition is still
            // returned to the caller.
            if(!acquResult.wasSuccessful())
            {
                transaction.begin();
                process.setState("failed");
                transaction.commit();
            }

            return acquResult.getAcquisition();
        }

        private void releaseResource(Acquisition releasingLock, Boolean failed)
        {
            Transaction transaction = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();

            // The lock is released first; the end date and final state are then written in one
            // committed transaction.
            resourceMgr.release(releasingLock);

            transaction.begin();
            releasingLock.getProcess().setEndDate(new Date());
            // Auto-unboxed; execute always passes a non-null value.
            if(failed)
            {
                releasingLock.getProcess().setState("failed");
            }
            else
            {
                releasingLock.getProcess().setState("finished");
            }

            transaction.commit();
        }

    }

}
