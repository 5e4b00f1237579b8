package com.cyrinor.component.pmc.validation.internal.result.pep;

import com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPOKey;

/**
 * The unique identifier key-class for the object validation result object.
 */
public class PageletEntryPointValidationResultPOKey
                extends ConfigurationParameterCtnrValidationResultPOKey
{
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new pagelet entry point validation result po key.
     */
    public PageletEntryPointValidationResultPOKey()
    {
        // The no-argument form is passed on to the parent key class unchanged.
        super();
    }

    /**
     * Instantiates a new pagelet entry point validation result po key.
     *
     * @param pageletEntryPointPOUUID
     *            the pagelet entry point po uuid
     */
    public PageletEntryPointValidationResultPOKey(final String pageletEntryPointPOUUID)
    {
        // The value is kept by the parent key class as the only key field. The factory's create
        // passes the result's own UUID here, not the entry point's.
        super(pageletEntryPointPOUUID);
    }
}
