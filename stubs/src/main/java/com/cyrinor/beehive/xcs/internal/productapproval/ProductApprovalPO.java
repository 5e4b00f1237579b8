/* Stand-in of the host's persistent approval of a product in a domain: its approval status. */
package com.cyrinor.beehive.xcs.internal.productapproval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class ProductApprovalPO extends ExtensibleObjectPO
{
    public ProductApprovalPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    public int getApprovalStatus()
    {
        Object status = getAttributeValueByName("approvalStatus");
        return status == null ? 0 : (Integer)status;
    }

    public void setApprovalStatus(int status)
    {
        setAttributeValue(getClassDescription().getAttributeDescription("approvalStatus"), status);
    }
}
