/*
 * Wraps a CostObjectTypePO. The name comes straight from the persistent object, while display name
 * and description are stored as localized strings under the keys displayName and description.
 * Every getter and setter passes its locale through baseLocale, so a null locale reads or writes
 * the lead locale, which LocaleMgr is asked for on each call.
 */
package com.cyrinor.component.costobject.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.costobject.capi.CostObjectTypeBO;
import com.cyrinor.component.costobject.orm.internal.orm.CostObjectTypePO;

/**
 * Business object view of a persisted cost object type; the ID is the UUID of the persistent object. A
 * null locale stands for the lead locale.
 */
public class ORMCostObjectTypeBOImpl extends AbstractExtensibleObjectBO<CostObjectTypePO> implements CostObjectTypeBO
{
    /**
     * Keys of the localized attributes; the getter and setter of one text must use the same key
     * for the value to round-trip.
     */
    private static final String DISPLAY_NAME = "displayName";
    private static final String DESCRIPTION = "description";

    public ORMCostObjectTypeBOImpl(CostObjectTypePO costObjectTypePO, BusinessObjectContext context)
    {
        super(costObjectTypePO, context);
    }

    @Override
    public String getName()
    {
        return getPersistentObject().getName();
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return getPersistentObject().getLocalizedString(DISPLAY_NAME, baseLocale(locale));
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        getPersistentObject().putLocalizedString(DISPLAY_NAME, displayName, baseLocale(locale));
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return getPersistentObject().getLocalizedString(DESCRIPTION, baseLocale(locale));
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        getPersistentObject().putLocalizedString(DESCRIPTION, description, baseLocale(locale));
    }

    private static LocaleInformation baseLocale(LocaleInformation locale)
    {
        // For example, setDescription(text, null) stores under the lead locale, and
        // getDescription(null) reads it back from there.
        return locale != null ? locale : NamingMgr.getManager(LocaleMgr.class).getLeadLocale();
    }
}
