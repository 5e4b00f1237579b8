package com.cyrinor.component.basket.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps source address IDs to the IDs of the addresses created for them in the target basket, so
 * that a source address used in several places is cloned only once.
 */
public class BasketCloneAddressHandler
{
    /**
     * State lives in the instance, so the same handler must be passed to every step of one clone
     * for reuse to work across steps.
     */
    private Map<String, String> addressMap = new HashMap<>();

    public BasketCloneAddressHandler()
    {
        addressMap.clear();
    }

    public Map<String, String> getAddressMap()
    {
        return addressMap;
    }

    public void setAddressMap(Map<String, String> addressMap)
    {
        this.addressMap = addressMap;
    }

    /**
     * Adds the given address IDs to the internal mapping.
     * @param sourceID  The source address ID.
     * @param targetID  The target address ID.
     */
    private void put(String sourceID, String targetID)
    {
        addressMap.put(sourceID, targetID);
    }

    /**
     * Returns the ID of the target address for the given source address ID.
     * @param sourceID  Source address ID to lookup mapping for.
     * @return The ID of the target address for the given source address ID.
     */
    private String get(String sourceID)
    {
        return addressMap.get(sourceID);
    }

    /**
     * Create an address in the target basket for the given source address.
     * @param source    The source address.
     * @param basket    The target basket the address should be cloned to.
     * @return AddressBO    The created target address or null.
     */
    public AddressBO createBasketAddressBOFromAddressBO(AddressBO source, BasketBO basket)
    {
        // A source address already cloned is looked up in the target basket instead of being
        // created again.
        String found = get(source.getID());

        if (found != null)
        {
            return basket.getAddressBOByID(found);
        }

        AddressCreationResult result = basket.createAddressBO(source);

        // On failed creation nothing is recorded in the map, so a later call for the same source
        // address tries to create it again.
        if (!result.isSuccess())
        {
            return null;
        }

        AddressBO newAddressBO = result.getAddressBO();
        put(source.getID(), newAddressBO.getID());

        return newAddressBO;
    }

    /**
     * Order of precedence: the user's preferred invoice address, then the customer's invoice
     * address only if exactly one exists; otherwise null, including when the basket has no user.
     */
    public AddressBO getFallbackInvoiceToAddress(BasketBO basketBO)
    {
        UserBO userBO = basketBO.getUserBO();

        if (userBO == null)
        {
            return null;
        }

        // try to get the preferred address
        AddressBO preferredInvoiceAddress = userBO.getPreferredInvoiceToAddressBO();

        if (preferredInvoiceAddress != null)
        {
            return preferredInvoiceAddress;
        }

        // fallback: get customer address
        UserBOCustomerExtension customerExtension = (UserBOCustomerExtension)userBO.getExtension("Customer");
        // The cast assumes the "Customer" extension is present on the user.
        CustomerBO customer = customerExtension.getCustomerBO();

        if (customer == null)
        {
            return null;
        }

        Collection<AddressBO> addresses = customer.getInvoiceToAddressBOs();

        // Zero or several customer addresses count as ambiguous, so no fallback is chosen.
        if (addresses != null && addresses.size() == 1)
        {
            return addresses.iterator().next();
        }

        return null;
    }

    /**
     * Order of precedence: preferred ship-to address, then the preferred invoice address if it can
     * be used as a ship-to, then the single customer ship-to address; otherwise null.
     */
    public AddressBO getFallbackShipToAddress(BasketBO basketBO)
    {
        UserBO userBO = basketBO.getUserBO();

        if (userBO == null)
        {
            return null;
        }

        // try to get the preferred address
        AddressBO preferredShipToAddress = userBO.getPreferredShipToAddressBO();

        if (preferredShipToAddress != null)
        {
            return preferredShipToAddress;
        }

        // if the preferred invoice to address is a valid ship to, use it
        AddressBO preferredInvoiceAddress = userBO.getPreferredInvoiceToAddressBO();

        if (preferredInvoiceAddress != null && preferredInvoiceAddress.isShipToAddress())
        {
            return preferredInvoiceAddress;
        }

        // fallback: get customer address
        UserBOCustomerExtension customerExtension = (UserBOCustomerExtension)userBO.getExtension("Customer");
        CustomerBO customer = customerExtension.getCustomerBO();

        if (customer == null)
        {
            return null;
        }

        Collection<AddressBO> addresses = customer.getShipToAddressBOs();

        if (addresses != null && addresses.size() == 1)
        {
            return addresses.iterator().next();
        }

        // nothing found
        return null;
    }
}
