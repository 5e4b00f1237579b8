package com.cyrinor.component.processstatistics.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.processstatistics.internal.ProcessStatisticsBORepositoryExtensionFactory;
import com.cyrinor.component.processstatistics.internal.extension.ProcessStatisticsBOImportChainProcessDetailsExtensionFactory;
import com.cyrinor.component.processstatistics.internal.extension.ProcessStatisticsBOImportMonitoringExtensionFactory;
import com.cyrinor.component.processstatistics.internal.impex.process.chain.RepositoryBOImportProcessChainBORepositoryExtensionFactory;
import com.cyrinor.component.processstatistics.internal.impex.process.chain.statistics.ImportProcessChainBOStatisticsExtensionFactory;
import com.google.inject.multibindings.Multibinder;

/**
 * Registers the business object extensions of the process statistics: the statistics and import process
 * chain repositories of repository business objects, the import monitoring and import chain details of
 * statistics, and the statistics of import process chains.
 */
public class BcProcessStatisticsNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // A Guice set binder, so other modules can add factories to the same set. Raw type,
        // because the factory interface is generic.
        @SuppressWarnings("rawtypes")
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // Each line adds one factory to the set. Dropping a line drops that extension from the
        // business objects it serves.
        factories.addBinding().to(ProcessStatisticsBORepositoryExtensionFactory.class);
        factories.addBinding().to(RepositoryBOImportProcessChainBORepositoryExtensionFactory.class);
        factories.addBinding().to(ProcessStatisticsBOImportMonitoringExtensionFactory.class);
        factories.addBinding().to(ProcessStatisticsBOImportChainProcessDetailsExtensionFactory.class);
        factories.addBinding().to(ImportProcessChainBOStatisticsExtensionFactory.class);
    }
}
