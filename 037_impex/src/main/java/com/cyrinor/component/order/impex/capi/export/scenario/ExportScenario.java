package com.cyrinor.component.order.impex.capi.export.scenario;

import com.cyrinor.component.order.impex.capi.impexscenario.ImpexScenario;
import com.cyrinor.component.service.capi.push.DataPushService;

/**
 * An export scenario defines all aspects of order or packing slip export. For order export this includes conditions for
 * {@link OrderBO} and {@link OrderProductLineItemBO}s and order status handling after export.<br/>
 * <br/>
 * export via order interface ({@link OrderExportService}): value of {@link ExportScenario#getServiceID()} must reference
 * a service implementing {@link OrderExportService}.<br/>
 * export via packing slip interface ({@link PackingSlipExportService}): value of
 * {@link ExportScenario#isPackingSlipExport()} must be set to <code>true</code> and value of
 * {@link ExportScenario#getServiceID()} must reference a service implementing {@link PackingSlipExportService}.
 */
public interface ExportScenario extends ImpexScenario
{
    /**
     * Gets the actions that should be executed after the order was exported successfully.
     *
     * @return the {@link AfterExportActions}.
     */
    public AfterExportActions getActions();

    /**
     * Gets the order conditions.
     *
     * @return the {@link OrderConditions}.
     */
    public OrderConditions getOrderConditions();

    /**
     * Gets the line item conditions.
     *
     * @return the {@link LineItemConditions}
     */
    public LineItemConditions getLineItemConditions();

    /**
     * Gets the indicator if it is a packing slip export.
     *
     * @return true if it is a packing slip export, else false.
     */
    public boolean isPackingSlipExport();

    /**
     * Sets the the indicator if the export should be executed asynchronously directly after order creation.
     *
     * @param executeOnOrderCreation
     *            true, if the export should be executed asynchronously directly after order creation.
     */
    public void setExecuteOnOrderCreation(boolean executeOnOrderCreation);

    /**
     * Indicates if the export should be executed asynchronously directly after order creation.
     *
     * @return true, if the export should be executed asynchronously directly after order creation.
     */
    public boolean isExecuteOnOrderCreation();

    /**
     * Get the data push service associated with this scenario.
     *
     * @return the {@link DataPushService} or null if not loaded.
     */
    public default <T> DataPushService<T> getService()
    {
        // This default makes the executor's call return null without exporting anything or
        // changing any status; an implementation must override it for the export to happen.
        return null;
    }
}
