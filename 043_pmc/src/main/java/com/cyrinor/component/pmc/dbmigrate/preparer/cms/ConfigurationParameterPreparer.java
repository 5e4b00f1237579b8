/*
 * Migrates configuration parameter definitions from the changes file across the selected domains.
 * The type is not localizable, so no localization files are applied.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.cms;

import com.cyrinor.component.pmc.dbmigrate.CMSPreparer;
import com.cyrinor.component.pmc.internal.migration.cms.enums.DefinitionType;

/**
 * Provides migration functionality for configuration parameters.
 */
public class ConfigurationParameterPreparer extends CMSPreparer
{
    @Override
    public boolean migrate()
    {
        return migrate(DefinitionType.CONFIGURATION_PARAMETER, false);
    }
}
