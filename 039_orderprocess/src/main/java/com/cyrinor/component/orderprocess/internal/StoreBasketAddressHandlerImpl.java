package com.cyrinor.component.orderprocess.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketAddressHandler;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.store.capi.AddressBOStoreExtension;
import com.cyrinor.component.store.capi.StoreBO;

import java.util.Objects;

/**
 * Basket address handler that accepts only addresses of active stores.
 */
public class StoreBasketAddressHandlerImpl implements BasketAddressHandler
{

    /**
     * Only addresses that belong to an active store are accepted; the basket itself is not
     * inspected.
     */
    @Override
    public boolean isValidInvoiceToAddressBO(BasketBO basketBO, AddressBO addressBO)
    {
        // check that not null
        Objects.requireNonNull(addressBO);
        // check that the store is active
        return isActiveStore(addressBO);
    }

    @Override
    public boolean isValidShipToAddressBO(BasketBO basketBO, AddressBO addressBO)
    {
        // check that not null
        Objects.requireNonNull(addressBO);
        // check that the store is active
        return isActiveStore(addressBO);
    }

    @Override
    public boolean isValidShipFromAddressBO(BasketBO basketBO, AddressBO addressBO)
    {
        // check that not null
        Objects.requireNonNull(addressBO);
        // check that the store is active
        return isActiveStore(addressBO);
    }

    /**
     * Returns false when the address has no store extension, so ordinary customer addresses are
     * rejected by all three checks.
     */
    private boolean isActiveStore(AddressBO addressBO)
    {
        AddressBOStoreExtension ext = addressBO.getExtension(AddressBOStoreExtension.class);
        if (ext != null)
        {
            // A store extension is assumed to always return a store; a null store would throw
            // here.
            StoreBO storeBO = ext.getStoreBO();
            if (storeBO.isActive())
            {
                return true;
            }
        }
        return false;
    }

}
