/*
 * Wraps a ProductApprovalPO so that the approval BO interface reads and writes straight through to
 * that persistent object. Every getter returns the PO's value and every setter writes into it;
 * nothing is cached locally. The approval status is the one translated field: the PO keeps it as a
 * code, which is turned into ProductApprovalBOEnum on read and back into a code on write.
 * Instances are built by ORMProductApprovalBORepositoryImpl, which passes itself in as the
 * repository.
 */
package com.cyrinor.component.product.orm.internal.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;

import java.util.Date;

/**
 * ORM-implementation of the interface ProductApprovalBO. This implementation stores the attributes of the Approval object in the database.
 */
public class ORMProductApprovalBOImpl extends AbstractExtensibleObjectBO<ProductApprovalPO> implements ProductApprovalBO
{
    /**
     * Repository that created this BO; getRepository returns it unchanged.
     */
    private ProductApprovalBORepository productApprovalBORepository;

    /**
     * Creates a new {@link ORMProductApprovalBOImpl}-instance.
     * 
     * @param delegate delegate
     * @param context context
     * @param productApprovalBORepository productApprovalBORepository
     */
    public ORMProductApprovalBOImpl(ProductApprovalPO delegate, BusinessObjectContext context,
                    ProductApprovalBORepository productApprovalBORepository)
    {
        super(delegate, context);
        this.productApprovalBORepository = productApprovalBORepository;
    }

    /**
     * @return {@link ProductApprovalBORepository}.
     */
    public ProductApprovalBORepository getRepository()
    {
        return productApprovalBORepository;
    }

    @Override
    public void delete()
    {
        // The base-class delete runs first, and only then is remove called on the wrapped
        // persistent object, so the object still exists while the base-class step runs.
        super.delete();
        getPersistentObject().remove();
    }

    @Override
    public String getProductID()
    {
        return getPersistentObject().getProductID();
    }

    @Override
    public ProductApprovalBOEnum getApprovalStatus()
    {
        // The PO stores a code, and getValueByCode maps it back to the enum whose getCode
        // setApprovalStatus stored, so the two methods form a round trip.
        return ProductApprovalBOEnum.getValueByCode(getPersistentObject().getApprovalStatus());
    }

    @Override
    public String getProductData()
    {
        return getPersistentObject().getProductData();
    }

    @Override
    public String getLastChangeReason()
    {
        return getPersistentObject().getLastChangeReason();
    }

    @Override
    public String getLastChangeUserID()
    {
        return getPersistentObject().getLastChangeUserID();
    }

    @Override
    public Date getLastChangeDate()
    {
        return getPersistentObject().getLastChangeDate();
    }

    @Override
    public String getDomainID()
    {
        return getPersistentObject().getDomainID();
    }

    @Override
    public void setApprovalStatus(ProductApprovalBOEnum approvalStatus)
    {
        // approvalStatus must be non-null, because its getCode is called directly.
        getPersistentObject().setApprovalStatus(approvalStatus.getCode());
    }

    @Override
    public void setProductData(String productData)
    {
        getPersistentObject().setProductData(productData);
    }

    @Override
    public void setLastChangeDate(Date lastChangeDate)
    {
        getPersistentObject().setLastChangeDate(lastChangeDate);
    }

    @Override
    public void setLastChangeReason(String reason)
    {
        getPersistentObject().setLastChangeReason(reason);
    }

    @Override
    public void setLastChangeUserID(String userID)
    {
        getPersistentObject().setLastChangeUserID(userID);
    }
}
