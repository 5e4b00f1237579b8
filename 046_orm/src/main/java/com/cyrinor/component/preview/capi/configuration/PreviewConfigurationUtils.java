package com.cyrinor.component.preview.capi.configuration;

import com.cyrinor.beehive.core.capi.domain.ApplicationType;

/**
 * Finds the preview configuration model of an application type.
 */
public enum PreviewConfigurationUtils
{
    INSTANCE;

    /**
     * Name of the application type's named object that holds its preview configuration model.
     */
    public static final String MODEL_NAME = "PreviewConfigurationModel";

    /**
     * @return the preview configuration model that the application type registers, <code>null</code> if none
     */
    public PreviewConfigurationModel getPreviewConfigurationModelBy(ApplicationType applicationType)
    {
        // This throws ClassCastException when the named object is not a model, and gives null when
        // the type has none.
        return (PreviewConfigurationModel)applicationType.getNamedObject(MODEL_NAME);
    }

    /** Whether the application can be previewed: its type has a preview configuration model. */
    public boolean isApplicationPreviewable(com.cyrinor.beehive.core.capi.domain.Application application)
    {
        // A null application is not previewable.
        return application != null && getPreviewConfigurationModelBy(application.getApplicationType()) != null;
    }
}
