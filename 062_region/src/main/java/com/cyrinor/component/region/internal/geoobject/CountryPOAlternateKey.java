package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key made only of the country id, the lookup used in place of the UUID primary key.
 */
public class CountryPOAlternateKey extends ORMObjectAlternateKey {

  private static final long serialVersionUID = 1L;
  private String id;
  public CountryPOAlternateKey() {
  }

  /**
   * Creates an alternate key for the given id.
   */
  public CountryPOAlternateKey(String id) {
    this.id = id;
  }
  /*************************************************************
   *  alternate key attribute getters / setters
   *************************************************************/
  public String getId() {
    return id;
  }
  
  public void setId(String value) {
    this.id = value;
  }
  
  /**
   * Determine if the key is a null key. A null key is a key which requires database access because not all key values are given.
   *
   * @return true if this key requires database access
   */
  public boolean isNullKey() {
    // A null id cannot be resolved from cache and needs a database query.
    return (id == null);
  }
  /**********************************************************
   *     equals() and hashCode ()
   **********************************************************/
  /**
   * Returns a hashCode that is consistent with the implementation of equals().
   * @return hashCode
   */
  @Override
  public int hashCode() {
    int hash = 0;
        if (id != null) {
              // Null id hashes to 0; XOR with 0 leaves the id's own hash, so equal ids always give
              // equal hashes.
              hash ^= id.hashCode();
        }

    return hash;
  }
    
  /**
   * Returns true, if the specified <code>anObject</code> has the same alternate key as
   * <code><b>this</b></code> object.
   *
   * @param anObject     the object to compare this <code><b>CountryPOAlternateKey</b></code> with
   * @return          <code><b>true</b></code> if the specified object has the same alternate key as
   *            this object; <code><b>false</b></code>
   */
  @Override
  public boolean equals(Object anObject) {
    if (this == anObject) {
        return true;
    }
    // A null key never equals another key, not even another null key; only the identity check
    // above can match it.
    if (isNullKey()) {
        // null key is used for querying only
        return false;
    }
    if ((anObject != null) && (anObject instanceof CountryPOAlternateKey)) {
        CountryPOAlternateKey that = (CountryPOAlternateKey) anObject;
                if (this.id != null) {
                        // Ids are compared exactly, so "DE" and "de" are different keys.
                        if (!this.id.equals(that.id)) {
                              return false;
                        }
                } else if ((that.id != null)) {
                                return false;
                } 
        return true;
    }
    return false;
  }
   
   /**
    * Returns a <code>String</code> representation of the instance.
    * @return String representation
    */
  @Override
  public String toString() {
      StringBuilder buf = new StringBuilder("com.cyrinor.component.region.internal.geoobject.CountryPOAlternateKey[");
                buf.append(this.id);
        buf.append("]");
        return buf.toString();
  }
}
