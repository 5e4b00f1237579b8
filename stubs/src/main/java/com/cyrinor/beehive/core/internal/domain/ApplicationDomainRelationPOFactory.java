/* Stand-in of the host server's factory of application-domain relations. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ApplicationDomainRelationPOFactory extends Factory
{
    public ApplicationDomainRelationPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        ApplicationDomainRelationPO.domainRelation = cd.getRelationDescription("domainPO");
    }

    /** Adds the domain under the relation name, after those that the application has under it. */
    public ApplicationDomainRelationPO create(Application application, String relationName, Domain domain)
    {
        int position = 0;
        while (getObjectByPrimaryKey(new ApplicationDomainRelationPOKey(application.getUUID(), relationName, position)) != null)
        {
            position++;
        }
        ApplicationDomainRelationPO relation = (ApplicationDomainRelationPO)getEngine().getPersistenceManager()
                        .createObject(new ApplicationDomainRelationPOKey(application.getUUID(), relationName, position),
                                        getClassDescription());
        relation.setRelatedObject(ApplicationDomainRelationPO.domainRelation, (ORMObject)domain);
        return relation;
    }

    public ApplicationDomainRelationPO getObjectByPrimaryKey(ApplicationDomainRelationPOKey key)
    {
        return (ApplicationDomainRelationPO)getObjectByPrimaryKeyObject(key);
    }
}
