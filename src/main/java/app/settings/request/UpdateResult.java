/*
 * Carries the changed-row count from a favorite update, shown by toString as updatedRowsNumber.
 */
package app.settings.request;

import app.settings.request.base.BooleanResult;

public class UpdateResult extends BooleanResult {
    public int updatedRows;
    @Override
    public String toString() {
        return UpdateResult.class.getSimpleName() + "{updatedRowsNumber=" + updatedRows + '}';
    }
}
