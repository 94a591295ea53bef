// Stand-in for a scaling end-icon mode of Material >= 1.6 (absent from 1.4.0); type only.
package unnamed;

public class ScaleControllerTask extends ControllerTask {
    public ScaleControllerTask(EndIconController controller) {
        super(controller);
    }
}
