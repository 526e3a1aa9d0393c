package app.device.state;

import app.telrozo.list.SendResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Value map keyed by string, with a count.
 */
public class ValueMap {

    /**
     * Values map (key as string)
     */
    public Map<String, SendResult> fragmentStates = new HashMap<>();

    /**
     * Count
     */
    public int tabIndex = 0;
}
