/* Stand-in of the host's factory of product category assignments in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;

import java.util.Collection;

public class ProductCategoryAssignmentPOFactory extends Factory
{
    public ProductCategoryAssignmentPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** A new assignment of the (base) product to the category of that UUID in the domain of that UUID. */
    public ProductCategoryAssignmentPO create(String catalogCategoryID, String domainID, ProductPO product)
    {
        return getEngine().getPersistenceManager().createObject(
                        new ProductCategoryAssignmentPOKey(catalogCategoryID, product.getUUID(), domainID), getClassDescription());
    }

    public ProductCategoryAssignmentPO getObjectByPrimaryKey(ProductCategoryAssignmentPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    /** The assignments to the category of that UUID, in all domains. */
    @SuppressWarnings("unchecked")
    public Collection<ProductCategoryAssignment> getObjectsByCatalogCategoryID(String catalogCategoryID)
    {
        return getObjectsBySQLWhere("catalogCategoryID = ?", new Object[] { catalogCategoryID });
    }

    /** The assignments of the (base) product of that UUID, in all domains. */
    @SuppressWarnings("unchecked")
    public Collection<ProductCategoryAssignmentPO> getObjectsByProductID(String productID)
    {
        return getObjectsBySQLWhere("productID = ?", new Object[] { productID });
    }
}
