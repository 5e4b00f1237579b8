package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Primary key for a pagelet definition constraint, containing of container UUID and qualified name of a
 * pagelet definition.
 */
public class PageletDefinitionConstraintPOKey extends ORMObjectKey
{
    /**
     * Global version ID for serialization tasks. 
     */
    private static final long  serialVersionUID = 1L;

    /**
     * Container UUID.
     */
    private String containerUUID;

    /**
     * Fully qualified pagelet definition name.
     */
    private String definitionQualifiedName;

    /**
     * Creates an empty key.
     */
    public PageletDefinitionConstraintPOKey()
    {
        // Leaves both parts null; set them before the key is hashed or compared.
        super();
    }

    /**
     * Creates a key for the given container UUID and pagelet definition name.
     */
    public PageletDefinitionConstraintPOKey(String containerUUID, String definitionQualifiedName)
    {
        super();
        this.containerUUID = containerUUID;
        this.definitionQualifiedName = definitionQualifiedName;
    }

    /**
     * Returns the container UUID.
     */
    public String getContainerUUID()
    {
        return containerUUID;
    }

    /**
     * Changing a part after the key is used in a hash map or cache makes it unfindable there, as
     * the hash depends on both parts.
     */
    public void setContainerUUID(String value)
    {
        containerUUID = value;
    }

    /**
     * Returns the fully qualified pagelet definition name.
     */
    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }

    public void setDefinitionQualifiedName(String value)
    {
        definitionQualifiedName = value;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // XOR of both parts: swapping the two values gives the same hash, and equal parts cancel
        // to 0 (for example "a","a" hashes to 0). A null part throws NullPointerException.
        hash ^= containerUUID.hashCode();
        hash ^= definitionQualifiedName.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // Subclasses count as equal when both parts match, since instanceof accepts them.
        if (anObject != null && anObject instanceof PageletDefinitionConstraintPOKey)
        {
            PageletDefinitionConstraintPOKey that = (PageletDefinitionConstraintPOKey)anObject;
            // Both parts must be non-null here; a key from the empty constructor throws on
            // comparison.
            if (!containerUUID.equals(that.containerUUID))
            {
                return false;
            }
            if (!definitionQualifiedName.equals(that.definitionQualifiedName))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        // A null part is printed as "null", so toString works on an empty key where hashCode and
        // equals do not.
        buf.append(containerUUID);
        buf.append(", ");
        buf.append(definitionQualifiedName);
        buf.append("]");
        return buf.toString();
    }

}
