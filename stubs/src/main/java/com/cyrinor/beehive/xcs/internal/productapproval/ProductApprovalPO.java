/* Stand-in of the host's persistent approval of a product in a domain: its approval status, the product data that
   was approved (a hash) and the reason, user and date of its last change. */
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

    private void set(String name, Object value)
    {
        setAttributeValue(getClassDescription().getAttributeDescription(name), value);
    }

    public String getProductID()
    {
        return (String)getAttributeValueByName("productID");
    }

    public String getProductData()
    {
        return (String)getAttributeValueByName("productData");
    }

    public void setProductData(String productData)
    {
        set("productData", productData);
    }

    public String getLastChangeReason()
    {
        return (String)getAttributeValueByName("lastChangeReason");
    }

    public void setLastChangeReason(String reason)
    {
        set("lastChangeReason", reason);
    }

    public String getLastChangeUserID()
    {
        return (String)getAttributeValueByName("lastChangeUserID");
    }

    public void setLastChangeUserID(String userID)
    {
        set("lastChangeUserID", userID);
    }

    public java.util.Date getLastChangeDate()
    {
        return (java.util.Date)getAttributeValueByName("lastChangeDate");
    }

    public void setLastChangeDate(java.util.Date date)
    {
        set("lastChangeDate", date);
    }
}
