/* Stand-in of the host server's key of a domain relation: the relation definition's name and the IDs of its
   first and second domain (the columns RELATIONDEFINITIONNAME, DOMAIN1_ID, DOMAIN2_ID). */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class RelationPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String relationDefinitionName;
    private final String domain1_ID;
    private final String domain2_ID;

    public RelationPOKey(String relationDefinitionName, String domain1ID, String domain2ID)
    {
        this.relationDefinitionName = relationDefinitionName;
        this.domain1_ID = domain1ID;
        this.domain2_ID = domain2ID;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RelationPOKey))
        {
            return false;
        }
        RelationPOKey that = (RelationPOKey)o;
        return Objects.equals(relationDefinitionName, that.relationDefinitionName) && Objects.equals(domain1_ID, that.domain1_ID)
                        && Objects.equals(domain2_ID, that.domain2_ID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(relationDefinitionName, domain1_ID, domain2_ID);
    }
}
