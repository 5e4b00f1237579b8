package com.cyrinor.component.catalog.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.mvc.capi.catalog.ClassificationSystem;

import java.util.Date;
import java.util.Iterator;

/**
 * A catalog of a catalog repository: its name (ID), type, texts, state and its categories, which it holds in
 * its catalog domain under its root category. A proxy catalog stands for an original catalog of another
 * repository.
 */
public interface CatalogBO extends BusinessObject, CatalogCategoryBORepository
{
    /** The catalog's ID. */
    String getName();

    /**
     * The type code is 1 to 5 for the CatalogType constants; any other code is a custom type.
     */
    int getTypeCode();

    void setTypeCode(int typeCode);

    String getDisplayName();

    String getDisplayName(LocaleInformation locale);

    void setDisplayName(String displayName, LocaleInformation locale);

    String getShortDescription();

    String getShortDescription(LocaleInformation locale);

    void setShortDescription(String shortDescription, LocaleInformation locale);

    boolean isOnline();

    /** Whether the catalog is online at that time. */
    boolean isOnline(Date time);

    int getStatus();

    void setStatus(int status);

    Date getStartMaintenance();

    void setStartMaintenance(Date date);

    Date getEndMaintenance();

    void setEndMaintenance(Date date);

    /** The position among the repository's catalogs; null if it has none. */
    Double getPosition();

    void setPosition(Double position);

    boolean isProxy();

    /** The catalog that a proxy stands for; a catalog that is no proxy is its own original. */
    CatalogBO getOriginalCatalogBO();

    boolean isClassificationCatalog();

    ClassificationSystem getClassificationSystem();

    void setClassificationSystem(ClassificationSystem classificationSystem);

    /** The catalog's domain, where its categories are (its catalog domain). */
    Domain getDomain();

    String getDomainID();

    /** The domain that owns the catalog's repository domain (the repository domain if nothing owns it). */
    Domain getOwningDomain();

    /** The domain of the catalog's categories. */
    Domain getCatalogDomain();

    /**
     * Every category of the catalog lies under this root.
     */
    CatalogCategoryBO getRootCatalogCategoryBO();

    CatalogCategoryBO getCatalogCategoryBOByName(String name);

    /** The online categories of the catalog. */
    Iterator<CatalogCategoryBO> getAllOnlineCatalogCategoryBOs();

    /** Removes the catalog. */
    void delete();

    /**
     * The return type is narrowed to the catalog repository that holds this catalog.
     */
    @Override
    CatalogBORepository getRepository();
}
