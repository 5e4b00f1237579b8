/*
 * Makes sure a product has an approval record that matches the product's current data hash, and is
 * meant to run as a Callable task. The call looks up the record for the product. If there is none,
 * it creates one with the default status and the hash read from the product's "Approval"
 * extension. If the record is APPROVED but its stored data differs from the current hash, it
 * stores the new hash and moves the record back to EDIT. Each write runs in its own transaction.
 * The current JDBC connection is closed on every exit.
 */
package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO.ProductApprovalBOEnum;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;
import com.cyrinor.component.product.capi.approval.ProductBOApprovalExtension;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

public class HandleProductApprovalThread implements Callable<Boolean>
{
    private ProductApprovalBORepository productApprovalBORepository;

    private ProductBO productBO;

    /**
     * Status given only to newly created records; existing records never receive it.
     */
    private ProductApprovalBOEnum defaultApprovalStatus;

    private ORMMgr ormMgr;

    public HandleProductApprovalThread(ProductApprovalBORepository productApprovalBORepository, ProductBO productBO, ProductApprovalBOEnum defaultApprovalStatus,
                    ORMMgr ormMgr)
    {
        Objects.requireNonNull(productApprovalBORepository, "ProductApprovalBORepository is required!");
        Objects.requireNonNull(productBO, "ProductBO is required!");
        Objects.requireNonNull(defaultApprovalStatus, "ProductApprovalBOEnum is required!");
        Objects.requireNonNull(ormMgr, "ORMMgr is required!");
        this.productApprovalBORepository = productApprovalBORepository;
        this.productBO = productBO;
        this.defaultApprovalStatus = defaultApprovalStatus;
        this.ormMgr = ormMgr;
    }

    @Override
    public Boolean call() throws Exception
    {
        // Non-null only while a transaction is open and uncommitted, so the catch block rolls back
        // nothing that was already committed.
        Transaction transaction = null;

        try
        {
            ProductApprovalBO productApprovalBO = this.productApprovalBORepository.getProductApprovalBO(this.productBO);
            if (productApprovalBO == null)
            {
                ProductBOApprovalExtension productBOApprovalExtension = (ProductBOApprovalExtension)this.productBO.getExtension("Approval");
                if (productBOApprovalExtension == null)
                {
                    Logger.error(this, "ProductBOApprovalExtension is not found for product with SKU: {}", this.productBO.getSKU());
                    // False is returned only when the extension is missing; failures of any other
                    // kind propagate as exceptions.
                    return false;
                }

                // A transaction is begun only when a write follows, so lookup-only paths open
                // none.
                transaction = this.ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
                transaction.begin();
                String productData = productBOApprovalExtension.getProductBOHash();
                productApprovalBO = this.productApprovalBORepository.createProductApprovalBO(this.productBO, this.defaultApprovalStatus, productData);
                transaction.commit();
                transaction = null;
            }
            else if (productApprovalBO.getApprovalStatus() == ProductApprovalBOEnum.APPROVED)
            {
                ProductBOApprovalExtension productBOApprovalExtension = (ProductBOApprovalExtension)this.productBO.getExtension("Approval");
                if (productBOApprovalExtension == null)
                {
                    Logger.error(this, "ProductBOApprovalExtension is not found for product with SKU: {}", this.productBO.getSKU());
                    return false;
                }
                String productData = productBOApprovalExtension.getProductBOHash();
                // An equal hash leaves the record untouched, and records in any status other than
                // APPROVED are never changed here.
                if (!productApprovalBO.getProductData().equals(productData))
                {

                    transaction = this.ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
                    transaction.begin();
                    // These changes fall between begin and commit, so a failure before the commit
                    // is rolled back by the catch block.
                    productApprovalBO.setProductData(productData);
                    productApprovalBO.setApprovalStatus(ProductApprovalBOEnum.EDIT);
                    productApprovalBO.setLastChangeDate(new Date());
                    transaction.commit();
                    transaction = null;
                }
            }
        }
        catch (Exception e)
        {
            if (transaction != null)
            {
                transaction.rollback();
            }
            // Rethrown after rollback so the caller sees the failure instead of a false result.
            throw e;
        }
        finally
        {
            // Also runs on both early false returns, so no path leaves the current connection
            // open.
            this.ormMgr.getORMEngine().getJDBCManager().closeCurrentConnection();
        }
        return true;
    }

}
