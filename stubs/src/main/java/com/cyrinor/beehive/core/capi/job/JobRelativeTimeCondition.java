/* Stand-in of the host server's job condition that runs a job on days of a calendar (a set of weekdays,
   JobTimeConstants) from a start date. */
package com.cyrinor.beehive.core.capi.job;

import java.util.Date;

public interface JobRelativeTimeCondition
{
    Date getStartDate();

    int getDay();

    void setDay(int day);

    void setX(int x);

    void setYear(int year);

    Date getEndDate();

    void setEndDate(Date endDate);
}
