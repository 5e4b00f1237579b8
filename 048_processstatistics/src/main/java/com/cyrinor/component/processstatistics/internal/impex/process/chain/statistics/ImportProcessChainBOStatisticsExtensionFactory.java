/*
 * Adds a statistics extension to process chain business objects whose task name starts with one of
 * three fixed prefixes. For each such object, createExtension fetches the current repository
 * context from the injected provider. It then looks up the process statistics repository
 * registered under a fixed name and hands it to a new extension named Statistics. That extension
 * forwards every statistics call to this repository.
 */
package com.cyrinor.component.processstatistics.internal.impex.process.chain.statistics;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository;
import com.cyrinor.component.processstatistics.internal.impex.process.chain.ImportProcessChainBOImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

import javax.inject.Inject;

public class ImportProcessChainBOStatisticsExtensionFactory extends AbstractBusinessObjectExtensionFactory<ImportProcessChainBOImpl>
{
    @Inject
    private BusinessObjectRepositoryContextProvider boRepositoryContextProvider;

    @Override
    public BusinessObjectExtension<ImportProcessChainBOImpl> createExtension(ImportProcessChainBOImpl extendedObject)
    {
        // The context is fetched on each call and not cached. The repository therefore comes from
        // whatever context is current when the extension is created.
        BusinessObjectRepositoryContext boRepositoryContext = boRepositoryContextProvider.getBusinessObjectRepositoryContext();
        // The cast requires the repository registered under this name to implement
        // ProcessStatisticsBORepository, otherwise a ClassCastException is thrown.
        ProcessStatisticsBORepository globalProcessStatisticsBORepository = ((ProcessStatisticsBORepository)boRepositoryContext.getRepository("ProcessStatisticsBORepository"));

        return new ImportProcessChainBOStatisticsExtensionImpl("Statistics", extendedObject, globalProcessStatisticsBORepository);
    }

    @Override
    public Class<ImportProcessChainBOImpl> getExtendedType()
    {
        return ImportProcessChainBOImpl.class;
    }

    /**
     * The instanceof check runs before the casts, so any other object type returns false without
     * being cast. The prefix test is case-sensitive. The task name is read again for each prefix,
     * so a name matching the third prefix is read three times.
     */
    @Override
    public boolean isApplicable(BusinessObject businessObject)
    {
        // only process chains whose task name starts with one of the known prefixes get statistics
        return super.isApplicable(businessObject) && businessObject instanceof ImportProcessChainBOImpl && (((ImportProcessChainBOImpl)businessObject).getProcessChain().getTask().getName().startsWith("BMW") || ((ImportProcessChainBOImpl)businessObject).getProcessChain().getTask().getName().startsWith("MINI") || ((ImportProcessChainBOImpl)businessObject).getProcessChain().getTask().getName().startsWith("Motorrad"));
    }
}
