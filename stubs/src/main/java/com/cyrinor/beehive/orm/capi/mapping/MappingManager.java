/* Stand-in of the host ORM's mapping manager: the table mappings of the engine's persistent classes. */
package com.cyrinor.beehive.orm.capi.mapping;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.List;

public class MappingManager
{
    private final ORMEngine engine;

    public MappingManager(ORMEngine engine)
    {
        this.engine = engine;
    }

    public ClassMapping getClassMapping(ClassDescription description)
    {
        return new ClassMapping(description);
    }

    /** The mapping of each registered persistent class. */
    public List<ClassMapping> getClassMappings()
    {
        List<ClassMapping> result = new ArrayList<>();
        for (ORMObjectFactory factory : engine.getFactories())
        {
            result.add(getClassMapping(factory.getClassDescription()));
        }
        return result;
    }
}
