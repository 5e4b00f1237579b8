package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

import java.util.Date;

/**
 * A catalog of a repository domain: its ID, type, texts, state, and its catalog domain, whose root category
 * holds its categories. A proxy catalog (in another repository) stands for an original catalog and shares its
 * catalog domain.
 */
public interface Catalog extends ExtensibleObject
{
    String getId();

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

    /** Whether the catalog is online and out of its maintenance time at that time. */
    boolean isOnline(Date time);

    int getStatus();

    void setStatus(int status);

    /**
     * CatalogStateFilterCondition treats a missing start as no maintenance.
     */
    Date getStartMaintenance();

    void setStartMaintenance(Date date);

    /**
     * With a start and no end, CatalogStateFilterCondition treats the maintenance as having no
     * end.
     */
    Date getEndMaintenance();

    void setEndMaintenance(Date date);

    /**
     * A primitive double cannot be null, so getPositionNull tells whether a position is set.
     */
    double getPosition();

    void setPosition(double position);

    boolean getPositionNull();

    void setPositionNull();

    boolean isProxy();

    /** The catalog that a proxy stands for; a catalog that is no proxy is its own original. */
    Catalog getOriginalCatalog();

    ClassificationSystem getClassificationSystem();

    void setClassificationSystem(ClassificationSystem classificationSystem);

    /** The domain of the catalog's categories (the catalog's domain). */
    Domain getCatalogDomain();

    /** The domain that owns the catalog's repository domain. */
    Domain getOwningDomain();

    /** The root category of the catalog domain. */
    CatalogCategory getRoot();
}
