package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

/**
 * Imports shipping method elements. Any element that is not bulked clears the successful flag.
 */
public class ElementBulkerShippingMethod extends ElementBulkerORM
{
    /**
     * Request manager.
     */
    private RequestMgr requestMgr;

    /**
     * A {@code boolean} value which is {@code true} by default and {@code false}, if less data than requested is bulked.
     */
    private boolean successful;

    public ElementBulkerShippingMethod()
    {
        this.successful = true;
        this.requestMgr = NamingMgr.getManager(RequestMgr.class);
    }

    /**
     * Finishes the bulker.
     *
     * @return {@code true}, if finish was successful, {@code false} otherwise.
     */
    public boolean finish()
    {
        return this.successful;
    }

    /**
     * Bulks the element data to the database.
     *
     * @param element the {@code Element} object containing the data
     * @return {@code true}, if the element was bulked successfully, {@code false} otherwise.
     */
    public boolean bulk(Element element)
    {
        Domain domain = this.controller.getCurrentDomain();
        ImpexLogger logger = this.controller.getLogger();
        Transaction currentTransaction = this.ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();

        // Get import mode.
        int importMode = element.getImportMode();

        // No bulk element or import mode is to ignore.
        if ((!element.getBulkFlag()) || (importMode == 1))
        {
            return true;
        }

        if (element instanceof ElementShippingMethod)
        {
            Request temporaryRequest = null;
            ElementShippingMethod shippingMethodElement = (ElementShippingMethod) element;

            try
            {
                // check if request is available
                if (this.requestMgr.getCurrentRequest() == null)
                {
                    // create temporary request
                    temporaryRequest = this.requestMgr.createTemporaryRequest(null);
                    temporaryRequest.setChannelSite(domain.getSite());
                }

                this.beginTransaction();

                ShippingMethodBulker shippingMethodBulker = new ShippingMethodBulker(currentTransaction, logger, domain);

                switch (importMode)
                {
                    case 16:
                        // import replace mode = delete all shipping methods first
                        shippingMethodBulker.delete(shippingMethodElement);
                        // Deletions are stored before creation so that re-created ids do not
                        // clash.
                        shippingMethodBulker.store();
                        // create new shipping methods
                        shippingMethodBulker.create(shippingMethodElement);
                        break;
                    case 4:
                        // import new mode = only import shipping methods with new ids
                        shippingMethodBulker.create(shippingMethodElement);
                        break;
                    case 8:
                        // import delete mode = only delete the shipping methods
                        shippingMethodBulker.delete(shippingMethodElement);
                        break;
                    default:
                        // Unknown modes throw, which leads to a rollback and a false result.
                        throw new IllegalStateException("Unknown import mode: " + importMode);
                }

                this.commitTransaction();

                return true;
            }
            catch (Exception e)
            {
                logger.logMessage(1, e, true);
                this.rollbackTransaction();
            }
            finally
            {
                if (temporaryRequest != null)
                {
                    this.requestMgr.removeCurrentRequest();
                }
            }
        }

        // Reached on an exception or on a non-shipping-method element. Both mark the whole run as
        // unsuccessful.
        this.successful = false;
        return false;
    }
}
