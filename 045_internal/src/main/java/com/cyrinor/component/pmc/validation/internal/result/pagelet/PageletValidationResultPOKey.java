package com.cyrinor.component.pmc.validation.internal.result.pagelet;

import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPOKey;

/**
 * The unique identifier key-class for the object validation result object.
 */
public class PageletValidationResultPOKey
                extends ConfigurationParameterCtnrValidationResultPOKey
{
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new pagelet validation result po key.
     */
    public PageletValidationResultPOKey()
    {
        // The no-argument form is passed on to the parent key class unchanged.
        super();
    }

    /**
     * Instantiates a new pagelet validation result po key.
     * 
     * @param pageletPOUUID
     *            the pagelet po uuid
     */
    public PageletValidationResultPOKey(final String pageletPOUUID)
    {
        // The value is kept by the parent key class as the only key field. The factory's create
        // passes the result's own UUID here.
        super(pageletPOUUID);
    }
}
