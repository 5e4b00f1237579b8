/* Stand-in of the host ORM's mapping manager: the table mapping of a persistent class. */
package com.cyrinor.beehive.orm.capi.mapping;

import com.cyrinor.beehive.orm.capi.description.ClassDescription;

public class MappingManager
{
    public ClassMapping getClassMapping(ClassDescription description)
    {
        return new ClassMapping(description);
    }
}
