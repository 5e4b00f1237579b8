package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOShippingMethodExtension;

public class BasketCloneCommonDataHandler
{
    /**
     * Handles common data of the old/source basket and transform them to the new target basket.
     * @param fromBasket The source/old basket.
     * @param toBasket The target/new basket.
     * @param basketCloneAddressHandler The address handler.
     */
    public void handleCommonData(BasketBO fromBasket, BasketBO toBasket,
                    BasketCloneAddressHandler basketCloneAddressHandler)
    {
        // set purchase currency
        toBasket.setPurchaseCurrencyCode(fromBasket.getPurchaseCurrencyCode());

        // invoice address
        AddressBO invoiceTo = fromBasket.getInvoiceToAddressBO();
        if (invoiceTo != null)
        {
            // If the address does not exist, a new one must be created. Otherwise, the existing
            // one must be reused
            AddressBO newInvoiceTo = basketCloneAddressHandler.createBasketAddressBOFromAddressBO(invoiceTo, toBasket);
            if (newInvoiceTo != null)
            {
                toBasket.setInvoiceToAddressBO(newInvoiceTo);
            }
        }
        else
        {
            // Fallback addresses come from the user or customer and are set as they are, not
            // cloned through the address map.
            AddressBO fallbackAddress = basketCloneAddressHandler.getFallbackInvoiceToAddress(fromBasket);
            if (fallbackAddress != null)
            {
                toBasket.setInvoiceToAddressBO(fallbackAddress);
            }
        }

        // multiple shipments
        boolean isMultipleShipmentsSupported = fromBasket.isMultipleShipmentsSupported();

        // With multiple shipments, ship-to and shipping method belong to each line item and are
        // copied in the line item handler instead.
        if (!isMultipleShipmentsSupported)
        {
            // common ship to address
            AddressBO shipToAddress = fromBasket.getCommonShipToAddressBO();
            if (shipToAddress != null)
            {
                // If the address does not exist, a new one must be created. Otherwise, the existing
                // one must be reused
                AddressBO newShipTo = basketCloneAddressHandler.createBasketAddressBOFromAddressBO(shipToAddress, toBasket);
                if (newShipTo != null)
                {
                    toBasket.setCommonShipToAddressBO(newShipTo);
                }
            }
            else
            {
                AddressBO fallbackAddress = basketCloneAddressHandler.getFallbackShipToAddress(fromBasket);
                if (fallbackAddress != null)
                {
                    toBasket.setCommonShipToAddressBO(fallbackAddress);
                }
            }

            // common shipping method
            BasketBOShippingMethodExtension shippingMethodExtensionTo = toBasket.getExtension(
                            BasketBOShippingMethodExtension.class);
            // Without the shipping method extension on the target basket, the common shipping
            // method is not copied.
            if (shippingMethodExtensionTo != null)
            {
                shippingMethodExtensionTo.setCommonShippingMethod(getBasketPO(fromBasket).getShippingMethod());
            }
        }
    }

    /**
     * Reads the persistent basket behind the business object; assumes the persistent object
     * extension is present.
     */
    private Basket getBasketPO(BasketBO basket)
    {
        PersistentObjectBOExtension extension = basket.getExtension(PersistentObjectBOExtension.class);
        return (Basket)extension.getPersistentObject();
    }
}
