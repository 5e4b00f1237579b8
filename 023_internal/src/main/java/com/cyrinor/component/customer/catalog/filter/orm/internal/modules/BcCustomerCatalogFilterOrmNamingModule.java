/*
 * Registers, through Guice multibindings, the classes that connect catalog filters with customers
 * and customer segments. Each Multibinder.newSetBinder call contributes to a set that other
 * modules can also add to. Code that injects Set<BusinessObjectExtensionFactory>, or one of the
 * four catalog filter import extension sets, therefore gets these classes together with any bound
 * elsewhere. Business object extension factories go into one set. The content handler, validator,
 * ORM bulker and SQL loader bulker extensions each get their own set, with one customer and one
 * customer segment implementation in each. The catalog filter bulkers inject these sets and call
 * every member for each element.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.catalog.filter.orm.internal.CatalogFilterBOCustomerAssignmentExtensionFactory;
import com.cyrinor.component.customer.catalog.filter.orm.internal.CatalogFilterBOCustomerSegmentAssignmentExtensionFactory;
import com.cyrinor.component.customer.catalog.filter.orm.internal.CustomerBOCatalogFilterExtensionFactory;
import com.cyrinor.component.customer.catalog.filter.orm.internal.CustomerSegmentBOCatalogFilterExtensionFactory;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.CatalogFilterHandlerCustomerExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.CatalogFilterHandlerCustomerSegmentExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementBulkerORMCatalogFilterCustomerExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementBulkerORMCatalogFilterCustomerSegmentExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementBulkerSQLLDRCatalogFilterCustomerExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementBulkerSQLLDRCatalogFilterCustomerSegmentExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementValidatorCatalogFilterCustomerExtensionImpl;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementValidatorCatalogFilterCustomerSegmentExtensionImpl;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.CatalogFilterHandlerExtension;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerORMCatalogFilterExtension;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerSQLLDRCatalogFilterExtension;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementValidatorCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterBORepositoryExtensionFactory;

/**
 * Stands for the missing component files of the catalog filters of customers and customer segments: the catalog
 * filter repository of repositories, the extensions "Customer" and "CustomerSegment" of catalog filters and
 * "CatalogFilter" of customers and segments, and the extensions of the catalog filter import (content handler,
 * validator, ORM and SQL loader bulkers).
 */
public class BcCustomerCatalogFilterOrmNamingModule extends AbstractNamingModule
{
    /**
     * BusinessObjectExtensionFactory is generic but is used raw as the set's element type, which
     * would otherwise raise a raw type warning here.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // The repository extension factory shares this set with the four customer and segment
        // factories, so installing this module also registers the "CatalogFilterBORepository"
        // extension of domain repositories.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(CatalogFilterBORepositoryExtensionFactory.class);
        // The factories come in two directions: catalog filter to customers or segments, and
        // customer or segment to catalog filters.
        factories.addBinding().to(CatalogFilterBOCustomerAssignmentExtensionFactory.class);
        factories.addBinding().to(CatalogFilterBOCustomerSegmentAssignmentExtensionFactory.class);
        factories.addBinding().to(CustomerBOCatalogFilterExtensionFactory.class);
        factories.addBinding().to(CustomerSegmentBOCatalogFilterExtensionFactory.class);

        // Every handler extension is called for each XML catalog filter and turns its part of
        // filter-targets into extension elements of the import element.
        Multibinder<CatalogFilterHandlerExtension> handlers = Multibinder.newSetBinder(binder(), CatalogFilterHandlerExtension.class);
        handlers.addBinding().to(CatalogFilterHandlerCustomerExtensionImpl.class);
        handlers.addBinding().to(CatalogFilterHandlerCustomerSegmentExtensionImpl.class);
        // Validators decide which extension elements get their bulk flag; the bulkers registered
        // below act on what these validators accept.
        Multibinder<ElementValidatorCatalogFilterExtension> validators = Multibinder.newSetBinder(binder(),
                        ElementValidatorCatalogFilterExtension.class);
        validators.addBinding().to(ElementValidatorCatalogFilterCustomerExtensionImpl.class);
        validators.addBinding().to(ElementValidatorCatalogFilterCustomerSegmentExtensionImpl.class);
        // The ORM bulker prepares every extension in this set and calls each one after the catalog
        // filter of an element exists.
        Multibinder<ElementBulkerORMCatalogFilterExtension> ormBulkers = Multibinder.newSetBinder(binder(),
                        ElementBulkerORMCatalogFilterExtension.class);
        ormBulkers.addBinding().to(ElementBulkerORMCatalogFilterCustomerExtensionImpl.class);
        ormBulkers.addBinding().to(ElementBulkerORMCatalogFilterCustomerSegmentExtensionImpl.class);
        // For each table these extensions return from getDBTables, the SQL loader bulker opens one
        // data file during prepare; a table named by both extensions gets a single shared file.
        Multibinder<ElementBulkerSQLLDRCatalogFilterExtension> sqlldrBulkers = Multibinder.newSetBinder(binder(),
                        ElementBulkerSQLLDRCatalogFilterExtension.class);
        sqlldrBulkers.addBinding().to(ElementBulkerSQLLDRCatalogFilterCustomerExtensionImpl.class);
        sqlldrBulkers.addBinding().to(ElementBulkerSQLLDRCatalogFilterCustomerSegmentExtensionImpl.class);
    }
}
