/* Stand-in of the host's factory of products' approvals. */
package com.cyrinor.beehive.xcs.internal.productapproval;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;

public class ProductApprovalPOFactory extends Factory
{
    public ProductApprovalPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** The approval of the product in the domain of that ID, with the status. */
    public ProductApprovalPO create(String domainID, int status, Product product)
    {
        ProductApprovalPO approval = (ProductApprovalPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        approval.setAttributeValue(getClassDescription().getAttributeDescription("domainID"), domainID);
        approval.setAttributeValue(getClassDescription().getAttributeDescription("productID"), product.getUUID());
        approval.setApprovalStatus(status);
        return approval;
    }

    public ProductApprovalPO getObjectByAlternateKey(ProductApprovalPOAlternateKey key)
    {
        return getObjectByAlternateKeyObject(key);
    }

    /** The approval of the product in the domain, with the status and the product data. */
    public ProductApprovalPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, int status, String productData, Product product)
    {
        ProductApprovalPO approval = create(domain.getUUID(), status, product);
        approval.setProductData(productData);
        return approval;
    }
}
