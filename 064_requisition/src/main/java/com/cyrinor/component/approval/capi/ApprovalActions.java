/* What is done when an approval ends (the approval component's actions of an approval object). */
package com.cyrinor.component.approval.capi;

public interface ApprovalActions
{
}
