/*
 * Mutable holder for the inputs of a tax calculation: callers fill the tax-exempt flag and three
 * addresses through the setters, and tax services read them back through the TaxationContext
 * getters.
 */
package com.cyrinor.component.taxation.capi.impl;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.taxation.capi.TaxationContext;

/**
 * Default implementation for the taxation context.
 */
public class DefaultTaxationContextImpl implements TaxationContext {
    /**
     * Starts as FALSE and the setter ignores null, so isTaxExempt never returns null.
     */
    private Boolean isTaxExempt = Boolean.FALSE;
    /**
     * The addresses have no default, so each getter returns null until its setter is called.
     */
    private AddressBO invoiceToAddress;
    private AddressBO shipToAddress;
    private AddressBO shipFromAddress;

    @Override
    public Boolean isTaxExempt() {
        return this.isTaxExempt;
    }

    /**
     * A null argument keeps the current value, e.g. setTaxExempt(TRUE) then setTaxExempt(null)
     * still leaves TRUE.
     */
    public void setTaxExempt(final Boolean flag) {
        if (flag != null) {
            this.isTaxExempt = flag;
        }
    }

    @Override
    public AddressBO getInvoiceToAddress() {
        return this.invoiceToAddress;
    }

    public void setInvoiceToAddress(final AddressBO address) {
        this.invoiceToAddress = address;
    }

    @Override
    public AddressBO getShipToAddress() {
        return this.shipToAddress;
    }

    public void setShipToAddress(final AddressBO address) {
        this.shipToAddress = address;
    }

    @Override
    public AddressBO getShipFromAddress() {
        return this.shipFromAddress;
    }

    public void setShipFromAddress(final AddressBO address) {
        this.shipFromAddress = address;
    }
}
