/*
 * Carries the row count from a favorite delete, shown by toString as deletedRowsNumber.
 */
package app.settings.request;

import app.settings.request.base.BooleanResult;

public class DeleteResult extends BooleanResult {
    public int deletedRows;
    @Override
    public String toString() {
        return DeleteResult.class.getSimpleName() + "{deletedRowsNumber=" + deletedRows + '}';
    }
}
