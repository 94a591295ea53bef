// Stand-in for kotlinx.coroutines' ThreadContextElement (kotlinx is not on the class path); type only.
package unnamed;

public interface ContextElement2 extends CoroutineContextElement {
}
