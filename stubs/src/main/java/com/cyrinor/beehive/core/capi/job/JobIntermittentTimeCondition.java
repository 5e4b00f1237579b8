/* Stand-in of the host server's job condition that runs a job every interval from a start date. */
package com.cyrinor.beehive.core.capi.job;

import java.util.Date;

public interface JobIntermittentTimeCondition
{
    Date getStartDate();

    /** Minutes between two runs. */
    int getInterval();

    Date getEndDate();

    void setEndDate(Date endDate);
}
