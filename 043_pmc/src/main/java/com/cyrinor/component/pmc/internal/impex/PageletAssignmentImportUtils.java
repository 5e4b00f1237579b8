/*
 * Creates pagelet assignment import records through the persistent-object factory, for use by the
 * single INSTANCE. The nested enum names three kinds of content entry point.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletAssignmentImportPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletAssignmentImportPOFactory;

/**
 * Helper for creating pagelet assignment import records.
 */
public enum PageletAssignmentImportUtils
{
    INSTANCE;

    public enum ContentEntryPointType
    {
        Slot,
        PageletEntryPoint,
        Placeholder;
    }

    public PageletAssignmentImportPO createPageletAssignmentImportPO(String jobConfigurationUUID,
                            String contentEntryPointType,
                            String assignmentUUID,
                            Domain domain)
    {
        // The factory is looked up on every call, and the arguments are passed on in a different
        // order: domain first, then job configuration, assignment UUID and entry-point type.
        PageletAssignmentImportPOFactory factory = (PageletAssignmentImportPOFactory)NamingMgr.getInstance().lookupFactory(PageletAssignmentImportPO.class);
        return factory.create(domain, jobConfigurationUUID, assignmentUUID, contentEntryPointType);
    }

}
