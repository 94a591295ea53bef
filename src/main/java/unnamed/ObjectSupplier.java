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
	 * Each call returns a new empty collection: kind 0 an Elements, kind 1 a Stack, any other
	 * kind an IdentityHashMap.
	 */
	public final Object get() {
		switch (kind) {
			case 0: return new Elements();
			case 1: return new Stack();
			default: return new IdentityHashMap();
		}
	}
}
