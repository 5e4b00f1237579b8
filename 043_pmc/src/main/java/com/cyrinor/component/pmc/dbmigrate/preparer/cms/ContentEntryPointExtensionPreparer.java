/*
 * Migrates content entry point extension definitions across the selected domains through the
 * shared CMSPreparer logic, without any localization step.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.cms;

import com.cyrinor.component.pmc.dbmigrate.CMSPreparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;

public class ContentEntryPointExtensionPreparer extends CMSPreparer
{
    public boolean migrate()
    {
        return migrate(DefinitionType.CONTENT_ENTRY_POINT_EXTENSION, false);
    }
}
