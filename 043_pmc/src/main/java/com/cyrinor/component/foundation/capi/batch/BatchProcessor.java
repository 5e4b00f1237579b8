package com.cyrinor.component.foundation.capi.batch;

import java.util.Iterator;

/**
 * Processes a batch of objects one by one, collecting the errors, then finishes the batch.
 */
public interface BatchProcessor
{
    void execute(Object object);

    /**
     * Ends the batch after every object has gone through execute.
     */
    void finish();

    Iterator<BatchProcessError> getBatchErrors();

    boolean hasErrors();

    void resetBatchErrors();
}
