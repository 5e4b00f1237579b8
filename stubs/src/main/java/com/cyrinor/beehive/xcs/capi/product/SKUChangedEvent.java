/* Stand-in of the host's event (channel "SKUChanged") that product references moved to other products: the
   references before and after. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.xcs.common.ProductRef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SKUChangedEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<ProductRef> oldProductRefs;
    private final List<ProductRef> newProductRefs;

    public SKUChangedEvent(Collection<ProductRef> oldProductRefs, Collection<ProductRef> newProductRefs)
    {
        this.oldProductRefs = new ArrayList<>(oldProductRefs);
        this.newProductRefs = new ArrayList<>(newProductRefs);
    }

    public Iterator<ProductRef> getOldProductRefs()
    {
        return oldProductRefs.iterator();
    }

    public Iterator<ProductRef> getNewProductRefs()
    {
        return newProductRefs.iterator();
    }
}
