/*
 * Connects the marketing component to the platform lifecycle. At init it registers the two
 * computed discount item classes with the shared ComputedItemTypesRegistry. At ready it looks up,
 * through NamingMgr, the factories for shipping methods, regions, payment configurations, catalog
 * categories and products, and adds delete observers to each so promotion and rebate data can drop
 * references to removed objects. Each hook calls its superclass version before doing its own work.
 */
package com.cyrinor.component.marketing;

import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPO;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.component.foundation.capi.spreadsheet.orm.ComputedItemTypesRegistry;
import com.cyrinor.component.marketing.capi.promotion.action.observer.ShippingMethodDeleteObserver;
import com.cyrinor.component.marketing.capi.promotion.action.observer.ShippingRegionDeleteObserver;
import com.cyrinor.component.marketing.capi.promotion.condition.observer.PaymentMethodDeleteObserver;
import com.cyrinor.component.marketing.capi.rebate.observer.CategoryDeleteObserver;
import com.cyrinor.component.marketing.capi.rebate.observer.ProductDeleteObserver;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDiscountItemImpl;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDynamicMessageDiscountItemImpl;
import com.cyrinor.component.region.internal.region.RegionPO;
import com.cyrinor.component.region.internal.region.RegionPOFactory;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;

import java.util.Properties;

/**
 * The cartridge implementation of the Marketing cartridge.
 */
public class MarketingCartridge extends Cartridge
{
    public MarketingCartridge()
    {
        super();
    }

    /**
     * Runs the base initialization with the given properties first, then adds the type
     * registrations; the properties are not read here.
     */
    public void onInitHook(Properties theProperties) throws LifecycleListenerException
    {
        super.onInitHook(theProperties);

        // Register computed item classes to be able to load them as item of HM POs at runtime
        ComputedItemTypesRegistry.registerType(ComputedDiscountItemImpl.class);
        ComputedItemTypesRegistry.registerType(ComputedDynamicMessageDiscountItemImpl.class);
    }

    /**
     * Attaches six delete observers across five factories; the shipping method and region
     * factories each get two, one from the promotion action package and one from the condition
     * package.
     */
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        super.onReadyHook();

        // register delete observers for removing references to deleted shipping methods and regions
        ShippingMethodPOFactory smFactory = (ShippingMethodPOFactory)NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class);
        // Each listener is added with an empty attribute array; smFactory is kept for the second
        // registration further down.
        smFactory.addObjectListener(new ShippingMethodDeleteObserver(), new AttributeDescription[] {});

        RegionPOFactory srFactory = (RegionPOFactory)NamingMgr.getInstance().lookupFactory(RegionPO.class);
        // srFactory is likewise reused below for the condition-package region observer.
        srFactory.addObjectListener(new ShippingRegionDeleteObserver(), new AttributeDescription[] {});

        // register delete observer for removing references to deleted shipping methods and regions
        smFactory.addObjectListener(new com.cyrinor.component.marketing.capi.promotion.condition.observer.ShippingMethodDeleteObserver(), new AttributeDescription[] {});
        // Fully qualified names are needed because these condition-package observers share their
        // simple names with the action-package classes already imported.
        srFactory.addObjectListener(new com.cyrinor.component.marketing.capi.promotion.condition.observer.ShippingRegionDeleteObserver(), new AttributeDescription[] {});

        // register delete observer for removing references to deleted payment methods
        PaymentConfigurationPOFactory pcFactory = (PaymentConfigurationPOFactory)NamingMgr.getInstance().lookupFactory(PaymentConfigurationPO.class);
        pcFactory.addObjectListener(new PaymentMethodDeleteObserver(), new AttributeDescription[] {});

        // register delete observer for removing category PGIDs from promotion assignments
        CatalogCategoryPOFactory catFactory = (CatalogCategoryPOFactory)NamingMgr.getInstance().lookupFactory(CatalogCategoryPO.class);
        // Like the lookups above, the cast on the returned factory throws ClassCastException if
        // NamingMgr hands back another factory type.
        catFactory.addObjectListener(new CategoryDeleteObserver(), new AttributeDescription[] {});

        // register delete observer for removing product PGIDs from promotion assignments
        ProductPOFactory prodFactory = (ProductPOFactory)NamingMgr.getInstance().lookupFactory(ProductPO.class);
        prodFactory.addObjectListener(new ProductDeleteObserver(), new AttributeDescription[] {});
    }
}
