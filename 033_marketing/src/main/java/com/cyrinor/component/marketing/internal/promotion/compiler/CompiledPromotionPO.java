package com.cyrinor.component.marketing.internal.promotion.compiler;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.CalculatedPromotionClassLoader;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculation;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationCompiler;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr;
import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotion;
import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotionConstants;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Date;

import javax.lang.model.SourceVersion;

/**
 * Persistent record holding the compiled calculation class bytes for one promotion, plus a compile
 * status. Status 0 means new, 1 means compiled and 2 means compiling.
 */
public class CompiledPromotionPO extends PersistentObjectPO implements
                CompiledPromotion {
    /**
     * These attribute descriptions stay null until CompiledPromotionPOFactory is constructed, so
     * the accessors need the factory to exist first.
     */
    public static AttributeDescription promotionIDAttribute = null;

    public static AttributeDescription binaryClassAttribute = null;

    public static AttributeDescription statusAttribute = null;

    /**
     * Transient cache of the loaded calculation. It is never persisted, so each node rebuilds it
     * from binaryClass or by compiling.
     */
    private transient volatile PromotionCalculation promotionCalculation = null;
    /**
     * Only held in memory, so the one-minute stale-compilation check measures from when this node
     * saw the compilation start.
     */
    private transient volatile Date lastCompilationStartDate = null;
    /**
         * Creates a new instance with the given object factory and with the specified
         * persistent key.
         */
    public CompiledPromotionPO(ORMObjectFactory factory, CompiledPromotionPOKey oid) {
        super(factory, oid);
    }

    /**
     * Returns the name of the custom manager factory for this persistent object.
     *
     * @return The factory name.
     */
    public String getFactoryName() {
        return this.getClass().getName();
    }

    @Deprecated
    public void load() {
        this.refresh();
    }


    @Override
    public void onChange() {
        super.onChange();
    }


    /**
     * @return the value of attribute promotionID or the empty String.
     */
    public String getPromotionID() {
        // Returns an empty string rather than null when promotionID is not set.
        String value = (String) this.getAttributeValue(promotionIDAttribute);

        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Gets the value of attribute binaryClass.
     *
     * @return The value.
     */
    public byte[] getBinaryClass() {
        return (byte[]) (byte[]) this.getAttributeValue(binaryClassAttribute);
    }

    /**
     * Sets the value of attribute binaryClass.
     *
     * @param aValue The value to be set.
     */
    public void setBinaryClass(byte[] aValue) {
        if (this.setAttributeValue(binaryClassAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Tests whether the value of attribute binaryClass is a null reference or not.<br>
     *
     * @return true, if is null reference.
     */
    public boolean getBinaryClassNull() {
        return this.getAttributeValue(binaryClassAttribute) == null;
    }

    /**
     * Sets the value of attribute binaryClass to null.
     *
     * @param aFlag The flag to set.
     */
    public void setBinaryClassNull(boolean aFlag) {
        // The flag is ignored; this always clears the value.
        if (this.setAttributeValue(binaryClassAttribute, null)) {
            onChange();
        }
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotion#getStatus()
     */
    @Override
    public int getStatus() {
        // An unset status reads as 0, which compileCalculation treats like any status other than 2
        // and compiles.
        Integer value = (Integer) this.getAttributeValue(statusAttribute);

        if (value != null) {
            return value.intValue();
        } else {
            return 0;
        }
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotion#setStatus(int)
     */
    @Override
    public void setStatus(int aValue) {
        if (this.setAttributeValue(statusAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * {@inheritDoc }<br>
     * Get {@link Promotion} object for related {@link CompiledPromotionPO}
     *
     * @return {@link Promotion} object an instance of {@link Promotion}
     */
    @Override
    public Promotion getPromotion() {
        PromotionCalculationMgr factory = (PromotionCalculationMgr) NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr");
        Promotion promotion = factory.resolvePromotionFromID(this.getPromotionID());
        return promotion;
    }

    /**
     * Returns the full class name.<br>
     * The full class name is created using
     * <BR><CODE>CLASSPACKAGE + . + lowerCase(DOMAINNAME) + . + lowerCase(PROMOTIONID)
     * </CODE><BR>
     *
     * @return full class name
     */
    @Override
    public String getClassName() {
        // Example: domain "Inshop-Site" and ID "2for1" become
        // ish.cartridges.bc_marketing.compiled.promotion.inshop.site._2for1.
        StringBuilder start = new StringBuilder();

        start.append("ish.cartridges.bc_marketing.compiled.promotion.");
        Promotion promotion = getPromotion();

        if (promotion != null) {
            // Hyphens in the domain name become package separators, so each name segment is made a
            // legal identifier separately.
            start.append(getPromotion().getDomain().getDomainName().toLowerCase()
                            .replace('-', '.')).append('.');
            start.append(getPromotion().getID().toLowerCase());
        }

        StringBuilder value = new StringBuilder();
        String[] parts = start.toString().split("[\\.]");
        final int length = parts.length;

        for (int i = 0; i < length; i++) {
            String part = parts[i];

            // Parts that are already valid names are kept as they are. Keywords and the literals
            // true, false and null get a leading underscore.
            if (SourceVersion.isName(part)) {
                value.append(part);
            } else {
                if (SourceVersion.isKeyword(part) || "true".equals(part) || "false".equals(part)
                                || "null".equals(part)) {
                    value.append('_').append(part);
                } else {
                    // Empty parts, such as the one left by consecutive dots, add nothing except
                    // their separator.
                    if (part.length() > 0) {
                        char[] partChars = part.toCharArray();

                        if (!Character.isJavaIdentifierStart(partChars[0])) {
                            value.append('_');
                        }

                        for (char c : partChars) {
                            if (Character.isJavaIdentifierStart(c)) {
                                value.append(c);
                            } else {
                                // Illegal characters become an underscore followed by their hex
                                // code, so '-' becomes _2d. Digits also fail isJavaIdentifierStart
                                // and are encoded this way.
                                value.append('_').append(Integer.toHexString(c));
                            }
                        }

                    }
                }
            }

            // A dot separates the parts.
            if (i < length - 1) {
                value.append('.');
            }
        }

        return value.toString();
    }

    @Override
    public PromotionCalculation getCalculation() throws SystemException {
        try {
            // The cached calculation is reused only while the promotion was last modified before
            // this record. Any later change to the promotion forces a recompile.
            if ((null != this.promotionCalculation)
                            && getPromotion().getLastModified().before(getLastModified())) {
                return promotionCalculation;
            } else if ((null == this.promotionCalculation)
                            && getPromotion().getLastModified().before(getLastModified())) {
                // With no cached instance but fresh bytes in the record, the class is loaded from
                // binaryClass instead of being compiled again.
                if (null == getBinaryClass()) {
                    return compileCalculation();
                }

                return instantiateCalculation();
            } else {
                return compileCalculation();
            }

        } catch (Throwable e) {
            // Every failure, including Errors, is wrapped. If getPromotion() returns null here,
            // building the message itself throws.
            throw new SystemException("Cannot compile promotion " + getPromotion().getID(),
                            e);
        }
    }

    /**
     * Instantiate calculation.
     *
     * @return the promotion calculation
     * @throws Throwable the throwable
     */
    private synchronized PromotionCalculation instantiateCalculation()
                    throws Throwable {
        try {
            CalculatedPromotionClassLoader classLoader =
                            CalculatedPromotionClassLoader
                                            .getInstance(CompiledPromotionPO.this.getClass()
                                                            .getClassLoader());
            // The class is defined from the stored bytes under getClassName(), so the name must
            // match what the compiler produced for this record.
            Class<? extends PromotionCalculation> calculationClass = classLoader
                            .loadClass(CompiledPromotionPO.this.getBinaryClass(),
                                            CompiledPromotionPO.this.getClassName());
            CompiledPromotionPO.this.promotionCalculation = calculationClass
                            .newInstance();
        } catch (Throwable t) {
            throw t;
        }
        return this.promotionCalculation;
    }

    /*
     * Compiles the wrapper class of the promotion by handing over source code to
     * the java compiler and persisting the result.
     */
    private PromotionCalculation compileCalculation() throws Throwable {
        // Status 2 means another compilation is in progress. It is only repeated once that
        // compilation looks stale.
        switch (getStatus()) {
            case CompiledPromotionConstants.COMPILED_PROMOTION_STATUS_COMPILING:
                return checkForRecompilation();
            default:
                compile();
                return CompiledPromotionPO.this.promotionCalculation;
        }
    }

    private synchronized void compile() throws Throwable {
        PerformanceMgr performanceMgr =
                        NamingMgr.getManager(PerformanceMgr.class);
        // The compilation runs in a transaction context of its own, so the caller's transaction is
        // neither committed nor rolled back here.
        try (RuntimeSensor sensor =
                        performanceMgr.start("CLASS",
                                        "CompiledPromotionPO.compile()");
                        TransactionContext tCtx = getEngine().getTransactionManager()
                                        .getTransactionContext()) {

            // Checked again under the lock, because another thread may have finished compiling
            // while this one waited.
            if ((null != this.promotionCalculation)
                            && getPromotion().getLastModified().before(getLastModified())
                            && (null != getBinaryClass())) {
                return;
            }

            // Compile promotion via promotion calculation compiler and surrogate source
            // code wrapper.
            final Transaction txn =
                            getEngine().getTransactionManager().getCurrentTransaction();

            // Begins the context's own transaction, which a new context has not begun yet.
            if (!txn.isActive()) {
                txn.begin();
            }

            try {

                // status 2: compiling
                setStatus(CompiledPromotionConstants.COMPILED_PROMOTION_STATUS_COMPILING);
                setBinaryClass(null);
                CompiledPromotionPO.this.promotionCalculation = null;
                CompiledPromotionPO.this.lastCompilationStartDate = new Date();
                // The compiling status is committed before the compiler runs, so other readers see
                // status 2 and wait instead of compiling in parallel.
                this.store();

                txn.commit();
                final byte[] compilation =
                                PromotionCalculationCompiler.getInstance().compile(this);
                txn.begin();

                setBinaryClass(compilation);
                // status 1: compiled
                setStatus(CompiledPromotionConstants.COMPILED_PROMOTION_STATUS_ACTIVE);
                // The OCA is incremented explicitly so that the new binary counts as a change for
                // optimistic concurrency.
                setOca(this.getOca() + 1);

                CompiledPromotionPO.this.lastCompilationStartDate = null;
                // Instantiation happens before the commit, so a class that fails to load rolls
                // back to the committed status-2 row rather than storing unusable bytes.
                CompiledPromotionPO.this.promotionCalculation = instantiateCalculation();

                this.store();
                txn.commit();

                // The context's transaction is left open on return; closing the context drops it.
                txn.begin();
            } catch (final Throwable t) {
                // The cache is cleared so no half-built calculation survives a failure. The
                // status-2 row committed earlier stays in place.
                CompiledPromotionPO.this.promotionCalculation = null;

                if (txn.isActive()) {
                    txn.rollback();
                }

                throw t;
            }
        }


    }

    private PromotionCalculation checkForRecompilation() throws Throwable {
        // The first time this node sees status 2, the wait is measured from now, not from when the
        // other compilation really started.
        if (null == this.lastCompilationStartDate) {
            this.lastCompilationStartDate = new Date();
        }

        // recompile if a running compilation takes longer than one minute
        if (CompiledPromotionConstants.MAX_COMPILATION_LIMIT < (System.currentTimeMillis() - this.lastCompilationStartDate
                        .getTime())) {
            // After 60000 ms, which is one minute, the compilation is taken over. Until then this
            // may return null.
            compile();
        }
        return this.promotionCalculation;
    }


}
