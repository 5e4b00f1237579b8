/* Stand-in of the host's payment history entry: an event of a payment transaction (its ID, e.g. "Authorize", and
   its time) with the data logged for it as custom attributes (persistent: PaymentHistoryPO). */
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

    void setEventTime(Date eventTime);

    boolean getEventTimeNull();

    void setEventTimeNull(boolean flag);
}
