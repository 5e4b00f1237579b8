/* Stand-in of the host server's persistent domain relation: two domains related under a relation definition
   (DomainMgr makes and removes them). */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.Relation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class RelationPO extends ORMObject implements Relation
{
    public RelationPO(ORMObjectFactory factory, RelationPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getRelationDefinitionName()
    {
        return (String)getAttributeValueByName("relationDefinitionName");
    }

    @Override
    public Domain getDomain1()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID((String)getAttributeValueByName("domain1_ID"));
    }

    @Override
    public Domain getDomain2()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID((String)getAttributeValueByName("domain2_ID"));
    }
}
