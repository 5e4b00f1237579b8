/* Stand-in of the host's reference of a domain in the remote API: the domain's name. */
package com.cyrinor.beehive.core.rapi.common;

import java.io.Serializable;

public class DDomainRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String domainName;

    public DDomainRef(String domainName)
    {
        this.domainName = domainName;
    }

    public String getDomainName()
    {
        return domainName;
    }

    @Override
    public String toString()
    {
        return domainName;
    }
}
