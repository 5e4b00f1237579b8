package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;

/**
 * A step defines the name of a user or a user group who will answer an approval
 * request. If a name of a user or group is inserted for escalation, the user or group
 * receives messages if there is a violation of thresholds. The escalation flag
 * defines whether a step represents an escalation.
 */
public interface RequisitionAWFStep
    extends ExtensibleObject
{
   /**
    * Defines the relative path and the master role for the concrete deducation of the role. The path defines whether
    * the role is taken from the departent of the owner of the approval object instance or the parent of this
    * department or even deeper. The path is defined as follows:
    *
    * <code>
    * <relativePath>:= "this" | "parent"("/" nat)
    * nat:= digit+
    * digit:= [0-9]
    * </code>
    */
   void setRelative(UserGroup relativeRole, String relativePath);

   /**
    * Sets a fixed role for the step.
    */
   void setRole(UserGroup role);

   /**
    * Sets a single user as the approver for the step.
    */
   void setUser(User user);

   /**
    * The master role that RelativeRoleUtil resolves against a department.
    */
   public UserGroup getRelativeRole();

   /**
    * Path text, "this" or starting with "parent", that RelativeRoleUtil turns into a department.
    */
   public String getRelativePath();

   public UserGroup getRole();

   public User getUser();

   /**
    * Position of the step within its sequence. RequisitionAWFMgr.moveStep changes it.
    */
   public int getStep();

   public void setStep(int step);

   /**
    * Returns one of the STEPTYPE values in RequisitionAWFConstants.
    */
   public int getTypeCode();

   public String getAspect();

   public void setAspect(String aspect);

   /**
    * Returns the sequence of this step
    *
    * @return Sequence
    */
   public RequisitionAWFSequence getSequence();


}
