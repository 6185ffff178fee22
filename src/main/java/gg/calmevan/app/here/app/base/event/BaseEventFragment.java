/*
 * Fragment version of the deferred RxBus pattern. It registers with HereRxBus once the presenter
 * is set up and unregisters when its view is destroyed. By default, received events are queued
 * without duplicates in mEventList. onResume feeds the queue to onRxBusEventReceive and then
 * clears it. A subclass returning false from isReceiveInOnResume handles each event in
 * receiveRxBusEvent immediately.
 */
package gg.calmevan.app.here.app.base.event;

import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.base.base.BasePresenter;

import com.kingja.rxbus2.Subscribe;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEventFragment<P extends BasePresenter, E extends BaseEvent> extends BaseFragment<P> {
    protected List<E> mEventList = new ArrayList<>();

    /**
     * An event is appended only if no queued event reports isEventEqual with it.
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
    protected void doAfterInitPresenter() {
        registerRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // step2. call the postponed method.
        try {
            // If a handler throws, the later events are not run. The finally block still empties
            // the list.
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
    public void onDestroyView() {
        // Unregisters before super so that no event arrives during view teardown. This ties the
        // subscription to the view's life, not the fragment's.
        unregisterRxBus();
        super.onDestroyView();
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
