package com.zennelin.intbrave.hwgame;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Generated constant whose value is the full permission name; it is not derived from this
     * class's package.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zennelin.d.hwgame.permission.JPUSH_MESSAGE";
    }
}
