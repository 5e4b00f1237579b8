/* Stand-in of the host server's persistent domain: name, type code and status; a domain is its own
   domain. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

public class DomainPO extends ExtensibleObjectPO implements Domain
{
    static AttributeDescription domainNameAttribute;
    static AttributeDescription typeCodeAttribute;
    static AttributeDescription statusAttribute;

    public DomainPO(ORMObjectFactory factory, DomainPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getDomainName()
    {
        return (String)getAttributeValue(domainNameAttribute);
    }

    @Override
    public String getDomainID()
    {
        return getUUID();
    }

    @Override
    public Domain getDomain()
    {
        return this;
    }

    /** The stand-in's domains are sites of their own. */
    @Override
    public Domain getSite()
    {
        return this;
    }

    @Override
    public int getTypeCode()
    {
        Integer code = (Integer)getAttributeValue(typeCodeAttribute);
        return code == null ? 0 : code;
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)getAttributeValue(statusAttribute);
        return status == null ? 0 : status;
    }

    public void setStatus(int status)
    {
        setAttributeValue(statusAttribute, status);
    }

    @Override
    public String toString()
    {
        return "Domain(" + getDomainName() + ")";
    }
}
