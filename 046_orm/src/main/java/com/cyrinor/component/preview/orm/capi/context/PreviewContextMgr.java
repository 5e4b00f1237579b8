package com.cyrinor.component.preview.orm.capi.context;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Domain-specific object manager interface.
 */
public interface PreviewContextMgr extends Manager
{
    /**
     * Name of registry used to locate the manager.
     */
    String REGISTRY_NAME = "com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr";

    /**
     * Creates persistent object.
     *
     * @param id        unique identifier of the persistent object
     * @param domain    domain
     * @return          persistent object.
     */
    PreviewContext createPreviewContext(String id, Domain domain);

    /**
     * Deletes persistent object.
     *
     * @param previewContext  persistent object
     */
    void deletePreviewContext(PreviewContext previewContext);

    /**
     * Looks up persistent object by object ID.
     *
     * @param id        unique identifier of the persistent object
     * @param domain    domain
     * @return          persistent object, <code>null</code> if object not found.
     */
    PreviewContext getPreviewContext(String id, Domain domain);

    /**
     * Looks up persistent object by UUID.
     *
     * @param uuid      universally unique identifier of the persistent object.
     * @return          persistent object, <code>null</code> if object not found.
     */
    PreviewContext getPreviewContext(String uuid);
}
