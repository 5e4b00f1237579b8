/*
 * Links a catalog filter to customer segments and lists those links. assign and unassign look up
 * the filter's persistent object by the extended object's ID. They then bind or unbind it, through
 * CatalogFilterMgr, to the user group behind the segment's consumer group. getCustomerSegmentBOs
 * runs a named query once per instance, times it with a performance sensor and caches the
 * resulting set. The cache is not reset by assign or unassign, so later reads on the same instance
 * return the earlier set.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.catalog.filter.capi.CatalogFilterBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.customer.segment.internal.AbstractBusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * ORM based implementation of the CatalogFilterBOCustomerSegmentAssignmentExtension.
 */
public class ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl extends
                AbstractBusinessObjectCustomerSegmentAssignmentExtension<CatalogFilterBO> implements
                CatalogFilterBOCustomerSegmentAssignmentExtension
{
    /**
     * Injected managers; when injection leaves them null, the getters below fetch them from
     * NamingMgr and keep them.
     */
    @Inject
    private PerformanceMgr performanceMgr;
    @Inject
    private CatalogFilterMgr catalogFilterMgr;
    /**
     * Null until the first getCustomerSegmentBOs call, then holds the query result for the life of
     * this instance.
     */
    private Set<CustomerSegmentBO> customerSegments = null;

    /**
     * Constructor for creating a ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl using an
     * extension ID and an extended object.
     * 
     * @param extensionID extension ID to be passed upwards
     * @param extendedObject the object to extend
     */
    public ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl(String extensionID,
                    CatalogFilterBO extendedObject)
    {
        // The extended filter's own repository is handed to the superclass along with the ID.
        super(extensionID, extendedObject, extendedObject.getRepository());
    }

    @Override
    public void assign(CustomerSegmentBO customerSegment)
    {
        CatalogFilter catalogFilterPO = getCatalogFilterPO();
        ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(customerSegment);

        // Binds the persistent filter to the consumer group's user group; unassign below reverses
        // this with unbind.
        getCatalogFilterManager().bind(catalogFilterPO, consumerGroup.getUserGroup());
    }

    /**
     * Unassign from customer segment.
     * 
     * @param customerSegment the customer segment to unassign
     */
    @Override
    public void unassign(CustomerSegmentBO customerSegment)
    {
        CatalogFilter catalogFilterPO = getCatalogFilterPO();
        ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(customerSegment);

        getCatalogFilterManager().unbind(catalogFilterPO, consumerGroup.getUserGroup());
    }

    /**
     * Retrieve all Customer Segments that are assigned to a catalog filter of this extension
     * business object. The result is cached after the first call.
     * 
     * @return an unmodifiable collection containing the assigned customer segments
     */
    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        if(customerSegments == null)
        {
            // The sensor records only the time spent on the first, uncached load.
            PerformanceMgr performanceManager = getPerformanceManager();
            RuntimeSensor sensor =
                            performanceManager.start("CLASS",
                                            "ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl#getCustomerSegmentBOs()");

            try
            {
                Map<String, Object> params = new HashMap<String, Object>();
                // The domain comes from the inherited helper and the filter ID from the extended
                // object; both feed the named query.
                params.put( "Domain", getDomain());
                params.put( "CatalogFilterID", getExtendedObject().getID());

                customerSegments =
                                getCustomerSegmentsByQuery(
                                                "customersegment/GetConsumerGroupsOfCatalogFilter", params);
            }
            finally
            {
                // start may yield null, so finish is called only with a real sensor, and it runs
                // in finally so a failing query still closes the sensor.
                if(sensor != null)
                {
                    performanceManager.finish(sensor);
                }
            }
        }
        // Each call wraps the cached set in a read-only view, so callers cannot change the cache
        // through it.
        return Collections.unmodifiableSet(customerSegments);
    }

    private CatalogFilter getCatalogFilterPO()
    {
        // Fetched fresh on each assign or unassign, by the business object's ID.
        return getCatalogFilterManager().getCatalogFilter(getExtendedObject().getID());
    }

    private CatalogFilterMgr getCatalogFilterManager()
    {
        if (catalogFilterMgr == null)
        {
            catalogFilterMgr = NamingMgr.getManager(CatalogFilterMgr.class);
        }
        return catalogFilterMgr;
    }

    private PerformanceMgr getPerformanceManager()
    {
        if(performanceMgr == null)
        {
            performanceMgr = NamingMgr.getManager(PerformanceMgr.class);
        }
        return performanceMgr;
    }
}
