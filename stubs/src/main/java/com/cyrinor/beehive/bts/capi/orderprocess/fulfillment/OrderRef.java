/* Stand-in of the host's order reference: an order known by its document number, the name of its order type
   and the name of its domain; its text form is "<document number>:<order type name>@<domain name>". */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import java.io.Serializable;

public class OrderRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String documentNo;
    private final String orderTypeName;
    private final String domainName;

    public OrderRef(String documentNo, String orderTypeName, String domainName)
    {
        this.documentNo = documentNo;
        this.orderTypeName = orderTypeName;
        this.domainName = domainName;
    }

    public static OrderRef fromString(String text) throws IllegalOrderRefFormatException
    {
        int at = text == null ? -1 : text.lastIndexOf('@');
        int colon = at < 0 ? -1 : text.lastIndexOf(':', at);
        if (colon <= 0 || at == colon + 1 || at == text.length() - 1)
        {
            throw new IllegalOrderRefFormatException("Not an order reference: '" + text + "'");
        }
        return new OrderRef(text.substring(0, colon), text.substring(colon + 1, at), text.substring(at + 1));
    }

    public String getDocumentNo()
    {
        return documentNo;
    }

    public String getOrderTypeName()
    {
        return orderTypeName;
    }

    public String getDomainName()
    {
        return domainName;
    }

    @Override
    public String toString()
    {
        return documentNo + ":" + orderTypeName + "@" + domainName;
    }
}
