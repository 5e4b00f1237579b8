/*
 * Imports freight class elements: each call skips elements not flagged for bulk or in mode 1, and
 * for an ElementFreightClass runs delete, create or both through a FreightClassBulker inside a
 * transaction, chosen by the import mode. Other element types fail and mark the bulker
 * unsuccessful, which finish then reports.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public class ElementBulkerFreightClass extends ElementBulkerORM
{
    /**
     * Set false only for an element of the wrong type; a failed transaction returns false from
     * bulk but leaves this true.
     */
    private boolean successful = true;


    public boolean finish()
    {
        return this.successful;
    }

    public boolean bulk(Element element)
    {
        Transaction currentTransaction = this.ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();

        // Get import mode.
        int importMode = element.getImportMode();

        // No bulk element or import mode is to ignore.
        if ((!element.getBulkFlag()) || (importMode == 1))
        {
            // Skipped elements count as success.
            return true;
        }

        if (element instanceof ElementFreightClass)
        {
            ElementFreightClass elementFreightClass = (ElementFreightClass) element;

            try
            {
                this.beginTransaction();

                FreightClassBulker freightClassBulker = new FreightClassBulker(currentTransaction, this.controller.getLogger(), this.controller.getCurrentDomain());

                switch (importMode)
                {
                    case 16:
                        // import replace mode = delete all freight classes first
                        freightClassBulker.deleteFreightClass(elementFreightClass);
                        // Writes the deletions before the classes are created again within the
                        // same transaction.
                        this.storeTransaction();

                        // create new freight classes
                        freightClassBulker.createFreightClass(elementFreightClass);
                        break;
                    case 4:
                        // import new mode = only import freight classes with new ids
                        freightClassBulker.createFreightClass(elementFreightClass);
                        break;
                    case 8:
                        // import delete mode = only delete the freight classes
                        freightClassBulker.deleteFreightClass(elementFreightClass);
                        break;
                    // Any other mode commits without changes.
                    default:
                        break;
                }

                this.commitTransaction();
            }
            catch (Exception ex)
            {
                // Logs the message and stack trace, then rolls back the transaction begun above
                // and reports failure for this element.
                this.logger.logMessage(1, "bc_pricing.impex.ElementBulkerException", new Object[] {ex.getMessage(), this.logger.getStackTrace(ex)});
                this.rollbackTransaction();
                return false;
            }
        }
        else
        {
            this.successful = false;
            return false;
        }

        return true;
    }
}
