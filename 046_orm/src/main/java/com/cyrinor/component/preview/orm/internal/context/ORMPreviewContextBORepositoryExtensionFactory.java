package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Preview Context BO Repository Extension Factory
 */
public class ORMPreviewContextBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    /**
     * Not read within this class; extensions are created directly in createExtension.
     */
    private static final Class<?> EXTENSION_CLASS = ORMPreviewContextBORepositoryImpl.class;

    public static final String EXTENSION_ID = "PreviewContextBORepository";

    /**
     * Creates an extension instance for the given object.
     *
     * @param extendedObject    object to extend
     * @return  extension object instance
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO extendedObject)
    {
        // Each call builds a new repository extension bound to the given repository under the
        // fixed extension ID.
        return new ORMPreviewContextBORepositoryImpl(EXTENSION_ID, extendedObject);
    }

    /**
     * Returns different object-specific extension IDs, within the scope
     * of repository extensions
     *
     * @return          Repository extension ID
     */
    @Override
    public String getExtensionID()
    {
        return EXTENSION_ID;
    }
}
