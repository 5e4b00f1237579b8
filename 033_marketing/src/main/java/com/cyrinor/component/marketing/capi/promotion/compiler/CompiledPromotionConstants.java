package com.cyrinor.component.marketing.capi.promotion.compiler;

/**
 * Export constants of CompiledPromotionMgr.
 */
public final class CompiledPromotionConstants
{
    /** Compilation was not successful, or hasn't been performed yet. */
    public static final int COMPILED_PROMOTION_STATUS_INVALID = 0;

    /** Compilation was performed completely, this promotion is available. */
    public static final int COMPILED_PROMOTION_STATUS_ACTIVE = 1;

    /** Promotion is currently being compiled. */
    public static final int COMPILED_PROMOTION_STATUS_COMPILING = 2;

    /**
     * Max wait time defined as constant. Used by compilation timeout handling. Value is one minute.
     */
    public static final int MAX_COMPILATION_LIMIT = 1000 * 60;
}
