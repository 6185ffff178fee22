package gg.calmevan.app.here.app;

import com.kingja.rxbus2.RxBus;

/**
 * The app's event bus (events of gg.calmevan.app.here.data.event), on RxBus.
 */
public class HereRxBus {

    private static HereRxBus INSTANCE;

    private final RxBus mRxBus = RxBus.getDefault();

    private HereRxBus() {
    }

    public static synchronized HereRxBus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HereRxBus();
        }
        return INSTANCE;
    }

    /**
     * superClassOffset tells how many levels above the subscriber's class the @Subscribe method is
     * declared (1 for the BaseEvent* classes); RxBus looks through the whole class hierarchy, so
     * that level is always searched.
     */
    public void register(Object subscriber, int superClassOffset) {
        mRxBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mRxBus.unregister(subscriber);
    }

    public void post(Object event) {
        mRxBus.post(event);
    }
}
