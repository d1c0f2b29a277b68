package com.jallario.mycloset;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the code logged under tag "unity", the Unity stand-in's messages among it. */
final class UnityLog {

    static List<String> lines() {
        return ShadowLog.getLogsForTag("unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
