/*
 * Calls the debug information presenter makes on its screen: a status message, numbered rows,
 * values keyed by index, and the selected command label.
 */
package debuginfo;

import app.core.Identifiable;
import app.core.KeyIndexedMap;
import app.ui.base.BaseView;

import java.util.List;

public interface DebugInfoView extends BaseView {

    void showMessage(String stateDescription);

    void showNumberedItems(KeyIndexedMap<Integer, String> adapterItems);

    void showAreaList(KeyIndexedMap<Integer, String> areaItems);

    void showSelectedArea(int labelResId);

    void showAreaInfo(int selectedAreaIndex, List<? extends Identifiable> infoList);
}
