package com.cyrinor.component.validation.capi.ormvalidator;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.Collection;

/**
 * Names the objects whose validation depends on an object that is to be validated.
 */
public interface ValidationHandler
{
    boolean isSupported(ORMObject object);

    /**
     * Objects ORMValidator validates as well, after the object itself.
     */
    Collection<?> getObjectsForValidation(ORMObject object);
}
