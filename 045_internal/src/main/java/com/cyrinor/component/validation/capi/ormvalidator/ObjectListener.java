package com.cyrinor.component.validation.capi.ormvalidator;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.Collection;

/**
 * Hears of changes of the objects of some persistent classes and names the object to validate again when one
 * of them changes.
 */
public interface ObjectListener
{
    /** The factories of the persistent classes whose objects the listener hears of. */
    Collection<? extends ORMObjectFactory> getFactories();

    /** The object to validate because the object changed, or null for none. */
    ORMObject getValidationObject(ORMObject object);
}
