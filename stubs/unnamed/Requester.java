// Stand-in for the unidentified library super-interface of FontRequester; type only.
package unnamed;

public interface Requester {
}
