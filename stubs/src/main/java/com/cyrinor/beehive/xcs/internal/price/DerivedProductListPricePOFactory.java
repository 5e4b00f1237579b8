/* Stand-in of the host's factory of the list prices that derived products hold themselves: views of the
   list prices of the derived products of ProductMgr. Its SQL conditions take the product ID, the domain
   ID and, optionally, the currency, in that order (productid = ? AND domainid = ? [AND currency = ?]). */
package com.cyrinor.beehive.xcs.internal.price;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

public class DerivedProductListPricePOFactory extends Factory
{
    public DerivedProductListPricePOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters)
    {
        ORMObjectCollection result = new ORMObjectCollection();
        Product product = NamingMgr.getManager(ProductMgr.class).resolveProductFromID((String)parameters[0], (String)parameters[1]);
        if (product != null && product.isDerivedProduct())
        {
            product.getListPrices().forEach((currency, price) -> {
                if (parameters.length < 3 || currency.equals(parameters[2]))
                {
                    result.add(new DerivedProductListPricePO(this, product, price.getAmount()));
                }
            });
        }
        return result;
    }
}
