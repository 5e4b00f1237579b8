/* Stand-in of the host's event that the catalog categories changed (their caches are out of date). */
package com.cyrinor.beehive.xcs.internal.catalog;

import java.io.Serializable;

public class CatalogCategoryCacheChangeEvent implements Serializable
{
    private static final long serialVersionUID = 1L;
}
