/* Stand-in of the host ORM's mapping of a persistent class to its table. */
package com.cyrinor.beehive.orm.capi.mapping;

import com.cyrinor.beehive.orm.capi.description.ClassDescription;

public class ClassMapping
{
    private final ClassDescription description;

    ClassMapping(ClassDescription description)
    {
        this.description = description;
    }

    public ClassDescription getClassDescription()
    {
        return description;
    }

    public TableDescription getTableDescription()
    {
        return new TableDescription(description.getTableName());
    }
}
