/* Stand-in of the host's audit reference to a product: its SKU and the name of its domain
   ("<SKU>@<domain name>"). */
package com.cyrinor.beehive.xcs.capi.auditing.refs;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

public class AuditProductRef implements AuditObjectRef<Product>
{
    private final String refString;

    public AuditProductRef(String refString)
    {
        this.refString = refString;
    }

    public AuditProductRef(Product product)
    {
        this(product.getProductRef().toString());
    }

    @Override
    public String getRefString()
    {
        return refString;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof AuditProductRef && ((AuditProductRef)o).refString.equals(refString);
    }

    @Override
    public int hashCode()
    {
        return refString.hashCode();
    }

    @Override
    public String toString()
    {
        return "AuditProductRef(" + refString + ")";
    }

    /** The product's SKU (the ref string up to '@'). */
    public String getSku()
    {
        int at = refString.indexOf('@');
        return at < 0 ? refString : refString.substring(0, at);
    }
}
