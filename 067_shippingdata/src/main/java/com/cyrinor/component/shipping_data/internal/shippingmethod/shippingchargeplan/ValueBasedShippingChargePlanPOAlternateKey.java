package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key of a charge plan: the pair of id and domainID.
 */
public class ValueBasedShippingChargePlanPOAlternateKey extends ORMObjectAlternateKey
{
  /**
   * serial version UID
   */
  private static final long serialVersionUID = 1L;


  private String id;

  private String domainID;

  /**
   * Constructor of ORM Object.
   * 
   */
  public ValueBasedShippingChargePlanPOAlternateKey()
  {
    super();
  }

  /**
   * Constructor of ORM Object.
   * 
   * @param id
   * @param domainID
   */
  public ValueBasedShippingChargePlanPOAlternateKey(String id, String domainID)
  {
    this.id = id;
    this.domainID = domainID;
  }

  /**
   * Getter for property 'id'.
   * 
   * @return id
   * 
   */
  public String getId()
  {
    return id;
  }

  /**
   * Setter for property 'id'.
   * 
   * @param value
   * 
   */
  public void setId(String value)
  {
    id = value;
  }

  /**
   * Getter for property 'domainID'.
   * 
   * @return domainID
   * 
   */
  public String getDomainID()
  {
    return domainID;
  }

  /**
   * Setter for property 'domainID'.
   * 
   * @param value
   * 
   */
  public void setDomainID(String value)
  {
    domainID = value;
  }

  /**
   * Checks if Key is null.
   * @return true, if Key is null, otherwise false.
   */
  public boolean isNullKey()
  {
    // The key counts as null only when both parts are null; one set part makes it a real key.
    boolean keyIsNull = true;

    keyIsNull = keyIsNull && (id == null);
    keyIsNull = keyIsNull && (domainID == null);

    return keyIsNull;
  }

  /**
   * Be consistent with equals.
   * @return A hash code value.
   */
  public int hashCode()
  {
    // XOR of the part hashes, so swapping id and domainID gives the same hash. That is allowed,
    // because equals compares each part by position.
    int hash = 0;
    if (id != null)
    {
      hash ^= id.hashCode();
    }
    if (domainID != null)
    {
      hash ^= domainID.hashCode();
    }
    return hash;
  }

  /**
   * Compare domain objects based on domain primary keys.
   * @param anObject the given object
   * @return true, if the objects are identical
   */
  public boolean equals(Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    // An all-null key equals only the same instance, never another all-null key, although both
    // hash to 0.
    if (isNullKey())
    {
      return false;
    }
    if (anObject != null && anObject instanceof ValueBasedShippingChargePlanPOAlternateKey)
    {
      ValueBasedShippingChargePlanPOAlternateKey that = (ValueBasedShippingChargePlanPOAlternateKey)anObject;

      // Null parts are equal only to null; otherwise String.equals decides.
      if (this.id != null)
      {
        if (!this.id.equals(that.id))
        {
          return false;
        }
      }
      else if (that.id != null)
      {
        return false;
      }

      if (this.domainID != null)
      {
        if (!this.domainID.equals(that.domainID))
        {
          return false;
        }
      }
      else if (that.domainID != null)
      {
        return false;
      }

      return true;
    }
    return false;
  }

  /**
   * Override toString for better debugging.
   * @return The key components in readable form.
   */
  public String toString()
  {
    StringBuilder buf = new StringBuilder("com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanPOAlternateKey[");
    buf.append(id);
    buf.append(", ");
    buf.append(domainID);
    buf.append("]");

    return buf.toString();
  }
}
