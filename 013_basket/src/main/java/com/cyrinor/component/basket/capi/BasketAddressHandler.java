package com.cyrinor.component.basket.capi;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * This interface is implemented and provided as feature pipeline to check if particular invoice, ship to or ship from
 * address is valid for the {@link BasketBO} or not.
 */
public interface BasketAddressHandler
{
    /**
     * This feature can be used to provide a pipeline to check whether the given invoice AddressBO object is valid for
     * the given basket object. This allows to build complex validation logic for invoice addresses.
     * 
     * @param basketBO
     * @param invoiceAddressBO
     * @return true if invoice AddressBO object is valid for given Basket object.
     */
    boolean isValidInvoiceToAddressBO(BasketBO basketBO, AddressBO invoiceAddressBO);

    /**
     * This feature can be used to provide a pipeline to check whether the given shipTo AddressBO object is valid for
     * the given basket object. This allows to build complex validation logic for shipTo addresses.
     * 
     * @param basketBO
     * @param shipToAddressBO
     * @return true if ShipTo AddressBO object is valid for given Basket object.
     */
    boolean isValidShipToAddressBO(BasketBO basketBO, AddressBO shipToAddressBO);

    /**
     * This feature can be used to provide a pipeline to check whether the given ShipFrom AddressBO object is valid for
     * the given basket object. This allows to build complex validation logic for ShipFrom addresses.
     * 
     * @param basketBO
     * @param shipFromAddressBO
     * @return true if ShipFrom AddressBO object is valid for given Basket object.
     */
    boolean isValidShipFromAddressBO(BasketBO basketBO, AddressBO shipFromAddressBO);
}
