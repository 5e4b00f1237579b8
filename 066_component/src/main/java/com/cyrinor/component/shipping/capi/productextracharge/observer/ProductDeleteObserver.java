/*
 * Removes the shipping surcharge and shipping charge override records tied to a product when the
 * ORM reports that product is being deleted. Only objectDeleting does any work. It looks up each
 * record type's factory through NamingMgr and queries the rows whose productid equals the
 * product's UUID. It then removes each row not already removed, surcharges first and overrides
 * second. The other listener callbacks are empty, and nothing runs without a current application
 * context.
 */
package com.cyrinor.component.shipping.capi.productextracharge.observer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePOFactory;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePOKey;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePOFactory;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePOKey;

import java.util.Map;

/**
 * This observer ensures that objects holding {@link ProductShippingChargeOverridePO} and
 * {@link ProductShippingSurchargePO}, when the product is deleted, are also deleted.
 */
public class ProductDeleteObserver implements ORMObjectListener<ProductPO>
{
    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectCreating(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    public void objectCreating(ProductPO object)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectCreated(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    public void objectCreated(ProductPO object)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectChanging(com.cyrinor.beehive.orm.capi.common.ORMObject,
     * java.util.Map)
     */
    @Override
    public void objectChanging(ProductPO object, Map<AttributeDescription, Object> previousValues)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectChanged(com.cyrinor.beehive.orm.capi.common.ORMObject,
     * java.util.Map)
     */
    @Override
    public void objectChanged(ProductPO object, Map<AttributeDescription, Object> previousValues)
    {
    }

    /**
     * Reports false; none of the change callbacks in this listener read previous values.
     */
    public boolean isOldStateNeeded()
    {
        return false;
    }

    /**
     * Left empty because the cleanup needs the product's UUID, which objectDeleting reads from the
     * product object, while this callback only receives a key.
     */
    public void objectDeleted(ORMObjectKey objectKey)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectListener#objectDeleting(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    public void objectDeleting(ProductPO object)
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // Without a current app context that has an app, the method returns before any lookup, so
        // no surcharge or override rows are removed in that case.
        if (appContext == null || appContext.getApp() == null)
        {
            return;
        }

        // delete the based ProductShippingSurchargePOs
        ProductShippingSurchargePOFactory poFactory = (ProductShippingSurchargePOFactory) NamingMgr.getInstance()
                        .lookupFactory(ProductShippingSurchargePO.class);
        // A missing surcharge factory skips only the surcharge cleanup; the override cleanup below
        // still runs.
        if (poFactory != null)
        {
            // The product UUID is bound to the single placeholder, and try-with-resources closes
            // the collection even if a removal throws.
            try (ORMObjectCollection<ProductShippingSurchargePO> favorites = poFactory
                            .getObjectsBySQLWhere("productid = ?", new Object[] { object.getUUID() }))
            {
                if (favorites != null && !favorites.isEmpty())
                {
                    for (ProductShippingSurchargePO po : favorites)
                    {
                        // Rows already flagged as removed are skipped rather than passed to remove
                        // again.
                        if (!po.isRemoved())
                        {
                            // Removal goes by a key built from the row's own UUID, not the
                            // product's.
                            poFactory.remove(new ProductShippingSurchargePOKey(po.getUUID()));
                        }
                    }
                }
            }
        }

        // delete the based ProductShippingChargeOverridePOs
        ProductShippingChargeOverridePOFactory poFactoryOverride = (ProductShippingChargeOverridePOFactory) NamingMgr
                        .getInstance().lookupFactory(ProductShippingChargeOverridePO.class);
        // Same pattern as the surcharge block, applied independently to the override rows.
        if (poFactoryOverride != null)
        {
            try (ORMObjectCollection<ProductShippingChargeOverridePO> favorites = poFactoryOverride
                            .getObjectsBySQLWhere("productid = ?", new Object[] { object.getUUID() }))
            {
                if (favorites != null && !favorites.isEmpty())
                {
                    for (ProductShippingChargeOverridePO po : favorites)
                    {
                        if (!po.isRemoved())
                        {
                            // Each remaining override row is removed by a key built from its own
                            // UUID.
                            poFactoryOverride.remove(new ProductShippingChargeOverridePOKey(po.getUUID()));
                        }
                    }
                }
            }
        }
    }
}
