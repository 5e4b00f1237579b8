/* Stand-in of the host server's ImPex file access handler: whether the import may read a file (it may read
   any file that exists and is readable). */
package com.cyrinor.beehive.core.capi.impex;

import java.io.File;

public class FileAccessHandler
{
    public boolean isAccessible(String fileName)
    {
        File file = new File(fileName);
        return file.isFile() && file.canRead();
    }
}
