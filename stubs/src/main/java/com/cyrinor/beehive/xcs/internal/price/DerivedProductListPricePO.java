/* Stand-in of the host's persistent list price that a derived product holds itself: a view of a list
   price of a derived product of ProductMgr (see Product); removing it lets the base product's price apply. */
package com.cyrinor.beehive.xcs.internal.price;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.product.Product;

public class DerivedProductListPricePO extends ORMObject
{
    private final Product product;
    private final Money amount;

    DerivedProductListPricePO(ORMObjectFactory factory, Product product, Money amount)
    {
        super(factory, new PersistentObjectPOKey(product.getUUID() + amount.getCurrencyMnemonic()));
        this.product = product;
        this.amount = amount;
    }

    public String getCurrency()
    {
        return amount.getCurrencyMnemonic();
    }

    public Money getAmount()
    {
        return amount;
    }

    @Override
    public void remove()
    {
        product.removePrice(getCurrency());
    }
}
