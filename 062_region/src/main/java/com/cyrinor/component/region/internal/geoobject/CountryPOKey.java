package com.cyrinor.component.region.internal.geoobject;

/**
 * Instances of this class are used as keys for instances of class {@link CountryPO CountryPO}.
 */
public class CountryPOKey extends GeoObjectPOKey {

  private static final long serialVersionUID = 1L;

  public CountryPOKey() {
  }

  /**
   * This constructor must have all the superclass members as parameters.
   * All the other members of CountryPOKey have default values.
   */
  public CountryPOKey(String aUUID) {
    // The UUID is the whole primary key; the class adds no fields of its own.
    super(aUUID);
  }


}
