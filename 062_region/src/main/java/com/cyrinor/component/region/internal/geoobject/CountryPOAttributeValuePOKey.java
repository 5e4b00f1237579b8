package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Instances of this class are used as keys for instances of class {@link CountryPOAttributeValuePO CountryPOAttributeValuePO}.
 */
public class CountryPOAttributeValuePOKey extends AttributeValuePOKey {

  private static final long serialVersionUID = 1L;

  public CountryPOAttributeValuePOKey() {
  }

  public CountryPOAttributeValuePOKey(String ownerUUID, String aName, String aLocaleID) {
    super(ownerUUID, aName, aLocaleID);
  }

}
