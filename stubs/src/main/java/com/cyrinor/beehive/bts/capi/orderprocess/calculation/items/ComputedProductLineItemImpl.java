/* Stand-in of the host's computed item of a product line item: the line item (kept, or found by its UUID
   among the product line items that the item was computed from), its product reference and quantity. */
package com.cyrinor.beehive.bts.capi.orderprocess.calculation.items;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

public class ComputedProductLineItemImpl extends ComputedItemImpl implements ComputedProductLineItem
{
    private ProductLineItem productLineItem;
    private String productLineItemUUID;
    private ProductRef productRef;
    private Quantity quantity;

    public ComputedProductLineItemImpl(String group, String id)
    {
        super(group, id);
    }

    public void setProductLineItem(ProductLineItem productLineItem)
    {
        this.productLineItem = productLineItem;
        this.productLineItemUUID = productLineItem.getUUID();
        this.productRef = productLineItem.getOfferProductRef();
        this.quantity = productLineItem.getQuantity();
    }

    public void setProductLineItemUUID(String productLineItemUUID)
    {
        this.productLineItemUUID = productLineItemUUID;
    }

    public void setProductRef(ProductRef productRef)
    {
        this.productRef = productRef;
    }

    public ProductRef getProductRef()
    {
        return productRef;
    }

    public void setQuantity(Quantity quantity)
    {
        this.quantity = quantity;
    }

    @Override
    public Quantity getQuantity()
    {
        return quantity;
    }

    @Override
    public ProductLineItem getProductLineItem()
    {
        if (productLineItem == null)
        {
            for (ComputedItem item : getDependsOn())
            {
                if (item instanceof ComputedProductLineItem)
                {
                    ProductLineItem source = ((ComputedProductLineItem)item).getProductLineItem();
                    if (source != null && source.getUUID().equals(productLineItemUUID))
                    {
                        productLineItem = source;
                    }
                }
            }
        }
        return productLineItem;
    }
}
