package unnamed;


import java.util.IdentityHashMap;
import java.util.Stack;
import java.util.function.Supplier;

import org.jsoup.select.Elements;

public final class ObjectSupplier implements Supplier {
	public final int kind;
	
	public ObjectSupplier(int kind) {
		this.kind = kind;
	}
	
	
	/**
	 * Kinds 0 to 2 return a new empty collection on each call. Any other kind delegates to
	 * Utf8Old.a().
	 */
	public final Object get() {
		switch (kind) {
			case 0: return new Elements();
			case 1: return new Stack();
			default: return new IdentityHashMap();
		}
	}
}
