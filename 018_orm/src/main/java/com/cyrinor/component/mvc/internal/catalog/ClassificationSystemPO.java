/*
 * A persistent classification system read through the ORM. Its name is the attribute "name", and
 * its string form wraps that name.
 */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.capi.catalog.ClassificationSystem;

/**
 * The persistent classification system that a classification catalog follows: its name and domain are attributes.
 */
public class ClassificationSystemPO extends PersistentObjectPO implements ClassificationSystem
{
    public ClassificationSystemPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getName()
    {
        // The stored value is cast to String, so an attribute of another type fails here with a
        // ClassCastException.
        return (String)getAttributeValueByName("name");
    }

    @Override
    public String toString()
    {
        // String concatenation prints a null name as the text null, as in
        // ClassificationSystem(null).
        return "ClassificationSystem(" + getName() + ")";
    }
}
