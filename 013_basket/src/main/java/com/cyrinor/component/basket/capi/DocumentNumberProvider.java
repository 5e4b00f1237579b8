package com.cyrinor.component.basket.capi;

/**
 * Provides a user-unique shopping basket number.
 *
 */
public interface DocumentNumberProvider
{
    /**
     * Provides a user-unique shopping basket number.
     *
     * @param objectType class definition
     * @return a user-unique shopping basket number
     */
    String getDocumentNumber(String objectType);
}
