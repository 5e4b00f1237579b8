/*
 * Finds persistent assignments of user groups to catalog filters by their key through the
 * inherited lookup, and makes new ones through the engine's persistence manager.
 */
package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of the user group assignments of catalog filters.
 */
public class FilterGroupAssignmentPOFactory extends Factory
{
    public FilterGroupAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    public FilterGroupAssignmentPO getObjectByPrimaryKey(FilterGroupAssignmentPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    public FilterGroupAssignmentPO create(FilterGroupAssignmentPOKey key)
    {
        // The class description given to the constructor tells the persistence manager which
        // persistent class to make for the key.
        return getEngine().getPersistenceManager().createObject(key, getClassDescription());
    }
}
