/* The status of an order in the remote API, which the order injection service answers: a code, a value and
   a description (of an error, such as a missing address), and the status of the order. */
package com.cyrinor.component.requisition.rapi.orderprocess.order;

import java.io.Serializable;

public class DOrderStatus implements Serializable
{
    /**
     * Kept at 1 while the class changes compatibly. Changing it makes data serialized with the
     * earlier value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String value;
    private String description;
    private String orderStatus;

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setOrderStatus(String orderStatus)
    {
        this.orderStatus = orderStatus;
    }

    public String getCode()
    {
        return code;
    }

    public String getValue()
    {
        return value;
    }

    public String getDescription()
    {
        return description;
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }

    @Override
    public String toString()
    {
        // Any field may be null. String concatenation prints a null field as "null".
        return "DOrderStatus(" + code + ", " + value + ", " + description + ", order " + orderStatus + ")";
    }
}
