package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.user.impex.ElementProfile;
import com.cyrinor.beehive.core.internal.user.impex.ElementUser;
import com.cyrinor.beehive.core.internal.user.impex.ElementUserGroupUserAssignment;
import com.cyrinor.beehive.core.internal.user.impex.ElementValidatorUser;
import com.cyrinor.beehive.core.internal.user.impex.UserImportException;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.CustomerSegmentBORepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.customer.capi.customertype.StandardCustomerTypeIDEnum;
import com.cyrinor.component.customer.capi.impex.extension.ElementValidatorCustomerExtension;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ElementValidator which checks if ElementUsers are valid in different IS modes.
 */
public class ElementValidatorCustomer extends ElementValidatorUser
{
    /**
     * extension point id if an {@link CustomerBO} is erasable.
     */
    public static final String IS_CUSTOMER_ERASABLE_EXTENSION_ID = "isErasableCustomer";

    
    /**
     * Extensions are looked up once, at construction, from the application of the current app
     * context, so the validator must be created where that context is available.
     */
    List<ElementValidatorCustomerExtension> isCustomerErasableExtensions = getExtensions();
    
    private BusinessObjectRepositoryContext businessObjectRepositorycontext;
    private CustomerBORepository customerBORepository;
    private CustomerSegmentBORepository customerSegmentBORepository;
    
    
    /**
     * Constructor.
     */
    public ElementValidatorCustomer()
    {
        // repositories are looked up in prepare method
    }
    
    /**
     * Prepares the import of customer data for the given controller.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // call the preparation from the superclass first
        if (!super.prepare(controller))
        {
            return false;
        }
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // prepare must run before isValid; the repositories set here are used by almost every
        // check and would otherwise be null.
        businessObjectRepositorycontext = (BusinessObjectRepositoryContext)appContext.getVariable("CurrentBusinessObjectRepositoryContext");
        customerBORepository = (CustomerBORepository)businessObjectRepositorycontext.getRepository("CustomerBORepository");
        customerSegmentBORepository = (CustomerSegmentBORepository)businessObjectRepositorycontext.getRepository("CustomerSegmentBORepository");

        return true;
    }
        
    /**
     * Performs data validation or the given element.
     * 
     * @param element the element to be checked.
     * 
     */
    @Override
    public boolean isValid(Element element)
    {
        // Only customer elements can be validated; any other element is rejected with a logged
        // message.
        if (!(element instanceof ElementCustomer))
        {
            logger.logMessage(1, "bc_customer.impex.customer.NoCustomer");
            return false;
        }
        // check basic mandatory attributes for customer
        ElementCustomer elementCustomer = (ElementCustomer)element;
        
        // Both the customer number and the type ID are required because later steps compare
        // against them without null checks.
        if (null == elementCustomer.getCustomerNo() ||
            null == elementCustomer.getCustomerTypeID())
        {
            logger.logMessage(1, "bc_customer.impex.customer.MissingMandatoryData");
            return false;
        }
        
        // check if companyName is set, if this is mandatory for given customerType
        if (!elementCustomer.getCustomerTypeID().equals(StandardCustomerTypeIDEnum.PRIVATE.getID()) &&
            (null == elementCustomer.getCompanyName() || 
             elementCustomer.getCompanyName().isEmpty()))
        {
            logger.logMessage(1, "bc_customer.impex.customer.NoCompanyName", new Object[] { elementCustomer.getCustomerNo() });
            return false;
        }
        
        // Determine customer by customer number
        try
        {
            // If no customer is stored yet, the element keeps whatever customer it already holds;
            // it is not reset to null.
            CustomerBO customerBO = getCustomer(elementCustomer);
            if (null != customerBO)
            {
                elementCustomer.setCustomer(customerBO);
            }
        }
        catch (ImportException e)
        {
            Logger.error(this, "Error occured in ElementValidatorCustomer while importing customer '{}'.", new Object[]{elementCustomer.getCustomerNo(),e});
            return false;
        }
        // check if customer profile user does exist
        ElementUser profileUser = elementCustomer.getCustomerProfileUser();
        // Without a user matching the customer number there is no profile to attach the customer
        // to, so the element fails.
        if (profileUser == null)
        {
            logger.logMessage(1, "bc_customer.impex.customer.NoProfile", new Object[] { elementCustomer.getCustomerNo() });

            return false;
        }

        // These two steps change the element's data before validation: segment assignments are
        // removed from non-profile users, and old-format profile attributes are moved to the
        // customer.
        clearUsersSegments(elementCustomer);
        prepeareOldFormatData(elementCustomer);

        try
        {
            // check if customerType is supported
            validateCustomerType(elementCustomer);        
            
            // check if the correct number of users is assigned
            checkUserAssignmentsCount(elementCustomer);        
            
            // The numeric codes used here are 1 reconcile, 2 ignore, 4 initial, 8 delete, 16
            // replace and 32 update; reconcile accepts without further checks.
            int mode = element.getImportMode();
            
            // ignore mode
            if( mode == 2 )
            {
                return isValidForIgnoreMode(elementCustomer);
            }
            // initial mode
            else if(mode == 4 )
            {
                return isValidForInitialMode(elementCustomer);
            }
            // replace mode
            else if(mode == 16 )
            {
                return isValidForReplaceMode(elementCustomer);
                
            }
            // update mode
            else if(mode == 32 )
            {
                return isValidForUpdateMode(elementCustomer);
            }
            // reconcile mode
            else if(mode == 1 )
            {
                return true;
            }
            // delete mode
            else if(mode == 8 )
            {
                return isValidForDeleteMode(elementCustomer);
            }
            else
            {
                logger.logMessage(1, "core.impex.user.IllegalImportMode", new Object[]{String.valueOf(mode)});
            }
        }
        catch (Exception ex)
        {
            // Type, user-count and mode-specific failures all end here; the exception is logged
            // and the element is treated as invalid.
            logger.logMessage(1, ex, true);
        }
        
        return false;
    }

    /**
     * Performs validation for delete mode.
     * 
     * @param elementCustomer - the element to check
     * @return <code>true</code> if ElementCustomer is valid
     */
    protected boolean isValidForDeleteMode(ElementCustomer elementCustomer)
        throws UserImportException
    {
        // A customer that does not exist passes delete validation without checking its users.
        if (checkIfCustomerExists(elementCustomer.getCustomerNo()))
        {
            // The erasable flag is decided by extensions and recorded on the element; even a
            // non-erasable customer does not fail validation here.
            boolean isErasuable = isErasable(customerBORepository.getCustomerBOByCustomerNo(elementCustomer.getCustomerNo()));
                
            // set the 'erasable' flag.
            elementCustomer.setErasable(isErasuable);
            
            // check all assigned user
            for (ElementUser elementUser : elementCustomer.getElementUsers().getUsers())
            {
                if (!super.isValidForDeleteMode(elementUser))
                {
                    return false;
                }
            }
        }
        
        // validation of customer import succeeded.
        return true;        
    }
    
    /**
     * Performs validation for update mode.
     * 
     * @param elementCustomer - the element to check
     * @return <code>true</code> if ElementCustomer is valid
     */
    protected boolean isValidForUpdateMode(ElementCustomer elementCustomer)
        throws SystemException, UserImportException, ImportException
    {
        // check the assigned users
        for (ElementUser elementUser : elementCustomer.getElementUsers().getUsers())
        {
            // All users are checked before the customer's own attributes; the first invalid user
            // rejects the whole customer.
            if (!super.isValidForUpdateMode(elementUser, true))
            {
                return false;
            }    
        }
                    
        // Attribute checks against stored data run only when the customer already exists; a new
        // customer skips them.
        CustomerPO customerPO = lookupCustomer(elementCustomer.getCustomerNo());
        
        if (null != customerPO)
        {
            // check if all attributes which shall not be changed are set correctly
            if (!checkElementAttributes(elementCustomer, customerPO))
            {
                return false;
            }
        }        
                
        // validation of customer import succeeded.
        return true;
        
    }
    
    /**
     * Performs validation for replace mode.
     * 
     * @param elementCustomer - the element to check
     * @return <code>true</code> if ImportElement is valid
     */
    protected boolean isValidForReplaceMode(ElementCustomer elementCustomer)
        throws SystemException, UserImportException
    {
        // check the assigned users
        for (ElementUser elementUser : elementCustomer.getElementUsers().getUsers())
        {
            if (!super.isValidForReplaceMode(elementUser, true))
            {
                return false;
            }
        }

        CustomerPO customerPO = lookupCustomer(elementCustomer.getCustomerNo());
        
        if (null != customerPO)
        {
            // check if all attributes which shall not be changed are set correctly
            if (!checkElementAttributes(elementCustomer, customerPO))
            {
                return false;
            }
        }
        
        // validation of customer import succeeded.
        return true;
    }
    
    
    /**
     * Performs validation for initial mode.
     * 
     * @param elementCustomer - the element to check
     * @return <code>true</code> if ImportElement is valid
     */
    protected boolean isValidForInitialMode(ElementCustomer elementCustomer)
        throws SystemException, UserImportException
    {
        // check the assigned users
        if (!checkIfCustomerExists(elementCustomer.getCustomerNo()))
        {
            // Users are checked only when the customer is new. For an existing customer the users
            // are skipped, but the attributes are still checked with no stored customer.
            for (ElementUser elementUser : elementCustomer.getElementUsers().getUsers())
            {
                if (!super.isValidForInitialMode(elementUser, true))
                {
                    return false;
                }
            }
        }
        
        // check the customer attributes
        if (!checkElementAttributes(elementCustomer, null))
        {
            return false;
        }
        
        // validation of customer import succeeded.
        return true;
    }

    /**
     * Performs validation for ignore mode.
     * 
     * @param elementCustomer - the element to check
     * @return <code>true</code> if ElementCustomer is valid
     */
    protected boolean isValidForIgnoreMode(ElementCustomer elementCustomer)
        throws SystemException, UserImportException
    {
        // check the assigned users
        if (!checkIfCustomerExists(elementCustomer.getCustomerNo()))
        {
            // Ignore mode leaves existing customers untouched, so only the users of new customers
            // are validated.
            for (ElementUser elementUser : elementCustomer.getElementUsers().getUsers())
            {
                if (!super.isValidForIgnoreMode(elementUser, true))
                {
                    return false;
                }
            }
        }
        
        // nothing to do
        return true;
    }
    
    private boolean checkIfCustomerExists(String customerNo)
    {
        if (null != customerBORepository.getCustomerBOByCustomerNo(customerNo))
        {
            return true;
        }
        return false;
    }

    private void validateCustomerType(ElementCustomer elementCustomer) throws CustomerImportException
    {
        // check if the assigned customerType ID is available
        CustomerTypeProvider customerTypeProvider = customerBORepository.getCustomerTypeProvider();
        String customerTypeID = elementCustomer.getCustomerTypeID();
        
        // An unknown type ID throws, and isValid turns the exception into a rejection.
        CustomerType customerType = customerTypeProvider.getCustomerTypeByID(customerTypeID);
        if (null == customerType)
        {
            throw new CustomerImportException("The customer type '" + customerTypeID + "' of customer with ID '" + elementCustomer.getCustomerNo() + "' is invalid." );
        }
    }

    private void checkUserAssignmentsCount(ElementCustomer elementCustomer) throws CustomerImportException
    {
        // check if customer has at least one user assigned
        int usersCount = elementCustomer.getElementUsers().getUsers().size();
        if (usersCount == 0)
        {
            throw new CustomerImportException("The customer with ID  '" + elementCustomer.getCustomerNo() + "' must have at least one user assigned." );
        }
        // if there are more users assigned to the customer, the customer type must not be PRIVATE
        else if (usersCount > 1 && elementCustomer.getCustomerTypeID().equals(StandardCustomerTypeIDEnum.PRIVATE.getID()))
        {
            throw new CustomerImportException("The customer with ID  '" + elementCustomer.getCustomerNo() 
                                            + "' must have exactly one user assigned with customer type '" + StandardCustomerTypeIDEnum.PRIVATE.getID() + "'." );
        }
    }

    private void prepeareOldFormatData(ElementCustomer elementCustomer)
    {
        if(elementCustomer.isOldFormat())
        {
            // Old-format data keeps customer attributes on the first user's profile. They are
            // copied to the customer, then cleared from the profile so they are not imported
            // twice. This relies on at least one user being present, which the profile-user check
            // before this call guarantees.
            ElementUser elementUser = elementCustomer.getElementUsers().getUsers().get(0);
            Map<String, XMLLocalizedElement> userCustomAttributes = elementUser.getProfile().getCustomAttributes();
            elementCustomer.getCustomAttributes().putAll(userCustomAttributes);
            userCustomAttributes.clear();
        }
    }
    
    private CustomerPO lookupCustomer(String customerID)
    {
        CustomerBO customerBO = customerBORepository.getCustomerBOByCustomerNo(customerID);

        if (null != customerBO)
        {
            PersistentObjectBOExtension ex = customerBO.getExtension(PersistentObjectBOExtension.class);
            // Returns null both when no customer exists and when it has no persistent object.
            CustomerPO customerPO = (CustomerPO)ex.getPersistentObject();
            
            if (null != customerPO)
            {
                return customerPO;
            }
        }
        return null;
    }
    
    private CustomerBO getCustomer(ElementCustomer element) throws ImportException
    {
        CustomerBO customerBO = customerBORepository.getCustomerBOByCustomerNo(element.getCustomerNo());
        
        if (null != customerBO)
        {
            return customerBO;
        }
        
        return null;
    }
    
    /**
     * Removes segment user group assignments from all users other than the customer profile user.
     */
    private void clearUsersSegments(ElementCustomer elementCustomer)
    {
        Collection<? extends ElementUser> elementUsers = elementCustomer.getElementUsers().getUsers();
        // A single user must be the profile user, since the profile-user check has already passed,
        // so there is nothing to strip.
        if (elementUsers.size() > 1)
        {
            for (ElementUser elementUser : elementUsers)
            {
                if (!elementCustomer.isCustomerProfileUser(elementUser))
                {
                    removeSegmentUserGroupAssignmentsFromUserElement(elementUser);
                }
            }
        }
    }
    
    /**
     * Checks if ElementUser has customer segments assigned and removes them if so.
     * 
     * @param elementUser
     */
    private void removeSegmentUserGroupAssignmentsFromUserElement(ElementUser elementUser)
    {
        // The loop walks over a copy, because matching assignments are removed from the user's own
        // collection inside the loop.
        List<ElementUserGroupUserAssignment> userGroupUserAssignments = new ArrayList<ElementUserGroupUserAssignment>(elementUser.getUserGroupAssignments());
        
        for (ElementUserGroupUserAssignment userGroupUserAssignment : userGroupUserAssignments)
        {
            // Only assignments whose group ID resolves to a customer segment are removed; other
            // user group assignments stay.
            if (customerSegmentBORepository.getCustomerSegmentBOByID(userGroupUserAssignment.getUserGroupID()) != null)
            {
                String firstname = elementUser.getProfile().getFirstName();
                firstname = firstname != null ? firstname : "";
                String lastname = elementUser.getProfile().getLastName();
                lastname = lastname != null ? lastname : "";
                
                // "bc_customer.impex.customer.UnexpectedCustomerSegmentElement" = "UnexpectedCustomerSegmentElement", 
                // Customer Segment assignments are not allowed for users of non-customer profiles and have been / will be ignored: ''{0}'' for user {1} {2}
                logger.logMessage(2, "bc_customer.impex.customer.UnexpectedCustomerSegmentElement", new Object[] { userGroupUserAssignment.getUserGroupID(),firstname,lastname });
                
                elementUser.getUserGroupAssignments().remove(userGroupUserAssignment);
            }
        }
    }
    
    /**
     * Returns a list of all ElementValidatorCustomerExtension extensions.
     *
     * @return a list of all ElementValidatorCustomerExtension extensions.
     */
    private List<ElementValidatorCustomerExtension> getExtensions()
    {
        ApplicationTypeImpl app = (ApplicationTypeImpl)AppContextUtil.getCurrentAppContext().getApp();
        
        return app.getJavaExtensions(ElementValidatorCustomerExtension.class, IS_CUSTOMER_ERASABLE_EXTENSION_ID);
    }
    
    /**
     * Checks if the given {@link CustomerBO} is erasable.
     * 
     * @param customerBO
     *            The given CustomerBO to check
     * @return <code>true</code> if no extension rejects the deletion
     * @throws SystemException
     *             is thrown if the check of erasable on the given CustomerBO failed.
     */
    @ExtensionPoint(
                    id = IS_CUSTOMER_ERASABLE_EXTENSION_ID,
                    type = ElementValidatorCustomerExtension.class)
    public boolean isErasable(CustomerBO customerBO) throws SystemException
    {
        boolean retValue = true;
        
        // With no registered extensions, every customer counts as erasable.
        if ((isCustomerErasableExtensions != null) && !isCustomerErasableExtensions.isEmpty())
        {
            for (ElementValidatorCustomerExtension isErasableCustomerExtension : isCustomerErasableExtensions)
            {
                // if a extension on the  ElementValidatorCustomerExtension is false, stop 
                // all further execution of extension and return false.
                if (!isErasableCustomerExtension.isErasable(customerBO, customerBORepository, controller))
                {
                    retValue = false;
                    break;                    
                }                
            }
        }
        
        return retValue;
    }    
    
    /**
     * Finalization method called after all elements are checked.
     * @return <code>true</code> or <code>false</code> as result of the
     *         finalization logic.
     */
    @Override
    public boolean finish()
    {
        super.finish();
        // The superclass result is ignored; finishing always reports success.
        return true;
    }

    protected void createEmptyDefaultAddress(ElementProfile elementProfile) throws SystemException
    {
        // no implementation
    }
}
