/* Stand-in of the host server's key of an application-domain relation. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class ApplicationDomainRelationPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String applicationID;
    private final String relationName;
    private final int position;

    public ApplicationDomainRelationPOKey(String applicationID, String relationName, int position)
    {
        this.applicationID = applicationID;
        this.relationName = relationName;
        this.position = position;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ApplicationDomainRelationPOKey))
        {
            return false;
        }
        ApplicationDomainRelationPOKey that = (ApplicationDomainRelationPOKey)o;
        return Objects.equals(applicationID, that.applicationID) && Objects.equals(relationName, that.relationName)
                        && position == that.position;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(applicationID, relationName, position);
    }
}
