/*
 * Supplies the pagelet model loader with its settings: which files count as pagelet models, what
 * model class they hold, how to build an EMF resource set that can parse them, whether sources are
 * checked, and which file engine to read through. The factory in this package constructs it with
 * the localized-resources flag and then injects the file engine, so instances are meant to come
 * from there. Each resource set built gets its own resource factory carrying that flag.
 */
package com.cyrinor.component.pmc.internal.loader;

import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineRegistrationContext;
import com.cyrinor.beehive.emf.capi.loader.ElementCacheKeyProvider;
import com.cyrinor.beehive.emf.capi.loader.ResourceSetFactory;
import com.cyrinor.beehive.file.capi.common.FileEngine;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.PageletResourceFactoryImpl;

import java.io.File;
import java.io.FileFilter;

import javax.inject.Inject;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * The implementation of the pagelet emf engine registration context.
 */
public class PageletEMFEngineRegistrationContext implements EMFEngineRegistrationContext
{

    /**
     * Extension key for EMF's extension-to-factory map, which takes extensions without the leading
     * dot, unlike the file filter's suffix.
     */
    private static final String PAGELET2_EXT = "pagelet2";

    private static final String CHECK_SOURCE_PROP = "cyrinor.pagelets.CheckSource";

    private final boolean checkSource;
    private final boolean loadLocalizedResources;

    @Inject
    private FileEngine fileEngine;

    /**
     * Creates the PageletEMFEngineRegistrationContext.
     */
    PageletEMFEngineRegistrationContext(final boolean loadLocalizedResources)
    {
        // Read once per instance; Boolean.valueOf yields true only for "true" in any letter case,
        // so "TRUE" enables checks while "yes", "1" or an absent property give false.
        final String checkSourceStr = PropertyMgr.getInstance().getProperty(CHECK_SOURCE_PROP, "false");
        checkSource = Boolean.valueOf(checkSourceStr);
        this.loadLocalizedResources = loadLocalizedResources;
    }

    @Override
    public FileFilter getModelFileFilter()
    {
        final FileFilter result = new FileFilter()
        {
            private final String EXT = ".pagelet2";

            @Override
            public boolean accept(File file)
            {
                // Case-sensitive suffix test on the full path, so "a/b.pagelet2" passes and
                // "a/b.PAGELET2" does not.
                return file.getAbsolutePath().endsWith(EXT);
            }
        };
        return result;
    }

    @Override
    public Class<?> getModelType()
    {
        return PageletModel.class;
    }

    @Override
    public ResourceSetFactory getResourceSetFactory()
    {
        final ResourceSetFactory result = new ResourceSetFactory()
        {
            @Override
            public ResourceSet createResourceSet()
            {
                final ResourceSet set = new ResourceSetImpl();
                set.getResourceFactoryRegistry().getExtensionToFactoryMap()
                   .put(PAGELET2_EXT, new PageletResourceFactoryImpl(loadLocalizedResources));
                set.getPackageRegistry().put("http://www.cyrinor.de/pagelet/2010", PageletPackage.eINSTANCE);
                return set;
            }
        };

        return result;
    }

    @Override
    public boolean isCheckSource()
    {
        return this.checkSource;
    }

    @Override
    public FileEngine getFileEngine()
    {
        return this.fileEngine;
    }

    @Override
    public ElementCacheKeyProvider getCacheKeyProvider()
    {
        return null;
    }
}
