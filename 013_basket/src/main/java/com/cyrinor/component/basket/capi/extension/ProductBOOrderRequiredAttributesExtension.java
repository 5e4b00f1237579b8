package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * Provides a custom attribute group. The basket has to ask whether there are required attributes which have to be
 * prefilled before the basket can be ordered. Onyl attributes in the given attribute group will be returned.
 * 
 * @param <P>
 *            the product bo type
 */
public interface ProductBOOrderRequiredAttributesExtension<P extends ProductBO>
                extends BusinessObjectExtension<P>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "OrderRequiredAttributes";

    /**
     * Returns the order required attributes of the current product bo type.
     * 
     * @return required attributes
     */
    Collection<? extends BusinessObjectAttribute> getOrderRequiredAttributes();
}
