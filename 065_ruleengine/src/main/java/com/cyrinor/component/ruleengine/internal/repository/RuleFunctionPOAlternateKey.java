package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Identifies a rule function by domain ID and name instead of by its primary key.
 */
public class RuleFunctionPOAlternateKey extends ORMObjectAlternateKey {

    /** Serial version UID for serialization support */
    private static final long serialVersionUID = 1L;

    /** Persistent member corresponding to the domainID attribute */
    private String domainID;
    /** Persistent member corresponding to the name attribute */
    private String name;


    /** Default Constructor */
    public RuleFunctionPOAlternateKey() {
        super();
    }

    /** Constructor taking all key values */
    public RuleFunctionPOAlternateKey(String domainID, String name) {
        super();
        this.domainID = domainID;
        this.name = name;
    }

    /**
     * Returns the value of the domainID attribute.
     * 
     * @return the value of the domainID attribute.
     */
    public String getDomainID() {
        return domainID;
    }


    /**
     * Sets the value of the domainID attribute.
     * 
     * @param value the new value for the domainID attribute.
     */
    public void setDomainID(String value) {
        domainID = value;
    }


    /**
     * Returns the value of the name attribute.
     * 
     * @return the value of the name attribute.
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the value of the name attribute.
     * 
     * @param value the new value for the name attribute.
     */
    public void setName(String value) {
        name = value;
    }


    /**
     * Gets true if all attributes that make up this AlternateKey are null.
     * Null keys are created when a alternate key is null.
     * The persistent object for a null key is always null.
     * 
     * @return true if all attributes in this AlternateKey are null.
     */
    public boolean isNullKey() {
        // A key with only one of the two values set is not a null key.
        return
        // only true if all components of the alternate key are null.
        domainID == null && name == null;
    }


    /**
     * Returns a hash code value for the object.
     * 
     * @return hash code value for this Key.
     */
    @Override
    public int hashCode() {
        // Null fields are skipped, so a key with both fields null hashes to 0.
        int hash = 0;
        if (domainID != null) {
            hash ^= this.domainID.hashCode();
        }
        if (name != null) {
            hash ^= this.name.hashCode();
        }
        return hash;
    }


    /**
     * Compares this object to the specified object.
     * Returns true if the objects are the same. Two KeyObjects
     * are the same if all of their attribute values are the same.
     *
     * @param anObject the object to compare for equality.
     * @return true if the objects are equivalent.
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }

        // the primary key is null if all alternate key values are null.
        if (isNullKey()) {
            return false;
        }

        if ((anObject == null) || !(anObject instanceof RuleFunctionPOAlternateKey)) {
            return false;
        }

        RuleFunctionPOAlternateKey anotherKey = (RuleFunctionPOAlternateKey)anObject;

        // Two null values count as equal; null and non-null do not.
        if ((this.domainID != null) && !(this.domainID.equals(anotherKey.domainID))) {
            return false;
        } else if ((this.domainID == null) && (anotherKey.domainID != null)) {
            return false;
        }
        if ((this.name != null) && !(this.name.equals(anotherKey.name))) {
            return false;
        } else if ((this.name == null) && (anotherKey.name != null)) {
            return false;
        }
        return true;
    }


    /**
     * Creates a string representation of the Object.
     * 
     * @return string representation of the object.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(RuleFunctionPOAlternateKey.class.getName());
        buf.append("[");
        buf.append(this.domainID);
        buf.append(", ");
        buf.append(this.name);
        buf.append("]");
        return buf.toString();
    }
}
