/* The actions of an approval object: what the approval component does when its approval ends (none are
   named in the tree yet). */
package com.cyrinor.component.approval.capi;

/**
 * Has no members; the compound keeps one instance per approval object.
 */
public class ApprovalActions
{
}
