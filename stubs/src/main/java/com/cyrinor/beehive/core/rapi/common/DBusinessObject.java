/* Stand-in of the host's base class of the business objects that travel to remote systems (the remote
   API's data objects): each belongs to a domain, known by reference. */
package com.cyrinor.beehive.core.rapi.common;

import java.io.Serializable;

public abstract class DBusinessObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private DDomainRef domainRef;

    public DDomainRef getDomainRef()
    {
        return domainRef;
    }

    public void setDomainRef(DDomainRef domainRef)
    {
        this.domainRef = domainRef;
    }
}
