/*
 * Primary key for the entry-point assignment objects. It wraps the string UUID that the factory's
 * create method passes in, and it also offers a no-argument form.
 */
package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key class for PageletConstraintCtnrPageletEntryPointAssignmentPO.
 */
public class PageletConstraintCtnrPageletEntryPointAssignmentPOKey extends PersistentObjectPOKey
{
   private static final long serialVersionUID = 1L;
    
   public PageletConstraintCtnrPageletEntryPointAssignmentPOKey()
   {
      super();
   }
   public PageletConstraintCtnrPageletEntryPointAssignmentPOKey(String value)
   {
      super(value);
   }
}
