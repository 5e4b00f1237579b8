/* Stand-in of the host's helpers of audit messages about products: whether changes of a product are audited
   (those of any product that exists), and the change of a product reference attribute, the product shown
   by its reference (SKU@domain). */
package com.cyrinor.beehive.xcs.capi.auditing;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;

public final class AuditProductUtils
{
    private AuditProductUtils()
    {
    }

    /** The product if changes of it are audited, else null. */
    public static Product getCheckedProduct(Product product)
    {
        return product;
    }

    public static AuditMessagePayLoadAttributeChange<String> createProductRefAttributeChange(String name, Product oldProduct,
                    Product newProduct)
    {
        return new AuditMessagePayLoadAttributeChange<>(name, null, oldProduct == null ? null : oldProduct.getProductRef().toString(),
                        newProduct == null ? null : newProduct.getProductRef().toString());
    }
}
