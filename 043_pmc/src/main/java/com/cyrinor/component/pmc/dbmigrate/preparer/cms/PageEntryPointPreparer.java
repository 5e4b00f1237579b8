/*
 * Migrates page entry point definitions across the selected domains. Because the type is
 * localizable, it also applies per-locale texts after each operation other than removal.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.cms;

import com.cyrinor.component.pmc.dbmigrate.CMSPreparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;

/**
 * Provides migration functionality for page entry points.
 */
public class PageEntryPointPreparer extends CMSPreparer
{
    @Override
    public boolean migrate()
    {
        return migrate(DefinitionType.PAGE_ENTRY_POINT, true);
    }
}
