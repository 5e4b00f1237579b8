/* Stand-in of the host's persistent payment history entry (see PaymentHistory): its event ID and time, and its
   transaction (attribute paymentTransactionID). */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

public class PaymentHistoryPO extends ExtensibleObjectPO implements PaymentHistory
{
    /** The transaction of the entry. */
    public static RelationDescription paymentTransactionPORelation;

    public PaymentHistoryPO(ORMObjectFactory factory, PaymentHistoryPOKey key)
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
    public void setEventTime(Date eventTime)
    {
        set("eventTime", eventTime);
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

    @Override
    public String toString()
    {
        return "PaymentHistory(" + getEventID() + ")";
    }
}
