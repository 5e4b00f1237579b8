package com.cyrinor.component.processstatistics.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.locking.Process;

import java.util.Collection;
import java.util.Date;

/**
 * The statistics of process runs as business objects.
 */
public interface ProcessStatisticsBORepository extends BusinessObjectRepository
{
    /**
     * Creates the statistics of a process run of the type in the domain, under the given UUID (a new one if it
     * is null).
     */
    ProcessStatisticsBO createProcessStatistics(Domain domain, String type, String objectUUID, Date startDate);

    /**
     * Deletes the statistics' business object and removes its persistent object.
     */
    void deleteProcessStatistics(ProcessStatisticsBO processStatistics);

    /**
     * The statistics of the type that started at or after the date (all of the type if it is null; those without
     * a start date only then).
     */
    Collection<? extends ProcessStatisticsBO> getProcessStatistics(String type, Date oldestStartDate);

    /**
     * The statistics of the process, or null.
     */
    ProcessStatisticsBO getProcessStatisticsByProcess(Process process);
}
