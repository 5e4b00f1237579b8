package com.cyrinor.component.preview.capi.context;

import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationModel;

/**
 * The preview contexts of a repository (extension "PreviewContextBORepository" of repository business objects).
 */
public interface PreviewContextBORepository
{
    /**
     * Creates a preview context with the attributes of the model, made in an empty attribute context.
     */
    PreviewContextBO createPreviewContextBO(PreviewConfigurationModel configurationModel, String id);

    /**
     * Creates a preview context with the attributes of the model, made in the given attribute context.
     */
    PreviewContextBO createPreviewContextBO(PreviewConfigurationModel configurationModel, String id,
                    PreviewConfigurationAttributeContext attributeContext);

    /**
     * @return the preview context of that ID, <code>null</code> if there is none
     */
    PreviewContextBO getPreviewContextBOByID(String id);

    /**
     * After this, getPreviewContextBOByID returns null for the ID.
     */
    void deletePreviewContextBO(String id);

    /**
     * After this, the context's isValid returns false, since it no longer exists.
     */
    void deletePreviewContextBO(PreviewContextBO previewContext);
}
