/* Stand-in of the host server's domain factory. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.List;

public class DomainPOFactory extends Factory
{
    public DomainPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        DomainPO.domainNameAttribute = cd.getAttributeDescription("domainName");
        DomainPO.typeCodeAttribute = cd.getAttributeDescription("typeCode");
        DomainPO.statusAttribute = cd.getAttributeDescription("status");
        DomainPO.siteIDAttribute = cd.getAttributeDescription("siteID");
        DomainPO.profileIDAttribute = cd.getAttributeDescription("profileID");
    }

    public DomainPO create(String uuid, String name, int typeCode)
    {
        if (getObjectByName(name) != null)
        {
            throw new IllegalArgumentException("A domain named '" + name + "' exists.");
        }
        DomainPO domain = (DomainPO)getEngine().getPersistenceManager().createObject(new DomainPOKey(uuid), getClassDescription());
        domain.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, uuid);
        domain.setAttributeValue(DomainPO.domainNameAttribute, name);
        domain.setAttributeValue(DomainPO.typeCodeAttribute, typeCode);
        return domain;
    }

    public DomainPO getObjectByPrimaryKey(DomainPOKey key)
    {
        return (DomainPO)getObjectByPrimaryKeyObject(key);
    }

    public DomainPO getObjectByName(String name)
    {
        List<?> found = getEngine().getPersistenceManager().getObjectsByAttribute(name, DomainPO.domainNameAttribute,
                        getClassDescription());
        return found.isEmpty() ? null : (DomainPO)found.get(0);
    }

    public List<Domain> getAllDomains()
    {
        List<Domain> result = new ArrayList<>();
        getEngine().getPersistenceManager().getObjects(getClassDescription()).forEach(o -> result.add((Domain)o));
        return result;
    }
}
