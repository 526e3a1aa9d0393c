/*
 * Boolean result carrying a list that starts empty, so rows can be added without a null check.
 */
package app.settings.request.base;

import java.util.ArrayList;
import java.util.List;

public class ListResult<T> extends BooleanResult {
    public List<T> items = new ArrayList<>();

    public void addItem(T item) {
        items.add(item);
    }
}
