/* Stand-in of the host's EMF engine registration context: which files of a cartridge's folder are model files,
   the type of their root objects and the resource set to load them into. */
package com.cyrinor.beehive.emf.capi.loader;

import com.cyrinor.beehive.file.capi.common.FileEngine;

import java.io.FileFilter;

public interface EMFEngineRegistrationContext
{
    FileFilter getModelFileFilter();

    Class<?> getModelType();

    ResourceSetFactory getResourceSetFactory();

    boolean isCheckSource();

    FileEngine getFileEngine();

    ElementCacheKeyProvider getCacheKeyProvider();
}
