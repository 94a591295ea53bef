// Stand-in for a fading end-icon mode of Material >= 1.6 (absent from 1.4.0); type only.
package unnamed;

public class FadeControllerTask extends ControllerTask {
    public FadeControllerTask(EndIconController controller) {
        super(controller);
    }
}
