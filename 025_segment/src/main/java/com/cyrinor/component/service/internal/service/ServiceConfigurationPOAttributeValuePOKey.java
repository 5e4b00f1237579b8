package com.cyrinor.component.service.internal.service;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The primary key of a custom attribute value of a persistent service configuration. (The stand-in's service
 * configurations are resources, not persistent objects, so no such value changes.)
 */
public class ServiceConfigurationPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * Kept fixed so that serialized keys can still be read after the class changes.
     */
    private static final long serialVersionUID = 1L;
}
