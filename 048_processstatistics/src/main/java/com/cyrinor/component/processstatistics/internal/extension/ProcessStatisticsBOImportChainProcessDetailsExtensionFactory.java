/*
 * Supplies the import chain details extension for process statistics business objects: the
 * framework learns from it which type it extends and has it build one extension per statistics
 * object, passing the injected process manager along.
 */
package com.cyrinor.component.processstatistics.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.locking.ProcessMgr;
import com.cyrinor.component.processstatistics.internal.ORMProcessStatisticsBOImpl;

import javax.inject.Inject;

public class ProcessStatisticsBOImportChainProcessDetailsExtensionFactory extends AbstractBusinessObjectExtensionFactory<ORMProcessStatisticsBOImpl>
{
    @Inject
    private ProcessMgr processMgr;

    public Class<ORMProcessStatisticsBOImpl> getExtendedType()
    {
        return ORMProcessStatisticsBOImpl.class;
    }

    @Override
    public BusinessObjectExtension<ORMProcessStatisticsBOImpl> createExtension(final ORMProcessStatisticsBOImpl extendedObject)
    {
        // Each call builds a new extension bound to the given object under the fixed ID
        // ImportChainProcessDetails.
        return new ProcessStatisticsBOImportChainProcessDetailsExtensionImpl("ImportChainProcessDetails", extendedObject, processMgr);
    }

}
