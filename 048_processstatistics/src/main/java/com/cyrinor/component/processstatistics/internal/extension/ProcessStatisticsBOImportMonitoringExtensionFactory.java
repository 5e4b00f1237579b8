/*
 * Supplies the import monitoring extension for process statistics business objects; for each
 * object it creates a new extension with the ID ImportMonitoring, which keeps file and product
 * import figures on that object.
 */
package com.cyrinor.component.processstatistics.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.processstatistics.internal.ORMProcessStatisticsBOImpl;

public class ProcessStatisticsBOImportMonitoringExtensionFactory extends AbstractBusinessObjectExtensionFactory<ORMProcessStatisticsBOImpl>
{
    @Override
    public BusinessObjectExtension<ORMProcessStatisticsBOImpl> createExtension(final ORMProcessStatisticsBOImpl obj)
    {
        return new ProcessStatisticsBOImportMonitoringExtensionImpl("ImportMonitoring", obj);
    }

    public Class<ORMProcessStatisticsBOImpl> getExtendedType()
    {
        return ORMProcessStatisticsBOImpl.class;
    }
}
