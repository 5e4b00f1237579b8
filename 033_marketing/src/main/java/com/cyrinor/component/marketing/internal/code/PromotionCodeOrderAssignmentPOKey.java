package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The ORM key of a promotion code order assignment.
 */
public class PromotionCodeOrderAssignmentPOKey extends PersistentObjectPOKey
{

  private static final long serialVersionUID = 1L;

  /**
   * Creates a new empty key (useful for queries).
   */
  public PromotionCodeOrderAssignmentPOKey() {
  }

  /**
   * Creates a key with the given attributes.
   */
  public PromotionCodeOrderAssignmentPOKey(String UUID) {
    // The UUID alone forms the key.
    super(UUID);
  }

}
