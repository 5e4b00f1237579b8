/*
 * Primary key for a pagelet user group assignment, wrapping the object's UUID string; the factory
 * builds one before creating the object.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class PageletUserGroupAssignmentPOKey extends PersistentObjectPOKey
{
   private static final long serialVersionUID = 1L;
   
   public PageletUserGroupAssignmentPOKey()
   {
   }

   /**
    * @param uuid UUID of the object
    */
   public PageletUserGroupAssignmentPOKey(String uuid)
   {
	   super(uuid);
   }
}
