/* Stand-in of the host's product line item: a quantity of a product (offer, definition and seller product
   references, name and descriptions) in a line item container, with order quantities, a selected quantity,
   the product line items and service line items that depend on it, its bundled product line items and its
   two statuses. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.Iterator;

public interface ProductLineItem extends LineItem
{
    ProductRef getOfferProductRef();

    void setOfferProductRef(ProductRef productRef);

    ProductRef getDefinitionProductRef();

    void setDefinitionProductRef(ProductRef productRef);

    /** The reference of the product as its seller (the supplying domain) knows it. */
    ProductRef getSellerProductRef();

    Domain getOfferDomain();

    void setSupplyingDomain(Domain domain);

    String getProductName();

    void setProductName(String name);

    String getProductShortDescription();

    void setProductShortDescription(String description);

    String getProductThumbnail();

    void setProductThumbnail(String thumbnail);

    Quantity getQuantity();

    void setQuantity(Quantity quantity);

    Quantity getSelectedQuantity();

    void setSelectedQuantity(Quantity quantity);

    Quantity getMinOrderQuantity();

    void setMinOrderQuantity(Quantity quantity);

    Quantity getMaxOrderQuantity();

    void setMaxOrderQuantity(Quantity quantity);

    Quantity getStepQuantity();

    void setStepQuantity(Quantity quantity);

    BigDecimal getPriceQuantityValue();

    void setPriceQuantityValue(BigDecimal value);

    Money getSingleBasePricePC();

    void setSingleBasePricePC(Money money);

    /** The single net price: set, else the net price divided by the quantity. */
    Money getSinglePricePC();

    void setSinglePricePC(Money money);

    boolean isAdhoc();

    void setAdhoc(boolean adhoc);

    boolean isBundle();

    void setBundle(boolean bundle);

    /** Whether the product line item depends on another one. */
    boolean isDependent();

    String getShipToAddressID();

    void setShipToAddressID(String addressID);

    void setShipToAddressIDNull(boolean flag);

    /** The ID of the line item that this one was made from (a requisition's line item for an order's). */
    String getOriginID();

    int getStatus();

    void setStatus(int status);

    void setStatus(Integer status);

    int getStatus2();

    boolean getStatus2Null();

    void setStatus2(int status);

    void setStatus2(Integer status);

    Iterator<ProductLineItem> createDependentProductLineItemsIterator();

    /** Whether a promotion added the item as a free gift (shown) or a hidden gift. */
    boolean isFreeGift();

    boolean isHiddenGift();

    Iterator<ServiceLineItem> createDependentServiceLineItemsIterator();

    void addToDependentServiceLineItems(ServiceLineItem serviceLineItem);

    Iterator<BundledProductLineItem> createBundledProductLineItemsIterator();

    /** The ID of the quote that the item was taken from, or null. */
    String getQuoteID();

    void setQuoteID(String quoteID);

    /** Sets the merge group of the line item (its attribute MergeGroup). */
    default void setMergeGroup(int group)
    {
        putInteger("MergeGroup", group);
    }

    String getShipFromAddressURN();

    void setShipFromAddressURN(String value);

    boolean getShipFromAddressURNNull();

    void setShipFromAddressURNNull(boolean flag);

    Domain getSupplyingDomain();

    void setOriginID(String originID);

    java.util.Date getDesiredDeliveryDate();

    void setDesiredDeliveryDate(java.util.Date date);

    boolean isPriceQuantityAvailable();

    com.cyrinor.beehive.core.capi.profile.Address getShipFromAddress();

    void setShipFromAddressID(String addressID);
    /** The merge group of the line item (its attribute MergeGroup; 0 if it has none). */
    default int getMergeGroup()
    {
        Integer group = getInteger("MergeGroup");
        return group == null ? 0 : group;
    }
}
