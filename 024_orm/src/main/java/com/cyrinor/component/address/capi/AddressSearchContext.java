/*
 * Carries five optional address usage criteria for a search, each one set and read independently
 * through its own getter and setter.
 */
package com.cyrinor.component.address.capi;

/**
 * What an address search asks for: for each usage, true if the addresses must have it (null or false: either).
 */
public class AddressSearchContext
{
    /**
     * Boxed so that an unset criterion stays null; a caller that unboxes any of these getters must
     * check for null first, or the unboxing throws NullPointerException.
     */
    private Boolean invoiceToAddress;
    private Boolean shipToAddress;
    private Boolean shipFromAddress;
    private Boolean serviceToAddress;
    private Boolean installToAddress;

    public Boolean getInvoiceToAddress()
    {
        return invoiceToAddress;
    }

    /**
     * Passing null clears the criterion again.
     */
    public void setInvoiceToAddress(Boolean invoiceToAddress)
    {
        this.invoiceToAddress = invoiceToAddress;
    }

    public Boolean getShipToAddress()
    {
        return shipToAddress;
    }

    public void setShipToAddress(Boolean shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }

    public Boolean getShipFromAddress()
    {
        return shipFromAddress;
    }

    public void setShipFromAddress(Boolean shipFromAddress)
    {
        this.shipFromAddress = shipFromAddress;
    }

    public Boolean getServiceToAddress()
    {
        return serviceToAddress;
    }

    public void setServiceToAddress(Boolean serviceToAddress)
    {
        this.serviceToAddress = serviceToAddress;
    }

    public Boolean getInstallToAddress()
    {
        return installToAddress;
    }

    public void setInstallToAddress(Boolean installToAddress)
    {
        this.installToAddress = installToAddress;
    }
}
