package com.cyrinor.component.dashboard.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;

/**
 * The persistent object of a dashboard: the ID of the user that owns it, its display name, and its widgets
 * (a cascade relation: the widgets go with the dashboard).
 * <p>
 * Use the create method of {@link DashboardPOFactory} to create an instance of this class.
 */
public class DashboardPO extends PersistentObjectPO
{
    /**
     * These three descriptions stay null until a DashboardPOFactory is constructed, which fills
     * them; every accessor below reads them, so the factory must exist before any dashboard is
     * used.
     */
    public static AttributeDescription userIDAttribute = null;

    public static AttributeDescription displayNameAttribute = null;

    public static RelationDescription widgetPOsRelation = null;

    public DashboardPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    /**
     * There is no setter for the owner: the user ID is written only once, by the factory when it
     * creates the dashboard.
     */
    public String getUserID()
    {
        return (String)getAttributeValue(userIDAttribute);
    }

    public String getDisplayName()
    {
        return (String)getAttributeValue(displayNameAttribute);
    }

    public void setDisplayName(String displayName)
    {
        setAttributeValue(displayNameAttribute, displayName);
    }

    /**
     * @return the widgets of the dashboard, in the order of their creation
     */
    @SuppressWarnings("unchecked")
    public Collection<WidgetPO> getWidgetPOs()
    {
        return getRelatedObjects(widgetPOsRelation);
    }
}
