/* Stand-in of the host's persistent basket under the host's name: the base class of the stand-in's basket
   (orderprocess.BasketPO, the class that the ORM schema registers), whose custom attribute values are kept as
   BasketPOAttributeValuePOs. */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public abstract class BasketPO extends LineItemCtnrPO
{
    /** Keeps the requisition document number as the custom attribute that the basket business object reads. */
    public void setRequisitionDocumentNo(String documentNo)
    {
        putString("RequisitionDocumentNo", documentNo);
    }

    protected BasketPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /** The type of the basket (0 for a storefront basket). */
    public abstract int getType();
}
