/*
 * Holds three values of independent types. They can be changed through the public fields or
 * through the getters and setters.
 */
package infras.utils;

public class Box3<T1, T2, T3> {
    public T1 mT1;
    public T2 mT2;
    public T3 mT3;

    private Box3(T1 t1, T2 t2, T3 t3) {
        mT1 = t1;
        mT2 = t2;
        mT3 = t3;
    }

    public T1 getT1() {
        return mT1;
    }

    public void setT1(T1 t1) {
        mT1 = t1;
    }

    public T2 getT2() {
        return mT2;
    }

    public void setT2(T2 t2) {
        mT2 = t2;
    }

    public T3 getT3() {
        return mT3;
    }

    public void setT3(T3 t3) {
        mT3 = t3;
    }

    /**
     * The only way to make one, since the constructor is private. Type arguments are inferred from
     * the call.
     */
    public static <T1, T2, T3> Box3<T1, T2, T3> create(T1 t1, T2 t2, T3 t3) {
        return new Box3<>(t1, t2, t3);
    }
}
