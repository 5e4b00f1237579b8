package com.cyrinor.component.taxation.capi;

/**
 * Defines basic capabilities of a tax record. Tax records should represent information about applied taxes.
 */
public interface TaxRecord {

    /**
     * Indicates whether or not the taxation failed.
     * @return {@code true} if the taxation failed, {@code false} otherwise.
     */
    Boolean isFailure();

    /**
     * The reason why the taxation failed if indeed it failed.
     * @return the failure code of the taxation
     */
    String getFailureCode();
}
