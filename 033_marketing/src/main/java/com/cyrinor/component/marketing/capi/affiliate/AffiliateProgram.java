/*
 * Describes a program of an affiliate partner: its ID, localized display name and description, an
 * enabled flag, and a start and end date.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import java.util.Date;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

/**
 * A program of an affiliate partner (a campaign through which the partner brings customers).
 */
public interface AffiliateProgram extends ExtensibleObject
{
    public AffiliatePartner getAffiliatePartner();
    public String getId();
    public String getDisplayName();
    public String getDisplayName(LocaleInformation aLocale);
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale);
    public String getDescription();
    public void setDescription(String aDescription, LocaleInformation aLocale);
    public boolean isEnabled();
    public void setEnabled(boolean aFlag);
    public Date getProgramStart();
    public void setProgramStart(Date aValue);
    public Date getProgramEnd();
    public void setProgramEnd(Date aValue);
    /**
     * Expiry is asked either without an argument or against a given date t, next to the program's
     * start and end dates.
     */
    public boolean isExpired();
    public boolean isExpired(Date t);
}
