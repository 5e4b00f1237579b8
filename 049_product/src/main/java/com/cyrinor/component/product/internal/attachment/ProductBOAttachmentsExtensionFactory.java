package com.cyrinor.component.product.internal.attachment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Registered for ProductBO. Every created extension uses the id "Attachments", which is the same
 * id the extension constructor passes to its superclass.
 */
public class ProductBOAttachmentsExtensionFactory extends AbstractBusinessObjectExtensionFactory<ProductBO>
{
    /**
     * Creates the attachments extension.
     * 
     * @param object the object that is being extended
     * @return the instance of the extension
     */
    @Override
    public BusinessObjectExtension<ProductBO> createExtension(ProductBO object)
    {
        return new ProductBOAttachmentsExtensionImpl("Attachments",
                        object);
    }

    @Override
    public Class<ProductBO> getExtendedType()
    {
        return ProductBO.class;
    }

}
