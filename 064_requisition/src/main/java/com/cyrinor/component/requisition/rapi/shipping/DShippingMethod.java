/* The shipping method of an order in the remote API (nothing of it is sent yet). */
package com.cyrinor.component.requisition.rapi.shipping;

import java.io.Serializable;

public class DShippingMethod implements Serializable
{
    /**
     * Fixed version of the serialized form; changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
}
