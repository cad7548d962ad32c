/*
 * RequestHandler that holds a fixed set of collaborators: a config queue, a controller and several
 * factories, all final and set once. The no-argument constructor leaves every one of them null.
 * handle ignores its inputs and returns null, so callers get no Outcome from it.
 */
package app.factory;

import ads.AdRequestQueue;

import handlers.RequestHandler;

import listeners.ResponseListener;

import requests.Request;
import requests.Response;

import results.Outcome;

public final class StateHolder implements RequestHandler {

    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean started = false;

    public final Controller controller;

    public final AdRequestQueue config;

    public final ChoiceFactory stateAdapter;

    public final SingleFactory resultHolder;

    public final ChoiceFactory listenerHolder;

    public final SingleFactory extraHolder;

    public final SingleFactory callbackHolder;

    public final SingleFactory dragHolder;

    public final SingleFactory sheetHolder;

    public StateHolder()
    {
        // All nine dependencies are null here, so any code that reads them from such an instance
        // must expect null.
        this(null, null, null, null, null, null, null, null, null);
    }

    public StateHolder(AdRequestQueue config, Controller controller, ChoiceFactory stateAdapter, SingleFactory resultHolder, ChoiceFactory listenerHolder, SingleFactory sheetHolder, SingleFactory dragHolder, SingleFactory extraHolder, SingleFactory callbackHolder)
    {
        this.config = config;
        this.controller = controller;
        this.stateAdapter = stateAdapter;
        this.resultHolder = resultHolder;
        this.listenerHolder = listenerHolder;

        this.sheetHolder = sheetHolder;
        this.dragHolder = dragHolder;
        this.extraHolder = extraHolder;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final Outcome handle(Request request, Response response, ResponseListener onResponse) {
        return null;
    }
}
