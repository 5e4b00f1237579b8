package com.cyrinor.component.preview.capi.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The keys of the attribute context entries that a preview configuration attribute reads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PreviewConfigurationAttributeContextKey
{
    /**
     * Being RUNTIME and TYPE-targeted, it can be read from the attribute class by reflection.
     */
    String[] value();
}
