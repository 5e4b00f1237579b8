package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketGiftMessageLineItemBO;
import com.cyrinor.component.basket.capi.BasketGiftWrapLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Provides access to the gifting infos.
 */
public interface BasketProductLineItemBOGiftingExtension
                extends BusinessObjectExtension<BasketProductLineItemBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "Gifting";

    /**
     * Checks if the current BasketLineItem can be wrapped.
     * 
     * @return true if the line item can be wrapped.
     */
    boolean isGiftWrappable();

    /**
     * Checks if the current BasketLineItem can can have a message.
     * 
     * @return true if the line item can have a message.
     */
    boolean isGiftMessagable();

    /**
     * Checks if the current BasketLineItem has a wrap.
     * 
     * @return true if the line item has a wrap.
     */
    boolean hasGiftWrap();

    /**
     * Returns the BasketGiftWrapLineItemBO assigned to the current BasketProductLineItem {@code bo}.
     * 
     * @return the BasketGiftWrapLineItemBO object
     */
    BasketGiftWrapLineItemBO getBasketGiftWrapLineItemBO();

    /**
     * Checks if the current BasketLineItem has a message.
     * 
     * @return true if the line item has a message.
     */
    boolean hasGiftMessage();

    /**
     * Returns the BasketGiftMessageLineItemBO assigned to the current BasketProductLineItem {@code bo}.
     * 
     * @return returns the BasketGiftMessageLineItemBO object
     */
    BasketGiftMessageLineItemBO getBasketGiftMessageLineItemBO();

    /**
     * Defines a gift options marker for this product line item. It is used to mark the appropriate products. There is no
     * business logic in the system related to this value. It is introduced to support Cartridges that implement different
     * forms of selecting giftable products and having a need for a marker but does not rely on a separate buffer attribute
     * (or other ways to save a marker). This attribute has no influence on the fact whether this product line item supports
     * gift options or not.
     * 
     * @param giftOptionsMarker mark as gift options product line item
     */
    void setGiftOptionMarker(boolean giftOptionsMarker);

    /**
     * Returns the gift options marker value for this product line item.
     * 
     * @return marked as gift options pli or not
     */
    boolean isGiftOptionMarked();

    /**
     * Creates a persistent {@code BasketGiftWrapLineItemBO} instance and associates it with the current pli. Replaces
     * previously associated gift wrap line item.
     * 
     * @param product the referenced product
     * @return the persistent pli instance
     */
    BasketGiftWrapLineItemBO createBasketGiftWrapLineItemBO(ProductBO product);

    /**
     * Creates a persistent BasketGiftMessageLineItemBO instance and associates it with the current pli. Replaces
     * previously associated gift message line item.
     * 
     * @param product the referenced product
     * @return the persistent pli instance
     */
    BasketGiftMessageLineItemBO createBasketGiftMessageLineItemBO(ProductBO product);

    /**
     * Deletes the {@code BasketGiftWrapLineItemBO} that is associated with the current pli
     */
    void deleteBasketGiftWrapLineItemBO();

    /**
     * Deletes the {@code BasketGiftMessageLineItemBO} that is associated with the current pli
     */
    void deleteBasketGiftMessageLineItemBO();
}
