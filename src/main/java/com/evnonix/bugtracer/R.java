package com.evnonix.bugtracer;

public final class R {
    private R() { // Prevent instantiation!
    }
}
