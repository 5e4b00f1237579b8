package com.cyrinor.component.shipping.internal.impex.productextracharge.extension;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.xcs.capi.impex.product.extension.ElementBulkerORMProductRelationExtension;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.impex.product.ElementProductRelation;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.internal.region.RegionPO;
import com.cyrinor.component.region.internal.region.RegionPOAlternateKey;
import com.cyrinor.component.region.internal.region.RegionPOFactory;
import com.cyrinor.component.shipping.capi.productextracharge.ExtraChargeAlreadyExistsException;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingCharge;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingChargeOverride;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingSurcharge;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOAlternateKey;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;

import java.util.List;

/**
 * The component extension to import various product shipping specific objects
 * from XML PIF to the database objects (extra charge, shipping charge override).
 */
public class ElementBulkerORMProductRelationShippingSurchargeExtensionImpl extends
                ElementBulkerORM implements ElementBulkerORMProductRelationExtension {

    private RequestMgr requestMgr;
    private final RegionPOFactory regionPOFactory = (RegionPOFactory)NamingMgr.getInstance().lookupFactory(RegionPO.class);
    private final ShippingMethodPOFactory shippingMethodPOFactory = (ShippingMethodPOFactory)NamingMgr.getInstance()
                    .lookupFactory(ShippingMethodPO.class);
    private final ProductShippingSurchargeRepository surchargeRepository = getNamedObject("productShippingSurchargeRepository");
    private final ProductShippingChargeOverrideRepository chargeOverrideRepository = getNamedObject("productShippingChargeOverrideRepository");
    private Controller controller;

    public ElementBulkerORMProductRelationShippingSurchargeExtensionImpl() {
        requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
    }

    /**
     * <p>Bulk the elements group retrieved/read from the import data.</p>
     *
     * @param productRelation the data container object which holds all related data
     * @throws SystemException if creating or store the persistent objects fails
     */
    public void bulkProductRelationExtension(ElementProductRelation productRelation) throws SystemException {
        List<Element> productRelationElements = productRelation.getProductRelationExtensionElements();
        if (productRelationElements != null && !productRelationElements.isEmpty()) {
            ElementProductRelationShippingCharge shippingCharge = null;
            for (Element element : productRelationElements) {
                if (element instanceof ElementProductRelationShippingCharge) {
                    shippingCharge = (ElementProductRelationShippingCharge)element;
                    if (!bulkProductShippingCharge(productRelation, shippingCharge)) {
                        // Any single failed element aborts the whole relation; elements after it
                        // in the list are not processed.
                        throw new SystemException("Bulking ProductRelationExtension data for "
                                        + (shippingCharge.isTypeOverride() ?  "ShippingChargeOverride" : "ShippingSurcharge")
                                        + " failed!");
                    }
                }
            }
        }
    }

    /**
     * Bulk the product shipping charge data import from XML PIF to the database.
     *
     * @param productRelation the encapsulating object for all shipping charges which should be imported
     * @param shippingChargeElement the particular shipping charge as bean
     * @return false if importing or wiring data failed
     */
    private boolean bulkProductShippingCharge(ElementProductRelation productRelation, ElementProductRelationShippingCharge shippingChargeElement) {
        // Elements whose bulk flag is not set are skipped but still count as success, so the
        // caller does not throw for them.
        if (!shippingChargeElement.getBulkFlag()) {
            return true;
        }

        // The per-element delete and replace modes only take effect when the whole relation is
        // imported in mode 32; in any other relation mode the element's own 8 or 16 is ignored.
        boolean shippingChargeImportDeleteFlag = shippingChargeElement.getShippingChargeImportMode() == 8
                                                            && productRelation.getImportMode() == 32;
        boolean shippingChargeImportReplaceFlag = shippingChargeElement.getShippingChargeImportMode() == 16
                                                            && productRelation.getImportMode() == 32;


        if (shippingChargeElement.isTypeOverride()) {
            return bulkProductShippingChargeOverride(productRelation, (ElementProductRelationShippingChargeOverride)shippingChargeElement, shippingChargeImportDeleteFlag, shippingChargeImportReplaceFlag);
        } else {
            return bulkProductShippingSurcharge(productRelation, (ElementProductRelationShippingSurcharge)shippingChargeElement, shippingChargeImportDeleteFlag, shippingChargeImportReplaceFlag);
        }
    }

    /**
     * Bulk shipping surcharge data.
     *
     * @param productRelation the encapsulating object for all shipping charges which should be imported
     * @param shippingChargeElement the particular shipping charge as bean
     * @return false if importing or wiring data failed
     */
    private boolean bulkProductShippingSurcharge(ElementProductRelation productRelation,
                                                 ElementProductRelationShippingSurcharge shippingChargeElement,
                                                 boolean shippingChargeImportDeleteFlag,
                                                 boolean shippingChargeImportReplaceFlag) {
        boolean procOK = true;
        // get Product for shipping charge
        final Product product = productRelation.getSourcePoint().getRelatedProduct();

        // For Bulk Import Mode 'Replace' or ShippingChargeImport Mode 'Delete' or 'Replace' delete the already imported
        // ProductShippingSurcharge first before anything else is done
        if ((productRelation.getImportMode() == 16)
             || shippingChargeImportDeleteFlag || shippingChargeImportReplaceFlag) {
            ProductShippingSurcharge thePoObj = shippingChargeElement.getProductShippingSurcharge();
            if (thePoObj != null) {
                // The old surcharge is removed before a new one is created, so a replace does not
                // run into an already-exists conflict for the same product, method and region.
                surchargeRepository.remove(thePoObj);
            }

            // Reset the private field in ElementProductRelationShippingSurcharge
            shippingChargeElement.setProductShippingSurcharge(null);
        }

        // If last action on ShippingSurcharge was deletion of that object, then we are already done...
        if (shippingChargeImportDeleteFlag) {
            // A delete request ends here: nothing is created and no element is recorded.
            return procOK;
        }

        // For Bulk Import Mode 'Replace' or ShippingChargeImport Mode 'Replace' store the current transaction
        if ((productRelation.getImportMode() == 16)
            || shippingChargeImportReplaceFlag) {
            // The removal is stored before the create so the new object does not clash with the
            // deleted one inside the same transaction.
            storeTransaction();
        }

        // determine the Region and ShippingMethod objects only for importMode 'Initial'
        if (productRelation.getImportMode() == 4
                        && determineRegionAndShippingMethodForImportModeInitial(shippingChargeElement) == false) {
            // Only in import mode 4 are region and shipping method looked up here; in other modes
            // the element must already carry them.
            return false;
        }

        // make this element the current used element in the modularImporter
        getImportElementRecorder().recordElement(shippingChargeElement);

        ProductShippingSurcharge productShippingSurcharge = shippingChargeElement.getProductShippingSurcharge();
        if (productShippingSurcharge == null) {
            Request temporaryRequest = null;
            try {
                // create temp current Request with site domain if thread does not have one
                if (requestMgr.getCurrentRequest() == null) {
                    temporaryRequest = createTempCurrentRequestWithSiteDomain();
                }

                productShippingSurcharge = surchargeRepository.create(product, shippingChargeElement.getShippingMethod(), shippingChargeElement.getRegion());
            }
            catch (CreateException ce) {
                logger.logMessage(1, ce, true);
                // Both an existing surcharge and a create failure are logged and turn into a false
                // result, which makes the caller throw.
                procOK = false;
            }
            catch (ExtraChargeAlreadyExistsException ecaee) {
                logger.logMessage(1, ecaee, true);
                procOK = false;
            }
            finally {
                // remove temp current Request
                if (temporaryRequest != null) {
                    // This runs in finally so the temporary request is dropped even when create
                    // throws, keeping it from leaking onto the thread.
                    requestMgr.removeCurrentRequest();
                }
            }
        }

        // bulk the custom attributes of the object
        if (procOK) {
            // Custom attributes are only written when an object exists; after a failed create the
            // surcharge would be null.
            bulkCustomAttributes(shippingChargeElement, productShippingSurcharge);
        }

        // remove this element from the modularImporter
        getImportElementRecorder().removeCurrentRecordedElement();

        return procOK;
    }

    /**
     * Bulk shipping charge override data.
     *
     * @param productRelation the encapsulating object for all shipping charges which should be imported
     * @param shippingChargeElement the particular shipping charge as bean
     * @return false if importing or wiring data failed
     */
    private boolean bulkProductShippingChargeOverride(ElementProductRelation productRelation,
                                                      ElementProductRelationShippingChargeOverride shippingChargeElement,
                                                      boolean shippingChargeImportDeleteFlag,
                                                      boolean shippingChargeImportReplaceFlag) {
        boolean procOK = true;
        // get Product for shipping charge override
        final Product product = productRelation.getSourcePoint().getRelatedProduct();

        // For Bulk Import Mode 'Replace' or ShippingChargeImport Mode 'Delete' or 'Replace' delete the already imported
        // ProductShippingChargeOverride first before anything else is done
        if ((productRelation.getImportMode() == 16)
                        || shippingChargeImportDeleteFlag || shippingChargeImportReplaceFlag) {
            ProductShippingChargeOverride thePoObj = shippingChargeElement.getProductShippingChargeOverride();
            if (thePoObj != null) {
                // Same order as for surcharges: remove the old override, clear the reference, then
                // store before creating the new one.
                chargeOverrideRepository.remove(thePoObj);
            }

            // Reset the private field in ElementProductRelationShippingChargeOverride
            shippingChargeElement.setProductShippingChargeOverride(null);
        }

        // If last action on ShippingChargeOverride was deletion of that object, then we are already done...
        if (shippingChargeImportDeleteFlag) {
            // A delete request for an override ends here without creating or recording anything.
            return procOK;
        }

        // For Bulk Import Mode 'Replace' or ShippingChargeImport Mode 'Replace' store the current transaction
        if ((productRelation.getImportMode() == 16)
                    || shippingChargeImportReplaceFlag) {
            storeTransaction();
        }

        // determine the Region and ShippingMethod objects only for importMode 'Initial'
        if (productRelation.getImportMode() == 4
                 && determineRegionAndShippingMethodForImportModeInitial(shippingChargeElement) == false) {
            // A region or shipping method that cannot be found stops this override before it is
            // recorded or created.
            return false;
        }

        // make this element the current used element in the modularImporter
        getImportElementRecorder().recordElement(shippingChargeElement);

        ProductShippingChargeOverride productShippingChargeOverride = shippingChargeElement.getProductShippingChargeOverride();
        if (productShippingChargeOverride == null) {
            Request temporaryRequest = null;
            try {
                // create temp current Request with site domain if thread does not have one
                if (requestMgr.getCurrentRequest() == null) {
                    temporaryRequest = createTempCurrentRequestWithSiteDomain();
                }

                productShippingChargeOverride = chargeOverrideRepository.create(product, shippingChargeElement.getShippingMethod(), shippingChargeElement.getRegion());
            }
            catch (CreateException ce) {
                logger.logMessage(1, ce, true);
                procOK = false;
            }
            catch (ExtraChargeAlreadyExistsException ecaee) {
                logger.logMessage(1, ecaee, true);
                procOK = false;
            }
            finally {
                // remove temp current Request
                if (temporaryRequest != null) {
                    requestMgr.removeCurrentRequest();
                }
            }
        }

        // bulk the custom attributes of the object
        if (procOK) {
            // Skipped when creation failed, because the override would then be null.
            bulkCustomAttributes(shippingChargeElement, productShippingChargeOverride);
        }

        // remove this element from the modularImporter
        getImportElementRecorder().removeCurrentRecordedElement();

        return procOK;
    }

    /**
     * Prepare the extension and remember the current controller.
     *
     * @param theController the import controller
     * @return always true
     */
    public boolean prepareExtension(@SuppressWarnings("hiding") Controller theController) {
        // The controller is kept because the site domain used for temporary requests and for
        // region and shipping method lookups comes from it.
        this.controller = theController;
        // prepare the default bulker
        super.prepare(theController);
        return true;
    }

    /**
     * Finish the extension.
     *
     * @return always true
     */
    public boolean finishExtension() {
        // Forget the controller
        controller = null;
        return true;
    }

    /**
     * Creates a temporary {@link Request} with the current Site domain set, if there is currently no {@link Request}
     * for a thread.
     *
     * @return temporary current Request of the thread
     */
    private Request createTempCurrentRequestWithSiteDomain() {
        // This needs a prepared extension; after finishExtension the controller is null and this
        // call fails.
        Domain currentSiteDomain = (controller.getCurrentDomain()).getSite();

        // create temp current Request with current SiteDomain
        Request temporaryRequest = requestMgr.createTemporaryRequest(null);
        temporaryRequest.setChannelSite(currentSiteDomain);

        return temporaryRequest;
    }

    /**
     * The generic bulk cycle is not used by this extension; all work happens in
     * bulkProductRelationExtension.
     */
    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public boolean bulk(Element e) {
        return true;
    }

    /**
     * Determine for the current Domain the corresponding Region object and ShippingMethod object
     * for the given shipping charge element.
     *
     * @param productShippingChargeElement the particular shipping charge as bean
     * @return false if assignment was not successful
     */
    private boolean determineRegionAndShippingMethodForImportModeInitial(ElementProductRelationShippingCharge productShippingChargeElement) {
        // get proper Region and ShippingMethod for DomainSiteID
        String domainSiteID = controller.getCurrentDomain().getSite().getUUID();
        try {
            // If the region lookup throws, the shipping method is left unset and the element is
            // reported as failed.
            productShippingChargeElement.setRegion(getRegionByRegionID(productShippingChargeElement.getRegionId(), domainSiteID));
            productShippingChargeElement.setShippingMethod(getShippingMethodByID(productShippingChargeElement.getShippingMethodId(), domainSiteID));
        } catch (FinderException fe) {
            // A missing region or shipping method is logged and reported as false rather than
            // thrown.
            logger.logMessage(1, fe, false);
            return false;
        }

        return true;
    }

    /**
     * Gets the domain based Region object with given Id from DB
     *
     * @param regionID the RegionID for the Region object which we want to find
     * @param domainSiteID the SiteID for which we want to find the Region object
     * @return the domain based Region object
     * @throws FinderException the RegionPO can not be found
     */
    private Region getRegionByRegionID(String regionID, String domainSiteID) throws FinderException {
        // A missing region ID is not an error; the charge is then created with a null region.
        if (regionID == null) {
            return null;
        }

        // Regions are looked up by ID within the given site, so the same ID in another site is
        // never matched.
        RegionPOAlternateKey aKey = new RegionPOAlternateKey(regionID, domainSiteID);
        Region aRegion = regionPOFactory.getObjectByAlternateKey(aKey);

        if (aRegion == null) {
            // An ID that is given but unknown in the site is treated as an error, unlike a missing
            // ID.
            throw new FinderException("Region for given regionID: '" + regionID + "' not found.");
        }

        return aRegion;
    }

    /**
     * Gets the domain based ShippingMethod object with the given id.
     *
     * @param shippingMethodID the ShippingMethodID for the ShippingMethod object which we want to find
     * @param domainSiteID target SiteID for which we want to find the ShippingMethod object
     * @return the domain based ShippingMethod object
     * @throws FinderException the ShippingMethodPO can not be found
     */
    private ShippingMethod getShippingMethodByID(String shippingMethodID, String domainSiteID) throws FinderException {
        // A missing shipping method ID yields null instead of an error.
        if (shippingMethodID == null) {
            return null;
        }

        // The lookup key combines the ID and the site UUID, so matches are limited to that site.
        ShippingMethodPOAlternateKey aKey = new ShippingMethodPOAlternateKey(shippingMethodID, domainSiteID);
        ShippingMethod aShippingMethod = shippingMethodPOFactory.getObjectByAlternateKey(aKey);

        if (aShippingMethod == null) {
            throw new FinderException("ShippingMethod for given shippingMethodID: '" + shippingMethodID + "' not found.");
        }

        return aShippingMethod;
    }

    /**
     * A util method for retrieving the named object.
     *
     * @param name of a named object
     * @return the named object instance
     */
    @SuppressWarnings("unchecked")
    private <T extends Object> T getNamedObject(String name) {
        // The cast is unchecked; a named object of another type fails with a ClassCastException
        // where the result is assigned.
        return (T)AppContextUtil.getCurrentAppContext().getApp().getNamedObject(name);
    }
}
