package com.cyrinor.component.organization.capi;

/**
 * Collection of constants used by the organization model.
 */
public interface OrganizationConstants
{

    // --- typecode values
    /**
     * Organization type code, Cyrinor System Domain
     */
    public static final int SLD_SYSTEM_ORGANIZATION_TYPECODE = 10;

    /**
     * Organization type code, B2B Enterprise Organization
     */
    public static final int B2B_ENTERPRISE_ORGANIZATION_TYPECODE = 20;

    /**
     * Organization type code, B2B Partner Organization
     */
    public static final int B2B_PARTNER_ORGANIZATION_TYPECODE = 30;

    /**
     * Organization type code, B2B Buying Organization
     */
    public static final int B2B_BUYING_ORGANIZATION_TYPECODE = 40;

    /**
     * Organization type code, B2C Consumer Organization
     */
    public static final int B2C_CONSUMER_ORGANIZATION_TYPECODE = 50;

    /**
     * Organization type code, Generic Buying Organization
     */
    public static final int BUYING_ORGANIZATION_TYPECODE = 1;

    /**
     * Organization type code, Generic Supplying Organization
     */
    public static final int SUPPLYING_ORGANIZATION_TYPECODE = 2;

    /**
     * Organization type code, Generic System Organization
     */
    public static final int SYSTEM_ORGANIZATION_TYPECODE = 3;

    /**
     * Organization state, offline
     */
    public static final int ORGANIZATION_STATE_OFFLINE = 0;

    /**
     * Organization state, online
     */
    public static final int ORGANIZATION_STATE_ONLINE = 1;

    /**
     * Message to check if organization is the buyer in an organization relationship.
     */
    public static final int Buyer = 1;

    /**
     * Message to check if organization is the supplier in an organization relationship.
     */
    public static final int Supplier = 2;

    /**
     * Relation definition string passed as relationDefinition to createRelationship,
     * removeRelationship and createRelationshipIterator.
     */
    public static final String ORGANIZATION_RELATION_DEFINITION = "BUYING";

    // --- session constants
    // session constant for the uuid of the currently selected organization
    /**
     * Session constant for organization uuid.
     */
    public static final String SESSION_ORGANIZATION_UUID = "Session_Organization_Uuid";

    // session constant for the uuid of the currently selected department
    /**
     * Session constant for department uuid.
     */
    public static final String SESSION_DEPARTMENT_UUID = "Session_Department_Uuid";

    // session constant for the uuid of the currently selected cost level
    /**
     * Session constant for cost center uuid.
     */
    public static final String SESSION_COSTCENTER_UUID = "Session_CostCenter_Uuid";

    // --- role constants
    /**
     * Prefix, used with Access roles.
     */
    public static final String ORGANIZATION_ACCESS_ROLE = "AR_";

    /**
     * Prefix, used with Access roles for buying organizations.
     */
    public static final String ORGANIZATION_BUYING_ACCESS_ROLE = "AR_BUYING_ORGANIZATION_";

    /**
     * Prefix, used with Access roles for supplying organizations.
     */
    public static final String ORGANIZATION_SUPPLYING_ACCESS_ROLE = "AR_SUPPLYING_ORGANIZATION_";

    /**
     * Prefix used with access roles for system organizations, alongside the buying and supplying
     * prefixes above.
     */
    public static final String ORGANIZATION_SYSTEM_ACCESS_ROLE = "AR_SYSTEM_";

    /**
     * Prefix, used with department roles.
     */
    public static final String ORGANIZATION_DEPARTMENT_ROLE = "DR_";

    /**
     * Prefix, used with cost center roles.
     */
    public static final String ORGANIZATION_COSTCENTER_ROLE = "CR_";

    /**
     * Prefix, used with department master roles.
     */
    public static final String ORGANIZATION_DEPARTMENT_MASTER_ROLE = "DMR_";

    /**
     * Master role prefix, used for filling the root department profile
     * with standard department roles for newly created organizations.
     */
    public static final String B2B_ORGANIZATION_DEPARTMENT_MASTER_ROLE = "B2B_DMR_";

    /**
     * Prefix, used with cost center master roles.
     */
    public static final String ORGANIZATION_COSTCENTER_MASTER_ROLE = "CMR_";

    /**
     * Prefix, used with department master role instances.
     */
    public static final String ORGANIZATION_DEPARTMENT_MASTER_ROLE_INSTANCE = "DMRI_";

    /**
     * Prefix, used with cost center master role instances.
     */
    public static final String ORGANIZATION_COSTCENTER_MASTER_ROLE_INSTANCE = "CMRI_";

    // -- profile constants
    public static final int DEPARTMENT_PROFILE = 2;

    // --- delegation typecode values
    /**
     * Delegation type code, All is used for overall delegation.
     */
    public static final int DELEGATION_TYPECODE_ALL = 0;

    /**
     * Delegation type code, Buying is used for orders and approvals.
     */
    public static final int DELEGATION_TYPECODE_BUYING = 1;

    /**
     * Delegation type code, Approval is used for approvals only.
     */
    public static final int DELEGATION_TYPECODE_APPROVAL = 2;

    /**
     * Delegation type code, Custom can reference a user group.
     */
    public static final int DELEGATION_TYPECODE_CUSTOM = 10;

    // --- delegation type string representation
    /**
     * Delegation type(code:0), All is used for overall delegation.
     */
    public static final String DELEGATION_STRING_ALL = "ALL";

    /**
     * Delegation type(code:1), Buying is used for orders and approvals.
     */
    public static final String DELEGATION_STRING_BUYING = "BUYING";

    /**
     * Delegation type(code:2), Approval is used for approvals only.
     */
    public static final String DELEGATION_STRING_APPROVAL = "APPROVAL";

    /**
     * Delegation type(code:10), Custom can reference a user group.
     */
    public static final String DELEGATION_STRING_CUSTOM = "CUSTOM";

    // --- address constants --//
    /**
     * Name of the field 1 of an address, this field can be used in web forms.
     */
    public static final String ADDRESS_FIELD1_NAME = "Field1";

    /**
     * Name of thefield 2 of an address, this field can be used in web forms.
     */
    public static final String ADDRESS_FIELD2_NAME = "Field2";

    /**
     * Name of thefield 3 of an address, this field can be used in web forms.
     */
    public static final String ADDRESS_FIELD3_NAME = "Field3";

    // --- user extension constants --//
    public static final String USERRELATION_APPROVER_NAME = "USERRELATION_APPROVER";
}
