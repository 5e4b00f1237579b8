/*
 * Creates dashboard persistent objects under new UUID keys and finds them by key or by owning
 * user, through the ORM engine's persistence manager. The constructor fills the static attribute
 * and relation descriptions of DashboardPO, so a factory must be built before any DashboardPO
 * getter or setter runs, and each later factory overwrites those shared statics.
 */
package com.cyrinor.component.dashboard.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of the persistent object Dashboard: creates dashboards and finds them by UUID and by user.
 */
public class DashboardPOFactory extends Factory
{
    public DashboardPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        DashboardPO.userIDAttribute = classDescription.getAttributeDescription("userID");
        DashboardPO.displayNameAttribute = classDescription.getAttributeDescription("displayName");
        DashboardPO.widgetPOsRelation = classDescription.getRelationDescription("widgetPOs");
    }

    public DashboardPO create(String userID, String displayName)
    {
        // Each call draws a new UUID string as the primary key, so two dashboards with the same
        // user and name are still distinct objects; this method checks no uniqueness of names.
        DashboardPO instance = (DashboardPO)getEngine().getPersistenceManager().createObject(
                        new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        instance.setAttributeValue(DashboardPO.userIDAttribute, userID);
        instance.setAttributeValue(DashboardPO.displayNameAttribute, displayName);
        return instance;
    }

    public DashboardPO getObjectByPrimaryKey(PersistentObjectPOKey key)
    {
        return (DashboardPO)getObjectByPrimaryKeyObject(key);
    }

    /**
     * @return the dashboards of the user, in the order of their creation
     */
    @SuppressWarnings("unchecked")
    public ORMObjectCollection<DashboardPO> getObjectsByUserID(String userID)
    {
        // The match is on the stored userID attribute, so dashboards are found only by the exact
        // user ID that was passed to create.
        return getEngine().getPersistenceManager().getObjectsByAttribute(userID, DashboardPO.userIDAttribute,
                        getClassDescription());
    }
}
