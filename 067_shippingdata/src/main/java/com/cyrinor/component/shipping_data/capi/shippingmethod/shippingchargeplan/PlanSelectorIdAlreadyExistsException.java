package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

/**
 * This Exception is thrown if a selector id is already assigned and no duplicate selector ids are allowed.
 */
public class PlanSelectorIdAlreadyExistsException extends Exception
{

    /**
     * Thrown by FlexShippingChargePlan.addShippingChargePlan and renameSelector when the selector
     * id is already taken.
     */
    public PlanSelectorIdAlreadyExistsException()
    {
        super();
    }

    public PlanSelectorIdAlreadyExistsException(String message)
    {
        super(message);
    }

    /**
     * Wraps a cause, keeping its message.
     */
    public PlanSelectorIdAlreadyExistsException(Exception ex)
    {
        super(ex);
    }

    public PlanSelectorIdAlreadyExistsException(String message, Exception ex)
    {
        super(message, ex);
    }
}
