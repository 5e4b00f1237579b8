package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * A classification system, which a classification catalog follows.
 */
public interface ClassificationSystem extends PersistentObject
{
    /**
     * @return the name of the classification system
     */
    String getName();
}
