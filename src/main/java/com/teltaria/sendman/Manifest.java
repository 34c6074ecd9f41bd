package com.teltaria.sendman;

public final class Manifest {

    /**
     * Custom permission names, each prefixed with the app package com.teltaria.sendman.
     */
    public static final class permission {

        public static final String C2D_MESSAGE = "com.teltaria.sendman.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.teltaria.sendman.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.teltaria.sendman.permission.MIPUSH_RECEIVE";
    }
}
