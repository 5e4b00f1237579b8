/*
 * Creates the approval extension, with extension ID "Approval", for each ProductBO it is asked to
 * extend, and injects its members from the object graph of the product's context.
 */
package com.cyrinor.component.product.orm.internal.approval;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductBOApprovalExtension;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

/**
 * The factory for creating ProductBOApprovalExtensionImpl.
 */
public class ProductBOApprovalExtensionFactory extends AbstractBusinessObjectExtensionFactory<ProductBO>
{
    @Override
    public BusinessObjectExtension<ProductBO> createExtension(ProductBO extendedObject)
    {
        ProductBOApprovalExtension extension = new ProductBOApprovalExtensionImpl("Approval", extendedObject);
        ObjectGraph objectGraph = extendedObject.getContext().getObjectGraph();
        // Fills the extension's injected DirectCustomAttributesMgr, which the custom-attribute
        // section of the hash reads.
        objectGraph.injectMembers(extension);
        // The cast is needed because the local variable is typed as the ProductBOApprovalExtension
        // interface.
        return (BusinessObjectExtension<ProductBO>)extension;
    }

    @Override
    public Class<ProductBO> getExtendedType()
    {
        return ProductBO.class;
    }
}
