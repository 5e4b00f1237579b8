/*
 * Builds a multi-valued preview configuration attribute whose values are the user groups of the
 * organization behind the current channel. The nested Factory creates a display strategy and
 * initializes it. It then builds the attribute, copies its own group and ID onto it, and fills the
 * values once through setDefault, using the creation context. Later, getValues re-initializes the
 * strategy, inside the active preview application's context when one is known, and calls
 * setDefault again only if the value list is still empty. Each value wraps one UserGroup, and
 * values compare equal by the group's ID.
 */
package com.cyrinor.component.marketing.internal.preview;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.marketing.capi.preview.MarketingPreviewConfigurationAttributeSet;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContextKey;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.context.PreviewContextBO;
import com.cyrinor.component.service.capi.service.ServiceDefinitionRegistry;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

@PreviewConfigurationAttributeContextKey("CurrentChannel")
public class PreviewUserGroupAttribute extends AbstractPreviewConfigurationAttribute<UserGroup>
{
    /**
     * Read from this class's own annotation when the class initializes, so the key matches the
     * first entry of the context-key annotation above.
     */
    public static final String CONTEXT_CURRENT_CHANNEL = PreviewUserGroupAttribute.class.getAnnotation(PreviewConfigurationAttributeContextKey.class).value()[0];

    public static final int CONSUMER_CHANNEL_TYPE = 52;
    
    public static final int CONSUMER_APPLICATION_TYPE = 53;
    
    public static final String UNREGISTERED_USERS = "IG_UnregisteredUsers";

    private static final String TARGET_APPLICATION_KEY = "TargetApplication";
    
    private final CustomerSegmentAttributeDisplayStrategy customerSegmentAttributeDisplayStrategy;
    
    /**
     * @param customerSegmentAttributeDisplayStrategy
     */
    public PreviewUserGroupAttribute(CustomerSegmentAttributeDisplayStrategy customerSegmentAttributeDisplayStrategy)
    {
        // Clears the inherited single-valued flag, so more than one user group can be selected at
        // once.
        this.singleValued = false;
        this.customerSegmentAttributeDisplayStrategy = customerSegmentAttributeDisplayStrategy;
    }
    
    @Override
    public Collection<? extends PreviewConfigurationAttributeValue> getValues(
                    PreviewContextBO previewContext)
    {
        PreviewConfigurationAttributeContext attributeContext = previewContext
                        .getPreviewConfigurationAttributeContext();
        PreviewConfigurationAttribute<Application> applicationAttribute = previewContext
                        .getPreviewConfigurationAttribute(PreviewConfigurationAttributeSet.PreviewApplication
                                        .getID());

        Application activePreviewApplication;
        // A chosen preview application takes priority. Otherwise the application stored under
        // TargetApplication in the attribute context is used, and it may be null.
        if (applicationAttribute.isSelected())
        {
            activePreviewApplication = applicationAttribute.getSelectedValue()
                            .getValueObject(Application.class);
        }
        else
        {
            activePreviewApplication = attributeContext.get(TARGET_APPLICATION_KEY,
                            Application.class);
        }

        if (activePreviewApplication != null)
        {
            // The forced application context is closed when the block ends, so the display
            // properties are computed while that application is current. When no application is
            // known, they are computed in whatever context is already current.
            try (ApplicationContext activePreviewApplicationContext = activePreviewApplication
                            .forceApplicationContext())
            {
                customerSegmentAttributeDisplayStrategy.initializeDisplayProperties();
            }
        }
        else
        {
            customerSegmentAttributeDisplayStrategy.initializeDisplayProperties();
        }

        // Values are only rebuilt when empty. If the Factory's setDefault call found no channel
        // and added nothing, this call tries again with the context as it is now.
        if (values.isEmpty())
        {
            setDefault(attributeContext);
        }
        
        return values;
    }

    public Class<UserGroup> getValueObjectClass()
    {
        return UserGroup.class;
    }

    /**
     * @return <code>true</code> if user groups in preview configuration are displayed,
     * <code>false</code> otherwise.
     */
    public boolean isDisplayUserGroupsInPreviewConfiguration()
    {
        return customerSegmentAttributeDisplayStrategy.isDisplayUserGroups();
    }
    
    /**
     * @return <code>true</code> if customer segments in preview configuration are displayed,
     * <code>false</code> otherwise.
     */
    public boolean isDisplayCustomerSegmentsInPreviewConfiguration()
    {
        return customerSegmentAttributeDisplayStrategy.isDisplayCustomerSegments();
    }
    
    /**
     * Both flags are set to true even when nothing is added below, so the attribute shows up even
     * with no values.
     */
    protected void setDefault(PreviewConfigurationAttributeContext attributeContext)
    {
        this.visible = true;
        this.enabled = true;
        
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        OrganizationStructureMgr orgMgr = NamingMgr.getManager(OrganizationStructureMgr.class);

        Repository currentChannel = attributeContext.get(CONTEXT_CURRENT_CHANNEL, Repository.class);
        // A missing channel, or one with a null type code, leaves the value list unchanged.
        Integer channelTypeCode = (currentChannel == null) ? null : currentChannel.getTypeCode(); 
        if (channelTypeCode != null)
        {
            // Only type codes 52 and 53 yield values. Any other channel type adds nothing.
            if (channelTypeCode.intValue() == CONSUMER_CHANNEL_TYPE || 
                channelTypeCode.intValue() == CONSUMER_APPLICATION_TYPE)
            {
                // For type 52 the repository's own domain is used, and for type 53 its owning
                // domain.
                Domain domain = (channelTypeCode.intValue() == CONSUMER_CHANNEL_TYPE) ? 
                                currentChannel.getRepositoryDomain() : 
                                currentChannel.getOwningDomain();

                Iterator<Organization> organizationItr = orgMgr.getOrganizations(domain);

                if (organizationItr.hasNext())
                {
                    // Guava's getOnlyElement throws if the iterator holds more than one element.
                    // So this branch expects exactly one organization in the domain, and the
                    // hasNext check rules out the empty case.
                    Domain orgDomain = Iterators.getOnlyElement(organizationItr).getOrganizationDomain().getDomain();

                    Iterator<UserGroup> userGroups = userGroupMgr.createUserGroupsIterator(orgDomain);
                    UserGroup everyoneUserGroup = userGroupMgr.getEveryoneUserGroup(orgDomain);

                    // The Everyone group goes in first, selected and marked as default but
                    // disabled, so it stays part of every preview selection.
                    if (everyoneUserGroup != null)
                    {
                        PreviewConfigurationAttributeValue everyoneUserGroupAttributeValue = createAttributeValueFromValueObject(everyoneUserGroup);
                        everyoneUserGroupAttributeValue.setEnabled(false);
                        everyoneUserGroupAttributeValue.setSelected(true);
                        everyoneUserGroupAttributeValue.setDefault(true);

                        this.addValue(everyoneUserGroupAttributeValue);
                    }

                    // The filter is lazy and runs against the group iterator as the loop advances.
                    // Every group that passes is added enabled and unselected.
                    Iterator<UserGroup> ug = Iterators.filter(userGroups, createPredicate());

                    while(ug.hasNext())
                    {
                        UserGroup aUserGroup = ug.next();
                        PreviewConfigurationAttributeValue aUserGroupAttributeValue = createAttributeValueFromValueObject(aUserGroup);
                        aUserGroupAttributeValue.setEnabled(true);
                        aUserGroupAttributeValue.setSelected(false);
                        aUserGroupAttributeValue.setDefault(false);

                        this.addValue(aUserGroupAttributeValue);
                    }
                }
            }
        }
    }

    @Override
    protected PreviewConfigurationAttributeValue createAttributeValueFromValueObject(UserGroup valueObject)
    {
        return new PreviewUserGroupAttributeValue(valueObject);
    }
    
    /**
     * Keeps a group only if its ID starts with CG_ or IG_. For example, "CG_Gold" passes and
     * "Admins" is dropped.
     */
    private Predicate<UserGroup> createPredicate()
    {
        return new Predicate<UserGroup>()
        {
            @Override
            public boolean apply(UserGroup ug)
            {
                return (ug.getID().startsWith("CG_") || ug.getID().startsWith("IG_"));
            }
        };
    }
    
    private static final class PreviewUserGroupAttributeValue extends AbstractPreviewConfigurationAttributeValue
    {
        /**
         * @param aObjectValue
         */
        public PreviewUserGroupAttributeValue(UserGroup aObjectValue)
        {
            // The ID is taken from the wrapped group at construction, and hashCode and equals rely
            // on it alone.
            this.objectValue = aObjectValue;
            this.id = aObjectValue.getID();
        }

        @Override
        public final int hashCode()
        {
            return this.id.hashCode();
        }

        /**
         * Two values wrapping different UserGroup objects with the same ID are equal. Because of
         * the class check, an object of any other type never equals this one.
         */
        @Override
        public final boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            else if (obj == this)
            {
                return true;
            }
            else if (obj.getClass() != this.getClass())
            {
                return false;
            }
            else if (this.id.equals(((PreviewUserGroupAttributeValue)obj).id))
            {
                return true;
            }
            
            return false;
        }

    }
    
    /**
     * PreviewUserGroups factory
     */
    public static final class Factory extends
                    AbstractPreviewConfigurationAttributeFactory<UserGroup>
    {
        /**
         * Initialized from NamingMgr's object graph when the factory object is constructed.
         */
        @Inject
        private CustomerSegmentBOProvider customerSegmentBOProvider = 
            NamingMgr.getObjectGraph().getInstance(CustomerSegmentBOProvider.class);
        
        public String getID()
        {
            return MarketingPreviewConfigurationAttributeSet.PreviewUserGroups.getID();
        }
        
        public Class<PreviewUserGroupAttribute> getPreviewConfigurationAttribute()
        {
            return PreviewUserGroupAttribute.class;
        }

        public PreviewConfigurationAttribute<UserGroup> create(PreviewConfigurationAttributeContext attributeContext)
        {
            // The registry is looked up by the global component name and cast. The strategy built
            // from it is initialized before the attribute exists, so the display flags are
            // available right away.
            ServiceDefinitionRegistry serviceDefinitionRegistry = ((ComponentMgr)NamingMgr.getManager(ComponentMgr.class)).getGlobalComponentInstance("serviceDefinitionRegistry");
            CustomerSegmentAttributeDisplayStrategy customerSegmentAttributeDisplayStrategy =
                new CustomerSegmentAttributeDisplayStrategy(customerSegmentBOProvider, serviceDefinitionRegistry);
            customerSegmentAttributeDisplayStrategy.initializeDisplayProperties();
            
            PreviewUserGroupAttribute result = new PreviewUserGroupAttribute(customerSegmentAttributeDisplayStrategy);
            // Copying the factory's group and ID makes the attribute report the PreviewUserGroups
            // ID from getID.
            result.group = this.group;
            result.id = getID();
            // Fills the initial values from the creation context. Because getValues refills only
            // an empty list, whatever is added here is what later calls return.
            result.setDefault(attributeContext);

            return result;
        }
    }
}
