/* Stand-in of the host's property reader: reads a properties file from the file system. */
package com.cyrinor.beehive.foundation.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

public final class PropertyReader
{
    private PropertyReader()
    {
    }

    /** The properties of the file, or null when it cannot be read. */
    public static Properties readProperties(File file)
    {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(file.toPath()))
        {
            properties.load(in);
            return properties;
        }
        catch(IOException e)
        {
            return null;
        }
    }
}
