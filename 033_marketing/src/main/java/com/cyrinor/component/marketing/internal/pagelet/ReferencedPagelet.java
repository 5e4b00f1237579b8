package com.cyrinor.component.marketing.internal.pagelet;

import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Wraps a pagelet so it can be handed on as a referenced persistent object.
 */
public class ReferencedPagelet implements ReferencedPO<Pagelet>
{
    private Pagelet pagelet;

    public ReferencedPagelet(Pagelet aPagelet)
    {
        pagelet = aPagelet;
    }

    /**
     * @return the pagelet
     */
    public Pagelet getPagelet()
    {
        return pagelet;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // Compares the wrapped pagelet with another wrapper's pagelet.
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ReferencedPagelet))
        {
            return false;
        }
        Pagelet other = ((ReferencedPagelet)obj).pagelet;
        return pagelet == null ? other == null : pagelet.equals(other);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A null pagelet hashes to 0, consistent with equals treating it as equal only to another wrapper of null.
        return pagelet == null ? 0 : pagelet.hashCode();
    }

    @Override
    public Pagelet getReferencedPO()
    {
        return pagelet;
    }
}
