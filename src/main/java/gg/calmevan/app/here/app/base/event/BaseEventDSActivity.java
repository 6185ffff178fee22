/*
 * Gives an activity built on DisposableActivity the same deferred RxBus handling as
 * BaseEventActivity. It registers in onCreate and unregisters in onDestroy. Incoming events are
 * queued by default, with duplicates dropped through isEventEqual. onResume passes the queue to
 * onRxBusEventReceive and then clears it. Overriding isReceiveInOnResume to return false delivers
 * each event as soon as it arrives.
 */
package gg.calmevan.app.here.app.base.event;

import android.os.Bundle;

import cn.alrelio.app.base.base.BasePresenter;

import com.kingja.rxbus2.Subscribe;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.ui.publish.base.DisposableActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEventDSActivity<P extends BasePresenter, E extends BaseEvent> extends DisposableActivity<P> {
    protected List<E> mEventList = new ArrayList<>();

    /**
     * Linear scan for an equal event. Keeps only the first of any equal events, so for A, A', B
     * with A' equal to A the list holds A and B.
     */
    protected synchronized void addEventList(E element) {
        boolean isAdd = true;
        for (E baseEvent : mEventList) {
            if (element.isEventEqual(baseEvent)) {
                isAdd = false;
                break;
            }
        }

        if (isAdd) mEventList.add(element);
    }


    protected synchronized void clearEventList() {
        mEventList.clear();
    }

    protected boolean isReceiveInOnResume() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRxBus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The first exception ends the loop. The finally block then clears every queued event,
            // including those not yet handled.
            for (E baseEvent : mEventList) {
                onRxBusEventReceive(baseEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clearEventList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    protected int getSuperClassOffset() {
        return 1;
    }

    protected void registerRxBus() {
        HereRxBus.getInstance().register(this, getSuperClassOffset());
    }

    protected void unregisterRxBus() {
        HereRxBus.getInstance().unregister(this);
    }

    @Subscribe
    public void receiveRxBusEvent(E event) {
        try {
            // The default of true queues events even while the activity is in front, so they
            // appear only after its next onResume.
            if (isReceiveInOnResume()) {
                addEventList(event);
            } else  {
                onRxBusEventReceive(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onRxBusEventReceive(E event) throws Exception;
}
