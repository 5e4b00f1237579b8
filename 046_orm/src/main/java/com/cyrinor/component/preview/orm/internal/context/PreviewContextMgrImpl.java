package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;
import com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr;

import javax.inject.Inject;

/**
 * Domain-specific object manager implementation.
 * 
 * The manager is the central entry point for object creation, lookup, and
 * deletion.
 * 
 */
public class PreviewContextMgrImpl implements PreviewContextMgr
{
    private PreviewContextPOFactory factory;

    /**
     * Creates the preview context manager.
     * 
     * @param factory
     *            PO factory used to manage persistent objects of this type
     */
    @Inject
    public PreviewContextMgrImpl(PreviewContextPOFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public PreviewContext createPreviewContext(String id, Domain domain)
    {
        // The factory takes the domain first and the ID second, the reverse of this method's
        // parameters.
        return this.factory.create(domain, id);
    }

    @Override
    public void deletePreviewContext(PreviewContext previewContext)
    {
        // Removal is by primary key built from the object's UUID.
        this.factory.remove(new PreviewContextPOKey(previewContext.getUUID()));
    }

    @Override
    public PreviewContext getPreviewContext(String id, Domain domain)
    {
        // The ID is unique only within a domain; lookup uses the ID and the domain UUID as the
        // alternate key.
        return this.factory.getObjectByAlternateKey(new PreviewContextPOAlternateKey(id, domain
                        .getUUID()));
    }

    @Override
    public PreviewContext getPreviewContext(String uuid)
    {
        return this.factory.getObjectByPrimaryKey(new PreviewContextPOKey(uuid));
    }

}
