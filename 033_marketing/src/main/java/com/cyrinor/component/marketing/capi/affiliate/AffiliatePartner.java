/*
 * Describes an affiliate partner: its ID, its user and user group, its localized display name and
 * description, and its default address.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;

/**
 * A partner that brings customers to the site: its user and user group, and its programs.
 */
public interface AffiliatePartner extends ExtensibleObject
{
    public User getPartnerUser();
    public void setPartnerUser(User partnerUser);
    public UserGroup getPartnerUserGroup();
    public void setPartnerUserGroup(UserGroup partnerUserGroup);
    public String getId();
    public String getDisplayName();
    /**
     * The display name is read with or without a locale and written per locale; the description is
     * read without one but likewise written per locale.
     */
    public String getDisplayName(LocaleInformation aLocale);
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale);
    public String getDescription();
    public void setDescription(String aDescription, LocaleInformation aLocale);
    public Address getDefaultAddress();
}
