package infras.utils;

/**
 * Two-value holder, the two-slot form of Box3; fields are public alongside their getters.
 */
public class Box2<T1, T2> {
    public T1 mT1;
    public T2 mT2;

    private Box2(T1 t1, T2 t2) {
        mT1 = t1;
        mT2 = t2;
    }

    public T1 getT1() {
        return mT1;
    }

    public T2 getT2() {
        return mT2;
    }

    /**
     * Sole construction path; type arguments are inferred.
     */
    public static <T1, T2> Box2<T1, T2> create(T1 t1, T2 t2) {
        return new Box2<>(t1, t2);
    }
}
