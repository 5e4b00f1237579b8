/* Reads the product identifiers of a line item: an identifier's owner is the line item's custom attribute of
   the identifier's name (such as "SupplierID", the supplier's domain name), its product the line item's
   offered product. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;

public class ProductIdentifierCtnrWrapper
{
    private final LineItem lineItem;

    public ProductIdentifierCtnrWrapper(LineItem lineItem)
    {
        this.lineItem = lineItem;
    }

    /** The identifier of that name, or null if the line item has none. */
    public ProductIdentifier getProductIdentifier(String name)
    {
        String owner = lineItem.getString(name);
        // A line item without this custom attribute has no identifier of that name.
        if (owner == null)
        {
            return null;
        }
        // A line item that is not a ProductLineItem still yields an identifier, with a null
        // product reference instead of a failed cast.
        return new ProductIdentifier(owner, lineItem instanceof ProductLineItem ? ((ProductLineItem)lineItem).getOfferProductRef() : null);
    }
}
