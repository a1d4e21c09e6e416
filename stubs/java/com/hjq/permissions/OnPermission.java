// Stand-in for XXPermissions' OnPermission (com.hjq.permissions): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all were granted; all tells whether every requested one was. */
    void hasPermission(List<String> granted, boolean all);

    /** Some were denied; quick tells whether any of them is denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
