package com.cyrinor.component.foundation.capi.assignment;

import java.util.Date;

/**
 * An object that is valid from one date to another while it is active.
 */
public interface ValidityPeriod
{
    /**
     * Either date may be null, and ValidityPeriodValidator then skips its order check.
     */
    Date getValidFrom();

    void setValidFrom(Date validFrom);

    Date getValidTo();

    void setValidTo(Date validTo);

    boolean isActive();

    void setActive(boolean active);
}
