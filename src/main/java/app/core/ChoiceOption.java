/*
 * Pairs a command code with a label string resource id as one list choice; as an Identifiable, its
 * id is the command code and its rank is the label id.
 */
package app.core;

import java.io.Serializable;

/**
 * A value and the string resource of its label, as one choice of a list.
 */
public class ChoiceOption implements Identifiable, Serializable {

    public final int commandCode;
    public final int labelResId;

    public ChoiceOption(int commandCode, int labelResId) {
        this.commandCode = commandCode;
        this.labelResId = labelResId;
    }

    @Override
    public int getRank() {
        return labelResId;
    }

    @Override
    public int getId() {
        return commandCode;
    }
}
