/*
 * Gives one import process chain object the statistics repository interface by forwarding each
 * statistics call to a repository supplied by the factory. Creating, deleting and querying
 * statistics therefore act on that shared store, not on data kept per chain. Only getRepositoryID
 * is answered locally, from the extended chain's ID. Because no call adds the chain as a filter,
 * two chains extended with the same repository get the same query results for the same arguments.
 */
package com.cyrinor.component.processstatistics.internal.impex.process.chain.statistics;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBO;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository;
import com.cyrinor.component.processstatistics.capi.impex.process.chain.statistics.ImportProcessChainBOStatisticsExtension;
import com.cyrinor.component.processstatistics.internal.impex.process.chain.ImportProcessChainBOImpl;

import java.util.Collection;
import java.util.Date;

public class ImportProcessChainBOStatisticsExtensionImpl extends AbstractBusinessObjectExtension<ImportProcessChainBOImpl> implements ImportProcessChainBOStatisticsExtension<ImportProcessChainBOImpl>
{
    /**
     * This extension does not own the repository. The factory looks it up in the current
     * repository context and hands it in on creation.
     */
    private ProcessStatisticsBORepository globalProcessStatisticsBORepository;

    public ImportProcessChainBOStatisticsExtensionImpl(String extensionID, ImportProcessChainBOImpl extendedObject, ProcessStatisticsBORepository globalProcessStatisticsBORepository)
    {
        super(extensionID, extendedObject);
        this.globalProcessStatisticsBORepository = globalProcessStatisticsBORepository;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository#createProcessStatistics(com.cyrinor.beehive
     * .core.capi.domain.Domain, java.lang.String, java.lang.String, java.util.Date)
     */
    @Override
    public ProcessStatisticsBO createProcessStatistics(Domain domain, String type, String objectUUID, Date startDate)
    {
        // Domain, type, object UUID and start date are passed on unchanged. The extended chain
        // itself is not recorded with the new statistics.
        return globalProcessStatisticsBORepository.createProcessStatistics(domain, type, objectUUID, startDate);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository#deleteProcessStatistics(com.cyrinor.component
     * .processstatistics.capi.ProcessStatisticsBO)
     */
    @Override
    public void deleteProcessStatistics(ProcessStatisticsBO pStatistics)
    {
        globalProcessStatisticsBORepository.deleteProcessStatistics(pStatistics);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository#getProcessStatistics(java.lang.String,
     * java.util.Date)
     */
    @Override
    public Collection<? extends ProcessStatisticsBO> getProcessStatistics(String type, Date oldestStartDate)
    {
        // Only the type and oldest start date select results, as the shared repository applies
        // them.
        return globalProcessStatisticsBORepository.getProcessStatistics(type, oldestStartDate);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.repository.capi.BusinessObjectRepository#getRepositoryID()
     */
    @Override
    public String getRepositoryID()
    {
        // The repository ID is the extended chain's business-object ID, which the chain repository
        // sets to the chain's name. Extensions for two chains with the same name therefore report
        // the same ID.
        return ((ImportProcessChainBOImpl)getExtendedObject()).getID();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository#getProcessStatisticsByProcess(com.cyrinor.beehive.core.capi.locking.Process)
     */
    @Override
    public ProcessStatisticsBO getProcessStatisticsByProcess(com.cyrinor.beehive.core.capi.locking.Process process)
    {
        // The process is passed straight to the shared repository, with no link to the extended
        // chain.
        return globalProcessStatisticsBORepository.getProcessStatisticsByProcess(process);
    }
}
