package com.cyrinor.component.validation.capi.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The primary key of stored validation results: their UUID.
 */
public abstract class AbstractValidationResultPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    protected AbstractValidationResultPOKey()
    {
    }

    /**
     * A key of the given UUID.
     */
    protected AbstractValidationResultPOKey(String uuid)
    {
        super(uuid);
    }
}
