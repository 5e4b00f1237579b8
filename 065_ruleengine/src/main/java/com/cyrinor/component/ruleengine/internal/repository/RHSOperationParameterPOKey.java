/*
 * Primary key for rule-operation parameter objects, made of a single UUID string that the factory
 * wraps when it creates an object.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for RHSOperationParameterPO objects.
 */
public class RHSOperationParameterPOKey
             extends ExtensibleObjectPOKey
{
   private static final long serialVersionUID = 1L;

   /**
    * Constructor of RHSOperationParameterPOKey
    */
   public RHSOperationParameterPOKey()
   {
      super();
   }

   /**
    * constructor
    */
   public RHSOperationParameterPOKey(String UUID)
   {
      // When the factory creates from a Domain, this UUID comes freshly from UUIDMgr.
      super(UUID);
   }
}
