package com.cyrinor.component.processstatistics.internal;

/**
 * Product statistics of an import at one moment (before or after the process or the import of a file): the
 * number of products.
 */
public class ProductImportStatistics
{
    /**
     * 0 until set. toString then gives e.g. "100 products".
     */
    private long productCount;

    public long getProductCount()
    {
        return productCount;
    }

    public void setProductCount(long productCount)
    {
        this.productCount = productCount;
    }

    @Override
    public String toString()
    {
        return productCount + " products";
    }
}
