/*
 * Imports one shipping rule element into the database inside a temporary request whose channel
 * site is the site of the import domain. Elements that have the bulk flag set and an import mode
 * other than 1 are handed to a ShippingRuleBulker inside their own transaction. All other elements
 * pass without changes, and the request is removed in every case.
 */
package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public class ElementBulkerShippingRule extends ElementBulkerORM {

    private RequestMgr requestMgr;

    /**
     * Set to false only when an element of the wrong type arrives; finish returns it after all
     * elements have been processed.
     */
    private boolean successful = true;

    /**
     * Returns flag indicating the status of the call
     *
     * @return flag indicating the status of the call
     */
    public boolean finish() {
        return successful;
    }



    /**
     * Creates domain objects from the XML element in the database.
     * The element describes a shipping rule.
     *
     * @param element XML element containing the data
     * @return flag indicating the status of the call
     */
    public boolean bulk(Element element) {

        requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
        Request request = null;
        try {
            // A temporary request carries the channel site while the rule is written, and the
            // finally block removes it on every exit path.
            request = requestMgr.createTemporaryRequest(null);
            request.setChannelSite(this.controller.getCurrentDomain().getSite());
            
            Transaction currentTransaction = this.ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
    


            int importMode = element.getImportMode();
            if (element.getBulkFlag() && (importMode != 1)) {
                if (! (element instanceof ElementShippingRule)) {
                    successful = false;
                    return false;
                }
    
                final ElementShippingRule elementShippingRule = (ElementShippingRule)element;
    
                try {
                    beginTransaction();
                    ShippingRuleBulker shippingRuleBulker = new ShippingRuleBulker(currentTransaction, this.controller.getLogger(), this.controller.getCurrentDomain());
    
                    switch (importMode) {
                        case 16: // REPLACE
                            // Replace deletes the existing rule and stores that deletion before
                            // the rule is created from the element again.
                            shippingRuleBulker.deleteShippingRule(elementShippingRule);
                            storeTransaction();
                            shippingRuleBulker.createShippingRule(elementShippingRule);
                            break;
                        case 4: // UPDATE
                            shippingRuleBulker.createShippingRule(elementShippingRule);
                            break;
                        case 8: // DELETE
                            shippingRuleBulker.deleteShippingRule(elementShippingRule);
                            break;
                        // Other import modes change nothing, and the empty transaction is still
                        // committed.
                        default:
    
                    }
    
                    commitTransaction();
                    return true;
                }
                catch (Exception ex) {
                    // Any failure is logged with its message and stack trace and the transaction
                    // is rolled back, so the element reports false.
                    logger.logMessage(1, "bc_shipping.rule.impex.ElementBulkerException", new Object[] { ex.getMessage(),logger.getStackTrace(ex)});
                    rollbackTransaction();
                    return false;
                }
    
            }
    
            return true;
        }

        finally {
            requestMgr.removeCurrentRequest();
        }
    }
}
