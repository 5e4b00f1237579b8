/*
 * Checked exception with no members of its own; RequisitionMgr.setLineItemStatus declares it.
 */
package com.cyrinor.component.requisition.capi;

import java.io.Serializable;

public class RequisitionException extends Exception implements Serializable
{
}
