/* Stand-in of the host's persistent payment history entry (see PaymentHistory): its attribute
   paymentTransactionID names its transaction. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

public class PaymentHistoryPO extends ExtensibleObjectPO implements PaymentHistory
{
    /** The payment transaction of the entry (set by its factory). */
    public static RelationDescription paymentTransactionPORelation = null;

    public PaymentHistoryPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    @Override
    public String getEventID()
    {
        return (String)getAttributeValueByName("eventID");
    }

    @Override
    public void setEventID(String eventID)
    {
        set("eventID", eventID);
    }

    @Override
    public boolean getEventIDNull()
    {
        return getEventID() == null;
    }

    @Override
    public void setEventIDNull(boolean flag)
    {
        if (flag)
        {
            set("eventID", null);
        }
    }

    @Override
    public Date getEventTime()
    {
        return (Date)getAttributeValueByName("eventTime");
    }

    @Override
    public void setEventTime(Date time)
    {
        set("eventTime", time);
    }

    @Override
    public boolean getEventTimeNull()
    {
        return getEventTime() == null;
    }

    @Override
    public void setEventTimeNull(boolean flag)
    {
        if (flag)
        {
            set("eventTime", null);
        }
    }
}
