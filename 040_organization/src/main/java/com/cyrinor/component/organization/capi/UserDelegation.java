/*
 * Persistent record linking a delegator to a delegate, with start and end dates, a comment, an
 * integer type code and an enabled flag, each exposed through a getter and setter pair.
 */
package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Date;

public interface UserDelegation extends PersistentObject
{
    User getDelegator();

    void setDelegator(User delegator);

    User getDelegate();

    void setDelegate(User delegate);

    Date getStartDate();

    void setStartDate(Date startDate);

    Date getEndDate();

    void setEndDate(Date endDate);

    String getComment();

    void setComment(String comment);
    
    int getTypeCode();
    
    void setTypeCode(int type);

    boolean isEnabled();

    void setEnabled(boolean enabled);

}
