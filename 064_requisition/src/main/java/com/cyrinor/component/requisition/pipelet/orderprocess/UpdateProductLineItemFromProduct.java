package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateException;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The pipelet is used to recalculate a product line item with the current set offer product ref.
 * This means that on the basis of the product line item will be created a new offer product ref
 * with all characteristics but with up to date commercial data. After that the
 * updating of the product line item with the current product reference information will be split off.
 * The pipelet use the ProductLineItemUpdateProvider to split off because the ProductLineItemUpdateProvider
 * is able to get the whole offering information like bundled item for the update and the BasketMgr.
 * If the flag UpdateBundledItems is set the pipelet takes care of the bundled items too.
 */

public class UpdateProductLineItemFromProduct extends Pipelet {

    /**
     * Descriptor name of the data entry contains the product line item, that will be the data source for the
     * product reference at the end and that will be updated with this reference too.
     */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    private ProductLineItemUpdateProvider updater = null;
    private BasketMgr basketMgr = null;

    /**
     * Configuration property name that identifies if bundled items of ProductLineItems should be created or deleted.
     */
    public final static String CN_UPDATE_BUNDLED_ITEMS = "UpdateBundledItems";

    /**
     * Defaults to true; init only turns it off for the exact, case-sensitive value "False".
     */
    private boolean cfg_updateBundledItems = true;


    /**
     * Initializes the execution context of a Pipelet.
     * This method is invoked by the runtime environment prior to the invocation of {@link #execute}.
     * Provided initializations: the bundled items flag is read from the configuration and the
     * ProductLineItemUpdateProvider and the BasketMgr are looked up.
     * @exception PipelineInitializationException if initialization failed.
     * @exception SystemException if the initialization failed and therefore the pipelet cannot be used at all.
     */
    public void init()
        throws PipelineInitializationException, SystemException {

        // should bundled items be created or deleted
        cfg_updateBundledItems = !"False".equals((String)getConfiguration().get(CN_UPDATE_BUNDLED_ITEMS));

        // The configuration flag is read before super.init, and the pipelet refuses to start when
        // either the provider or the manager is missing.
        super.init();
        updater = (ProductLineItemUpdateProvider)NamingMgr.getInstance().lookupProvider("ProductLineItemUpdateProvider");
        if(updater == null) {
            throw new PipelineInitializationException("No ProductLineItemUpdateProvider found in NamingMgr");
        }
        basketMgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
        if(basketMgr == null) {
            throw new PipelineInitializationException("No BasketMgr found in NamingMgr");
        }
    }

    /**
     * Executes this <code>Pipelet</code>.
     * @param dict The pipelet dictionary.
     * @return Number that indicates the result of the <code>Pipelet</code> method.
     * It marks the path of the <code>Pipeline</code> to follow.
     * return codes are: PIPELET_NEXT
     * @exception PipeletExecutionException if the execution of the pipelet failed and a system exception have to be
     * displayed.
     * @exception SystemException if the execution of the pipelet failed because of a system error.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException {

        ProductLineItem productLineItem = (ProductLineItem)dict.get(DN_PRODUCT_LINE_ITEM);
        if (null == productLineItem){
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT_LINE_ITEM +
                                                "' not available in pipeline dictionary.");
        }

        ProductRef productRef = productLineItem.getOfferProductRef();
        // Unavailable offers are skipped silently and the line item stays untouched, still taking
        // the next exit.
        if(productRef.isAvailable()) {
            try {
                // The quantity rules are captured before the update so a change can be detected
                // afterwards; if either was null, no adjustment is made.
                Quantity preMinOrderQuantity = productLineItem.getMinOrderQuantity();
                Quantity preStepQuantity = productLineItem.getStepQuantity();
                updater.updateProductLineItem(productRef, productLineItem);

                /*
                 * The minOrderQuantity and stepQuantity may have changed. Now check if the quantity still matches those
                 * quantities otherwise set a new one.
                 */
                if ( preMinOrderQuantity != null && preStepQuantity != null )   {
                    if ( !preMinOrderQuantity.equals( productLineItem.getMinOrderQuantity() )
                        || !preStepQuantity.equals( productLineItem.getStepQuantity() ) ) {
                        // The quantity is realigned only when the minimum or step quantity
                        // actually changed, e.g. a minimum changing from 1 to 5 makes a quantity
                        // of 3 invalid.
                        basketMgr.adjustQuantity( productLineItem );
                    }
                }

                // get the renewed product reference.
                productRef = productLineItem.getOfferProductRef();

                if(cfg_updateBundledItems) {
                    if(updater.isBundle(productRef)) {
                        // add bundled items.
                        HashMap bplis = getBundledProductLineItemsMap(productLineItem.createBundledProductLineItemsIterator());
                        // The original map is used for lookups while the copy tracks items not yet
                        // matched; whatever is left in the copy is no longer in the bundle.
                        HashMap copyBplis = (HashMap)bplis.clone();
                        productLineItem.setBundle(true);
                        Logger.log(LogScope.DEBUG, "bts",this,"bts.Debug","Adding Bundle:"+productRef);
                        for(Iterator bprefs = updater.createBundledProductRefsIterator(productRef); bprefs.hasNext(); ){
                            ProductRef bpref = (ProductRef)bprefs.next();
                            BundledProductLineItem bpli = (BundledProductLineItem)bplis.get(bpref);
                            // Existing bundled items are matched by offer product ref and reused,
                            // so only new parts are created and all of them are refreshed from the
                            // bundle definition.
                            if(bpli == null) {
                                bpli = basketMgr.createBundledProductLineItem(productLineItem);
                            } else {
                                copyBplis.remove(bpref);
                            }
                            updater.updateBundledProductLineItem(productRef, bpref, bpli);
                        }

                        // remove the bundled items that are no longer part of the bundle.
                        Iterator toRemove = copyBplis.values().iterator();
                        while(toRemove.hasNext()) {
                            basketMgr.removeBundledProductLineItem((BundledProductLineItem)toRemove.next());
                        }
                    } else {
                        // A product that is no longer a bundle only loses its bundle flag here;
                        // its existing bundled items are not removed.
                        productLineItem.setBundle(false);
                    }
                }
            } catch (ProductLineItemUpdateException pex){
                // Update, create and remove failures are logged and swallowed, so the pipeline
                // goes on with a possibly partly updated line item.
                Logger.log(LogScope.ERROR, "requisition", this, "requisition.Exception", pex);
            }catch(CreateException cex) {
                Logger.log(LogScope.ERROR, "requisition", this, "requisition.Exception", cex);
            }catch(RemoveException rex) {
                Logger.log(LogScope.ERROR, "requisition", this, "requisition.Exception", rex);
            }
        }
        return PIPELET_NEXT;
    }

    private HashMap getBundledProductLineItemsMap(Iterator bplis) throws SystemException {
        HashMap map = new HashMap();
        // A null iterator yields an empty map. Items with the same offer ref collapse into one
        // entry, the last one iterated.
        for(BundledProductLineItem next; bplis != null && bplis.hasNext(); ) {
            next = (BundledProductLineItem)bplis.next();
            map.put(next.getOfferProductRef(), next);
        }
        return map;
    }
}
