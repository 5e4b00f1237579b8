package com.cyrinor.component.order.impex.internal.export;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.impex.capi.export.AsyncExportScenarioExecutor;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.order.impex.capi.export.packingslip.ItemSelector;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportRequest;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportService;
import com.cyrinor.component.order.impex.capi.export.scenario.ExportScenario;
import com.cyrinor.component.service.capi.push.DataPushResult;
import com.cyrinor.component.service.capi.push.DataPushService;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Implementation of the {@link AsyncExportScenarioExecutor}
 */
public class AsyncExportScenarioExecutorImpl implements AsyncExportScenarioExecutor
{
    @Inject
    private Injector injector;

    @Override
    public <T> Future<DataPushResult<T>> execute(final ExportScenario scenario, final OrderBO orderBO)
    {
        Objects.requireNonNull(scenario);
        Objects.requireNonNull(orderBO);

        // A new single-thread executor for each call, so each export runs on its own thread apart
        // from the caller.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Callable<DataPushResult<T>> callable = new DataPushCallable<>(scenario, orderBO);
        // inject members because of ORMMgr in callable
        injector.injectMembers(callable);
        // The callable logs an SQLException and returns null instead of throwing, so future.get()
        // yields null in that case.
        Future<DataPushResult<T>> future = executor.submit(callable);
        // let the worker thread end once the submitted task is done
        executor.shutdown();
        return future;
    }

    /**
     * Update the status of the order.
     *
     * @param exportScenario
     *            The export scenario that was executed.
     * @param result
     *            The result of the export operation.
     * @param order
     *            The order which was exported.
     */
    private void setStatus(ExportScenario exportScenario, DataPushResult<?> result, OrderBO order)
    {
        if (result.hasFailure())
        {
            // A failed push sets EXPORTFAILED and skips every other action, so no line item
            // statuses change.
            order.setStatus("EXPORTFAILED");
            return;
        }

        // The order checks run in sequence on the current status. With both flags set, an order
        // already in EXPORTFAILED goes to INPROGRESS on a successful export.
        if (Boolean.TRUE.equals(exportScenario.getActions().isCanceledToCanceledExported())
                        && "CANCELLED".equals(order.getStatus()))
        {
            order.setStatus("CANCELLEDANDEXPORTED");
        }

        if (Boolean.TRUE.equals(exportScenario.getActions().isNewToInProgress()) && "NEW".equals(order.getStatus()))
        {
            order.setStatus("INPROGRESS");
        }

        if (Boolean.TRUE.equals(exportScenario.getActions().isExportFailedToInProgress())
                        && "EXPORTFAILED".equals(order.getStatus()))
        {
            order.setStatus("INPROGRESS");
        }

        // handle line items of the order as well
        if (Boolean.TRUE.equals(exportScenario.getActions().isLICanceledToCanceledExported())
                        || Boolean.TRUE.equals(exportScenario.getActions().isLINewToInProgress()))
        {
            // Per line item, CANCELLED and NEW are handled apart; the continue stops a line item
            // that just became CANCELLEDANDEXPORTED from being checked against NEW.
            for (OrderProductLineItemBO pli : order.getProductLineItemBOs())
            {
                if ("CANCELLED".equals(pli.getFulfillmentStatus())
                                && Boolean.TRUE.equals(exportScenario.getActions().isLICanceledToCanceledExported()))
                {
                    pli.setFulfillmentStatus("CANCELLEDANDEXPORTED");
                    continue;
                }

                if ("NEW".equals(pli.getFulfillmentStatus())
                                && Boolean.TRUE.equals(exportScenario.getActions().isLINewToInProgress()))
                {
                    pli.setFulfillmentStatus("INPROGRESS");
                }
            }
        }
    }

    /**
     * Get the exportable items for the specified data push service.
     *
     * @param exportScenario
     *            The export scenario.
     * @param dataPushService
     *            The data push service.
     * @param orderBO
     *            The order to be exported.
     * @return a collection of exportable items.
     */
    @SuppressWarnings("unchecked")
    private <T> Collection<T> getExportItems(ExportScenario exportScenario, DataPushService<T> dataPushService,
                    OrderBO orderBO)
    {
        Collection<T> exportItems;
        // Checked in order, so a service implementing both interfaces gets a packing slip request.
        if (dataPushService instanceof PackingSlipExportService)
        {
            ItemSelector itemSelector = exportScenario.getLineItemConditions().getItemSelector();
            PackingSlipExportRequest request = new PackingSlipExportRequest(orderBO, itemSelector);
            // Unchecked casts: a service of the wrong item type fails only inside exportData, with
            // a ClassCastException.
            exportItems = (Collection<T>)Collections.singleton(request);
        }
        else if (dataPushService instanceof OrderExportService)
        {
            exportItems = (Collection<T>)Collections.singleton(orderBO);
        }
        else
        {
            // Other service types throw a RuntimeException, which is not caught by the
            // SQLException handler in call.
            throw new RuntimeException("No implementation of '" + OrderExportService.class.getName() + "' or '"
                            + PackingSlipExportService.class + "' found for service '"
                            + exportScenario.getServiceID() + "'.");
        }
        return exportItems;
    }

    /**
     * The callable push the data for the {@link OrderBO} with the specified
     * {@link ExportScenario}.
     *
     * @param <T>
     *            the type of the item which should be exported.
     */
    private class DataPushCallable<T> implements Callable<DataPushResult<T>>
    {
        @Inject
        private ORMMgr ormMgr;
        @Inject
        private TransactionManager transactionMgr;

        private ExportScenario scenario;
        private OrderBO orderBO;

        /**
         * Create instance.
         *
         * @param scenario
         *            The {@link ExportScenario}
         * @param orderBO
         *            The {@link OrderBO}
         */
        public DataPushCallable(ExportScenario scenario, OrderBO orderBO)
        {
            this.scenario = scenario;
            this.orderBO = orderBO;
        }

        @Override
        public DataPushResult<T> call()
        {
            DataPushResult<T> result = null;

            try
            {
                // ensure that this thread has the connection
                ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();

                DataPushService<T> service = scenario.getService();
                if (service == null)
                {
                    // Returns null without changing the order status; resources are still closed
                    // in the finally block.
                    return null;
                }

                Collection<T> data = getExportItems(scenario, service, orderBO);

                // The push happens outside the transaction, so a failure while updating the status
                // does not undo an export already sent.
                result = service.exportData(data);

                // change order in isolated transaction
                try (TransactionContext transactionContext = transactionMgr.getTransactionContext())
                {
                    setStatus(scenario, result, orderBO);
                }
            }
            catch (SQLException e)
            {
                StringBuilder msg = new StringBuilder().append("Error exporting order: ").append(orderBO.getURN());
                Logger.error(this, msg.toString(), e);
            }
            finally
            {
                // Always closes the resources bound to this worker thread, including after the
                // early null return and after exceptions.
                ormMgr.closeCurrentResources();
            }

            return result;
        }
    }

}
