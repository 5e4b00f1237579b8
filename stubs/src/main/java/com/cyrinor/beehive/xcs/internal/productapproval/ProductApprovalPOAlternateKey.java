/* Stand-in of the host's alternate key of a product's approval: the product and the domain. */
package com.cyrinor.beehive.xcs.internal.productapproval;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

public class ProductApprovalPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private final String productID;
    private final String domainID;

    public ProductApprovalPOAlternateKey(String productID, String domainID)
    {
        this.productID = productID;
        this.domainID = domainID;
    }
}
