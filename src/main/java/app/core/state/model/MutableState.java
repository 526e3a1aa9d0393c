/*
 * Holds one mutable int, read back through getConnectionState and printed as {MutableState
 * mState='value'}.
 */
package app.core.state.model;

public class MutableState {

    public int state;

    public MutableState(int initialState) {
        state = initialState;
    }

    public int getConnectionState() {
        return state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(MutableState.class.getSimpleName());
        sb.append(" mState='").append(state).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
