package com.ixveria.xml.xlog;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static log facade of the XML library. Every message goes, in the calling thread, to each
 * registered {@link IMessageListener}.
 * <p>
 * Levels use the log4j scale: a message of type t (0 - trace ... 4 - fatal) has the level
 * (t + 1) * 10000, so 10000 lets every message through and 40000 only errors and fatal ones.
 */
public final class XLog {

    private static final int TYPE_TRACE = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_WARNING = 2;
    private static final int TYPE_ERROR = 3;

    /** Level step between two message types. */
    private static final int LEVEL_STEP = 10000;

    /** Registered listeners; iteration works on a snapshot, so listeners may be removed meanwhile. */
    private static final Collection<IMessageListener> fListeners = new CopyOnWriteArrayList<IMessageListener>();

    /** Messages below this level are dropped; info and above by default. */
    private static volatile int fLogLevel = (TYPE_INFO + 1) * LEVEL_STEP;

    private XLog() {
    }

    /**
     * Sets the lowest level that is passed to the listeners.
     *
     * @param aLogLevel level on the log4j scale (10000 - trace ... 50000 - fatal)
     * @param aApplyToListeners true to pass the level to every registered listener as well
     */
    public static void setLogLevel(int aLogLevel, boolean aApplyToListeners) {
        fLogLevel = aLogLevel;
        if (aApplyToListeners) {
            for (IMessageListener listener : fListeners) {
                listener.setLogLevel(aLogLevel);
            }
        }
    }

    /**
     * @return the live collection of listeners.
     */
    public static Collection<IMessageListener> getfListeners() {
        return fListeners;
    }

    /**
     * Registers a listener.
     *
     * @param aListener the listener
     * @param aLogLevel the listener's own level, passed to {@link IMessageListener#setLogLevel(int)}
     */
    public static void addListener(IMessageListener aListener, int aLogLevel) {
        aListener.setLogLevel(aLogLevel);
        fListeners.add(aListener);
    }

    /**
     * Unregisters a listener and lets it clean up.
     */
    public static void removeListener(IMessageListener aListener) {
        if (fListeners.remove(aListener)) {
            aListener.cleanUp();
        }
    }

    public static void onError(Throwable aException, String aMessage, String aCategory) {
        post(TYPE_ERROR, aMessage, aCategory, aException);
    }

    public static void onError(String aMessage, String aCategory) {
        post(TYPE_ERROR, aMessage, aCategory, null);
    }

    public static void onError(String aMessage) {
        post(TYPE_ERROR, aMessage, null, null);
    }

    public static void onWarning(String aMessage, String aCategory) {
        post(TYPE_WARNING, aMessage, aCategory, null);
    }

    public static void onLog(String aMessage, String aCategory) {
        post(TYPE_INFO, aMessage, aCategory, null);
    }

    public static void onDebug(String aMessage, String aCategory) {
        post(TYPE_TRACE, aMessage, aCategory, null);
    }

    private static void post(int aType, String aMessage, String aCategory, Throwable aException) {
        if ((aType + 1) * LEVEL_STEP < fLogLevel || fListeners.isEmpty()) {
            return;
        }
        IMessage message = new Message(aType, aMessage, aCategory, aException);
        for (IMessageListener listener : fListeners) {
            listener.processMessage(message);
        }
    }

    /**
     * Immutable message built by {@link XLog}.
     */
    private static final class Message implements IMessage {

        private final int fType;
        private final String fDescription;
        private final String fCategory;
        private final Throwable fException;

        private Message(int aType, String aDescription, String aCategory, Throwable aException) {
            fType = aType;
            fDescription = aDescription;
            fCategory = aCategory;
            fException = aException;
        }

        @Override
        public String getCategory() {
            return fCategory;
        }

        @Override
        public Throwable getException() {
            return fException;
        }

        @Override
        public int getType() {
            return fType;
        }

        @Override
        public String getExeptionText() {
            return fException == null ? null : fException.toString();
        }

        @Override
        public String getDescription() {
            return fDescription;
        }
    }
}
