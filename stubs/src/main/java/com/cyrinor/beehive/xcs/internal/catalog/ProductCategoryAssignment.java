/* Stand-in of the host's assignment of a product to a catalog category. */
package com.cyrinor.beehive.xcs.internal.catalog;

public interface ProductCategoryAssignment
{
    String getProductID();
}
