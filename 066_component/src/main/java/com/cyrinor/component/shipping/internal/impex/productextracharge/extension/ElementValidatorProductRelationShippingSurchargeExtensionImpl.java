/*
 * Validates the shipping surcharge and shipping charge override child elements of a product
 * relation during import, and fills them with data from the database. prepareExtension must run
 * first: it stores the controller that the domain fallback and the query builder read, and
 * finishExtension clears it again. isValidExtension picks a path from the relation's import mode.
 * validateElementShippingCharges then walks the charge elements, rejects repeated (shipping
 * method, region) pairs and hands each element to validateShippingCharge. That method resolves
 * domain, shipping method and region, looks up existing and counterpart charges, complements
 * attributes and checks custom attributes, recording the outcome on each element's bulk flag as
 * well as in the returned boolean.
 */
package com.cyrinor.component.shipping.internal.impex.productextracharge.extension;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.ElementValidatorCustomAttributes;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.xcs.capi.impex.product.extension.ElementValidatorProductRelationExtension;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.impex.product.ElementProductRelation;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.internal.region.RegionPO;
import com.cyrinor.component.region.internal.region.RegionPOAlternateKey;
import com.cyrinor.component.region.internal.region.RegionPOFactory;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingCharge;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingChargeOverride;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingSurcharge;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePOFactory;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO;
import com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePOFactory;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOAlternateKey;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ElementValidatorProductRelationShippingSurchargeExtensionImpl is the extension class for ElementValidatorProduct for
 * product shipping charges. It adds in the behavior for handling of product's shipping charges.
 */
@SuppressWarnings("deprecation")
public class ElementValidatorProductRelationShippingSurchargeExtensionImpl extends ElementValidator
                implements ElementValidatorProductRelationExtension
{
    /**
     * Created in the constructor and prepared with the controller in prepareExtension;
     * validateCustomAttributes uses it for both surcharge and override elements.
     */
    private ElementValidatorCustomAttributes elementValidatorSurchargeCustomAttributes;
    /**
     * The four factories are looked up through NamingMgr once per instance. Region and shipping
     * method are fetched by alternate key; surcharges and overrides are fetched with a SQL where
     * clause.
     */
    private final RegionPOFactory regionPOFactory = (RegionPOFactory)NamingMgr.getInstance().lookupFactory(RegionPO.class);
    private final ShippingMethodPOFactory shippingMethodPOFactory = (ShippingMethodPOFactory)NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class);
    private final ProductShippingSurchargePOFactory shippingSurchargePOFactory = (ProductShippingSurchargePOFactory)NamingMgr.getInstance().lookupFactory(ProductShippingSurchargePO.class);
    private final ProductShippingChargeOverridePOFactory shippingChargeOverridePOFactory = (ProductShippingChargeOverridePOFactory)NamingMgr.getInstance().lookupFactory(ProductShippingChargeOverridePO.class);
    /**
     * Set in prepareExtension and cleared in finishExtension. getSiteByControllerDomain and
     * prepareShippingChargeQuery dereference it, so they only work between those two calls.
     */
    private Controller controller;

    public ElementValidatorProductRelationShippingSurchargeExtensionImpl()
    {
        elementValidatorSurchargeCustomAttributes = new ElementValidatorCustomAttributes();
    }

    /**
     * Prepares the inherited validator, stores the controller, then prepares the custom attribute
     * validator. A SystemException from either prepare call is logged and turned into false; if
     * the inherited prepare throws, the controller field is never set.
     */
    @Override
    public boolean prepareExtension(Controller controller)
    {
        try
        {
            super.prepare(controller);
            this.controller = controller;
            elementValidatorSurchargeCustomAttributes.prepare(controller);
            return true;
        }
        catch (SystemException e)
        {
            logger.logMessage(1, "xcs.impex.ElementValidatorProduct_E_PREPARE", new Object[] { e.getMessage() });
            return false;
        }

    }


    /**
     * Only drops the controller reference and always reports success.
     */
    @Override
    public boolean finishExtension()
    {
        controller = null;
        return true;
    }


    /**
     * Modes 2, 4, 16 and 32 go through charge validation, modes 1 and 8 are accepted without
     * looking at the charges, and any other mode is logged and rejected. Any exception is logged
     * with its stack trace and yields false. The finally block clears the logger's context message
     * on every path, including the early returns.
     */
    @Override
    public boolean isValidExtension(ElementProductRelation elementProductRelation)
    {
        try
        {
            int importMode = elementProductRelation.getImportMode();

            if (2 == importMode || 4 == importMode || 16 == importMode
                            || 32 == importMode)
                return (validateElementShippingCharges(elementProductRelation));
            else if (1 == importMode || 8 == importMode)
            {
                return true;
            }
            else
            {
                logger.logMessage(1, "xcs.impex.ElementValidatorProduct_E_IMPORTMODE",
                                new Object[] { String.valueOf(importMode) });
                return false;
            }
        }
        catch (Exception e)
        {
            logger.logMessage(1, "xcs.impex.ElementValidatorProduct_E_VALIDATE",
                            new Object[] { e.getMessage(), logger.getStackTrace(e) });
            return false;
        }
        finally
        {
            logger.setContextMessage(null, null);
        }
    }


    private boolean validateElementShippingCharges(ElementProductRelation validateElement)
    {
        // Stays true only if no element is a duplicate and no element fails
        // validateShippingCharge. Every element is still checked after a failure, so each problem
        // gets its own log entry.
        boolean isValidResult = true;

        // HashSet.add returns false for a key already present, which is how a repeated pair is
        // detected.
        Set<ElementProductRelationShippingChargeKey> duplicates = new HashSet<ElementProductRelationShippingChargeKey>();

        List<Element> productRelationExtensions = validateElement.getProductRelationExtensionElements();
        // A null extension list means there is nothing to check, and the relation counts as valid.
        if (productRelationExtensions != null)
        {
            for (Element element : productRelationExtensions)
            {
                // Extension elements of other types are skipped and do not affect the result.
                if (element instanceof ElementProductRelationShippingCharge)
                {
                    ElementProductRelationShippingCharge chargeElement = (ElementProductRelationShippingCharge)element;
                    // The key holds only the shipping method id and region id, so a surcharge and
                    // an override with the same pair also collide. Example: a first element with
                    // method "M1" and region null is added, and a second element with "M1" and
                    // null is logged as a duplicate.
                    ElementProductRelationShippingChargeKey key = new ElementProductRelationShippingChargeKey(chargeElement.getShippingMethodId(), chargeElement.getRegionId());
                    if(! duplicates.add(key))
                    {
                        logger.logMessage(1, "bc_shipping.impex.ProductShippingCharge_E_SurchargeOrChargeOverrideAlreadyExists", new Object[]{
                                validateElement.getSourcePoint().getRelatedProduct().getSKU(),
                                chargeElement.getRegionId()!=null?chargeElement.getRegionId():"null",
                                chargeElement.getShippingMethodId()!=null?chargeElement.getShippingMethodId():"null",
                                chargeElement.getDomainName(),Boolean.toString(chargeElement.isTypeOverride())});
                        // A duplicate is excluded from bulk processing but still runs through
                        // validateShippingCharge below, which may log further errors.
                        chargeElement.setBulkFlag(false);
                        isValidResult = false;
                    }
                    else
                    {
                        chargeElement.setBulkFlag(true);
                        // The parent's import mode is copied only onto non-duplicates. The mode 32
                        // branches further down read the element's own import mode, not the
                        // relation's.
                        chargeElement.setImportMode(validateElement.getImportMode());
                    }

                    // Any failure here clears the bulk flag that was set above for a first
                    // occurrence.
                    if (!validateShippingCharge(validateElement, chargeElement))
                    {
                        chargeElement.setBulkFlag(false);
                        isValidResult = false;
                    }
                }
            }
        }

        return isValidResult;
    }


    /**
     * Validates shipping charge element and its related domain, shipping method and region. In case all of them are
     * valid, the shipping charge gets complemented with related data from the database.
     * 
     * @param productRelationElement
     *            the product relation element containing the shipping charge
     * @param chargeElement
     *            shipping charge element to be validated
     * @return true if the shipping charge element is valid, else false
     */
    private boolean validateShippingCharge(ElementProductRelation productRelationElement,
                    ElementProductRelationShippingCharge chargeElement)
    {
        // Mode 4 skips the domain, shipping method and region lookups and the database queries,
        // and checks only custom attributes.
        if (productRelationElement.getImportMode() == 4)
        {
            return validateShippingChargeForImportModeInitial(chargeElement);
        }
        else
        {
            // The domain is resolved first because the shipping method and region lookups build
            // their alternate keys from the element's domain UUID.
            if (!validateRelatedDomain(productRelationElement, chargeElement))
            {
                return false;
            }
            if (!validateRelatedShippingMethod(productRelationElement, chargeElement))
            {
                return false;
            }
            if (!validateRelatedRegion(productRelationElement, chargeElement))
            {
                return false;
            }
            try
            {
                // Looks up an existing charge of the same type and rejects the element if a charge
                // of the other type already exists for the same product, region and method.
                if (!determineAndValidateShippingCharge(productRelationElement, chargeElement))
                {
                    return false;
                }
                // When the element's own mode is 32 and its shipping charge import mode is 8, it
                // is accepted without complementing attributes or checking custom attributes.
                if(chargeElement.getImportMode() == 32 && chargeElement.getShippingChargeImportMode() == 8)
                {
                    return true;
                }
                else
                {
                    // Complementing runs before the custom attribute check, so the check sees
                    // region, method and OCA values filled from the stored record.
                    complementProductShippingChargeAttributes(chargeElement);
                    if (validateCustomAttributes(chargeElement))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }                
            }
            catch (FinderException fe)
            {
                // A FinderException from the database queries rejects the element without a log
                // entry here and without touching the bulk flag.
                return false;
            }
        }
    }


    /**
     * Used for mode 4. It clears the bulk flag itself, and the caller clears it again on a false
     * result.
     */
    private boolean validateShippingChargeForImportModeInitial(
                    ElementProductRelationShippingCharge validateElement)
    {
        if (!validateCustomAttributes(validateElement))
        {
            validateElement.setBulkFlag(false);
            return false;
        }
        return true;
    }



    /**
     * Filling up the shipping Surcharge/Override element with needed information from database if not given.
     */
    protected void complementProductShippingChargeAttributes(ElementProductRelationShippingCharge element) throws SystemException {
        // Only elements whose own import mode is 32 are complemented; for any other mode this does
        // nothing. The cast follows isTypeOverride, so an element reporting override must be an
        // ElementProductRelationShippingChargeOverride.
        if (element.getImportMode() == 32) {
            if(element.isTypeOverride()) {
                complementProductShippingChargeOverrideAttributes((ElementProductRelationShippingChargeOverride) element);
            } else {
                complementProductShippingSurchargeAttributes((ElementProductRelationShippingSurcharge) element);
            }
        }
    }

    /**
     * Filling up the shipping Surcharge element with needed information from database if not given.
     */
    protected void complementProductShippingSurchargeAttributes(ElementProductRelationShippingSurcharge element) throws SystemException
    {
        // The stored surcharge was attached by determineAndValidateShippingSurcharge; it is null
        // when no matching record was found, and then nothing is filled.
        ProductShippingSurcharge source = element.getProductShippingSurcharge();
        if (source != null)
        {
            // Region and shipping method ids given in the import win. The stored ids are used only
            // when the element left them null and the record has them set.
            if (element.getRegionId() == null)
                if (!source.getRegionIDNull())
                    element.setRegionId(source.getRegionID());

            if(element.getShippingMethodId() == null)
                if (!source.getShippingMethodIDNull())
                    element.setShippingMethodId(source.getShippingMethodID());

            // Inherited persistent attributes are filled first, then the OCA is set for update.
            complementPersistentObjectAttributes(element, source);
            complementPersistentObjectAttributeOCAForUpdateMode(element, source);
        }
    }

    /**
     * Filling up the shipping charge override element with needed information from database if not given.
     */
    protected void complementProductShippingChargeOverrideAttributes(ElementProductRelationShippingChargeOverride element) throws SystemException
    {
        // Same as the surcharge variant, but the source is the stored override attached by
        // determineAndValidateShippingChargeOverride.
        ProductShippingChargeOverride source = element.getProductShippingChargeOverride();
        if (source != null)
        {
            if (element.getRegionId() == null)
                if (!source.getRegionIDNull())
                    element.setRegionId(source.getRegionID());

            if(element.getShippingMethodId() == null)
                if (!source.getShippingMethodIDNull())
                    element.setShippingMethodId(source.getShippingMethodID());

            complementPersistentObjectAttributes(element, source);
            complementPersistentObjectAttributeOCAForUpdateMode(element, source);
        }
    }

    @SuppressWarnings("unchecked")
    private void complementPersistentObjectAttributeOCAForUpdateMode(ElementProductRelationShippingCharge element,
                    PersistentObject source)
    {
        // Applies only to mode 32 elements whose source is a PersistentObjectPO with a non-null
        // OCA. Example: a stored OCA of 5 puts 6 on the element.
        if (element.getImportMode() == 32 &&
            source instanceof PersistentObjectPO &&
            !((PersistentObjectPO)source).getOcaNull())
        {
            element.setOCA(((PersistentObjectPO) source).getOca() + 1);
        }
    }


    /**
     * If related shipping method is set, then it is validated, if such shipping method does really exist.
     * 
     * @return true - if the related shipping method does really exist, else false
     */
    private boolean validateRelatedShippingMethod(ElementProductRelation baseElement,
                    ElementProductRelationShippingCharge validateElement)
    {
        // A null shipping method id passes without a lookup. validateRelatedDomain must already
        // have set the domain, because its UUID is part of the alternate key.
        if (validateElement.getShippingMethodId() != null)
        {
            ShippingMethodPOAlternateKey aKey = new ShippingMethodPOAlternateKey(validateElement.getShippingMethodId(),
                            validateElement.getDomain().getUUID());
            ShippingMethod aShippingMethod = shippingMethodPOFactory.getObjectByAlternateKey(aKey);
            if (aShippingMethod == null)
            {
                logger.logMessage(1, "bc_shipping.impex.ProductShippingCharge_E_NoShippingMethod",
                        new Object[]{validateElement.getShippingMethodId(), validateElement.getDomainName()});
                return false;
            }
            // The resolved shipping method is kept on the element for later processing.
            validateElement.setShippingMethod(aShippingMethod);
        }
        return true;
    }


    /**
     * If related region is set, then it is validated, if such region does really exist.
     * 
     * @return true if the related region does really exist, else false
     */
    private boolean validateRelatedRegion(ElementProductRelation baseElement,
                    ElementProductRelationShippingCharge validateElement)
    {
        // A null region id passes without a lookup. The domain UUID set by validateRelatedDomain
        // is part of the key.
        if (validateElement.getRegionId() != null)
        {
            RegionPOAlternateKey aKey = new RegionPOAlternateKey(validateElement.getRegionId(),
                            validateElement.getDomain().getUUID());
            Region aRegion = regionPOFactory.getObjectByAlternateKey(aKey);
            if (aRegion == null)
            {
                logger.logMessage(1, "bc_shipping.impex.ProductShippingCharge_E_NoRegion",
                                new Object[] { validateElement.getRegionId(), validateElement.getDomainName() });
                return false;
            }
            // The resolved region is kept on the element.
            validateElement.setRegion(aRegion);
        }
        return true;
    }


    /**
     * If related domain is set, then it is validated, if such domain does really exist. If no domain is set, then the
     * site of the controller's current domain is taken.
     * 
     * @return true if the related domain does really exist, else false
     */
    private boolean validateRelatedDomain(ElementProductRelation baseElement,
                    ElementProductRelationShippingCharge validateElement)
    {
        String domainName = validateElement.getDomainName();
        if (domainName != null)
        {
            // An explicit domain name is resolved through the inherited getDomainByName; an
            // unknown name is logged and rejects the element.
            Domain domain = super.getDomainByName(domainName);
            if (domain == null)
            {
                logger.logMessage(1, "bc_shipping.impex.ProductShippingCharge_E_NoDomain",
                                new Object[] { domainName });
                return false;
            }
            validateElement.setDomain(domain);
        }
        else
        {

            // With no name given, the site of the controller's current domain becomes both the
            // element's domain and its domain name, and a warning is logged. This branch always
            // succeeds.
            Domain fallbackDomainSite = getSiteByControllerDomain();
            validateElement.setDomain(getSiteByControllerDomain());
            validateElement.setDomainName(getSiteByControllerDomain().getDomainName());
            logger.logMessage(4, "bc_shipping.impex.ProductShippingCharge_W_DomainNotDefinedUsingFallback", new Object[] { fallbackDomainSite.getDomainName() });

        }
        return true;
    }

    /**
     * Needs a controller set by prepareExtension. Being protected, subclasses can replace the
     * fallback site.
     */
    protected Domain getSiteByControllerDomain()
    {
        return controller.getCurrentDomain().getSite();
    }

    /**
     * Checks, if related shipping charge could be imported due the existing shipping charges within the database AND
     * counterpart shipping charge (override or surcharge). In case an existing shipping charge is found, it is set at
     * validateElement.
     * 
     * @return true if this shipping charge is valid, else false
     */
    protected boolean determineAndValidateShippingCharge(ElementProductRelation baseElement, ElementProductRelationShippingCharge validateElement) throws FinderException
    {
        // Without a related product no lookup is done and the element passes. Otherwise
        // isTypeOverride decides which of the two variants runs.
        Product product = baseElement.getSourcePoint().getRelatedProduct();

        if (product != null)
        {
            if (validateElement.isTypeOverride())
            {
                return determineAndValidateShippingChargeOverride(product, baseElement, (ElementProductRelationShippingChargeOverride) validateElement);
            }
            else
            {
                return determineAndValidateShippingSurcharge(product, baseElement, (ElementProductRelationShippingSurcharge) validateElement);
            }

        }
        return true;
    }

    /**
     * The same where clause is run against the surcharge and the override tables. A hit in the
     * override table means a counterpart exists and the surcharge is rejected. Both collections
     * are closed after use.
     */
    protected boolean determineAndValidateShippingSurcharge(Product product, ElementProductRelation baseElement,
                    ElementProductRelationShippingSurcharge surchargeElement) throws FinderException
    {
        boolean existsAsShippingChargeOverride = false;
        boolean elementFoundInDB = false;
        ORMObjectCollection<ProductShippingSurchargePO> foundProductShippingSurcharges = null;
        String query = prepareShippingChargeQuery(product, surchargeElement);
        foundProductShippingSurcharges = shippingSurchargePOFactory.getObjectsBySQLWhere(query);
        ORMObjectCollection<ProductShippingChargeOverridePO> counterpartOverrides = shippingChargeOverridePOFactory.getObjectsBySQLWhere(query);
        existsAsShippingChargeOverride = ! counterpartOverrides.isEmpty();
        counterpartOverrides.close();

        if (foundProductShippingSurcharges != null)
        {
            // Only the first match is attached to the element, even if the query returns several.
            if (!foundProductShippingSurcharges.isEmpty())
            {
                elementFoundInDB = true;
                surchargeElement.setProductShippingSurcharge(foundProductShippingSurcharges.iterator().next());
            }
            // best effort close for cursor
            foundProductShippingSurcharges.close();
        }

        // The counterpart check runs after the match is attached, so a rejected element still
        // carries the stored surcharge.
        if (existsAsShippingChargeOverride)
        {
            logErrorShippingChargeCounterpartExists(product, surchargeElement);
            surchargeElement.setBulkFlag(false);
            return false;
        }
        // A stored match only matters for mode 2; see checkValidForIgnoreImportMode.
        if (!checkValidForIgnoreImportMode(surchargeElement, baseElement.getImportMode(), elementFoundInDB))
        {
            return false;
        }

        return true;
    }

    /**
     * Mirror of the surcharge variant. A hit in the surcharge table rejects the override, and the
     * first override found is attached.
     */
    protected boolean determineAndValidateShippingChargeOverride(Product product, ElementProductRelation baseElement,
                    ElementProductRelationShippingChargeOverride chargeOverrideElement) throws FinderException
    {
        boolean existsAsShippingSurcharge = false;
        boolean elementFoundInDB = false;
        ORMObjectCollection<ProductShippingChargeOverridePO> foundProductShippingChargeOverrides = null;
        String query = prepareShippingChargeQuery(product, chargeOverrideElement);
        foundProductShippingChargeOverrides = shippingChargeOverridePOFactory.getObjectsBySQLWhere(query);
        ORMObjectCollection<ProductShippingSurchargePO> counterpartSurcharges = shippingSurchargePOFactory.getObjectsBySQLWhere(query);
        existsAsShippingSurcharge = !counterpartSurcharges.isEmpty();
        counterpartSurcharges.close();

        if (foundProductShippingChargeOverrides != null)
        {
            // Only the first matching override is attached.
            if (!foundProductShippingChargeOverrides.isEmpty())
            {
                elementFoundInDB = true;
                chargeOverrideElement.setProductShippingChargeOverride(foundProductShippingChargeOverrides.iterator().next());
            }
            // best effort close for cursor
            foundProductShippingChargeOverrides.close();
        }

        // The override is rejected when a surcharge already exists for the same product, region,
        // method and domain.
        if (existsAsShippingSurcharge)
        {
            logErrorShippingChargeCounterpartExists(product, chargeOverrideElement);
            chargeOverrideElement.setBulkFlag(false);
            return false;
        }
        if (!checkValidForIgnoreImportMode(chargeOverrideElement, baseElement.getImportMode(), elementFoundInDB))
        {
            return false;
        }

        return true;
    }

    private void logErrorShippingChargeCounterpartExists(Product product,
                    ElementProductRelationShippingCharge chargeElement)
    {
        // Missing region or shipping method ids are logged as the text "null", so the message
        // still shows which pair collided.
        logger.logMessage(1, "bc_shipping.impex.ProductShippingCharge_E_SurchargeOrChargeOverrideAlreadyExists", new Object[] {
                product.getSKU(), 
                        chargeElement.getRegionId()!=null?chargeElement.getRegionId():"null", 
                        chargeElement.getShippingMethodId()!=null?chargeElement.getShippingMethodId():"null", 
                                        chargeElement.getDomainName(), Boolean.toString(chargeElement.isTypeOverride()) });
    }

    /**
     * Always returns true. Its only effect is in mode 2 with a stored match, where the element is
     * dropped from bulk processing; in modes 16 or 32 a stored match leaves the flag alone.
     */
    private boolean checkValidForIgnoreImportMode(ElementProductRelationShippingCharge validateElement,
                    int importMode, boolean elementFoundInDB)
    {
        if (2 == importMode)
        {
            if (elementFoundInDB)
            {
                // exclude the element from bulk processing
                validateElement.setBulkFlag(false);
            }
        }
        return true;
    }


    /**
     * Builds a where clause from the product UUID and product domain id, then the region and
     * shipping method, each either an equality or IS NULL, and finally the domain id of the
     * controller's current site when it is not null.
     */
    private String prepareShippingChargeQuery(Product product,
                    ElementProductRelationShippingCharge validateElement)
    {
        String domainID = controller.getCurrentDomain().getSite().getDomainID();
        String regionId = validateElement.getRegionId();
        String shippingMethodId = validateElement.getShippingMethodId();

        StringBuilder sqlWhere = new StringBuilder();
        sqlWhere.append("productid='" + product.getUUID() + "' and productdomainid='" + product.getDomainID() + "'");
        // Single quotes in the id are doubled for the SQL literal. Example: region "EU'1" gives "
        // and regionid='EU''1'", and a null method gives " and shippingmethodid is null".
        sqlWhere.append(regionId != null ? " and regionid='" + regionId.replace("'", "''") + "'" : " and regionid is null");
        sqlWhere.append(shippingMethodId != null ? " and shippingmethodid='" + shippingMethodId.replace("'", "''") + "'" : " and shippingmethodid is null");
        sqlWhere.append(domainID != null ? " and domainid='" + domainID + "'" : "");
        return sqlWhere.toString();
    }

    /**
     * Validates shipping Surcharge custom attributes.
     * 
     * @param validateElement
     *            the element related to the custom attribute xml elements
     * @return true if custom attributes exist, are valid and match the type of the shipping charge
     */
    private boolean validateCustomAttributes(ElementProductRelationShippingCharge validateElement)
    {
        // validate translatable custom attributes
        Iterator<Map.Entry<String, XMLLocalizedElement>> attributesIterator = validateElement.getCustomAttributes().entrySet().iterator();
        
        // An element with no custom attributes at all is rejected, so every charge needs at least
        // one.
        if(!attributesIterator.hasNext())
        {
            return false;     
        }
        
        // The validator gets the iterator and the stored charge attached earlier. That charge is
        // null when none was found, and always null in mode 4, where no query runs.
        if ( validateElement.isTypeOverride() )
        {
            if (!elementValidatorSurchargeCustomAttributes.isValid(attributesIterator,
                         ((ElementProductRelationShippingChargeOverride)validateElement).getProductShippingChargeOverride()))
            {
                return false;
            }
        }
        else if (!elementValidatorSurchargeCustomAttributes.isValid(attributesIterator,
                ((ElementProductRelationShippingSurcharge)validateElement).getProductShippingSurcharge()))
        {
            return false;
        }
        
        // A fresh iterator is taken so this check starts from the first entry, however far isValid
        // moved the first iterator.
        Iterator<Map.Entry<String, XMLLocalizedElement>> attributesIteratorCheckMoneyObjects = validateElement.getCustomAttributes().entrySet().iterator();
        if (attributesIteratorCheckMoneyObjects.hasNext())
        {
            // Only the first entry of the map is inspected.
            Map.Entry<String, XMLLocalizedElement> attributeEntry = attributesIteratorCheckMoneyObjects.next();
            XMLLocalizedElement attribute = attributeEntry.getValue();
            
            Iterator<Map.Entry<String, XMLElement>> elements = attribute.getElements().entrySet().iterator();
            while (elements.hasNext())
            {
                XMLElement attributeToCheck = elements.next().getValue();
                String attributeName = attributeToCheck.getName();
                
                // && binds tighter than ||, so this reads as a surcharge with a "Surcharge_" name
                // or an override with an "Override_" name. The first match returns true; if none
                // matches, the element fails. Example: an override whose only element is
                // "Surcharge_Amount" fails.
                if ((attributeName.startsWith("Surcharge_")) && (!validateElement.isTypeOverride())
                                || (attributeName.startsWith("Override_") && (validateElement.isTypeOverride())))
                {
                    return true;
                }
            }                
            return false;
        }        
        return true;
    }

    /**
     * Validation runs through isValidExtension, so the generic entry point and finish accept
     * everything.
     */
    @Override
    public boolean isValid(Element validateElement)
    {
        return true;
    }

    @Override
    public boolean finish()
    {
        return true;
    }


    /**
     * Duplicate-detection key for validateElementShippingCharges. equals and hashCode are
     * null-safe, so two keys with null region and null method are equal.
     */
    private static class ElementProductRelationShippingChargeKey
    {
        private final String shippingMethodID;
        private final String regionID;

        ElementProductRelationShippingChargeKey(String shippingMethodID, String regionID)
        {
            this.shippingMethodID = shippingMethodID;
            this.regionID = regionID;
        }

        @Override
        public int hashCode()
        {
            // Example: both ids null gives 31*1+0 = 31, then 31*31+0 = 961.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((regionID == null) ? 0 : regionID.hashCode());
            result = prime * result + ((shippingMethodID == null) ? 0 : shippingMethodID.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof ElementProductRelationShippingChargeKey))
                return false;
            ElementProductRelationShippingChargeKey other = (ElementProductRelationShippingChargeKey)obj;
            if (regionID == null)
            {
                if (other.regionID != null)
                    return false;
            }
            else if (!regionID.equals(other.regionID))
                return false;
            if (shippingMethodID == null)
            {
                if (other.shippingMethodID != null)
                    return false;
            }
            else if (!shippingMethodID.equals(other.shippingMethodID))
                return false;
            return true;
        }

        @Override
        public String toString()
        {
            // Formats as "[method:region]", for example "[M1:null]".
            return "[" + shippingMethodID + ":" + regionID + "]";
        }
    }

}
