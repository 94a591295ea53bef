package unnamed;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class Reflection {
    public static final ReflectionFactory factory;

    /**
     * getClass() on the factory serves only as a null check. The result wraps jClass directly.
     */
    public static ClassReference createKotlinClass(Class jClass) {
        ReflectionFactory reflectionFactory = factory;
        reflectionFactory.getClass();
        return new ClassReference(jClass);
    }

    static {
        ReflectionFactory reflectionFactory = null;
        try {
            // Falls back to the plain ReflectionFactory when this class is absent or cannot be
            // instantiated or cast.
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        factory = reflectionFactory;
    }
}
