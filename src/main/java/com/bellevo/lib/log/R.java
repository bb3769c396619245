package com.bellevo.lib.log;

public final class R {
    private R() {
    }
}
