package com.cyrinor.component.requisition.pipelet.account;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The Pipelet ResolveRequisitionAccountTransactions resolves an iterator with <code>AccountTransaction's</code>.
 * By reading the attributes of the transaction, there will be created maps with the resolved transaction objects.
 * The resolution includes 
 * <br>the resolution of the <code>Profile</code>s of the transactions,
 * <br>the resolution of the <code>Department</code>s of the transactions ,
 * <br>the resolution of the <code>CostCenter</code>s of the transactions,
 * <br>the resolution of the <code>LineItem</code>s of the transactions,
 * <br>the resolution of the <code>Basket</code>s of the transactions.
 *
 */
public class ResolveRequisitionAccountTransactions extends Pipelet
{
    /**
     * Name of the input attribute which references the instance of
     * a Iterator with AccountTransactions.
     */
    public static final String IO_ACCOUNTTRANSACTIONS_NAME = "AccountTransactions";

    /**
     * Name of the output attribute which contains the instance of
     * a Map with Departments.
     */
    public static final String IO_TRANSACTIONDEPARTMENTS_NAME = "TransactionDepartments";    

    /**
     * Name of the output attribute which contains the instance of
     * a Map with CostCenters.
     */
    public static final String IO_TRANSACTIONCOSTCENTERS_NAME = "TransactionCostCenters";
    
    /**
     * Name of the output attribute which contains the instance of
     * a Map with Profiles (users).
     */
    public static final String IO_TRANSACTIONUSERS_NAME = "TransactionUsers";    
    
    /**
     * Name of the output attribute which contains the instance of
     * a Map with LineItems.
     */
    public static final String IO_TRANSACTIONLINEITEMS_NAME = "TransactionLineItems";    
    
    /**
     * Name of the output attribute which contains the instance of
     * a Map with Requisitions (baskets).
     */
    public static final String IO_TRANSACTIONREQUISITIONS_NAME = "TransactionRequisitions";        
    
    /**
     * Instance of the OrganizationStructureMgr
     */
    private OrganizationStructureMgr orgStructureMgr = null;
    
    /**
     * Instance of the ProfileMgr
     */
    private ProfileMgr profileMgr = null;
    
    /**
     * Instance of the BasketMgr
     */
    private BasketMgr basketMgr = null;    

    /**
     * Managers are looked up once here; execute assumes init ran first and does not check them for
     * null.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        this.orgStructureMgr = (OrganizationStructureMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        this.profileMgr = (ProfileMgr)NamingMgr.getInstance().lookupManager("ProfileMgr");
        this.basketMgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");        
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // The iterator is used up by this pipelet, so the caller cannot walk it again afterwards.
        Iterator i_accountTransactions = (Iterator)dict.get(IO_ACCOUNTTRANSACTIONS_NAME);

        if (i_accountTransactions == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTIONS_NAME + "' not available in pipeline dictionary.");
        }

        // Every map is keyed by transaction UUID; the five maps are built on every call and put
        // into the dictionary even when they are empty.
        HashMap departmentsMap = new HashMap();
        HashMap costCentersMap = new HashMap();
        HashMap profilesMap = new HashMap();
        HashMap lineItemsMap = new HashMap();
        HashMap requisitionsMap = new HashMap();
        
        AccountTransaction accountTransaction = null;
        
        /*
         * Iterate through available accountTransactions and resolve their associated information
         * and store it into Maps
         */
        while(i_accountTransactions.hasNext())
        {
            // Every element must be an AccountTransaction, or the cast throws ClassCastException.
            accountTransaction = (AccountTransaction)i_accountTransactions.next();
            
            this.resolveAccountTransaction(accountTransaction,departmentsMap, costCentersMap, profilesMap, lineItemsMap, requisitionsMap);
        }
        
        // All outputs are written only after the whole iterator has been read, so a failure
        // partway leaves none of them in the dictionary.
        dict.put(IO_TRANSACTIONCOSTCENTERS_NAME, costCentersMap);
        dict.put(IO_TRANSACTIONDEPARTMENTS_NAME, departmentsMap);
        dict.put(IO_TRANSACTIONUSERS_NAME, profilesMap);
        dict.put(IO_TRANSACTIONLINEITEMS_NAME, lineItemsMap);
        dict.put(IO_TRANSACTIONREQUISITIONS_NAME, requisitionsMap);        
        
        return PIPELET_NEXT;
    }
    
    /**
     * Resolves a single account transation
     * 
     * @param accountTransaction
     * @param departmentsMap
     * @param costCentersMap
     * 
     * @throws SystemException
     */
    protected void resolveAccountTransaction(AccountTransaction accountTransaction, HashMap departmentsMap, HashMap costCentersMap, HashMap profilesMap, HashMap lineItemsMap, HashMap requisitionsMap) throws SystemException
    {
        /*
         * Resolve all accounts which included into an account transaction (one transaction > many accounts)
         */
        Iterator i_accounts = accountTransaction.createAccountsIterator();
        
        // Several accounts of the same type in one transaction share its UUID key, so the last one
        // resolved wins.
        while(i_accounts.hasNext())
        {
            Account currentAccount = (Account)i_accounts.next();
            
            /*
             * Type code 1: user account - store the associated profile
             * Type code 2: department account - store the associated department
             * Type code 3: cost center account - store the associated cost center
             */
            if(currentAccount.getTypeCode() == 1)
            {
                // The context ID is read as a user ID for type 1, as a department UUID for type 2
                // and as a cost center UUID for type 3; other type codes are ignored.
                Profile resolvedUser = this.profileMgr.getProfile(new User(currentAccount.getContextID()));
                
                if(resolvedUser != null)
                {
                    profilesMap.put(accountTransaction.getUUID(), resolvedUser);
                }
            }
            else if (currentAccount.getTypeCode() == 2)
            {
                Department resolvedDepartment = this.orgStructureMgr.getDepartmentByUUID(currentAccount.getContextID());
                
                if(resolvedDepartment != null)
                {
                    departmentsMap.put(accountTransaction.getUUID(), resolvedDepartment);
                }
            }
            else if (currentAccount.getTypeCode() == 3)
            {
                CostCenter resolvedCostCenter = this.orgStructureMgr.getCostCenterByUUID(currentAccount.getContextID());
                
                if(resolvedCostCenter != null)
                {
                    costCentersMap.put(accountTransaction.getUUID(), resolvedCostCenter);
                }
            }

        }
        
        // Both UUIDs are optional attributes; a missing or unresolvable one simply leaves that
        // transaction out of the matching map.
        String lineItemUUID = accountTransaction.getString("LineItemUUID");
        
        String reqUUID = accountTransaction.getString("RequisitionUUID");
        
        if(lineItemUUID != null)
        {
            // Product line items are tried first and service line items only when that lookup
            // returns null.
            Object resolvedLineItem = this.basketMgr.resolveProductLineItemFromID(lineItemUUID);

            if(resolvedLineItem == null)
            {
                resolvedLineItem = this.basketMgr.resolveServiceLineItemFromID(lineItemUUID);
            }
            
            if(resolvedLineItem != null )
            {
                lineItemsMap.put(accountTransaction.getUUID(), resolvedLineItem);
            }            
        }
        
        if(reqUUID != null)
        {
            Basket resolvedBasket = this.basketMgr.resolveBasketFromID(reqUUID);
            
            if(resolvedBasket != null)
            {
                requisitionsMap.put(accountTransaction.getUUID(), resolvedBasket);
            }
        }
    }
}
