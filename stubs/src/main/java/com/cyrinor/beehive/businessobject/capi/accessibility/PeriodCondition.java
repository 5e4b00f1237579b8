/* Stand-in of the host's period condition: whether a date lies in a period whose start or end may be open. */
package com.cyrinor.beehive.businessobject.capi.accessibility;

import java.util.Date;

public class PeriodCondition
{
    public boolean evaluate(Date start, Date end, Date date)
    {
        return (start == null || !date.before(start)) && (end == null || !date.after(end));
    }
}
