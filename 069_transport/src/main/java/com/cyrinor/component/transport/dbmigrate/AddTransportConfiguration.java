package com.cyrinor.component.transport.dbmigrate;

import com.cyrinor.component.transport.dbinit.PrepareTransportConfiguration;

/**
 * This class creates a transport configuration object.
 *
 */
public class AddTransportConfiguration extends PrepareTransportConfiguration
{
    @Override
    public boolean migrate()
    {
        // Migration reuses the init path, so a migration run creates the same configuration object
        // as database init.
        return prepare();
    }
}
