/*
 * Defers RxBus events for an activity until it resumes. The activity registers with HereRxBus in
 * onCreate and unregisters in onDestroy. Each event of type E goes through receiveRxBusEvent. By
 * default it is queued in mEventList, and onResume replays the queue through the subclass's
 * onRxBusEventReceive and then empties it. A subclass that returns false from isReceiveInOnResume
 * gets each event handled at once instead.
 */
package gg.calmevan.app.here.app.base.event;

import android.os.Bundle;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BasePresenter;

import com.kingja.rxbus2.Subscribe;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEventActivity<P extends BasePresenter, E extends BaseEvent> extends BaseActivity<P> {
    protected List<E> mEventList = new ArrayList<>();

    /**
     * Drops the element if any queued event reports isEventEqual, so receiving A, an equal A',
     * then B queues only A and B.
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

        // step2. call the postponed method.
        try {
            // Replays in arrival order. If one handler throws, the remaining events are skipped,
            // and the finally block still clears them, so they are lost rather than kept for the
            // next resume.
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

    /**
     * Subclasses override this to change the number HereRxBus.register receives with this
     * instance.
     */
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
            // No lifecycle state is checked here, so with the default true an event waits for the
            // next onResume call.
            if (isReceiveInOnResume()) {
                // step1. don't call the real method but store the call event.
                addEventList(event);
            } else  {
                // normal processing.
                onRxBusEventReceive(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onRxBusEventReceive(E event) throws Exception;
}
