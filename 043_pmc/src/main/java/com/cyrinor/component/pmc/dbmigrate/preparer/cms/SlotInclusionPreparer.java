package com.cyrinor.component.pmc.dbmigrate.preparer.cms;

import com.cyrinor.component.pmc.dbmigrate.CMSPreparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;

/**
 * Provides migration functionality for slot inclusions. The migration processes all the slot inclusions definitions
 * from the changes properties.
 */
public class SlotInclusionPreparer extends CMSPreparer
{
    @Override
    public boolean migrate()
    {
        // Slot inclusions are not localized, so only the operations themselves run for each
        // domain.
        return migrate(DefinitionType.SLOT_INCLUSION, false);
    }
}
