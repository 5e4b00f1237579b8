/* Stand-in of the host server's application-domain relation: names a domain that an application uses
   for one purpose (a repository, say). */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ApplicationDomainRelationPO extends ORMObject
{
    static RelationDescription domainRelation;

    public ApplicationDomainRelationPO(ORMObjectFactory factory, ApplicationDomainRelationPOKey key)
    {
        super(factory, key);
    }

    public DomainPO getDomainPO()
    {
        return (DomainPO)getRelatedObject(domainRelation);
    }
}
