/*
 * The warranty of a product line item is kept as a single string attribute on its persistent line
 * item, which each method reaches afresh through pli(). addWarranty writes the warranty product's
 * reference, removeWarranty deletes it, and hasWarranty only tests whether it is there.
 * getBasketWarrantyLineItem turns the stored reference back into a product through the current
 * application's product repository and wraps it. isWarrantyEligible reads only the product's links
 * and ignores the stored attribute.
 */
package com.cyrinor.component.warranty.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;
import com.cyrinor.component.warranty.capi.BasketWarrantyLineItemBO;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * The warranty of a basket's product line item (extension "Warranty"): a line item is eligible when its product
 * offers warranties (outgoing links of type ES_Warranty); the assigned warranty's product is kept by the persistent
 * line item (attribute WarrantyProductRef).
 */
public class BasketProductLineItemBOWarrantyExtensionImpl extends AbstractBusinessObjectExtension<BasketProductLineItemBO>
                implements BasketProductLineItemBOWarrantyExtension
{
    static final String WARRANTY_LINK_TYPE = "ES_Warranty";
    static final String WARRANTY_PRODUCT_REF = "WarrantyProductRef";

    public BasketProductLineItemBOWarrantyExtensionImpl(String extensionID, BasketProductLineItemBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * The cast assumes the persistent object behind the line item is a ProductLineItemPO; any
     * other kind fails with a ClassCastException.
     */
    private ProductLineItemPO pli()
    {
        PersistentObjectBOExtension<?> extension = getExtendedObject().getExtension(PersistentObjectBOExtension.class);
        return (ProductLineItemPO)extension.getPersistentObject();
    }

    @Override
    public boolean hasWarranty()
    {
        // No product is looked up here, so this is true even when the stored reference no longer
        // resolves, in which case getBasketWarrantyLineItem returns null.
        return pli().getString(WARRANTY_PRODUCT_REF) != null;
    }

    @Override
    public BasketWarrantyLineItemBO getBasketWarrantyLineItem()
    {
        String productRef = pli().getString(WARRANTY_PRODUCT_REF);
        if (productRef == null)
        {
            return null;
        }
        // The repository is looked up by the interface's simple name, "ProductBORepository".
        ProductBORepository products = (ProductBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(ProductBORepository.class.getSimpleName());
        ProductBO product;
        try
        {
            product = products.getProductBOByProductRef(ProductRef.fromString(productRef));
        }
        catch(IllegalProductRefFormatException e)
        {
            // A stored reference that cannot be parsed is an error, while a well-formed reference
            // to a missing product gives null below.
            throw new IllegalStateException(e);
        }
        // A new wrapper is built on each call; WarrantyBOImpl compares equal by product reference,
        // not by identity.
        return product == null ? null : new BasketWarrantyLineItemBOImpl(getExtendedObject(), new WarrantyBOImpl(product));
    }

    @Override
    public void addWarranty(WarrantyBO warranty)
    {
        // Overwrites any earlier warranty, so a line item holds at most one; neither eligibility
        // nor whether the warranty is online is checked.
        pli().putString(WARRANTY_PRODUCT_REF, warranty.getProductRef().toString());
    }

    @Override
    public boolean isWarrantyEligible()
    {
        ProductBO product = getExtendedObject().getProductBO();
        // A line item without a product is never eligible.
        return product != null && !product.getSortedOutgoingProductBOLinks(WARRANTY_LINK_TYPE).isEmpty();
    }

    @Override
    public void removeWarranty()
    {
        pli().removeAttribute(WARRANTY_PRODUCT_REF);
    }
}
