package com.quaberio.framework;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 应用基类: holds the one instance and the keyed observer channels that pages use to tell each
 * other about changes.
 */
public class BaseApplaction extends Application {
    private static BaseApplaction instance;
    /**
     * There is one Observable per key. A key's entry is removed when its last observer leaves.
     */
    private final Map<Object, Channel> channels = new HashMap<Object, Channel>();
    private Session session;

    /**
     * Null until onCreate has run; the platform runs it before the first activity is created.
     */
    public static BaseApplaction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SP, ToastMaster and ViewUtils read this instead of taking a Context.
        instance = this;
    }

    public Session getSession() {
        // The session is made on the first call and then kept for the life of the process.
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    /**
     * Adds the observer to the channel of the key; keys are matched with equals.
     */
    public synchronized void registerChange(Object key, Observer observer) {
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel();
            channels.put(key, channel);
        }
        // Observable ignores an observer it already holds, so registering twice still gives one
        // update per post.
        channel.addObserver(observer);
    }

    public synchronized void unRegisterChange(Object key, Observer observer) {
        Channel channel = channels.get(key);
        if (channel != null) {
            channel.deleteObserver(observer);
            if (channel.countObservers() == 0) {
                channels.remove(key);
            }
        }
    }

    /**
     * Calls update(channel, data) on every observer of the key, on the caller's thread; a key
     * nobody registered is ignored.
     */
    public void notifyChange(Object key, Object data) {
        Channel channel;
        // Only the lookup holds the lock. Observers run outside it, so other threads can register
        // while updates run.
        synchronized (this) {
            channel = channels.get(key);
        }
        if (channel != null) {
            channel.post(data);
        }
    }

    /**
     * setChanged() is protected in Observable, so each channel is a small subclass.
     */
    private static class Channel extends Observable {
        void post(Object data) {
            // Without setChanged, notifyObservers does nothing.
            setChanged();
            notifyObservers(data);
        }
    }
}
