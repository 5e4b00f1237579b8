package com.cyrinor.component.dashboard.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * Creates, lists, finds and deletes dashboards; display names given at creation must be unique.
 */
public interface DashboardBORepository
        extends BusinessObjectRepository
{
    /**
     *
     * @param displayName Sets the displayName
     * @return the new dashboard
     * @throws com.cyrinor.component.dashboard.capi.NameNotUniqueException if the name is not unique
     */
    DashboardBO createDashboardBO(final String displayName)
            throws NameNotUniqueException;

    void deleteDashboardBO(final String id);

    Collection<? extends DashboardBO> getDashboardBOs();

    DashboardBO getDashboardBOByID(String id);
}
