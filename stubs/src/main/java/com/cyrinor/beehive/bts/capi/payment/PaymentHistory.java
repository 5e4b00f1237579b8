/* Stand-in of the host's payment history entry: an event of a payment transaction and its time. */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

public interface PaymentHistory extends ExtensibleObject
{
    String getEventID();

    void setEventID(String eventID);

    boolean getEventIDNull();

    void setEventIDNull(boolean flag);

    Date getEventTime();

    void setEventTime(Date time);

    boolean getEventTimeNull();

    void setEventTimeNull(boolean flag);
}
