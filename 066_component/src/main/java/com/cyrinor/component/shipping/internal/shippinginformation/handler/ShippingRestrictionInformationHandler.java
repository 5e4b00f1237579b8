/*
 * Builds the shipping-restriction messages for one product line item. It picks the ship-to address
 * (the item's own when multiple shipping is allowed, otherwise the container's) and resolves
 * regions, country, state/province and location for both that address and the container's invoice
 * address. Together with the product's categories, freight classes and the user's consumer groups,
 * these go to the restriction rule executor. The matched rules' descriptions, de-duplicated by
 * appendRuleDescription, form the detail message, and the result also carries a general message.
 * The region resolver, rule executor, freight class repository and consumer group provider are set
 * through setters, while the other four services are field-injected.
 */
package com.cyrinor.component.shipping.internal.shippinginformation.handler;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.RestrictionRuleExecutor;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;
import com.cyrinor.component.shipping.capi.shippinginformation.handler.ShippingInformationHandler;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.util.ShippingProductCategoryResolver;
import com.cyrinor.component.shipping.internal.shippinginformation.ShippingRestrictionRequest;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Accepts only ShippingRestrictionRequest, as getRequestType reports. The fields hold only
 * collaborators, so each call depends on the request and those services alone.
 */
public class ShippingRestrictionInformationHandler implements ShippingInformationHandler<ShippingRestrictionRequest>
{
    /**
     * These four are set only through the setters below, and handle uses all four directly, so
     * each must be set before handle runs.
     */
    private RegionResolver resolver;
    private RestrictionRuleExecutor restrictionRuleExecutor;
    private FreightClassRepository freightClassRepository;
    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;

    @Inject
    private ProductMgr productMgr;
    @Inject
    private LocalizationProvider localizationProvider;
    @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;
    @Inject
    private ShippingProductCategoryResolver categoryResolver;

    /**
     * Sets the {@link FreightClassRepository}.
     *
     * @param freightClassRepository the freight class repository
     */
    public void setFreightClassRepository(FreightClassRepository freightClassRepository)
    {
        this.freightClassRepository = freightClassRepository;
    }
    /**
     * Sets the {@link RestrictionRuleExecutor}.
     *
     * @param restrictionRuleExecutor the restriction rule executor
     */
    public void setRestrictionRuleExecutor(RestrictionRuleExecutor restrictionRuleExecutor)
    {
        this.restrictionRuleExecutor = restrictionRuleExecutor;
    }
    /**
     * Sets the {@link RegionResolver}.
     *
     * @param regionResolver the region resolver
     */
    public void setRegionResolver(RegionResolver regionResolver)
    {
        this.resolver = regionResolver;
    }
    
    /**
     * Gets the {@link ShippingConsumerGroupProvider}
     * 
     * @return The instance of {@link ShippingConsumerGroupProvider}
     */
    public ShippingConsumerGroupProvider getShippingConsumerGroupProvider()
    {
        return shippingConsumerGroupProvider;
    }
    
    /**
     * Sets the {@link ShippingConsumerGroupProvider}.
     * 
     * @param consumerGroupProvider  the instance of {@link ShippingConsumerGroupProvider}
     */
    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider consumerGroupProvider)
    {
        this.shippingConsumerGroupProvider = consumerGroupProvider;
    }
       
    
    @Override
    public ShippingInformation handle(ShippingInformationRequest request)
    {
        // creating the initial shipping information for the handler 
        ShippingInformation shippingInformation = new ShippingInformation();
        // The cast relies on callers routing by getRequestType. Any other request type throws
        // ClassCastException here.
        ShippingRestrictionRequest restrictionRequest = (ShippingRestrictionRequest)request;

        // When the request has no line item, the method returns null at the end rather than an
        // empty ShippingInformation.
        if (restrictionRequest.getProductLineItem() != null)
        {
            ProductLineItem pli = restrictionRequest.getProductLineItem();
            Address shipToAddress;
            Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
            
            // The same configuration switch decides the address source in ShippingMethodHandler,
            // so restrictions are checked against the address the shipping method was assigned
            // for.
            if (multipleShippingConfigProvider.isMultipleShippingAllowed())
            {
                shipToAddress = pli.getShipToAddress();
            }
            else
            {
                shipToAddress = pli.getLineItemCtnr().getShipToAddress();
            }

            // The product lookup runs before this check. A missing address or an unknown product
            // ref yields null, not an information object with null messages.
            if (shipToAddress == null || product == null)
            {
                return null;
            }

            Set<Region> regions = resolver.determineRegions(shipToAddress);
            
            LineItemCtnr lineItemCtnr = pli.getLineItemCtnr();
            // Bill-to data always comes from the container's invoice address, whatever the
            // multiple-shipping setting.
            Address invoiceAddress = lineItemCtnr.getInvoiceToAddress();
            Set<Region> billToRegions = resolver.determineRegions(invoiceAddress);
            Country billToCountry =  resolver.getCountryByAddress(invoiceAddress);
            StateProvince billToStateProvince = resolver.getStateProvinceByAddress(invoiceAddress);
            Location billToLocation = resolver.getLocationByAddress(invoiceAddress);

            // Copying into a HashSet collapses duplicate categories and gives the executor a set
            // separate from the resolver's collection.
            Set<CatalogCategory> categories = new HashSet<>(categoryResolver.getCategories(product));
            
            // extract FreightClass of product
            Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(product.getProductRef());
            Country country = resolver.getCountryByAddress(shipToAddress);
            StateProvince stateProvince = resolver.getStateProvinceByAddress(shipToAddress);
            Location location = resolver.getLocationByAddress(shipToAddress);
            // Consumer groups come from the provider's current user, not from the request.
            Set<ConsumerGroup> consumerGroups = new HashSet<>(shippingConsumerGroupProvider.getConsumerGroupsByUser());

            // build and send request for rule execution and get result
            StringBuilder sb = new StringBuilder();
            // The returned list of matched rules is used twice: for the detail text and to choose
            // the general message below.
            List<ShippingRule> shippingRules = restrictionRuleExecutor.execute(product, regions, consumerGroups, country,
                                                                               stateProvince, location, billToRegions,
                                                                               billToCountry, billToStateProvince,
                                                                               billToLocation, null, categories,
                                                                               freightClasses);
            appendRuleDescription(restrictionRequest, sb, shippingRules);
            // An empty builder becomes null, so if no matched rule has a description in the
            // request locale, the detail message is null.
            String message = sb.length() == 0 ? null : sb.toString();
            
            shippingInformation.put("ShippingRestrictionDetailInformation", message);
            
            // modify the main message if there are restrictions
            if (!shippingRules.isEmpty())
            {
            	// This text uses the default localization context, not the request locale used for
            	// the rule descriptions.
            	String generalMessage = localizationProvider.getText(localizationProvider.getDefaultLocalizationContext(), "shipping.restriction.shippingrestriction");
            	shippingInformation.put("ShippingRestrictionInformation", generalMessage);
            }
            else
            {
            	shippingInformation.put("ShippingRestrictionInformation", message);
            }
           return shippingInformation;         
        }
        return null;
    }

    /**
     * Append all rule descriptions to StringBuilder
     * 
     * @param restrictionRequest for getting the locale from
     * @param sb StringBuilder instance
     * @param shippingRules the list of {@link ShippingRule}
     */
    protected void appendRuleDescription(ShippingRestrictionRequest restrictionRequest,
                                         StringBuilder sb,
                                         List<ShippingRule> shippingRules)
    {
        /* Evaluate the list of all rules to get messages. Use a set to prevent
         * duplicates from rules that might occur more than once.
         */
        Set<String> set = new LinkedHashSet<>();

        // Iteration follows the executor's list order, and the LinkedHashSet keeps the first
        // occurrence of each text in that order.
        for (ShippingRule shippingRule : shippingRules)
        {
            // Descriptions are looked up in the request's locale. A rule without a text for that
            // locale returns null and adds nothing.
            String ruleDescription = shippingRule.getDescription(restrictionRequest.getLocale());

            if (ruleDescription != null)
            {
                set.add(ruleDescription);
            }
        }

        // Texts are concatenated with no separator, for example descriptions "X", "Y", "X" produce
        // "XY".
        for (String description : set)
        {
            sb.append(description);
        }
    }

    @Override
    public Class<ShippingRestrictionRequest> getRequestType()
    {
        // Callers use this class to pick the handler, which is what makes the cast in handle hold.
        return ShippingRestrictionRequest.class;
    }
}
