package com.cyrinor.component.catalog.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Collection;
import java.util.Date;

/**
 * The catalogs of a catalog repository (a repository domain): made, found, sorted and removed.
 */
public interface CatalogBORepository extends BusinessObjectRepository
{
    /** A new catalog of the type; null if the repository holds one of that name. */
    CatalogBO createCatalogBO(CatalogTypeDefinition catalogType, String catalogName);

    /**
     * This is deprecated along with CatalogType, which only covers codes 1 to 5.
     */
    @Deprecated
    CatalogBO createCatalogBO(CatalogType catalogType, String catalogName);

    CatalogBO getCatalogBOByID(String id);

    CatalogBO getCatalogBOByCatalogName(String catalogName);

    /** The catalog of the repository whose catalog domain has that ID. */
    CatalogBO getCatalogBOByCatalogRepositoryBOID(String catalogRepositoryID);

    /** The catalog that holds the category. */
    CatalogBO getCatalogBOByCatalogCategoryBO(CatalogCategoryBO catalogCategoryBO);

    Collection<? extends CatalogBO> getAllCatalogBOs();

    Collection<? extends CatalogBO> getAllCatalogBOsByCatalogType(CatalogTypeDefinition catalogType);

    /**
     * This is deprecated along with CatalogType.
     */
    @Deprecated
    Collection<? extends CatalogBO> getAllCatalogBOsByCatalogType(CatalogType catalogType);

    /**
     * The catalogs of the repository's owning domain of the types (all if null), sorted by the attribute
     * (of the type, in the locale) in the direction.
     */
    Collection<CatalogBO> getSortedCatalogBOsByTypes(Collection<? extends CatalogTypeDefinition> typeCodes, String sortAttribute,
                    String sortDirection, String sortAttributeType, LocaleInformation locale, Date currentDate);

    /**
     * This is deprecated along with CatalogType.
     */
    @Deprecated
    Collection<CatalogBO> getSortedCatalogBOs(Collection<CatalogType> typeCodes, String sortAttribute, String sortDirection,
                    String sortAttributeType, LocaleInformation locale, Date currentDate);

    void deleteCatalogBO(String id);

    void deleteCatalogBO(CatalogBO catalogBO);
}
