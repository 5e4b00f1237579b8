/*
 * Defines a product's approval record: which product it belongs to, its approval status, stored
 * product data, and who changed it last, why and when, along with setters and delete. The nested
 * enum maps the three statuses REVIEW, EDIT and APPROVED to the codes 1, 2 and 3 and to the names
 * "Review", "Edit" and "Approved". The transition conditions compare these codes against byte
 * arguments and use 0 to mean "no previous status".
 */
package com.cyrinor.component.product.capi.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;
import java.util.Objects;

public interface ProductApprovalBO extends BusinessObject
{
    // required methods
    void delete();

    ProductApprovalBORepository getRepository();

    String getProductID();

    /**
     * Returns the enum rather than its code; the conditions call getCode() on the result in order
     * to compare it.
     */
    ProductApprovalBO.ProductApprovalBOEnum getApprovalStatus();

    String getProductData();

    String getLastChangeReason();

    String getLastChangeUserID();

    Date getLastChangeDate();

    String getDomainID();


    // required modification methods
    void setApprovalStatus(ProductApprovalBO.ProductApprovalBOEnum approvalStatus);

    void setProductData(String productData);

    void setLastChangeDate(Date lastChangeDate);

    void setLastChangeReason(String lastChangeReason);

    void setLastChangeUserID(String lastChangeUserID);

    /**
     * No constant has the code 0, which is why the conditions can use 0 to mean that no status has
     * been set yet.
     */
    public static enum ProductApprovalBOEnum
    {
        REVIEW(1),
        EDIT(2),
        APPROVED(3);

        private int code;

        private ProductApprovalBOEnum(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return this.code;
        }

        /**
         * Scans values() in declaration order; any code outside 1 to 3, including 0, ends in an
         * IllegalArgumentException rather than a null.
         */
        public static ProductApprovalBO.ProductApprovalBOEnum getValueByCode(int code)
        {
            for(ProductApprovalBO.ProductApprovalBOEnum value : values())
            {
                if(value.getCode() == code)
                {
                    return value;
                }
            }

            throw new IllegalArgumentException("The code " + code + " does not represent legal approval status");
        }

        /**
         * Matching is exact and case sensitive: "review" throws, and a null name throws a
         * NullPointerException from requireNonNull before the switch is reached.
         */
        public static ProductApprovalBO.ProductApprovalBOEnum getValueByName(String name)
        {
            Objects.requireNonNull(name);
            switch(name)
            {
                case "Review":
                    return REVIEW;
                case "Edit":
                    return EDIT;
                case "Approved":
                    return APPROVED;
                default:
                    throw new IllegalArgumentException("The name " + name + " does not represent legal approval status");
            }
        }
    }

}
