package com.cyrinor.component.taxation.capi;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Generic component interface for a taxation service, dealing with the entire taxation process.
 * @param <S> The type of taxation subject accepted by the taxation service
 * @param <R> The type of tax record returned by the taxation service
 */
public interface TaxationService<S, R extends TaxRecord> {

    /**
     * Calculates and returns the taxes for the specified subject (which is taxable), taking into account the taxation
     * context, and the record.
     *
     * @param taxationSubject
     *            The taxation subject (which must not be null).
     * @param amountToBeTaxed
     *            The amount to be taxed.
     * @param taxationContext
     *            The taxation context (which must not be null).
     *
     * @return An instance of {@link TaxRecord} representing the taxes for the specified subject.
     */
    R getTaxRecord(S taxationSubject, Money amountToBeTaxed, TaxationContext taxationContext);
}
