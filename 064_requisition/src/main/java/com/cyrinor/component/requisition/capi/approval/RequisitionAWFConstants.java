/*
 * Integer codes for approval workflow definition types and step types. Both groups start at zero
 * for undefined or none and reuse the values 1 to 3, so a code only has meaning within its own
 * group.
 */
package com.cyrinor.component.requisition.capi.approval;

/**
 * the approval workflow constants
 */
public interface RequisitionAWFConstants
{
    /**
     * definitions types
     */
    int DEFINITIONTYPE_UNDEFINED = 0;
    int DEFINITIONTYPE_DEPARTMENT = 1;
    int DEFINITIONTYPE_COSTCENTER = 2;
    int DEFINITIONTYPE_COMMODITYGROUP = 3;
    int DEFINITIONTYPE_DEPARTMENT_BUDGET = 4;
    int DEFINITIONTYPE_DEPARTMENT_USER_BUDGET = 5;
    int DEFINITIONTYPE_COSTCENTER_BUDGET = 6;
    int DEFINITIONTYPE_COSTCENTER_USER_BUDGET = 7;
    int DEFINITIONTYPE_ADDITIONAL = 8;

    /**
     * types of AWF step
     */
    int STEPTYPE_NONE = 0;
    int STEPTYPE_USER = 1;
    int STEPTYPE_ROLE = 2;
    int STEPTYPE_RELATIVEROLE = 3;
}
