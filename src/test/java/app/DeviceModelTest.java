/*
 * Builds model objects directly and checks what they report: the tabs they show, the groups under
 * a tab and their order, the string resources stored in each group, and the size of the error list
 * chosen for the error row. The last test checks KeyIndexedMap's index lookups after removal
 * through the key iterator, after clear, and after putIfAbsent.
 */
package app;

import static org.junit.Assert.assertEquals;

import app.core.KeyIndexedMap;
import app.device.common.MainTab;
import app.device.explorer.ExplorerEuModel;
import app.device.explorer.UsSettingMenu;
import app.device.helios.Helios2TModel;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.settings.item.ErrorListItem;
import app.settings.item.SettingCategory;
import app.task.request.VersionInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import jp.co.obbenia.shuttersetting.R;

/** The models' tabs and groups, with the hint of each group, and the error tables they choose. */
public class DeviceModelTest {

    @Test
    public void explorerGroupsCarryTheirOwnHints() {
        ExplorerEuModel model = new ExplorerEuModel(new VersionInfo("03", "00", "00"));
        // With version 03.00.00, every MainTab value is expected to be visible, in declaration
        // order.
        assertEquals(Arrays.asList(MainTab.values()), model.getVisibleGroups());
        KeyIndexedMap<SettingGroup, SettingCategory> status = model.getAllSettings().get(MainTab.STATUS);
        assertEquals(Arrays.asList(SettingGroup.STATUS_DETECTION_STATUS, SettingGroup.STATUS_DETECTION_SOUND,
                SettingGroup.STATUS_DETECTION_INSTALLATION_SUPPORT, SettingGroup.STATUS_DETECTION_OPERATION_STATUS),
                status.keySet().stream().collect(java.util.stream.Collectors.toList()));
        SettingCategory detection = status.get(SettingGroup.STATUS_DETECTION_STATUS);
        // A group's title, body and url resources are held in rightId, priority and flags, as
        // these asserts read them.
        assertEquals(R.string.EXP_EU_A4100_Status_display_detection_state_title, detection.rightId);
        assertEquals(R.string.EXP_EU_A4100_Status_display_detection_state_body, detection.priority);
        assertEquals(R.string.EXP_EU_A4100_Status_display_detection_state_url, detection.flags);
        SettingCategory air = model.getAllSettings().get(MainTab.AREA_SETTING).get(SettingGroup.AREA_AIR_AREA);
        assertEquals(R.string.EXP_EU_A4200_Area_setting_display_air_title, air.rightId);
        // The error rows of a European model use its own table.
        ErrorListItem errors = (ErrorListItem) status.get(SettingGroup.STATUS_DETECTION_OPERATION_STATUS)
                .entries.get(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS);
        assertEquals(8, errors.getErrors().size());
    }

    @Test
    public void usModelHasItsHintsAndLongerErrorTable() {
        UsSettingMenu model = new UsSettingMenu(new VersionInfo("03", "00", "00"));
        KeyIndexedMap<SettingGroup, SettingCategory> output = model.getAllSettings().get(MainTab.OUTPUT_SETTING);
        // The US model stores its own title resource in rightId, separate from the European one.
        assertEquals(R.string.EXP_US_A4400_Output_setting_display_launch_title, output.get(SettingGroup.OUT_ACTIVATION_OUTPUT).rightId);
        ErrorListItem errors = (ErrorListItem) model.getAllSettings().get(MainTab.STATUS)
                .get(SettingGroup.STATUS_DETECTION_OPERATION_STATUS).entries.get(SettingItem.STATUS_OPERATION_STATUS_ERROR_STATUS);
        assertEquals(14, errors.getErrors().size());
    }

    @Test
    public void heliosWithoutAVersionHasNoLinkTab() {
        List<MainTab> tabs = new Helios2TModel(null).getVisibleGroups();
        // With a null version, only these four tabs are expected, in this order.
        assertEquals(Arrays.asList(MainTab.STATUS, MainTab.AREA_SETTING, MainTab.OUTPUT_SETTING, MainTab.INFORMATION), tabs);
    }

    @Test
    public void keyIndexOfTheMapFollowsRemovalsThroughAnIteratorAndClear() {
        KeyIndexedMap<String, Integer> map = new KeyIndexedMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // The index follows insertion order: a is at 0, b at 1 and c at 2.
        assertEquals("b", map.getKeyAt(1));
        Iterator<String> keys = map.keySet().iterator();
        keys.next();
        // Removing a through the key iterator has to shift the index, so c moves from 2 to 1.
        keys.remove();
        assertEquals("c", map.getKeyAt(1));
        map.clear();
        // After clear, d has to land at index 0 rather than after the old entries.
        map.put("d", 4);
        assertEquals(Integer.valueOf(4), map.getValueAt(0));
        // Emptied and refilled to the same size without put.
        map.clear();
        // putIfAbsent has to update the index as well, so e is found at 0.
        map.putIfAbsent("e", 5);
        assertEquals("e", map.getKeyAt(0));
    }
}
