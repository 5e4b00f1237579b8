package com.cyrinor.component.order.impex.capi.export.scenario;

/**
 * Defines order and line item specific actions that should be done if the export was successful.
 */
public interface AfterExportActions
{
    /**
     * Checks if {@link OrderBO} with the status 'new' should set to 'in progress'.
     * If true, the new state should be set for all orders to be exported, no validations.
     *
     * @return true if orders with state 'new' should be set to 'in progress'.
     */
    public Boolean isNewToInProgress();

    /**
     * Checks if {@link OrderBO} with the status 'export failed' should set to 'in progress'.
     * If true, the new state should be set for all orders to be exported.
     *
     * @return true if orders with state 'export failed' should be set to 'in progress'.
     */
    public Boolean isExportFailedToInProgress();

    /**
     * Checks if {@link OrderBO} with status 'canceled' should be marked as 'canceled and exported' if exported.
     *
     * @return true if orders should be marked as 'canceled and exported'.
     */
    public Boolean isCanceledToCanceledExported();


    /**
     * Checks if {@link OrderProductLineItemBO} with fulfillment status 'new' should set to 'in progress'.
     * If true, the new state should be set for all line items to be exported.
     *
     * @return true if line items with state 'new' should be set to 'in progress'.
     */
    public Boolean isLINewToInProgress();

    /**
     * Checks if {@link OrderProductLineItemBO} with fulfillment status 'canceled' should be marked as 'canceled and exported' if
     * exported.
     *
     * @return true if line items should be marked as 'canceled and exported'.
     */
    public Boolean isLICanceledToCanceledExported();

    /**
     * Sets the new order state if the orders with state 'new' should be set to 'in progress'.
     *
     * @param flag
     *            'true' if new orders should be set to 'in progress'.
     */
    public void setNewToInProgress(Boolean flag);

    /**
     * Sets the new order state in case of all orders with state 'export failed' should be set to 'in progress'.
     *
     * @param flag
     *            'true' if 'export failed' should be set to 'in progress'.
     */
    public void setExportFailedToInProgress(Boolean flag);

    /**
     * Sets the new order state in case of orders with status 'canceled' should be marked as 'canceled and exported' if
     * exported.
     *
     * @param flag
     *            'true' if orders should be marked as 'canceled and exported'.
     */
    public void setCanceledToCanceledExported(Boolean flag);

    /**
     * Sets the new line item state in case of line items with state 'new' should be set to 'in progress'.
     *
     * @param flag
     *            'true' if new line items should be set to 'in progress'.
     */
    public void setLINewToInProgress(Boolean flag);

    /**
     * Sets the new line item state in case of line items with fulfillment status 'canceled' should be marked as
     * 'canceled and exported' if exported.
     *
     * @param flag
     *            'true' if 'canceled' line items should be marked as 'canceled and exported'.
     */
    public void setLICanceledToCanceledExported(Boolean flag);
}
