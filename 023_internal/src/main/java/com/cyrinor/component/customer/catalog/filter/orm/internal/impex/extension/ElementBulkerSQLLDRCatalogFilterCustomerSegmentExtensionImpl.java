/*
 * For each customer-segment extension of a catalog filter that carries the bulk flag, this code
 * resolves the segment, finds or creates the user group that stands for it, and writes one
 * filter-group assignment row linking that user group to the filter. The user group is obtained
 * through the shared extension cache under a key built from segment ID and repository ID, with the
 * lookup-or-create step passed in as a supplier. When the provider has no consumer group for the
 * segment in the filter's domain, four rows are written: user group, user group information,
 * consumer group and its attribute values, all tied together by one generated group ID. The
 * singleton table objects held in fields are both reported by getDBTables and used as keys into
 * the record map passed to bulk.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.impex.sqlloader.DBTableRecord;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.impex.DBTableUserGroup;
import com.cyrinor.beehive.core.capi.user.impex.DBTableUserGroupInformation;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.orm.internal.ConsumerGroupConstants;
import com.cyrinor.component.customer.orm.internal.impex.DBTableConsumerGroup;
import com.cyrinor.component.customer.orm.internal.impex.DBTableConsumerGroupAttributeValue;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerSQLLDRCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.impex.DBTableFilterGroupAssignment;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * This extension bulks the customer segments extension for catalog filter.
 */
@Deprecated
public class ElementBulkerSQLLDRCatalogFilterCustomerSegmentExtensionImpl
                implements
                    ElementBulkerSQLLDRCatalogFilterExtension
{
    /**
     * The same singleton instances serve as keys into recordMap in bulk, so a record is looked up
     * with exactly the table object listed in tables.
     */
    private final DBTableFilterGroupAssignment dbTableFilterGroupAssignment = DBTableFilterGroupAssignment.getInstance();
    private final DBTableConsumerGroup dbTableConsumerGroup = DBTableConsumerGroup.getInstance();
    private final DBTableConsumerGroupAttributeValue dbTableConsumerGroupAttributeValue = DBTableConsumerGroupAttributeValue
                    .getInstance();
    private final DBTableUserGroup dbTableUserGroup = DBTableUserGroup.getInstance();
    private final DBTableUserGroupInformation dbTableUserGroupInformation = DBTableUserGroupInformation.getInstance();
    
    /**
     * An unmodifiable view, so callers of getDBTables can read the five tables but cannot add or
     * remove any; the assignment table comes first.
     */
    private final Collection<DBTable> tables = Collections.unmodifiableCollection(Arrays.asList(dbTableFilterGroupAssignment, dbTableConsumerGroup, dbTableConsumerGroupAttributeValue, dbTableUserGroup, dbTableUserGroupInformation));
    
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;
    @Inject
    private CustomerSegmentConsumerGroupProvider consumerGroupProvider;

    @Inject
    private UUIDGenerator uuidGen;

    /**
     * Extensions whose bulk flag is false and segments that cannot be resolved produce no rows;
     * every other extension yields one assignment row and, at most, the user group rows the cache
     * supplier writes.
     */
    public void bulk(Map<DBTable, DBTableRecord> recordMap, ElementCatalogFilter catalogFilter, Controller controller, CustomAttributesBulker attributesBulker, ExtensionObjectsCache cache)
    {
        Collection<ElementCustomerSegmentExtension> customerSegmentExtensions = catalogFilter
                        .getExtensionElements(ElementCustomerSegmentExtension.class);
        // A null collection means the filter has no segment extensions; an empty one simply skips
        // the loop.
        if (customerSegmentExtensions == null)
        {
            return;
        }

        // Lead locale and import date are read once per filter and reused for every extension and
        // for any user group created through the cache supplier.
        String localeID = controller.getLeadLocaleID();
        String importDate = controller.getImportDate().getImportDateAsString();

        // One assignment record is fetched before the loop and reused: each bulkAssignment call
        // overwrites its fields and flushes a row.
        DBTableRecord assignmentRecord = recordMap.get(dbTableFilterGroupAssignment);
        for (ElementCustomerSegmentExtension customerExtensionElement : customerSegmentExtensions)
        {
            // The flag can be set during validation, for example by the segment validator's
            // setElementCustomerSegmentExtensionBulkFlag.
            if (!customerExtensionElement.getBulkFlag())
            {
                continue;
            }

            String customerSegmentID = customerExtensionElement.getCustomerSegmentID();
            String customerSegmentRepositoryID = customerExtensionElement.getCustomerSegmentRepositoryID();
            // The segment is looked up by its ID and repository name; a null result leads to the
            // log branch below.
            CustomerSegmentBO customerSegmentBO = customerSegmentBOProvider.getCustomerSegmentBOByRepositoryName(
                            customerSegmentID, customerSegmentRepositoryID);
            if (customerSegmentBO != null)
            {
                // Key example: segment "VIP" in repository "Repo1" gives "VIP@Repo1", and the
                // cached value holds the user group ID and domain that the assignment row must
                // reference.
                UserGroupCacheValue userGroupCacheValue = (UserGroupCacheValue)cache.get(
                                getUserGroupCacheKey(customerSegmentBO),
                                () -> getUserGroupCacheValue(recordMap, customerSegmentBO, catalogFilter, localeID,
                                              importDate, attributesBulker));
                bulkAssignment(assignmentRecord, userGroupCacheValue, catalogFilter, customerExtensionElement);
            }
            else
            {
                // An unknown segment is logged at level 2 and skipped; the later extensions of this
                // filter are still bulked.
                controller.getLogger().logMessage(2,
                    "bc_customer_segment.impex.CustomerSegmentNotFound", new Object[] { customerSegmentID,
                    customerSegmentRepositoryID });
                continue;
            }

        }
    }

    /**
     * Returns the same unmodifiable collection on every call.
     */
    @Override
    public Collection<DBTable> getDBTables()
    {
        return tables;
    }

    /**
     * Writes one assignment row: user group ID and domain from the cached value, filter UUID and
     * domain from the filter, and the optimistic-control value from the extension element.
     */
    private void bulkAssignment(DBTableRecord assignmentRecord, UserGroupCacheValue userGroupCacheValue, 
                    ElementCatalogFilter catalogFilter, ElementCustomerSegmentExtension customerExtensionElement)
    {
        assignmentRecord.setString("usergroupid",
                        userGroupCacheValue.getUserGroupID());
        assignmentRecord.setString("usergroupdomainid",
                        userGroupCacheValue.getUserGroupDomainID());
        assignmentRecord.setString("catalogfilterid", catalogFilter.getUUID());
        assignmentRecord.setString("domainid", catalogFilter.getDomainID());
        assignmentRecord.setInt("oca", customerExtensionElement.getOCA());
        // Flushing emits this row; the record object stays in use for the next extension of the
        // loop.
        assignmentRecord.flush();
    }

    /**
     * Writes the rows for a new segment user group in the filter's domain and returns its ID and
     * domain. groupID links the user group row, its information row and the consumer group row,
     * while consumerGroupUUID links the attribute values to the consumer group.
     */
    private UserGroupCacheValue bulkCustomerSegmentUserGroup(Map<DBTable, DBTableRecord> recordMap,
                    CustomerSegmentBO customerSegmentBO, ElementCatalogFilter catalogFilter, String localeID,
                    String importDate, CustomAttributesBulker attributesBulker)
    {
        String domainID = catalogFilter.getDomainID();

        // The same ID is written as the user group id, as usergroupid in the information row and
        // as id in the consumer group row.
        String groupID = uuidGen.createUUIDString();

        DBTableRecord userGroupRecord = recordMap.get(dbTableUserGroup);
        userGroupRecord.setString("id", groupID);
        userGroupRecord.setString("domainid", domainID);
        // New rows start with oca 0; fixflag and, further down, usergroupownedflag are written as
        // 0.
        userGroupRecord.setInt("fixflag", 0);
        userGroupRecord.setTimestamp("lastmodified", importDate);
        userGroupRecord.setInt("oca", 0);
        userGroupRecord.flush();

        String userGroupInfoUUID = uuidGen.createUUIDString();
        DBTableRecord userGroupInfoRecord = recordMap.get(dbTableUserGroupInformation);
        userGroupInfoRecord.setString("uuid", userGroupInfoUUID);
        userGroupInfoRecord.setString("domainid", domainID);
        userGroupInfoRecord.setString("usergroupid", groupID);
        // The user group lives in the filter's domain, so its domain equals the information row's
        // own domain.
        userGroupInfoRecord.setString("usergroupdomainid", domainID);
        userGroupInfoRecord.setTimestamp("lastmodified", importDate);
        userGroupInfoRecord.setInt("oca", 0);
        userGroupInfoRecord.flush();

        String consumerGroupUUID = uuidGen.createUUIDString();
        DBTableRecord consumerGroupRecord = recordMap.get(dbTableConsumerGroup);
        consumerGroupRecord.setString("uuid", consumerGroupUUID);
        consumerGroupRecord.setString("id", groupID);
        consumerGroupRecord.setString("domainid", domainID);
        consumerGroupRecord.setInt("usergroupownedflag", 0);
        consumerGroupRecord.setTimestamp("lastmodified", importDate);
        consumerGroupRecord.setInt("oca", 0);
        consumerGroupRecord.flush();

        // Attribute values are owned by consumerGroupUUID, with dbTableConsumerGroup passed as the
        // owning table.
        Map<String, XMLLocalizedElement> attributes = getConsumerGroupAttributes(customerSegmentBO, localeID);
        DBTableRecord consumerGroupAVRecord = recordMap.get(dbTableConsumerGroupAttributeValue);
        attributesBulker.bulkCustomAttributes(dbTableConsumerGroupAttributeValue, consumerGroupAVRecord,
                        consumerGroupUUID, attributes, dbTableConsumerGroup);

        // Returning the freshly written ID and domain lets bulkAssignment reference the group
        // created in this import.
        return new UserGroupCacheValue(groupID, domainID);
    }
    
    /**
     * Creates a mapping from attribute IDs to actual XML elements containing the attribute value for the given repository and segment.
     */
    private Map<String, XMLLocalizedElement> getConsumerGroupAttributes(CustomerSegmentBO customerSegmentBO, String localeID)
    {
        // Builds exactly two entries, segment ID and repository ID, each in the lead locale, so
        // the created consumer group records which segment it stands for.
        String segmentID = customerSegmentBO.getID();
        String repositoryID = customerSegmentBO.getRepository().getRepositoryID();
        Map<String, XMLLocalizedElement> attributes = new HashMap<>();
        
        XMLLocalizedElement segmentIDAttribute = new XMLLocalizedElement();
        segmentIDAttribute.put(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME, segmentID, localeID, false, 3);
        attributes.put(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME, segmentIDAttribute);
        
        XMLLocalizedElement repositoryIDAttribute = new XMLLocalizedElement();
        repositoryIDAttribute.put(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME, repositoryID, localeID, false, 3);
        attributes.put(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME, repositoryIDAttribute);
        
        return attributes;
    }
    
    private String getUserGroupCacheKey(CustomerSegmentBO customerSegmentBO)
    {
        // The "@" separator keeps segment and repository apart, for example "VIP@Repo1".
        return customerSegmentBO.getID() + "@" + customerSegmentBO.getRepository().getRepositoryID();
    }
    
    /**
     * Supplier for the cache: an existing consumer group in the filter's domain yields its user
     * group's ID and domain; otherwise new rows are bulked and their IDs returned.
     */
    private UserGroupCacheValue getUserGroupCacheValue(Map<DBTable, DBTableRecord> recordMap, CustomerSegmentBO customerSegmentBO, ElementCatalogFilter catalogFilter, String localeID, String importDate, CustomAttributesBulker attributesBulker)
    {
        String domainID = catalogFilter.getDomainID();
        ConsumerGroup consumerGroup = consumerGroupProvider.getConsumerGroup(customerSegmentBO, domainID);
        if (consumerGroup == null)
        {
            return bulkCustomerSegmentUserGroup(recordMap, customerSegmentBO, catalogFilter, localeID, importDate,
                            attributesBulker);
        }
        UserGroup userGroup = consumerGroup.getUserGroup();
        return new UserGroupCacheValue(userGroup.getID(), userGroup.getDomainID());
    }
    
    /**
     * This is a value object to be returned by the user group cache.
     */
    private static final class UserGroupCacheValue
    {
        /**
         * Together with userGroupDomainID this forms the user group key; equals and hashCode
         * compare both fields.
         */
        private final String userGroupID;
        private final String userGroupDomainID;
        
        public UserGroupCacheValue(String userGroupID, String userGroupDomainID)
        {
            super();
            this.userGroupID = userGroupID;
            this.userGroupDomainID = userGroupDomainID;
        }

        public String getUserGroupID()
        {
            return userGroupID;
        }

        public String getUserGroupDomainID()
        {
            return userGroupDomainID;
        }

        @Override
        public int hashCode()
        {
            // Hashes the same two fields that equals compares, so equal values hash alike.
            return Objects.hash(userGroupID, userGroupDomainID);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            UserGroupCacheValue other = (UserGroupCacheValue)obj;
            return Objects.equals(userGroupID, other.userGroupID) && Objects.equals(userGroupDomainID, other.userGroupDomainID);
        }
    }
}
