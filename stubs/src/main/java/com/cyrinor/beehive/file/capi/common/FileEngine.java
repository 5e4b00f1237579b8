/* Stand-in of the host's file engine, which the pagelet model registration is given (the stand-in reads model
   files from the file system as they are). */
package com.cyrinor.beehive.file.capi.common;

import javax.inject.Singleton;

@Singleton
public class FileEngine
{
}
