package com.cyrinor.component.marketing.capi.promotion.assignment;

public enum ContentActivationTypes
{
    /**
     * Qualified names get past the forward-reference rule. The codes are compile-time constants,
     * so their values are already set when the enum constants are built.
     */
    PROMOTIONDATE(ContentActivationTypes.TYPE_PROMOTIONDATE),
    DEFINEDDATE(ContentActivationTypes.TYPE_DEFINEDDATE),
    CONTENTDATE(ContentActivationTypes.TYPE_CONTENTDATE);

    private static final int TYPE_PROMOTIONDATE = 0;
    private static final int TYPE_DEFINEDDATE = 1;
    private static final int TYPE_CONTENTDATE = 2;

    private int type;

    private ContentActivationTypes(int pType)
    {
        this.type = pType;
    }

    /**
     * Returns the code of the content activation type. 
     *
     * @return The code of the content activation type
     */
    public int getType()
    {
        return (this.type);
    }

    /**
     * Returns the ContentActivationType for the specified activation type code.
     *
     * @param type the type to look up
     * @return the content activation type, or null if the code is unknown
     */
    public static ContentActivationTypes getContentActivationType(int type)
    {
        // Inverse of getType: 0, 1 and 2 map back to their constants. Any other code gives null,
        // so callers must check the result.
        switch (type)
        {
            case TYPE_PROMOTIONDATE:
                return PROMOTIONDATE;
            case TYPE_DEFINEDDATE:
                return DEFINEDDATE;
            case TYPE_CONTENTDATE:
                return CONTENTDATE;
            default:
                return null;
        }
    }
}
