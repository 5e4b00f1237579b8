package com.cyrinor.component.warranty.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * A warranty: a product (such as a service product of the category ES_Warranty) that is offered for other products
 * through their links of type ES_Warranty.
 */
public class WarrantyBOImpl extends AbstractBusinessObject implements WarrantyBO
{
    private final ProductBO product;

    public WarrantyBOImpl(ProductBO product)
    {
        // Shares the product's ID, so the warranty and its product have the same business object
        // ID.
        super(product.getID(), product.getContext());
        this.product = product;
    }

    /** @return the warranty's product */
    public ProductBO getProduct()
    {
        return product;
    }

    @Override
    public String getShortDescription()
    {
        return product.getShortDescription();
    }

    @Override
    public ProductRef getProductRef()
    {
        return product.getProductRef();
    }

    @Override
    public boolean isOnline()
    {
        return product.isOnline();
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality rests only on the product reference, so this matches any WarrantyBO with the
        // same reference. hashCode uses the same reference and must stay consistent with it.
        return other instanceof WarrantyBO && getProductRef().equals(((WarrantyBO)other).getProductRef());
    }

    @Override
    public int hashCode()
    {
        return getProductRef().hashCode();
    }
}
