package com.cyrinor.component.order.impex.capi.export;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.impex.capi.export.scenario.ExportScenario;
import com.cyrinor.component.service.capi.push.DataPushResult;

import java.util.concurrent.Future;

/**
 * Scenario executor that make it easier to execute a specific {@link ExportScenario} for an {@link OrderBO}
 * asynchronously.
 *
 */
public interface AsyncExportScenarioExecutor
{
    /**
     * Executes a specific {@link ExportScenario} for an {@link OrderBO}.
     *
     * @param <T>
     *            the item type to export.
     * @param scenario
     *            the {@link ExportScenario}
     * @param orderBO
     *            the order.
     * @return the {@link DataPushResult}
     */
    public <T> Future<DataPushResult<T>> execute(final ExportScenario scenario, final OrderBO orderBO);
}
