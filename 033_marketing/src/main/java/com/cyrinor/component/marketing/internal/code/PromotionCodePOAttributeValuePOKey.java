package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class PromotionCodePOAttributeValuePOKey extends AttributeValuePOKey
{

  private static final long serialVersionUID = 1L;

  /** Creates a new empty key (useful for queries). */
  public PromotionCodePOAttributeValuePOKey()
  {
    super();
  }

  /**
   * Creates a new key with the given owner ID, attribute name and locale ID.
   */
  public PromotionCodePOAttributeValuePOKey(String ownerID, String name, String localeID)
  {
    // Key parts are owner UUID, attribute name and locale ID; the locale is null for
    // locale-independent values.
    super(ownerID, name, localeID);
  }

}
