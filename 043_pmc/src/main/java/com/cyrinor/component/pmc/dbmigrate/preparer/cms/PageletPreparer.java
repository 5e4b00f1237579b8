/*
 * Migrates pagelet definitions across the selected domains, applying per-locale localization files
 * after every operation except removal.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.cms;

import com.cyrinor.component.pmc.dbmigrate.CMSPreparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;

/**
 * Provides migration functionality for pagelets.
 */
public class PageletPreparer extends CMSPreparer
{

    @Override
    public boolean migrate()
    {
        return migrate(DefinitionType.PAGELET, true);
    }

}
