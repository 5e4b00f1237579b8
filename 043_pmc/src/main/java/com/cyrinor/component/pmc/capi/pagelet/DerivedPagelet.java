package com.cyrinor.component.pmc.capi.pagelet;

import java.util.Date;

/**
 * A variant of a base pagelet with its own parameters, validity period and online flag.
 */
public interface DerivedPagelet extends ConfigurationParameterCtnr
{
    /**
     * The pagelet this one is derived from.
     */
    Pagelet getBasePagelet();

    /**
     * Gets the value for the validTo attribute
     */
    Date getValidTo();

    /**
     * Sets the value for the validTo attribute
     */
    void setValidTo(Date validTo);

    /**
     * True when no validTo date is set.
     */
    boolean getValidToNull();

    /**
     * Marks validTo as set or unset.
     */
    void setValidToNull(boolean validToNull);

    /**
     * Gets the value for the validFrom attribute
     */
    Date getValidFrom();

    /**
     * Sets the value for the validFrom attribute
     */
    void setValidFrom(Date validFrom);

    /**
     * True when no validFrom date is set.
     */
    boolean getValidFromNull();

    /**
     * Marks validFrom as set or unset.
     */
    void setValidFromNull(boolean validFromNull);

    /**
     * Online flag of the derived pagelet.
     */
    boolean isOnline();

    /**
     * Sets the online flag.
     */
    void setOnline(boolean online);
}
