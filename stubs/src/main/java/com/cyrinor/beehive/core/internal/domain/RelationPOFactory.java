/* Stand-in of the host server's factory of domain relations. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.List;

public class RelationPOFactory extends Factory
{
    public RelationPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    public RelationPO create(String relationDefinitionName, Domain domain1, Domain domain2)
    {
        return (RelationPO)getEngine().getPersistenceManager().createObject(
                        new RelationPOKey(relationDefinitionName, domain1.getUUID(), domain2.getUUID()), getClassDescription());
    }

    public List<RelationPO> getAllRelations()
    {
        List<RelationPO> result = new ArrayList<>();
        getEngine().getPersistenceManager().getObjects(getClassDescription()).forEach(o -> result.add((RelationPO)o));
        return result;
    }
}
