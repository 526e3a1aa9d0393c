package app.core.state;

import util.subject.a_2;

public class SharedState {

    /**
     * Created eagerly when the class loads.
     */
    public static SharedState INSTANCE = new SharedState();

    public a_2<Object> state = new a_2<>(new a_2.b_2<>());

    public static SharedState getInstance() {
        return INSTANCE;
    }

    /**
     * False for a null state, as Class.isInstance returns.
     */
    public static Boolean isInstance(Class<?> cls, Object state) {
        return cls.isInstance(state);
    }
}
