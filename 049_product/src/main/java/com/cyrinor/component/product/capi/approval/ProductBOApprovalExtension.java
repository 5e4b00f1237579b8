package com.cyrinor.component.product.capi.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;

public interface ProductBOApprovalExtension extends BusinessObjectExtension<ProductBO>
{
    /**
     * ID under which this extension is registered on a ProductBO.
     */
    public static final String EXTENSION_ID = "Approval";

    /**
     * Method to determine if the product business object was changed.
     *
     * @return hash code value.
     */
    public String getProductBOHash();
}
