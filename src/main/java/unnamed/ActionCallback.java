package unnamed;

/**
 * Receives the action's target along with an int argument.
 */
public interface ActionCallback {
    void onAction(ActionTarget actionTarget, int i);
}
