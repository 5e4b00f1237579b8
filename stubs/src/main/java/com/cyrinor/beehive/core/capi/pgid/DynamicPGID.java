/* Stand-in of the host server's dynamic personalization group ID: a PGID of a site that applies in a period
   (none set: none), with a description of what made it. */
package com.cyrinor.beehive.core.capi.pgid;

import java.util.Date;

public interface DynamicPGID
{
    String getUUID();
    void setOriginDescription(String description);
    Date getStartDate();
    void setStartDate(Date date);
    boolean getStartDateNull();
    void setStartDateNull(boolean flag);
    Date getEndDate();
    void setEndDate(Date date);
    void setEndDateNull(boolean flag);
}
