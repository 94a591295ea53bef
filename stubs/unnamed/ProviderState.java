// Stand-in for the state type of an unidentified library interface (StateProvider); type only.
package unnamed;

public class ProviderState {
}
