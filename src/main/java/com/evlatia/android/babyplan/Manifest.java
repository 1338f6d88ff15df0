/*
 * Declares one custom permission name as a string constant.
 */
package com.evlatia.android.babyplan;

public final class Manifest {
   public static final class permission {
        //getui
        public static final String babyplan = "getui.permission.GetuiService.com.zkdm.android.babyplan";
        }
}
