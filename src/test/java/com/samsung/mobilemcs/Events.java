/*
 * Test helper that registers itself on the default EventBus in listen() and collects every
 * Content.EventMessage posted until stop() is called. codes() reduces the collected messages to
 * their codes, in arrival order.
 */
package com.samsung.mobilemcs;

import com.landevel.bean.Content;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Records the EventBus messages that the app posts while it is registered. */
public class Events {
    public final List<Content.EventMessage> received = new ArrayList<>();

    public static Events listen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    @Subscribe
    public void on(Content.EventMessage message) {
        received.add(message);
    }

    public List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (Content.EventMessage message : received) {
            codes.add(message.getCode());
        }
        return codes;
    }

    public void stop() {
        // Without this call the instance stays registered and keeps collecting messages in later
        // tests.
        EventBus.getDefault().unregister(this);
    }
}
