package com.cyrinor.component.validation.capi.orm;

/**
 * A stored validation result of an object.
 */
public interface ValidationResultPO<T>
{
    /**
     * The object the result is about, as the subclass keeps it.
     */
    T getValidatedObject();
}
