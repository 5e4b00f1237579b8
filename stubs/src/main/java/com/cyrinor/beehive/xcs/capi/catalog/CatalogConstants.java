/* Stand-in of the host's constants of catalogs (the catalog manager implements it; it uses none of them). */
package com.cyrinor.beehive.xcs.capi.catalog;

public interface CatalogConstants
{
}
