/*
 * A plain mutable holder for the statistics of one imported file, with no checks in its setters;
 * the element count starts at 0 and the before and after statistics start as null until they are
 * set.
 */
package com.cyrinor.component.processstatistics.internal;

/**
 * Import statistics of one file of an import process: the number of elements imported and the product
 * statistics before and after the file's import.
 */
public class FileImportStatistics
{
    private String filename;

    /**
     * The number of elements imported from the file; a long, so very large files do not overflow
     * an int.
     */
    private long elements;

    private ProductImportStatistics beforeImportStats;

    private ProductImportStatistics afterImportStats;

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public long getElements()
    {
        return elements;
    }

    public void setElements(long elements)
    {
        this.elements = elements;
    }

    public ProductImportStatistics getBeforeImportStats()
    {
        return beforeImportStats;
    }

    public void setBeforeImportStats(ProductImportStatistics beforeImportStats)
    {
        this.beforeImportStats = beforeImportStats;
    }

    public ProductImportStatistics getAfterImportStats()
    {
        return afterImportStats;
    }

    public void setAfterImportStats(ProductImportStatistics afterImportStats)
    {
        this.afterImportStats = afterImportStats;
    }

    @Override
    public String toString()
    {
        // Unset statistics print as "null", e.g. "a.xml: 0 elements, before null, after null" for
        // an object where only the file name was set.
        return filename + ": " + elements + " elements, before " + beforeImportStats + ", after " + afterImportStats;
    }
}
