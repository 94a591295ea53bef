// Stand-in for kotlinx.coroutines' internal Segment as stored in AtomicSlotArray; type only.
package unnamed;

public class Slot {
}
