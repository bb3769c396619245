/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge). The real
 * one hands a string to a retained Lua function inside the native engine, which does not run here.
 * This plain stand-in plays the Lua side: it keeps the retained function ids and prints each string
 * a retained function receives on a line of its own ("lua <id> <- <text>"), keeping them in order.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {

    private static final Set<Integer> retained = new HashSet<>();
    private static final List<String> received = new ArrayList<>();

    public static synchronized int retainLuaFunction(int luaFunctionId) {
        retained.add(luaFunctionId);
        return luaFunctionId;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        retained.remove(luaFunctionId);
        return luaFunctionId;
    }

    /** Returns 0 when the function is retained and got the text, -1 when no such function is held. */
    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (!retained.contains(luaFunctionId)) {
            return -1;
        }
        received.add(value);
        System.out.println("lua " + luaFunctionId + " <- " + value);
        return 0;
    }

    /** What the Lua side has received so far, oldest first. */
    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }
}
