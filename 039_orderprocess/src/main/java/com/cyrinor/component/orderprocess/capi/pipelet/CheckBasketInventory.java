package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryContextToSeverityMapper;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.capi.product.configuration.ProductConfigurationProvider;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * CheckBasketInventory.java
 * Check Inventory Status for all items in the basket.<br/>
 * Uses InventoryService to get inventory status for all articles in a basket.
 * Returns "AllInStock" = true if and only if all products will return an inventory status indicating that it is in stock.
 * <table border="1">
 *  <caption>Descriptor (D) Parameters</caption>
 *   <tr>
 *   <td>D: <strong>PreferenceDomain</strong></td>
 *   <td><strong><i>Domain</i></strong> object for which inventory status should be determined</td>
 *   </tr>
 *   <tr>
 *   <td>D: <strong>Basket</strong></td>
 *   <td><strong><i>Basket</i></strong> to be checked</td>
 *   </tr>
 *  </table>
 *  &nbsp;<br/>
 *  <table border="1">
 *  <caption>Configuration (C) Parameters</caption>
 *   <tr>
 *   <td>C: <strong>InventoryRequestContext</strong></td>
 *   <td><strong><i>String</i></strong> inventory request context</td>
 *   </tr>
 *  </table>
 *  &nbsp;<br/>
 *  <table border="1">
 *  <caption>Output (O) Parameters</caption>
 *   <tr>
 *   <td>O: <strong>AllInStock</strong></td>
 *   <td><strong><i>Boolean</i></strong> indicating if all items in the basket are in stock</td>
 *  </tr>
 *   <tr>
 *   <td>O: <strong>InventoryStatusMap</strong></td>
 *   <td><strong><i>Map<ProductRef, InventoryStatus></i></strong> containing Inventory Status for all basket items</td>
 *   </tr>
 * </table>
 *  &nbsp;<br/>
 *  <table border="1">
 *  <caption>Return Values (R)</caption>
 *   <tr>
 *   <td>R: <strong>1 - Next</strong></td>
 *   <td><strong>inventory status has been determined</strong></td>
 *  </tr>
 * </table>
 */
public class CheckBasketInventory extends Pipelet
{
    /**
     * PipelineDictionary key: Basket.
     */
    public static final String DN_BASKET = "Basket";

    /**
     * PipelineDictionary key: PreferenceDomain.
     */
    public static final String DN_PREFERENCE_DOMAIN = "PreferenceDomain";

    /**
     * PipelineDictionary key: AllInStock.
     */
    public static final String DN_ALL_IN_STOCK = "AllInStock";

    /**
     * PipelineDictionary key: InventoryStatusMap.
     */
    public static final String DN_INVENTORY_STATUS_MAP = "InventoryStatusMap";

    /**
     * PipelineDictionary key: InventoryRequestContext.
     */
    public static final String DN_INVENTORY_REQUEST_CTX = "InventoryRequestContext";

    /**
     * Empty constructor.
     */
    public CheckBasketInventory()
    {
        // Empty constructor.
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict ) throws PipeletExecutionException
    {
        //get the necessary information from the pipeline
        final Domain prefDomain = (Domain)dict.get( DN_PREFERENCE_DOMAIN );
        // Read with get and checked by hand so the message names the missing parameter.
        if( null == prefDomain )
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PreferenceDomain' not available in pipeline dictionary." );
        }

        // get the configured inventory context
        final String invReqCtx = (String)getConfiguration().get( DN_INVENTORY_REQUEST_CTX );

        // The severity mapper and service resolver are both looked up as named objects of the
        // current app.
        final App app = AppContextUtil.getCurrentAppContext().getApp();

        // get the configured severity mapper
        final InventoryContextToSeverityMapper inventoryContextToSeverityMapper = (InventoryContextToSeverityMapper)app
                        .getNamedObject( "inventoryContextToSeverityMapper" );

        // build context (map of severities) depending on calling process
        final InventoryRequestCtnr invReqCtnr = inventoryContextToSeverityMapper.createRequestContainer( prefDomain,
                        invReqCtx );

        final InventoryServiceResolver isr = (InventoryServiceResolver)app
                        .getNamedObject( "inventoryServiceResolver" );
        if( null == isr )
        {
            throw new PipeletExecutionException(
                            "Mandatory 'InventoryServiceResolver' not available from Component Framework." );
        }

        final InventoryService is = isr.getInventoryService();
        if( null == is )
        {
            throw new PipeletExecutionException(
                            "Mandatory 'InventoryService' not available for domain "
                                            + prefDomain.getDomainName() );
        }

        final BasketBO basket = (BasketBO)dict.getRequired( DN_BASKET );

        // collect inventory status for all items in the basket
        final Map<ProductRef, BigDecimal> items = new HashMap<ProductRef, BigDecimal>();
        // Keyed by offer product, so several line items for one product collapse into one entry
        // and the last quantity wins.
        final Collection<? extends BasketProductLineItemBO> plis = basket.getProductLineItemBOs();
        for( final BasketProductLineItemBO lineItem : plis )
        {
            // it is possible that the quantity value may be 0 here - this collection is for inventory status only and
            // in this case the quantity doesn't matter anyway.
            items.put( lineItem.getOfferProductRef(), lineItem.getQuantity().getValue() );
        }

        final Map<ProductRef, InventoryStatus> result = is.getInventoryStatusForProducts( items, invReqCtnr );

        // determine if all items are in stock
        boolean allInStock = true;
        final Set<InventoryStatus> failed = new HashSet<InventoryStatus>();

        final ProductConfigurationProvider productConfiguration = NamingMgr
                        .getProvider( ProductConfigurationProvider.class );

        // When availability is ignored, every item counts as in stock and AllInStock is always
        // true.
        final boolean ignore = productConfiguration.getProductIgnoreAvailable();

        // An empty result leaves AllInStock true.
        for( final InventoryStatus inventoryStatus : result.values() )
        {
            if( !ignore && !inventoryStatus.isInStock() )
            {
                allInStock = false;
                // Collected but not written to the dictionary.
                failed.add( inventoryStatus );
            }
        }
        dict.put( DN_ALL_IN_STOCK, allInStock );
        // The status map is the input expected by AdjustBasketByInventoryStatus.
        dict.put( DN_INVENTORY_STATUS_MAP, result );

        return PIPELET_NEXT;
    }
}
