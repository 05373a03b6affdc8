package com.tencent.mtt.com;

import java.util.Observable;

/**
 * App-wide observable: update notifies every registered observer with the given data.
 */
public class AppObservable extends Observable {

    public void update(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
