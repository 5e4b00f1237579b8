/* Stand-in of the host server's file tools: copying a file, the path of a file in a directory. */
package com.cyrinor.beehive.core.capi.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileTools
{
    private FileTools()
    {
    }

    /** Copies the file to the destination, which it replaces. */
    public static void copyFile(File source, File destination) throws IOException
    {
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The path of the file of that name in the directory. */
    public static String combine(String directory, String name)
    {
        return new File(directory, name).getPath();
    }
    /** Writes the file GZIP-compressed (at the level, 0 for the default) to the destination, which it replaces. */
    public static void writeFileIntoGZip(File source, File destination, int level) throws IOException
    {
        try (java.io.OutputStream out = new java.util.zip.GZIPOutputStream(new java.io.FileOutputStream(destination))
        {
            {
                if (level > 0)
                {
                    def.setLevel(level);
                }
            }
        })
        {
            Files.copy(source.toPath(), out);
        }
    }
}
