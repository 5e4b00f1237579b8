package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.ImportDate;
import com.cyrinor.beehive.core.capi.impex.sqlloader.DBTableRecord;
import com.cyrinor.beehive.core.internal.user.impex.DBTableUserGroupUserAssignment;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.impex.ElementCustomerExtension;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerSQLLDRCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Map;

/**
 * An SQL loader catalog filter bulker extension that reads customer extension elements in the impex file and writes
 * the user group assignments of the customers' users.
 *
 * @deprecated by the {@link ElementBulkerORMCatalogFilterCustomerExtensionImpl} implementation.
 */
@Deprecated
public class ElementBulkerSQLLDRCatalogFilterCustomerExtensionImpl implements ElementBulkerSQLLDRCatalogFilterExtension
{

    // Constants
    // ---------

    /** The Constant 'GroupCustomer'. */
    private static final String GROUP_CUSTOMER = "GroupCustomer";

    /**
     * One shared table instance serves as both the key into the record map and the table this
     * bulker reports.
     */
    private static final DBTableUserGroupUserAssignment dBTableUserGroupUserAssignment = DBTableUserGroupUserAssignment.getInstance();

    /**
     * Bulks CatalogFilter customer extension attributes.
     *
     * @param recordMap
     *            map which can be used to put arbitrary records in which the SQL Loader bulker can flush to the persistent storage.
     * @param catalogFilter
     *            The ElementCatalogFilter instance which includes the extension attributes that has to be bulked.
     * @param controller
     *            The ImpexController instance.
     * @param attributesBulker
     *            The SqlLoaderAttributesBulker object allowing to perform a bulk of custom attributes
     * @param cache
     *            cache for retrieved CatalogFilter related objects
     */
    @Override
    public void bulk(Map<DBTable, DBTableRecord> recordMap, ElementCatalogFilter catalogFilter, Controller controller,
            CustomAttributesBulker attributesBulker, ExtensionObjectsCache cache)
    {

        // All assignment rows of this filter are written through this one record, refilled and
        // flushed for each user.
        DBTableRecord record = recordMap.get(dBTableUserGroupUserAssignment);
        Collection<ElementCustomerExtension> customerExtensions = catalogFilter
                        .getExtensionElements(ElementCustomerExtension.class);
        // A null collection means no customers to write; an empty one just runs no iterations.
        if (customerExtensions != null)
        {
            for (ElementCustomerExtension customerExtensionElement : customerExtensions)
            {
                // Elements whose bulk flag is off are skipped and do not stop the loop.
                if (!customerExtensionElement.getBulkFlag())
                {
                    continue;
                }
                String customerID = customerExtensionElement.getCustomerID();
                // A missing repository also yields null here, so it is reported the same way as an
                // unknown customer.
                CustomerBO customerBO = getCustomerBOByCustomerNo(customerID);
                if (customerBO != null)
                {
                    // first assign the user with an administered customer profile to the user group
                    record.setString("usergroupid", catalogFilter.getTargetGroupID());
                    // Group domain and group id come from the filter element, so every row targets
                    // the filter's own target group.
                    record.setString("usergroupdomainid", catalogFilter.getDomainID());
                    // The customer profile id is written as the user id without checking that such
                    // a user exists.
                    record.setString("userid", customerBO.getCustomerBOProfileID());
                    record.setTimestamp("lastmodified", controller.getImportDate().getImportDateAsString());
                    // Each row is written as new, so the optimistic control attribute starts at 0.
                    record.setInt("oca", 0);
                    // Flushing hands the row to the loader; the same record is then reused for the
                    // next user.
                    record.flush();

                    // second assign the user of a group customer to the user group
                    if (customerBO.getCustomerType().isApplicableExtension(GROUP_CUSTOMER))
                    {
                        // Group customers add one extra row per user after the profile row.
                        assignUsersOfGroupCustomer(record, customerBO, catalogFilter, controller.getImportDate());
                    }

                }
                else
                {
                    controller.getLogger().logMessage(1, "bc_customer.impex.customer.CustomerNotFound",
                                    new Object[] { customerID });
                    // An unknown customer logs a message and is skipped; the customers after it
                    // in this filter are still written.
                    continue;
                }
            }
        }
    }

    @Override
    public DBTable getDBTable()
    {
        // The loader collects the rows written for this table under this key in the record map.
        return dBTableUserGroupUserAssignment;
    }

    /**
     * Assign the users of a group customer to a catalog filter group.
     * 
     * @param record
     *            the dbtable record to assign the users
     * @param customerBO
     *            the customer business object
     * @param catalogFilter
     *            the catalog filter element to be assigned
     * @param date
     *            the date when the assignment was imported
     */
    private void assignUsersOfGroupCustomer(DBTableRecord record, CustomerBO customerBO, ElementCatalogFilter catalogFilter, ImportDate date)
    {
        // The cast is unchecked; it relies on the caller having confirmed the GroupCustomer
        // extension applies.
        CustomerBOGroupCustomerExtension<CustomerBO> extension = (CustomerBOGroupCustomerExtension<CustomerBO>) customerBO
                        .getExtension(GROUP_CUSTOMER);
        Collection<UserBO> userBOs = extension.getAllUserBOs();
        // A null user list writes no rows; the profile row from the caller stays written.
        if (userBOs != null)
        {
            for (UserBO userBO : userBOs)
            {
                record.setString("usergroupid", catalogFilter.getTargetGroupID());
                record.setString("usergroupdomainid", catalogFilter.getDomainID());
                record.setString("userid", userBO.getID());
                record.setTimestamp("lastmodified", date.getImportDateAsString());
                record.setInt("oca", 0);
                // One flushed row per user; repeated users give repeated rows.
                record.flush();
            }
        }
    }

    /**
     * Returns the CustomerBO fetched by its unique customer number.
     * 
     * @param customerNo
     *            the unique customer number
     * @return the CustomerBO with the given customer number
     */
    private CustomerBO getCustomerBOByCustomerNo(String customerNo)
    {
        // The repository is fetched again for every customer id looked up.
        CustomerBORepository customerBORepository = getCustomerBORepository();
        if (customerBORepository != null)
        {
            return customerBORepository.getCustomerBOByCustomerNo(customerNo);
        }
        return null;
    }

    /**
     * Returns the CustomerBORepository
     * 
     * @return the CustomerBORepository
     */
    private CustomerBORepository getCustomerBORepository()
    {
        // The repository comes from the current application context variable CurrentApplicationBO;
        // without it no customer can be found.
        ApplicationBO appBO = (ApplicationBO) AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");

        if (appBO != null)
        {
            return (CustomerBORepository) appBO.getRepository("CustomerBORepository");
        }
        return null;
    }

}
