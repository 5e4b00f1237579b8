package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import java.util.Date;

/**
 * A storefront session that an affiliate partner or program brought, with the user registered in it.
 */
public interface AffiliateSession extends ExtensibleObject
{
    /**
     * The session ID has a getter only; the start time, partner, program and registered user can
     * all be set afterwards.
     */
    public String getSessionID();
    public Date getStartTime();
    public void setStartTime(Date aValue);
    public AffiliatePartner getPartner();
    public void setPartner(AffiliatePartner partner);
    public AffiliateProgram getProgram();
    public void setProgram(AffiliateProgram program);
    public User getRegisteredUser();
    public void setRegisteredUser(User registeredUser);
}
