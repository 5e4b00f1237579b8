package com.cyrinor.component.pmc.validation.internal.result.viewcontext;

import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPOKey;

/**
 * This class represents the primary key of the ViewContextValidationResultPO class.
 */
public class ViewContextValidationResultPOKey extends ConfigurationParameterCtnrValidationResultPOKey
{

    /**
     * The subclass adds no state; only the UUID inherited from the parent key identifies an
     * object.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Dummy constructor
     */
    public ViewContextValidationResultPOKey()
    {
    }

    /**
     * Constructor
     * @param UUID UUID
     */
    public ViewContextValidationResultPOKey(String UUID)
    {
        super(UUID);
    }
}
