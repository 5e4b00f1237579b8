/*
 * Writes imported region elements and region-to-geo-object assignment elements to storage, one
 * element per bulk call, each inside its own transaction that is begun here and then committed or
 * rolled back. The numeric import mode on each element picks create, update, delete, or delete
 * followed by create on the matching bulker. A failure is logged, rolled back and remembered in
 * the successful flag. Once the run ends, finish reports that flag, after sending a region cache
 * change event when a request is current.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.internal.regioncache.RegionCacheChangeEventImpl;

import java.io.IOException;

public class ElementBulkerRegion extends ElementBulkerORM {
    /**
     * The three managers are looked up once in the constructor and shared by every bulk and finish
     * call.
     */
    private ORMMgr          ormMgr;
    private RequestMgr      requestMgr;
    private EventMgr        eventMgr;
    /**
     * Starts true and is only ever set to false, so a single failed or unhandled element marks the
     * whole run as failed.
     */
    private boolean         successful = true;

    /**
     * constructor
     */
    public ElementBulkerRegion() {

        this.ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);
        this.requestMgr = (RequestMgr) NamingMgr.getManager(RequestMgr.class);
        this.eventMgr = (EventMgr) NamingMgr.getManager(EventMgr.class);

    }

    /**
     * Bulk element.
     * 
     * @param element
     *            element
     * @return boolean
     */

    public boolean bulk(Element element) {
        Domain domain = controller.getCurrentDomain();
        ImpexLogger logger = controller.getLogger();
        Transaction ctx = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
        int importMode = element.getImportMode();

        // simply leave if element is not marked for bulking
        if (!element.getBulkFlag() || importMode == 1) {
            // Elements without the bulk flag, or with mode 1, count as handled and leave
            // successful untouched.
            return true;
        }

        // For regions
        if (element instanceof ElementRegion) {
            // bulk
            Request temporaryRequest = null;
            try {
                // When there is no current request, a temporary one bound to the domain's site is
                // created for the region bulker and removed again in the finally block.
                if (this.requestMgr.getCurrentRequest() == null) {
                    temporaryRequest = this.requestMgr.createTemporaryRequest(null);
                    temporaryRequest.setChannelSite(domain.getSite());
                }
                // start the transaction
                beginTransaction();

                ElementRegion region = (ElementRegion) element;
                RegionBulker regionBulker = new RegionBulker(ctx, logger, domain);
                
                // Mode 4 calls create, 2 calls update with overwrite true, 32 calls update with
                // overwrite false, and 8 calls delete; any other value throws and is caught below
                // as a failure.
                switch (importMode) {
                case 4:
                    regionBulker.create(region);
                    break;
                case 2:
                    regionBulker.update(region, true);
                    break;
                case 32:
                    regionBulker.update(region, false);
                    break;
                case 8:
                    regionBulker.delete(region);
                    break;
                case 16:
                    regionBulker.delete(region);
                    // store() runs between the delete and the create, so the removal is handled
                    // before the region is created again, all in the one transaction committed
                    // below.
                    regionBulker.store();
                    regionBulker.create(region);
                    break;
                default:
                    throw new IllegalStateException("Unknown import mode: " + importMode);
                }
                
                // commit the transaction
                commitTransaction();

                // Returning from inside try still runs the finally block, so a temporary request
                // does not outlive this call.
                return true;
            } catch (Exception e) {

                // log exception
                logger.logMessage(1, e, true);

                // rollback the transaction
                rollbackTransaction();

            } finally {
                // Only a request that this call created is removed; a request the caller already
                // had is left in place.
                if (temporaryRequest != null) {
                    this.requestMgr.removeCurrentRequest();
                }
            }

        }

        // For region geo object assignments
        if (element instanceof ElementRegionGeoAssignment) {
            // Assignments run without the temporary request that is set up for regions.
            try {
                // start the transaction
                beginTransaction();

                ElementRegionGeoAssignment regionGeoAssign = (ElementRegionGeoAssignment) element;
                RegionGeoObjectAssignmentBulker regionGeoAssignBulker = new RegionGeoObjectAssignmentBulker(ctx, logger, domain);
                
                switch (importMode) {
                case 4:
                    regionGeoAssignBulker.create(regionGeoAssign);
                    break;
                case 2:
                    // Modes 2 and 32 both call the same update, because this bulker's update takes
                    // no overwrite flag.
                    regionGeoAssignBulker.update(regionGeoAssign);
                    break;
                case 32:
                    regionGeoAssignBulker.update(regionGeoAssign);
                    break;
                case 8:
                    regionGeoAssignBulker.delete(regionGeoAssign);
                    break;
                case 16:
                    regionGeoAssignBulker.delete(regionGeoAssign);
                    regionGeoAssignBulker.store();
                    regionGeoAssignBulker.create(regionGeoAssign);
                    break;
                default:
                    throw new IllegalStateException("Unknown import mode: " + importMode);
                }
                // commit the transaction
                commitTransaction();

                return true;
            } catch (Exception e) {

                // log exception
                logger.logMessage(1, e, true);

                // rollback the transaction
                rollbackTransaction();

            }
        }

        // Reached only when no branch returned true: the element matched neither type, or bulking
        // it threw.
        this.successful = false;
        return false;
    }

    /**
     * Finish.
     * 
     * @return boolean result
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#finish()
     */
    public boolean finish() {
        Domain domain = controller.getCurrentDomain();
        try {
            // The cache change event goes out only when a current request exists at finish time;
            // any temporary requests made in bulk are already removed by then.
            Request request = this.requestMgr.getCurrentRequest();
            if (request != null) {
                // Sent asynchronously on RegionChangeChannel with the current domain's site, here
                // rather than from each bulk call.
                this.eventMgr.distributeAsyncEvent(new RegionCacheChangeEventImpl(domain.getSite()), "RegionChangeChannel");
            }
        } catch (IOException e) {
            Logger.error(this, "error during region event distribution ", e);
        }

        // An IOException while sending is only logged; the result still reflects the bulk calls
        // alone.
        return this.successful;
    }
}
