/*
 * Database migration step that rebinds products to their default catalog category when that
 * category lies in a domain of a catalog with a classification system. prepare does no work and
 * returns false. migrate runs the same SQL join filter twice: first over product rows, then over
 * derived product rows. For each match it resolves the product and then unbinds and rebinds its
 * default category through the catalog manager.
 */
package com.cyrinor.component.catalog.orm.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPO;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;

public class DeleteDefaultClassificationPreparer extends Preparer {

    /**
     * The managers and factories are static, so they are looked up once when the class loads and
     * shared by every instance.
     */
    private static final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);
    private static final ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);

    /**
     * The factories run the SQL join queries; each query joins the catalogcategory table under the
     * alias cc used in the filter string.
     */
    private static final ProductPOFactory productFactory =
                    NamingMgr.getInstance().lookupFactory(ProductPO.class);
    private static final DerivedProductPOFactory derivedProductFactory =
                    NamingMgr.getInstance().lookupFactory(DerivedProductPO.class);

    @Override
    public boolean prepare() {
        return false;
    }

    @Override
    public boolean migrate() {
        // select the distinct domains with a classification
        final String query =
                        "this.defaultcatalogcategoryid = cc.uuid AND cc.domainid in (select distinct catalogdomainid from catalog where classificationsystemid is not null)";
        // filter the variation master and the single product that have this domain and default catalog category id in
        // this domain.
        ORMObjectCollection<ProductPO> products =
                        productFactory.getObjectsBySQLJoin("catalogcategory cc", query);

        // Each persistent row is resolved to a Product through the product manager, using its UUID
        // and domain ID, because the catalog manager binds and unbinds product API objects.
        for (Product productPO : products) {
            Product product =
                            productMgr.resolveProductFromID(productPO.getUUID(), productPO.getDomainID());
            // reset the default category
            CatalogCategory catalogCategory = product.getDefaultCatalogCategory();
            // The default category is read before unbinding, so the same category is bound back
            // right afterwards; unbind has to come before bind.
            catalogMgr.unbind(catalogCategory, product, product.getDomain());
            catalogMgr.bind(catalogCategory, product, product.getDomain());
        }
        // filter for variation products that have this domain and default catalog category id in this domain.
        ORMObjectCollection<DerivedProductPO> derivedProducts =
                        derivedProductFactory.getObjectsBySQLJoin("catalogcategory cc", query);
        for (DerivedProductPO derivedProductPO : derivedProducts) {
            // A derived row is resolved through its base product ID, so the base product's default
            // category is the one rebound.
            Product product = productMgr.resolveProductFromID(derivedProductPO.getBaseProductID(),
                            derivedProductPO.getDomainID());
            // reset the default category
            CatalogCategory catalogCategory = product.getDefaultCatalogCategory();
            catalogMgr.unbind(catalogCategory, product, product.getDomain());
            catalogMgr.bind(catalogCategory, product, product.getDomain());
        }
        // Returns true once both loops have finished; an empty result from either query simply
        // skips that loop.
        return true;
    }
}
