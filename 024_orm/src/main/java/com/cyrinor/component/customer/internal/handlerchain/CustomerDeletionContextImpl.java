/*
 * Carries the target of one run of the customer deletion chain: either a whole customer, or one
 * user together with the customer that user belongs to. Both constructors make sure the customer
 * is never null, so handlers can always call getCustomerBO. getUserBO is null exactly when the
 * whole customer is deleted, and getUserBOs widens that case to every user found through the
 * customer's profile assignments.
 */
package com.cyrinor.component.customer.internal.handlerchain;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.handlerchain.capi.impl.ContextImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

/**
 * The deletion of a whole customer, or of one user of a customer (whose customer is found in the customer
 * repository of the user's domain).
 */
public class CustomerDeletionContextImpl extends ContextImpl implements CustomerDeletionContext
{
    /**
     * Name of the context variable that getUserBOs reads to reach the user repository; the
     * customer's context must hold a BusinessObjectRepositoryContext under it.
     */
    private static final String REPOSITORY_CONTEXT = "CurrentBusinessObjectRepositoryContext";

    private final CustomerBO customerBO;
    private final UserBO userBO;

    public CustomerDeletionContextImpl(CustomerBO customerBO)
    {
        this.customerBO = Objects.requireNonNull(customerBO, "The customer is required.");
        this.userBO = null;
    }

    /**
     * Resolves the customer from the user. The user's profile domain UUID picks the repository
     * business object, and its CustomerBORepository extension gives the customer.
     */
    public CustomerDeletionContextImpl(UserBO userBO)
    {
        this.userBO = Objects.requireNonNull(userBO, "The user is required.");
        BusinessObjectContext context = userBO.getContext();
        RepositoryBO repository = context.getEngine().getRepositoryFactory(RepositoryBORepository.class).createRepository(context)
                        .getRepositoryBOByID(new User(userBO.getID()).getProfile().getDomain().getUUID());
        CustomerBORepository customerBORepository = repository.getExtension(CustomerBORepository.class);
        // A user with no customer makes the constructor throw a NullPointerException with this
        // message, so the context is never built half-filled.
        this.customerBO = Objects.requireNonNull(customerBORepository.getCustomerBO(userBO),
                        "The user " + userBO.getID() + " belongs to no customer.");
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        return customerBO;
    }

    @Override
    public UserBO getUserBO()
    {
        return userBO;
    }

    /** The user, or the users of all the customer's profiles. */
    @Override
    public Collection<UserBO> getUserBOs()
    {
        if (userBO != null)
        {
            return Collections.singletonList(userBO);
        }
        // Reached only when a whole customer is deleted. A missing variable or one of another type
        // fails here, through a null dereference or a ClassCastException.
        BusinessObjectRepositoryContext repositories = (BusinessObjectRepositoryContext)customerBO.getContext()
                        .getVariable(REPOSITORY_CONTEXT);
        UserBORepository userBORepository = repositories.getRepository("UserBORepository");
        Collection<UserBO> users = new ArrayList<>();
        CustomerPO customerPO = (CustomerPO)customerBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        // Walks the customer's basic-profile assignments and maps each profile ID to a user. For
        // example, three assignments where one profile has no user give a list of two users.
        for (Iterator<CustomerBasicProfileAssignmentPO> it = customerPO.createCustomerBasicProfileAssignmentsIterator(); it.hasNext();)
        {
            UserBO user = userBORepository.getUserBOByID(it.next().getProfileID());
            if (user != null)
            {
                users.add(user);
            }
        }
        return users;
    }
}
