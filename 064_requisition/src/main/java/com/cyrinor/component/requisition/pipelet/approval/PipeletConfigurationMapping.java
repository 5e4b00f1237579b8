/*
 * Maps the readable workflow definition type names used in pipelet configuration to the integer
 * type constants inherited from RequisitionAWFConstants. The map is filled once, when the class
 * loads, and then only read through the public static field.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.component.requisition.capi.approval.RequisitionAWFConstants;

import java.util.HashMap;

public class PipeletConfigurationMapping implements RequisitionAWFConstants
{
    /**
     * Static constant mapping type string to type integer value.
     */
    public static final HashMap AWF_DEFINITION_TYPE_MAP = new HashMap();
    /**
     * Nine names are registered here. Keys are matched exactly, so a name such as "Costcenter" or
     * "CostCenter " gets null back from HashMap.get instead of a type code.
     */
    static
    {
        AWF_DEFINITION_TYPE_MAP.put("Untyped", new Integer(DEFINITIONTYPE_UNDEFINED));
        AWF_DEFINITION_TYPE_MAP.put("Department", new Integer(DEFINITIONTYPE_DEPARTMENT));
        AWF_DEFINITION_TYPE_MAP.put("Department Budget", new Integer(DEFINITIONTYPE_DEPARTMENT_BUDGET));
        AWF_DEFINITION_TYPE_MAP.put("Department User Budget", new Integer(DEFINITIONTYPE_DEPARTMENT_USER_BUDGET));
        AWF_DEFINITION_TYPE_MAP.put("CostCenter", new Integer(DEFINITIONTYPE_COSTCENTER));
        AWF_DEFINITION_TYPE_MAP.put("CostCenter Budget", new Integer(DEFINITIONTYPE_COSTCENTER_BUDGET));
        AWF_DEFINITION_TYPE_MAP.put("CostCenter User Budget", new Integer(DEFINITIONTYPE_COSTCENTER_USER_BUDGET));
        AWF_DEFINITION_TYPE_MAP.put("Commodity Group", new Integer(DEFINITIONTYPE_COMMODITYGROUP));
        AWF_DEFINITION_TYPE_MAP.put("Additional", new Integer(DEFINITIONTYPE_ADDITIONAL));
    }
}
