package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.NameNotUniqueException;
import com.cyrinor.component.dashboard.capi.UserBODashboardExtension;
import com.cyrinor.component.dashboard.internal.orm.DashboardPO;
import com.cyrinor.component.dashboard.internal.orm.DashboardPOFactory;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The dashboards of a user, kept as persistent dashboards of the user's ID. The display names of a user's
 * dashboards are unique.
 */
public class UserBODashboardExtensionImpl extends AbstractBusinessObjectExtension<UserBO>
                implements UserBODashboardExtension<UserBO>
{
    /**
     * @param extensionID the ID of the extension
     * @param extendedObject the user that owns the dashboards
     */
    public UserBODashboardExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public DashboardBO createDashboardBO(final String displayName) throws NameNotUniqueException
    {
        // Null excludes no dashboard, so any dashboard of the user with this name refuses it.
        checkUnique(displayName, null);
        // Stored under the user's ID, which is how getDashboardBOs and checkUnique find it again.
        return new DashboardBOImpl(factory().create(getExtendedObject().getID(), displayName), this);
    }

    @Override
    public void deleteDashboardBO(final String id)
    {
        DashboardPO dashboard = dashboardPO(id);
        // An unknown ID, or another user's dashboard, is ignored without an error.
        if (dashboard != null)
        {
            dashboard.remove();
        }
    }

    @Override
    public Collection<? extends DashboardBO> getDashboardBOs()
    {
        return factory().getObjectsByUserID(getExtendedObject().getID()).stream()
                        .map(dashboard -> new DashboardBOImpl(dashboard, this)).collect(Collectors.toList());
    }

    @Override
    public DashboardBO getDashboardBOByID(String id)
    {
        DashboardPO dashboard = dashboardPO(id);
        return dashboard == null ? null : new DashboardBOImpl(dashboard, this);
    }

    @Override
    public String getRepositoryID()
    {
        return getExtendedObject().getRepositoryID();
    }

    /**
     * Refuses the display name if another dashboard of the user than the given one has it.
     */
    void checkUnique(String displayName, DashboardPO dashboard) throws NameNotUniqueException
    {
        // Names are compared case-sensitively, so "Sales" and "sales" may both exist. The given
        // dashboard is skipped by reference.
        for (DashboardPO other : factory().getObjectsByUserID(getExtendedObject().getID()))
        {
            if (other != dashboard && other.getDisplayName().equals(displayName))
            {
                throw new NameNotUniqueException("The user has a dashboard named '" + displayName + "' already.");
            }
        }
    }

    /**
     * The user's dashboard with that UUID, or null: the dashboards of other users are not found.
     */
    private DashboardPO dashboardPO(String id)
    {
        DashboardPO dashboard = factory().getObjectByPrimaryKey(new PersistentObjectPOKey(id));
        // The owner check keeps another user's dashboard out, even when its UUID is known.
        return dashboard != null && dashboard.getUserID().equals(getExtendedObject().getID()) ? dashboard : null;
    }

    private static DashboardPOFactory factory()
    {
        return NamingMgr.getInstance().lookupFactory(DashboardPO.class);
    }
}
