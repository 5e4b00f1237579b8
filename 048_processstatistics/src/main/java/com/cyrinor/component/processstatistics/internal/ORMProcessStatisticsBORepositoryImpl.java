/*
 * Creates, deletes and looks up process statistics for the domain of the repository it extends.
 * Creation goes through the persistent-object factory and announces the new business object. The
 * two queries scan every statistics object of the repository's domain and wrap each match, reusing
 * a business object the context already holds so that callers share one instance per UUID.
 */
package com.cyrinor.component.processstatistics.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.locking.Process;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBO;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The process statistics of a repository's domain. New statistics are named by their type until they are
 * renamed.
 */
public class ORMProcessStatisticsBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements ProcessStatisticsBORepository
{
    /**
     * Looked up once per repository instance and used by every method below.
     */
    private final ProcessStatisticsPOFactory factory = NamingMgr.getInstance().lookupFactory(ProcessStatisticsPO.class);

    public ORMProcessStatisticsBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public ProcessStatisticsBO createProcessStatistics(Domain domain, String type, String objectUUID, Date startDate)
    {
        // Without a UUID the factory makes one up; with a UUID the object is keyed by it and the
        // domain's UUID. Either way the given domain is used, which need not be the repository's
        // own domain that the queries search.
        ProcessStatisticsPO po = objectUUID == null ? factory.create(domain) : factory.create(objectUUID, domain.getUUID());
        po.setType(type);
        // The name starts out equal to the type and changes only through setName.
        po.setName(type);
        po.setStartDate(startDate);
        ORMProcessStatisticsBOImpl bo = new ORMProcessStatisticsBOImpl(po, getContext());
        // Reported only after type, name and start date are set, so listeners never see a
        // half-filled object.
        bo.objectCreated();
        return bo;
    }

    @Override
    public void deleteProcessStatistics(ProcessStatisticsBO processStatistics)
    {
        // Only this repository's own implementation is accepted; any other ProcessStatisticsBO
        // throws ClassCastException here.
        ORMProcessStatisticsBOImpl bo = (ORMProcessStatisticsBOImpl)processStatistics;
        // The business object is deleted first, then the persistent row is removed by its primary
        // key.
        bo.delete();
        factory.remove((ProcessStatisticsPOKey)bo.getExtensibleObject().getPrimaryKey());
    }

    @Override
    public Collection<? extends ProcessStatisticsBO> getProcessStatistics(String type, Date oldestStartDate)
    {
        List<ProcessStatisticsBO> result = new ArrayList<>();
        for (Object o : factory.getObjectsByDomainID(getDomain().getUUID()))
        {
            ProcessStatisticsPO po = (ProcessStatisticsPO)o;
            // Unset types read as "", so a null type never matches. The start date is inclusive:
            // with oldestStartDate at 10:00, a run started at 10:00 is kept and one started at
            // 09:59 is dropped. Runs with no start date are kept only when oldestStartDate is
            // null.
            if (po.getType().equals(type) && (oldestStartDate == null
                            || po.getStartDate() != null && !po.getStartDate().before(oldestStartDate)))
            {
                result.add(businessObject(po));
            }
        }
        return result;
    }

    @Override
    public ProcessStatisticsBO getProcessStatisticsByProcess(Process process)
    {
        for (Object o : factory.getObjectsByDomainID(getDomain().getUUID()))
        {
            ProcessStatisticsPO po = (ProcessStatisticsPO)o;
            // Compares with the stored process UUID rather than resolving each process, and
            // returns the first match found in the domain; a null process throws
            // NullPointerException.
            if (process.getUUID().equals(po.getAttributeValue(ProcessStatisticsPO.processUUIDAttribute)))
            {
                return businessObject(po);
            }
        }
        return null;
    }

    /**
     * The business object of the statistics: the one the context keeps, else a new one.
     */
    private ProcessStatisticsBO businessObject(ProcessStatisticsPO po)
    {
        // Reusing the cached instance keeps one business object per UUID within the context, so
        // changes made through one reference are seen through the other.
        ORMProcessStatisticsBOImpl bo = getContext().getCachedInstance(po.getUUID(), ORMProcessStatisticsBOImpl.class);
        return bo != null ? bo : new ORMProcessStatisticsBOImpl(po, getContext());
    }
}
