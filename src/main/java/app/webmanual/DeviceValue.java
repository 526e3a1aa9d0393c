/*
 * A ChoiceOption built from an int id and a string resource id, both passed unchanged to the
 * superclass.
 */
package app.webmanual;

import app.core.ChoiceOption;

/**
 * A model whose web manual can be opened: its DeviceModel value and its label.
 */
public class DeviceValue extends ChoiceOption {

    public DeviceValue(int id, int labelResId) {
        super(id, labelResId);
    }
}
