/* Stand-in of the host's factory of persistent products. The products are ProductMgr's objects in memory
   (see Product), not rows of the in-memory ORM: the factory holds the listeners of products, which
   ProductMgr tells when it removes a product; its objects for plain SQL are ProductMgr's products. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductPOFactory extends ORMObjectFactory
{
    private final List<ORMObjectListener<ProductPO>> productListeners = new CopyOnWriteArrayList<>();

    public ProductPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addObjectListener(ORMObjectListener<?> listener, AttributeDescription... attributes)
    {
        productListeners.add((ORMObjectListener<ProductPO>)listener);
    }

    /** The product of the key's UUID (for a derived product's view, its base product's), or null. */
    public ProductPO getObjectByPrimaryKey(ProductPOKey key)
    {
        for (Product product : NamingMgr.getManager(ProductMgr.class).getProducts())
        {
            if (product.getUUID().equals(key.getUUID()))
            {
                return product instanceof ProductPO ? (ProductPO)product : getObjectByPrimaryKey(new ProductPOKey(product.getBaseProduct().getUUID()));
            }
        }
        return null;
    }

    /** The products (not derived) that ProductMgr keeps: the rows of the class for plain SQL. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getAllObjects()
    {
        com.cyrinor.beehive.orm.capi.common.ORMObjectCollection result = new com.cyrinor.beehive.orm.capi.common.ORMObjectCollection();
        for (Product product : NamingMgr.getManager(ProductMgr.class).getProducts())
        {
            if (product instanceof ProductPO)
            {
                result.add(product);
            }
        }
        return result;
    }

    /** Tells the listeners that the product is being deleted. */
    public void fireDeleting(ProductPO product)
    {
        productListeners.forEach(l -> l.objectDeleting(product));
    }
}
