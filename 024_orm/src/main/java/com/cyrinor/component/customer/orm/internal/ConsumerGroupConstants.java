package com.cyrinor.component.customer.orm.internal;

/**
 * Names of the attributes stored at generated consumer groups
 */
public enum ConsumerGroupConstants
{
/**
 * Empty constant list: the enum only serves as a holder for the static attribute names and has no
 * instances.
 */
;
    /** default name for attribute "id" in generated consumer group */
    public static String SEGMENT_ID_ATTR_NAME       = "CustomerSegmentID";
    /** default name for attribute "repositoryID" in generated consumer group */
    public static String SEGMENT_REPOSITORY_ID_ATTR_NAME       = "CustomerSegmentRepositoryID";
}
