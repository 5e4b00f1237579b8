/* Stand-in of the host's persistent basket under the host's name: the base class of the stand-in's basket
   (orderprocess.BasketPO, the class that the ORM schema registers), whose custom attribute values are kept as
   BasketPOAttributeValuePOs. */
package com.cyrinor.beehive.bts.internal.orderprocess.basket;

import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public abstract class BasketPO extends LineItemCtnrPO
{
    protected BasketPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /** The date the basket went to the history (null: it is not there). */
    public java.util.Date getHistoryDate()
    {
        return (java.util.Date)get("historyDate");
    }

    public void setHistoryDate(java.util.Date date)
    {
        set("historyDate", date);
    }

    public void setHistoryDateNull(boolean flag)
    {
        if (flag)
        {
            set("historyDate", null);
        }
    }
    /** The type of the basket (0 for a storefront basket). */
    public abstract int getType();
}
