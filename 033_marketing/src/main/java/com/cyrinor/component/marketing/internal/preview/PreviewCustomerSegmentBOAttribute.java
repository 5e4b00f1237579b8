/*
 * Builds the preview's customer-segment choice list and decides which segments a user may toggle.
 * The factory creates the attribute and calls setDefault, which loads the segments and marks those
 * whose ID starts with Everyone as fixed defaults. Each getValues call stores the selected preview
 * application in the attribute context. It then reloads the segments within that application's
 * context, keeps earlier selections, and enables only the segments assigned to the promotions,
 * campaigns and A/B test groups selected in the same preview context. Segments are wrapped in
 * CustomerSegmentBOAdapter throughout, so selected objects, value objects and the enabled set are
 * compared as the same type.
 */
package com.cyrinor.component.marketing.internal.preview;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.abtest.ABTestBORepository;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.RepositoryBOABTestExtension;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.campaign.CampaignBORepository;
import com.cyrinor.component.marketing.capi.preview.MarketingPreviewConfigurationAttributeSet;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.context.PreviewContextBO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.service.capi.service.ServiceDefinitionRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * A configuration attribute for applying customer segments in the preview.
 */
public class PreviewCustomerSegmentBOAttribute extends AbstractPreviewConfigurationAttribute<CustomerSegmentBO>
{
    /**
     * Preview context key for the application targeted by the preview.
     * <p>
     * Used to load the customer segments in the context of this application if no
     * {@link #ACTIVE_PREVIEW_APPLICATION_KEY} entry is present in the
     * {@link PreviewConfigurationAttributeContext}. If neither entry is present, the customer segments
     * are loaded in the current context.
     *
     */
    private static final String TARGET_APPLICATION_KEY = "TargetApplication";

    /**
     * Preview context key for the currently active application (the application the preview is active in).
     *
     * @see #TARGET_APPLICATION_KEY
     */
    private static final String ACTIVE_PREVIEW_APPLICATION_KEY = "ActivePreviewApplication";

    /**
     * Segment ID that, when it is the only segment the selected marketing objects assign, makes
     * enableCustomerSegmentBOs enable every value, including the fixed default ones.
     */
    public static final String UNREGISTERED_USERS = "IG_UnregisteredUsers";

    /**
     * The three injected repositories are overwritten in the constructor with the repositories of
     * the current application, so the ones used at runtime are those looked up there.
     */
    @Inject
    private ABTestBORepository abTestBOProvider;
    @Inject
    private PromotionBORepository promotionBOProvider;
    @Inject
    private CampaignBORepository campaignBOProvider;
    /**
     * Supplies the segment list that populateValues shows, and also the fallback enabled set when
     * no promotion, campaign or A/B test group is selected.
     */
    private final CustomerSegmentBOProvider customerSegmentBOProvider;
    /**
     * Holds the display flags; populateValues initializes it right before each segment load, and
     * the two isDisplay methods read it.
     */
    private final CustomerSegmentAttributeDisplayStrategy customerSegmentAttributeDisplayStrategy;

    /**
     * Constructor retrieving all necessary providers.
     *
     */
    public PreviewCustomerSegmentBOAttribute(CustomerSegmentBOProvider customerSegmentBOProvider,
                    CustomerSegmentAttributeDisplayStrategy customerSegmentAttributeDisplayStrategy)
    {
        super();
        // Several segments may be selected at once.
        singleValued = false;
        // Requires a current application context holding a CurrentApplicationBO variable; the
        // repositories below are looked up by name on that application and cast to the expected
        // types.
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext()
                                        .getVariable("CurrentApplicationBO");
        abTestBOProvider = (RepositoryBOABTestExtension)applicationBO.getRepository("ABTestBORepository");
        promotionBOProvider = (PromotionBORepository)applicationBO.getRepository("PromotionBORepository");
        campaignBOProvider = (CampaignBORepository)applicationBO.getRepository("CampaignBORepository");
        this.customerSegmentBOProvider = customerSegmentBOProvider;
        this.customerSegmentAttributeDisplayStrategy = customerSegmentAttributeDisplayStrategy;
    }

    @Override // PreviewConfigurationAttribute
    public Class<CustomerSegmentBO> getValueObjectClass()
    {
        return CustomerSegmentBO.class;
    }

    @SuppressWarnings("resource")
    @Override // PreviewConfigurationAttribute
    public Collection<? extends PreviewConfigurationAttributeValue> getValues(PreviewContextBO previewContext)
    {
        // The attribute context carries the application keys that populateValues reads.
        PreviewConfigurationAttributeContext attributeContext = previewContext
                        .getPreviewConfigurationAttributeContext();
        PreviewConfigurationAttribute<Application> applicationAttribute = previewContext
                        .getPreviewConfigurationAttribute(PreviewConfigurationAttributeSet.PreviewApplication
                                        .getID());
        // A chosen preview application is stored under the active key, so populateValues prefers
        // it over a target application; when none is chosen, any earlier entry under that key is
        // left in place.
        if (applicationAttribute.isSelected())
        {
            Application activePreviewApplication = applicationAttribute.getSelectedValue()
                            .getValueObject(Application.class);
            attributeContext.put(ACTIVE_PREVIEW_APPLICATION_KEY, activePreviewApplication);
        }

        // Rebuilds values from the segment list and passes the current selection so chosen
        // segments stay selected. Enabling must come after this, because populateValues resets
        // each non-default value to enabled.
        populateValues(attributeContext, getSelectedValues());
        enableCustomerSegmentBOs(getCustomerSegmentBOsToBeEnabled(previewContext));
        return values;
    }

    @Override // PreviewConfigurationAttribute
    public void setSelectedValueObjects(Collection<CustomerSegmentBO> valueObjects)
    {
        // Wraps each incoming segment in CustomerSegmentBOAdapter unless it already is one, so
        // selections hold the same wrapper type that each attribute value stores and compares in
        // equals. For example, a raw Gold segment becomes adapter(Gold), while an adapter is kept
        // without a second wrapper.
        Collection<CustomerSegmentBO> mappedSegments = new ArrayList<CustomerSegmentBO>(valueObjects.size());
        for (CustomerSegmentBO segment : valueObjects)
        {
            if (segment instanceof CustomerSegmentBOAdapter)
            {
                mappedSegments.add(segment);
            }
            else
            {
                CustomerSegmentBO mappedSegment = new CustomerSegmentBOAdapter(segment);
                mappedSegments.add(mappedSegment);
            }
        }

        super.setSelectedValueObjects(mappedSegments);
    }

    @Override // AbstractPreviewConfigurationAttribute
    protected void setDefault(PreviewConfigurationAttributeContext attributeContext)
    {
        // With no preselection, only segments whose ID starts with Everyone end up selected.
        populateValues(attributeContext, Collections.<PreviewConfigurationAttributeValue> emptyList());
    }

    private void populateValues(PreviewConfigurationAttributeContext attributeContext,
                    Collection<? extends PreviewConfigurationAttributeValue> preselectedValues)
    {
        // Each rebuild shows and enables the attribute as a whole, whatever its earlier state.
        visible = true;
        enabled = true;

        Collection<CustomerSegmentBO> customerSegments;
        // Resolution order: the active preview application, then the target application, then the
        // current context if neither is set.
        Application activePreviewApplication = (Application)attributeContext
                        .get(ACTIVE_PREVIEW_APPLICATION_KEY, Application.class );
        if (activePreviewApplication == null)
        {
            activePreviewApplication = (Application)attributeContext
                            .get(TARGET_APPLICATION_KEY, Application.class);
        }
        if (activePreviewApplication != null)
        {
            // forceApplicationContext switches into the chosen application's context, and
            // try-with-resources closes it after loading, so both the display flags and the
            // segment list come from that application.
            try (ApplicationContext activePreviewApplicationContext = activePreviewApplication
                            .forceApplicationContext())
            {
                customerSegmentAttributeDisplayStrategy.initializeDisplayProperties();
                customerSegments = customerSegmentBOProvider.getCustomerSegmentBOs();
            }
        }
        else
        {
            customerSegmentAttributeDisplayStrategy.initializeDisplayProperties();
            customerSegments = customerSegmentBOProvider.getCustomerSegmentBOs();
        }
        
        
        values.clear();
        for (CustomerSegmentBO customerSegment : customerSegments)
        {
            PreviewConfigurationAttributeValue customerSegmentAttributeValue = createAttributeValueFromValueObject(customerSegment);
            if(customerSegment.getID().startsWith("Everyone"))
            {   //the Everyone segment is always selected, cannot be changed and is the default
                customerSegmentAttributeValue.setEnabled(false);
                customerSegmentAttributeValue.setSelected(true);
                customerSegmentAttributeValue.setDefault(true);
            }
            else
            {
                customerSegmentAttributeValue.setEnabled(true);
                // contains relies on PreviewCustomerSegmentBOAttributeValue.equals, which compares
                // the wrapped value objects, so a segment stays selected across rebuilds when its
                // adapter equals one from the previous selection. With the empty list from
                // setDefault, nothing here is selected.
                boolean preSelected = preselectedValues.contains(customerSegmentAttributeValue);
                customerSegmentAttributeValue.setSelected(preSelected);
                customerSegmentAttributeValue.setDefault(false);
            }
            // addValue appends here; the values list is cleared before the loop.
            addValue(customerSegmentAttributeValue);
        }
    }

    @Override // AbstractPreviewConfigurationAttribute
    protected PreviewConfigurationAttributeValue createAttributeValueFromValueObject(CustomerSegmentBO valueObject)
    {
        return new PreviewCustomerSegmentBOAttributeValue(valueObject);
    }

    /**
     * @return <code>true</code> iff user groups are displayed in the preview configuration
     */
    public boolean isDisplayUserGroupsInPreviewConfiguration()
    {
        // Reads the strategy that populateValues initializes before each segment load.
        return customerSegmentAttributeDisplayStrategy.isDisplayUserGroups();
    }

    /**
     * @return <code>true</code> iff customer segments are displayed in the preview configuration
     */
    public boolean isDisplayCustomerSegmentsInPreviewConfiguration()
    {
        return customerSegmentAttributeDisplayStrategy.isDisplayCustomerSegments();
    }

    /**
     * Works on the values already built by populateValues. A set holding only IG_UnregisteredUsers
     * enables every value. Otherwise default values keep their state, so Everyone stays disabled,
     * and each other value is enabled only if the set contains its value object; a null or empty
     * set therefore disables them all. Example: with the set {adapter(Gold)}, Gold is enabled,
     * Silver is disabled and Everyone is unchanged.
     */
    private void enableCustomerSegmentBOs(Set<CustomerSegmentBO> customerSegmentBOs)
    {
        boolean emptyCustomerSegmentBOs = customerSegmentBOs == null || customerSegmentBOs.isEmpty();
        // Requires exactly one element, so the set {IG_UnregisteredUsers, Gold} falls through to
        // the per-value containment check.
        boolean onlyContainsUnregistered = customerSegmentBOs != null
                        && customerSegmentBOs.size() == 1
                        && customerSegmentBOs.iterator().next().getID().equals(UNREGISTERED_USERS);
        for (PreviewConfigurationAttributeValue value : values)
        {
            if (onlyContainsUnregistered)
            { // if only IG_UnregisteredUsers, everything is enabled
                value.setEnabled(true);
            }
            else if (!value.isDefault())
            {
                if (emptyCustomerSegmentBOs)
                {
                    value.setEnabled(false);
                }
                else
                { // enable all values corresponding to the configured customer segments
                    // HashSet lookup against the adapters built in
                    // getCustomerSegmentBOsToBeEnabled, so it depends on the adapter's hashCode
                    // and equals.
                    value.setEnabled(customerSegmentBOs.contains(value.getValueObject()));
                }
            }
        }
    }

    /**
     * Gathers the segments assigned to the marketing objects selected in the preview context and
     * returns them as adapters for matching in enableCustomerSegmentBOs. An empty result disables
     * all non-default values.
     */
    private Set<CustomerSegmentBO> getCustomerSegmentBOsToBeEnabled(PreviewContextBO previewContext)
    {
        Set<CustomerSegmentBO> toBeEnabledCustomerSegmentBOs = new HashSet<>();
        boolean promotionCampaingOrABTestInContext = false;

        // With no segments at all, returns empty right away and skips reading the marketing
        // attributes.
        if (customerSegmentBOProvider.getCustomerSegmentBOs().isEmpty())
        {
            return toBeEnabledCustomerSegmentBOs;
        }

        PreviewConfigurationAttribute<Object> previewPromotionAttribute = previewContext
                        .getPreviewConfigurationAttribute(MarketingPreviewConfigurationAttributeSet.PreviewPromotions
                                        .getID());
        // Each selected promotion adds either its campaign's segments, when it uses campaign
        // target groups, or its own segment assignment, never both.
        for (PreviewConfigurationAttributeValue promotionAttributeValue : previewPromotionAttribute
                        .getSelectedValues())
        {
            promotionCampaingOrABTestInContext = true;
            Promotion selectedPromotion = (Promotion)promotionAttributeValue.getValueObject();
            PromotionBO promotionBO = promotionBOProvider.getPromotionBOByID(selectedPromotion.getID());
            PromotionBOCampaignExtension promotionCampaignExt = (PromotionBOCampaignExtension)promotionBO.getExtension("Campaign");
            if (promotionCampaignExt.useCampaignTargetGroups())
            {
                CampaignBO campaignBO = promotionCampaignExt.getCampaignBO();
                CampaignBOCustomerSegmentAssignmentExtension customerSegmentAssignmentExtension = (CampaignBOCustomerSegmentAssignmentExtension)campaignBO.getExtension("CustomerSegment");
                toBeEnabledCustomerSegmentBOs.addAll(customerSegmentAssignmentExtension.getCustomerSegmentBOs());
            }
            else
            {
                PromotionBOCustomerSegmentAssignmentExtension customerSegmentAssignmentExtension = (PromotionBOCustomerSegmentAssignmentExtension)promotionBO.getExtension("CustomerSegment");
                toBeEnabledCustomerSegmentBOs.addAll(customerSegmentAssignmentExtension.getCustomerSegmentBOs());
            }
        }

        PreviewConfigurationAttribute<Object> previewCampaignAttribute = previewContext
                        .getPreviewConfigurationAttribute(MarketingPreviewConfigurationAttributeSet.PreviewCampaigns
                                        .getID());
        // A selected campaign adds its own segments plus those assigned directly to each of its
        // promotions; the promotions' campaign-target-group flag is not checked here.
        for (PreviewConfigurationAttributeValue campaignAttributeValue : previewCampaignAttribute.getSelectedValues())
        {
            promotionCampaingOrABTestInContext = true;
            Campaign selectedCampaign = (Campaign)campaignAttributeValue.getValueObject();
            CampaignBO campaignBO = campaignBOProvider.getCampaignBOByID(selectedCampaign.getUUID());
            CampaignBOCustomerSegmentAssignmentExtension customerSegmentAssignmentExtension = (CampaignBOCustomerSegmentAssignmentExtension)campaignBO.getExtension("CustomerSegment");
            toBeEnabledCustomerSegmentBOs.addAll(customerSegmentAssignmentExtension.getCustomerSegmentBOs());
            for (Promotion promotion : selectedCampaign.getPromotions())
            {
                PromotionBO promotionBO = promotionBOProvider.getPromotionBOByID(promotion.getID());
                PromotionBOCustomerSegmentAssignmentExtension cutomerSegmentAssignmentExtension = (PromotionBOCustomerSegmentAssignmentExtension)promotionBO.getExtension("CustomerSegment");
                toBeEnabledCustomerSegmentBOs.addAll(cutomerSegmentAssignmentExtension.getCustomerSegmentBOs());
            }
        }

        PreviewConfigurationAttribute<Object> previewABTestGroupAttribute = previewContext
                        .getPreviewConfigurationAttribute(MarketingPreviewConfigurationAttributeSet.PreviewABTestGroups
                                        .getID());
        // For an A/B test group, the segments come from the test that owns the group, so all
        // groups of one test yield the same set.
        for (PreviewConfigurationAttributeValue abTestGroupAttributeValue : previewABTestGroupAttribute
                        .getSelectedValues())
        {
            promotionCampaingOrABTestInContext = true;
            ABTestGroup selectedABTestGroup = (ABTestGroup)abTestGroupAttributeValue.getValueObject();
            ABTest abTest = selectedABTestGroup.getTest();
            ABTestBO abTestBO = abTestBOProvider.getABTestBOByID(abTest.getUUID());
            ABTestBOCustomerSegmentAssignmentExtension customerSegmentAssignmentExtension = (ABTestBOCustomerSegmentAssignmentExtension)abTestBO.getExtension("CustomerSegment");
            toBeEnabledCustomerSegmentBOs.addAll(customerSegmentAssignmentExtension.getCustomerSegmentBOs());
        }

        // Every segment becomes enabled only when no promotion, campaign or A/B test group is
        // selected. If something is selected but assigns no segments, the set stays empty and
        // every non-default value is disabled.
        if (toBeEnabledCustomerSegmentBOs.isEmpty() && !promotionCampaingOrABTestInContext)
        {
            toBeEnabledCustomerSegmentBOs.addAll(customerSegmentBOProvider.getCustomerSegmentBOs());
        }

        // Wrapping matches the adapter that each attribute value holds as its value object, so the
        // contains check in enableCustomerSegmentBOs compares like with like.
        Set<CustomerSegmentBO> result = new HashSet<>();
        for (CustomerSegmentBO segment : toBeEnabledCustomerSegmentBOs )
        {
            result.add(new CustomerSegmentBOAdapter(segment));
        }
        
        return result;
    }

    /**
     * Factory for creating the attribute.
     *
     */
    public static final class Factory extends AbstractPreviewConfigurationAttributeFactory<CustomerSegmentBO>
    {
        /**
         * Injected, but the constructor overwrites it with an instance from the naming manager's
         * object graph.
         */
        @Inject
        private CustomerSegmentBOProvider customerSegmentBOProvider;

        public Factory()
        {
            super();
            customerSegmentBOProvider = NamingMgr.getObjectGraph().getInstance(CustomerSegmentBOProvider.class);
        }

        @Override // PreviewConfigurationAttributeFactory
        public String getID()
        {
            return MarketingPreviewConfigurationAttributeSet.PreviewCustomerSegmentBOs.getID();
        }

        @Override // PreviewConfigurationAttributeFactory
        public Class<PreviewCustomerSegmentBOAttribute> getPreviewConfigurationAttribute()
        {
            return PreviewCustomerSegmentBOAttribute.class;
        }

        @Override // PreviewConfigurationAttributeFactory
        public PreviewConfigurationAttribute<CustomerSegmentBO> create(PreviewConfigurationAttributeContext attributeContext)
        {
            // Each created attribute gets its own display strategy, built from the shared provider
            // and the global service definition registry.
            ServiceDefinitionRegistry serviceDefinitionRegistry = (ServiceDefinitionRegistry)((ComponentMgr)NamingMgr.getManager(ComponentMgr.class)).getGlobalComponentInstance("serviceDefinitionRegistry");
            CustomerSegmentAttributeDisplayStrategy customerSegmentAttributeDisplayStrategy = new CustomerSegmentAttributeDisplayStrategy(
                            customerSegmentBOProvider, serviceDefinitionRegistry);
            PreviewCustomerSegmentBOAttribute result = new PreviewCustomerSegmentBOAttribute(customerSegmentBOProvider,
                            customerSegmentAttributeDisplayStrategy);
            // setDefault loads the initial segment list, so a new attribute already has values
            // before any getValues call.
            result.group = group;
            result.id = getID();
            result.setDefault(attributeContext);
            return result;
        }
    }

    private static final class PreviewCustomerSegmentBOAttributeValue extends AbstractPreviewConfigurationAttributeValue
    {
        /**
         * Used together with id in hashCode.
         */
        private String repositoryID;

        /**
         * Is set to a {@link CustomerSegmentBOAdapter} wrapping a CustomerSegmentBO.
         *
         * @see #getValueObject()
         */
        public PreviewCustomerSegmentBOAttributeValue(CustomerSegmentBO objectValue)
        {
            super();
            // objectValue holds the adapter, while id and repositoryID are read from the raw
            // segment.
            this.objectValue = new CustomerSegmentBOAdapter(objectValue);
            this.id = objectValue.getID();
            this.repositoryID = objectValue.getRepository().getRepositoryID();
        }

        @Override // Object
        public int hashCode()
        {
            // Example: id Gold in repository R1 hashes the string GoldR1.
            return id.concat(repositoryID).hashCode();
        }

        @Override // Object
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (obj == this)
            {
                return true;
            }
            if (obj.getClass() != getClass())
            {
                return false;
            }
            else
            {
                // Equality compares the wrapped adapters, not id and repositoryID, so the result
                // depends on the adapter's equals.
                if (objectValue.equals(((PreviewCustomerSegmentBOAttributeValue)obj).objectValue))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }
}
