/* Stand-in of the host server's persistent object base class of objects without custom attributes: the
   UUID and the domain ID are attributes held by the in-memory ORM engine. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Date;

public abstract class PersistentObjectPO extends ORMObject implements PersistentObject
{
    public static final AttributeDescription UUIDAttribute = new AttributeDescription("UUID");
    public static final AttributeDescription domainIDAttribute = new AttributeDescription("domainID");

    protected PersistentObjectPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getUUID()
    {
        return (String)getAttributeValue(UUIDAttribute);
    }

    @Override
    public String getDomainID()
    {
        return (String)getAttributeValue(domainIDAttribute);
    }

    @Override
    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getDomainID());
    }

    public void setDomainID(String domainID)
    {
        setAttributeValue(domainIDAttribute, domainID);
    }

    public void setDomain(Domain domain)
    {
        setDomainID(domain == null ? null : domain.getUUID());
    }

    public boolean isIdenticalWith(PersistentObject object)
    {
        return object != null && getUUID() != null && getUUID().equals(object.getUUID());
    }

    /** The optimistic control attribute of the object (the ORM keeps none in memory: null). */
    public int getOca()
    {
        Object oca = getAttributeValue("oca");
        return oca == null ? 0 : ((Number)oca).intValue();
    }

    public boolean getOcaNull()
    {
        return getAttributeValue("oca") == null;
    }

    public void setOca(int oca)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("oca"), oca);
    }

    /** Stores the changes of the current transaction (this object's among them). */
    public void store()
    {
        getEngine().getTransactionManager().getCurrentTransaction().store();
    }
}
