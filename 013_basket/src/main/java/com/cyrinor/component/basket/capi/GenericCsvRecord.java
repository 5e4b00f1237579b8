package com.cyrinor.component.basket.capi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Interface to be implemented by a {@code GenericCsvRecordImpl}
 * that is to be used in an CSVDaoTxn framework.
 *
 */
public interface GenericCsvRecord<T extends GenericCsvRecord<T>>
{
    /**
     * This method is called after the handler has finished the interpreting of the
     * line pointed by the iterator's internal cursor. The implementation has to
     * read its values from the line itself and apply them to its own fields.
     *
     * @return {@code true} if the record has accepted the information from the line to
     * 	extract information.
     * 	{@code false} otherwise
     */
    boolean onInit();

    /**
     * Definition of the columns to be applied to the fields, which carry this annotation.
     * Each annotated field must also be handled by the
     * \@link{com.cyrinor.beehive.foundation.db.align.capi.ProviderDao} implementation.<br>
     * <br>
     * For the event of an exception caused by a duplicate column name,
     * a \@link{DuplicateColumnNameException} is thrown.
     *
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Column
    {
        /**
         * The position of the column in the record. If the position clashes with another
         * columnPosition, a warning is logged and the column appears twice in the output line.
         */
        int columnPosition();

        /**
         * The name of the column as written in the header of the line. If the name clashes
         * with the name of another column, a \@link{DuplicateColumnNameException} is thrown.
         */
        String columnName();

        /**
         * The SimpleDateFormat to be applied to the date, if the fields.
         * If the field has another type than java.util.Date, an { @link java.lang.UnsupportedOperationException} is thrown.
         */
        String dateFormat() default "";
    }

    /**
     * Base Exception for CSV generic record implementation issues.
     *
     */
    public static class GenericCsvRecordImplException extends RuntimeException
    {
        /**
         * Fixed serialization version, so serialized forms stay compatible while the fields of the
         * class do not change.
         */
        private static final long serialVersionUID = -6107159455549534112L;

        /**
         * Wraps a cause in this runtime exception so that CSV record failures reach callers
         * without a checked exception.
         */
        public GenericCsvRecordImplException(Throwable t)
        {
            // The message and the cause are taken from t, following the
            // RuntimeException(Throwable) constructor.
            super(t);
        }

        /**
         *
         * @param msg the message
         */
        public GenericCsvRecordImplException(String msg)
        {
            // This exception has a message but no cause.
            super(msg);
        }
    }

    /**
     * This exception is thrown when two columns (identified by the name) have the same name
     * given in the \@link{Column} annotation. This occurs on construction of the line Builder.
     *
     * @see #Column
     */
    public static class DuplicateColumnNameException extends GenericCsvRecordImplException
    {
        /**
         * Fixed serialization version for this subclass, kept separate from the one in its parent
         * class.
         */
        private static final long serialVersionUID = 6598610767893783674L;

        /**
         * Thrown when two Column annotations have the same columnName.
         */
        public DuplicateColumnNameException(String msg)
        {
            // The message should name the duplicated column, because it is the only detail this
            // exception carries.
            super(msg);
        }
    }
}
