package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key made of resource set id, entry point id and domain ID. Any of the three may be
 * null.
 */
public class PageletEntryPointPOAlternateKey extends ORMObjectAlternateKey {

    private static final long serialVersionUID = 1L;

    /**
     * String containing the attribute <code>resourceSetId</code>
     * 
     */
    private String resourceSetId;

    /**
     * String containing the attribute <code>id</code>
     * 
     */
    private String id;

    /**
     * String containing the attribute <code>domainID</code>
     * 
     */
    private String domainID;

    /**
     * Default constructor.
     */
    public PageletEntryPointPOAlternateKey() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param resourceSetId
     *            attribute resourceSetId
     * @param id
     *            attribute id
     * @param domainID
     *            attribute domainID
     */
    public PageletEntryPointPOAlternateKey(String resourceSetId, String id, String domainID) {
        super();
        this.resourceSetId = resourceSetId;
        this.id = id;
        this.domainID = domainID;
    }

    /**
     * Gets the attribute <code>resourceSetId</code>.
     * 
     * @return the attribute <code>resourceSetId</code> .
     */
    public String getResourceSetId() {
        return resourceSetId;
    }

    /**
     * Sets the attribute <code>resourceSetId</code>.
     * 
     * @param value
     *            new value for attribute <code>resourceSetId</code> .
     */
    public void setResourceSetId(String value) {
        this.resourceSetId = value;
    }

    /**
     * Gets the attribute <code>id</code>.
     * 
     * @return the attribute <code>id</code> .
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the attribute <code>id</code>.
     * 
     * @param value
     *            new value for attribute <code>id</code> .
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the attribute <code>domainID</code>.
     * 
     * @return the attribute <code>domainID</code> .
     */
    public String getDomainID() {
        return domainID;
    }

    /**
     * Sets the attribute <code>domainID</code>.
     * 
     * @param value
     *            new value for attribute <code>domainID</code> .
     */
    public void setDomainID(String value) {
        this.domainID = value;
    }

    /**
     * Returns <code>true</code> if all primary key attributes are <code>null</code>.
     * 
     * @return <code>true</code> in case of success
     */
    public boolean isNullKey() {
        // A key with all three parts null is treated as empty and is equal to no other key object,
        // only to itself.
        return resourceSetId == null && id == null && domainID == null;
    }

    /**
     * Calculates the hash code of the primary key object.
     * 
     * @return hashCode hash value
     */
    @Override
    public int hashCode() {
        // The hash XORs the parts, so keys with the same values in swapped fields collide, and
        // null parts add nothing. For example, with a null domainID, ("a","b",null) and
        // ("b","a",null) get the same hash.
        int hash = 0;
        if (resourceSetId != null)
            hash ^= resourceSetId.hashCode();
        if (id != null)
            hash ^= id.hashCode();
        if (domainID != null)
            hash ^= domainID.hashCode();
        return hash;
    }

    /**
     * Checks if two primary key objects are equal by comparing all primary key attributes.
     * 
     * @param anObject
     *            an object to be compared
     * @return true in case of success
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject)
            return true;
        // An all-null key is equal only to the identical instance, even when compared with another
        // all-null key.
        if (isNullKey())
            return false;
        if (anObject != null && anObject instanceof PageletEntryPointPOAlternateKey) {
            PageletEntryPointPOAlternateKey left = (PageletEntryPointPOAlternateKey) anObject;
            // Two parts match when both are null or when they are equal strings. A null on only
            // one side means the keys differ.
            if (resourceSetId != null && !resourceSetId.equals(left.resourceSetId))
                return false;
            if (resourceSetId == null && left.resourceSetId != null)
                return false;
            if (id != null && !id.equals(left.id))
                return false;
            if (id == null && left.id != null)
                return false;
            if (domainID != null && !domainID.equals(left.domainID))
                return false;
            if (domainID == null && left.domainID != null)
                return false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a human readable representation for this primary key object (useful for debugging).
     * 
     * @return string representation of this primary key object
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAlternateKey");
        buf.append("[");
        buf.append(resourceSetId);
        buf.append(", ");
        buf.append(id);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }

}
