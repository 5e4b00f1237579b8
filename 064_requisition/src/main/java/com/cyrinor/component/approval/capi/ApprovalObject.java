/* An object that is approved. */
package com.cyrinor.component.approval.capi;

public interface ApprovalObject
{
    /**
     * For persistent objects this is their UUID.
     */
    String getID();
}
