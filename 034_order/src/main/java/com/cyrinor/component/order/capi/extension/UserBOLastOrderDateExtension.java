package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;
import java.util.Optional;

/**
 * This extension holds the date and time of the last order by the given user.
 * 
 * @see UserBO
 */
public interface UserBOLastOrderDateExtension extends BusinessObjectExtension<UserBO>
{
    /**
     * Extension Id constant
     */
    static final String EXTENSION_ID = "LastOrderDate";

    /**
     * Returns the date of the last order (if exists) or <code>Optional.empty()</code>.
     * 
     * @return An optional of {@link Date}
     */
    Optional<Date> getLastOrderDate();

    /**
     * Sets the date of the last order (can be <code>null</code>). It will become the result of {@link #getLastOrderDate()}.
     * If the given date is <code>null</code>, the extension should be removed from the object.
     * 
     * @param lastOrderDate A {@link Date} or <code>null</code> to unset
     */
    void setLastOrderDate(Date lastOrderDate);
}
