/* Stand-in of the host's bundled product line item: a product of a bundle that a product line item holds,
   with its quantity in the bundle, references, name, description and attributes. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

public interface BundledProductLineItem extends ExtensibleObject
{
    ProductLineItem getProductLineItem();

    ProductRef getOfferProductRef();

    void setOfferProductRef(ProductRef productRef);

    ProductRef getDefinitionProductRef();

    void setDefinitionProductRef(ProductRef productRef);

    void setSupplyingDomain(Domain domain);

    String getProductName();

    void setProductName(String name);

    void setProductShortDescription(String description);

    Quantity getQuantity();

    void setQuantity(Quantity quantity);

    void putAttributeValue(AttributeValue value);

    void putAttributeValue(String name, AttributeValue value);

    void setProductLineItem(ProductLineItem productLineItem);

    /** The bundled item that this one is a part of, or null (an item of the product line item's bundle). */
    BundledProductLineItem getParentItem();

    void setParentItem(BundledProductLineItem parent);

    java.util.Iterator<BundledProductLineItem> createChildItemsIterator();

    Domain getSupplyingDomain();

    String getProductShortDescription();

    String getProductThumbnail();

    void setProductThumbnail(String thumbnail);
}
