package com.cyrinor.component.shipping.capi.productextracharge;

/**
 * Thrown when a product already has a surcharge or charge override for the same shipping method and region.
 */
public class ExtraChargeAlreadyExistsException extends Exception
{
    /**
     * Checked, so every caller that adds or removes a region or method must handle the clash.
     */
    private static final long serialVersionUID = 1L;

    public ExtraChargeAlreadyExistsException(String message)
    {
        super(message);
    }
}
