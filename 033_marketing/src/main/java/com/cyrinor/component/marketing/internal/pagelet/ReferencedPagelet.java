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
        // Compares the wrapped pagelet with obj itself rather than with another wrapper's pagelet,
        // so two wrappers are equal only if the pagelet treats the wrapper as equal.
        return pagelet == null ? obj == null : pagelet.equals(obj);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A null pagelet hashes to 0, consistent with equals treating it as equal only to null.
        return pagelet == null ? 0 : pagelet.hashCode();
    }

    @Override
    public Pagelet getReferencedPO()
    {
        return pagelet;
    }
}
