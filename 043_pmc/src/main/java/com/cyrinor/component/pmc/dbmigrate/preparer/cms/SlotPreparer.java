/*
 * Migrates slot definitions across the selected domains and applies localization after each
 * operation other than REMOVE.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.cms;

import com.cyrinor.component.pmc.dbmigrate.CMSPreparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;

/**
 * Provides migration functionality for slots.
 */
public class SlotPreparer extends CMSPreparer
{
    @Override
    public boolean migrate()
    {
        return migrate(DefinitionType.SLOT, true);
    }
}
