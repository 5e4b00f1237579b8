/*
 * Keeps a user's last order date as a date attribute on the user's basic profile, found by using
 * the user's ID as primary key. The profile factory arrives by member injection, which
 * UserBOLastOrderDateExtensionFactory performs right after construction; without it, getProfile
 * would throw NullPointerException.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.component.order.capi.extension.UserBOLastOrderDateExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ORMUserBOLastOrderDateExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBOLastOrderDateExtension
{

    /**
     * Reads and writes both use this one key, so they always address the same profile attribute.
     */
    public static final String CUSTOM_ATTR_LAST_ORDER_DATE = "LastOrderDate";
    @Inject
    private BasicProfilePOFactory basicProfilePOFactory;

    public ORMUserBOLastOrderDateExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Optional<Date> getLastOrderDate()
    {
        // The profile is looked up anew on each call; the result is empty if there is no profile
        // for the user or the attribute is not set.
        BasicProfilePO profile = getProfile();
        if (profile == null)
        {
            return Optional.empty();
        }
        Date lastOrderDate = profile.getDate(CUSTOM_ATTR_LAST_ORDER_DATE);
        if (lastOrderDate == null)
        {
            return Optional.empty();
        }
        return Optional.of(lastOrderDate);
    }

    @Override
    public void setLastOrderDate(Date lastOrderDate)
    {
        // A null date throws before any lookup. A missing profile then turns the call into a
        // silent no-op, with nothing stored.
        Objects.requireNonNull(lastOrderDate);
        BasicProfilePO profile = getProfile();
        if (profile == null)
        {
            return;
        }
        // The profile is locked before putDate, and this order is kept.
        profile.lock();
        profile.putDate(CUSTOM_ATTR_LAST_ORDER_DATE, lastOrderDate);
    }

    private BasicProfilePO getProfile()
    {
        String userID = getExtendedObject().getID();
        return basicProfilePOFactory.getObjectByPrimaryKey(new BasicProfilePOKey(userID));
    }

}
