/*
 * Attaches change listeners to the persistence factories of five pricing object kinds when the
 * cartridge reaches its ready phase and again when its database initialisation runs. Both
 * lifecycle hooks first run the inherited hook and then call the same private registration method.
 * That method looks up each factory through the naming manager, casts it to its concrete factory
 * type, and adds one new listener per factory.
 */
package com.cyrinor.component.pricing;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.pricing.internal.listener.PriceListPOListener;
import com.cyrinor.component.pricing.internal.listener.PriceListUserGroupAssignmentPOListener;
import com.cyrinor.component.pricing.internal.listener.PriceScaleEntryPOListener;
import com.cyrinor.component.pricing.internal.listener.PriceScaleTableAssignmentPOListener;
import com.cyrinor.component.pricing.internal.listener.PriceScaleTablePOListener;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPOFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOFactory;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPOFactory;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOFactory;

/**
 * Registers object listeners on price lists, price scale tables, price scale entries and their assignments, so that
 * changes to these entities are observed by the pricing component.
 */
public class PricingCartridge extends Cartridge
{
    @Override
    public void onReadyHook() throws LifecycleListenerException
    {
        super.onReadyHook();

        // Registration runs only after the inherited ready hook has returned without throwing.
        registerPriceChangeObserver();
    }

    @Override
    public void onDBInit() throws LifecycleListenerException
    {
        super.onDBInit();

        // The same registration also runs in the database-init phase, so the listeners are
        // attached in that phase as well as at ready time.
        registerPriceChangeObserver();
    }

    /**
     * Each lookup result is cast to the concrete factory type, so a factory of another type raises
     * ClassCastException here. A null lookup result makes the matching addObjectListener call
     * below throw NullPointerException, and any listeners already added stay registered.
     */
    private void registerPriceChangeObserver()
    {
        PriceListPOFactory priceListFactory = (PriceListPOFactory)NamingMgr.getInstance().lookupFactory(PriceListPO.class);
        PriceScaleTablePOFactory priceScaleTableFactory = (PriceScaleTablePOFactory)NamingMgr.getInstance().lookupFactory(PriceScaleTablePO.class);
        PriceScaleEntryPOFactory priceScaleEntryFactory = (PriceScaleEntryPOFactory)NamingMgr.getInstance().lookupFactory(PriceScaleEntryPO.class);
        PriceScaleTableAssignmentPOFactory priceScaleTableAssignmentFactory = (PriceScaleTableAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PriceScaleTableAssignmentPO.class);
        PriceListUserGroupAssignmentPOFactory priceListUserGroupAssignmentFactory = (PriceListUserGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PriceListUserGroupAssignmentPO.class);

        // Every call builds new listener instances, so each run of this method adds a fresh set of
        // five listeners, one per factory.
        priceListFactory.addObjectListener(new PriceListPOListener(), new AttributeDescription[0]);
        priceScaleTableFactory.addObjectListener(new PriceScaleTablePOListener(), new AttributeDescription[0]);
        priceScaleEntryFactory.addObjectListener(new PriceScaleEntryPOListener(), new AttributeDescription[0]);
        priceScaleTableAssignmentFactory.addObjectListener(new PriceScaleTableAssignmentPOListener(), new AttributeDescription[0]);
        priceListUserGroupAssignmentFactory.addObjectListener(new PriceListUserGroupAssignmentPOListener(), new AttributeDescription[0]);
    }
}
